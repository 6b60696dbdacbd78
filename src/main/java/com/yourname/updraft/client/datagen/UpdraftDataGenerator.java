/*
 * Fabric data generator entry point. It puts every Updraft provider into a single pack and
 * registers the bootstrap functions that seed the custom and vanilla dynamic registries. Providers
 * that take a registry lookup future resolve it against the entries added in buildRegistry.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.gear.Balloons;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.worldgen.UpdraftWorldgen;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;

/**
 * The entry point only creates providers and registry entries. Each provider writes its own files
 * into the shared pack.
 */
public class UpdraftDataGenerator implements DataGeneratorEntrypoint {

    @Override
    public void onInitializeDataGenerator(FabricDataGenerator generator) {
        // All providers below write into this one pack's output folder.
        FabricDataGenerator.Pack pack = generator.createPack();
        pack.addProvider(UpdraftLanguageProvider::new);
        pack.addProvider(UpdraftSoundsProvider::new);
        pack.addProvider(UpdraftModelProvider::new);
        // UpdraftRegistryProvider writes out the entries seeded by its bootstrap methods in
        // buildRegistry.
        pack.addProvider(UpdraftRegistryProvider::new);
        pack.addProvider(UpdraftTagProviders.Items::new);
        pack.addProvider(UpdraftTagProviders.Blocks::new);
        pack.addProvider(UpdraftLootProvider::new);
        pack.addProvider(UpdraftChestLootProvider::new);
        pack.addProvider(UpdraftTagProviders.Biomes::new);
        pack.addProvider(UpdraftRecipeProvider::new);
        pack.addProvider(UpdraftAdvancementProvider::new);
        // The damage type tag provider can only tag damage types that buildRegistry adds to
        // Registries.DAMAGE_TYPE.
        pack.addProvider(UpdraftTagProviders.DamageTypes::new);
    }

    /**
     * Each add pairs a registry key with a bootstrap that fills it. Wings, balloons and damage
     * types come from UpdraftRegistryProvider, and both feature registries come from
     * UpdraftWorldgen.
     */
    @Override
    public void buildRegistry(RegistrySetBuilder builder) {
        builder.add(Wings.REGISTRY, UpdraftRegistryProvider::bootstrapWings);
        builder.add(Balloons.REGISTRY, UpdraftRegistryProvider::bootstrapBalloons);
        builder.add(Registries.FEATURE, UpdraftWorldgen::bootstrapFeatures);
        builder.add(Registries.PLACED_FEATURE, UpdraftWorldgen::bootstrapPlacedFeatures);
        builder.add(Registries.DAMAGE_TYPE, UpdraftRegistryProvider::bootstrapDamageTypes);
    }
}
