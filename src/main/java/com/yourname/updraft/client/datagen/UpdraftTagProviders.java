/*
 * Fills four registries' tags through Fabric data generation: items, blocks, biomes and damage
 * types each get their own nested provider. Each provider receives the pack output and a future of
 * registry lookups and fills its tags in addTags from entries the mod registers elsewhere. The
 * providers share no state, so each one's output depends only on the registries it reads and the
 * keys it adds.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.block.UpdraftBlocks;
import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.registry.UpdraftDamageTypes;
import com.yourname.updraft.worldgen.UpdraftWorldgen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagsProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;

/**
 * Data-generated tags: gear goes into {@code minecraft:durability_enchantable}.
 */
public final class UpdraftTagProviders {
    /**
     * Only a holder for the nested providers, so it is never instantiated.
     */
    private UpdraftTagProviders() {
    }

    public static class Items extends FabricTagsProvider.ItemTagsProvider {
        public Items(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
            super(output, registries);
        }

        @Override
        protected void addTags(HolderLookup.Provider registries) {
            // The builder collects entries for one tag, and each item from durableGear is added by
            // its registry key rather than by the item object.
            var durability = builder(ItemTags.DURABILITY_ENCHANTABLE);
            for (Item item : UpdraftItems.durableGear()) {
                // orElseThrow makes an item that is missing from the item registry throw
                // NoSuchElementException, failing the data run instead of writing a tag that
                // leaves the item out.
                durability.add(BuiltInRegistries.ITEM.getResourceKey(item).orElseThrow());
            }
        }
    }

    public static class Blocks extends FabricTagsProvider.BlockTagsProvider {
        public Blocks(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
            super(output, registries);
        }

        @Override
        protected void addTags(HolderLookup.Provider registries) {
            // Each block goes into exactly one mineable tag: the rigging table with axes and the
            // wind sock with pickaxes.
            builder(BlockTags.MINEABLE_WITH_AXE).add(key(UpdraftBlocks.RIGGING_TABLE));
            builder(BlockTags.MINEABLE_WITH_PICKAXE).add(key(UpdraftBlocks.WIND_SOCK));
        }

        private static net.minecraft.resources.ResourceKey<net.minecraft.world.level.block.Block> key(
                net.minecraft.world.level.block.Block block) {
            // Resolves the registry key the same way the item provider does, so an unregistered
            // block throws and stops generation.
            return BuiltInRegistries.BLOCK.getResourceKey(block).orElseThrow();
        }
    }

    public static class Biomes extends FabricTagsProvider<Biome> {
        public Biomes(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
            // Passing Registries.BIOME binds this generic provider to the biome registry, so the
            // keys added below are resolved against biomes.
            super(output, Registries.BIOME, registries);
        }

        @Override
        protected void addTags(HolderLookup.Provider registries) {
            // The mod's HAS_DROP_ZONE tag gets exactly three vanilla peak biomes, and more biomes
            // can be covered by chaining further add calls.
            builder(UpdraftWorldgen.HAS_DROP_ZONE)
                    .add(net.minecraft.world.level.biome.Biomes.JAGGED_PEAKS)
                    .add(net.minecraft.world.level.biome.Biomes.FROZEN_PEAKS)
                    .add(net.minecraft.world.level.biome.Biomes.STONY_PEAKS);
        }
    }

    /** Landing damage types bypass armor and deal no knockback. */
    public static class DamageTypes extends FabricTagsProvider<net.minecraft.world.damagesource.DamageType> {
        public DamageTypes(FabricPackOutput output,
                           CompletableFuture<HolderLookup.Provider> registries) {
            super(output, Registries.DAMAGE_TYPE, registries);
        }

        @Override
        protected void addTags(HolderLookup.Provider registries) {
            // Both landing damage types go into both vanilla tags, so any new landing type needs
            // adding to each builder to behave the same.
            builder(net.minecraft.tags.DamageTypeTags.BYPASSES_ARMOR)
                    .add(UpdraftDamageTypes.HARD_LANDING)
                    .add(UpdraftDamageTypes.FREEFALL_IMPACT);
            builder(net.minecraft.tags.DamageTypeTags.NO_KNOCKBACK)
                    .add(UpdraftDamageTypes.HARD_LANDING)
                    .add(UpdraftDamageTypes.FREEFALL_IMPACT);
        }
    }
}
