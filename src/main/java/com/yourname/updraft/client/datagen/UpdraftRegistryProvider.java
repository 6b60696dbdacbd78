/*
 * Supplies datapack-registry content for data generation in two phases. The static bootstrap
 * methods copy the default wing and balloon maps and the two damage-type constants into bootstrap
 * contexts. configure then reads those registries from the resolved lookup and adds them to the
 * generated pack. Every key configure names must already be in the lookup, because lookupOrThrow
 * throws for an absent registry.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.gear.BalloonDefinition;
import com.yourname.updraft.gear.Balloons;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.registry.UpdraftDamageTypes;
import com.yourname.updraft.worldgen.UpdraftWorldgen;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/**
 * Datapack-registry content: wings, balloons, the drop zone feature and damage types.
 */
public class UpdraftRegistryProvider extends FabricDynamicRegistryProvider {

    public UpdraftRegistryProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /** Registers every default wing definition. */
    public static void bootstrapWings(BootstrapContext<WingDefinition> context) {
        // Each map entry becomes one registry entry, with its identifier as the key location in
        // the wing registry; map keys cannot repeat, so neither can the registered keys.
        for (Map.Entry<Identifier, WingDefinition> entry : Wings.DEFAULTS.entrySet()) {
            context.register(ResourceKey.create(Wings.REGISTRY, entry.getKey()), entry.getValue());
        }
    }

    /** Registers every default balloon definition. */
    public static void bootstrapBalloons(BootstrapContext<BalloonDefinition> context) {
        for (Map.Entry<Identifier, BalloonDefinition> entry : Balloons.DEFAULTS.entrySet()) {
            context.register(ResourceKey.create(Balloons.REGISTRY, entry.getKey()), entry.getValue());
        }
    }

    /**
     * Registers each of the two damage-type keys with the value constant paired with it.
     */
    public static void bootstrapDamageTypes(BootstrapContext<DamageType> context) {
        context.register(UpdraftDamageTypes.HARD_LANDING, UpdraftDamageTypes.HARD_LANDING_TYPE);
        context.register(UpdraftDamageTypes.FREEFALL_IMPACT, UpdraftDamageTypes.FREEFALL_IMPACT_TYPE);
    }

    @Override
    protected void configure(HolderLookup.Provider registries, Entries entries) {
        // addAll writes every entry present in the wing registry, not only those from the default
        // map.
        entries.addAll(registries.lookupOrThrow(Wings.REGISTRY));
        entries.addAll(registries.lookupOrThrow(Balloons.REGISTRY));
        // For features and placed features only the drop zone keys are added, so the rest of those
        // registries is left out of the pack.
        entries.add(registries.lookupOrThrow(Registries.FEATURE), UpdraftWorldgen.DROP_ZONE);
        entries.add(registries.lookupOrThrow(Registries.PLACED_FEATURE), UpdraftWorldgen.DROP_ZONE_PLACED);
        HolderLookup.RegistryLookup<DamageType> damageTypes = registries.lookupOrThrow(Registries.DAMAGE_TYPE);
        entries.add(damageTypes, UpdraftDamageTypes.HARD_LANDING);
        entries.add(damageTypes, UpdraftDamageTypes.FREEFALL_IMPACT);
    }

    @Override
    public String getName() {
        return "Updraft wings, balloons and damage types";
    }
}
