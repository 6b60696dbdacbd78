/*
 * Defines the registry keys that connect the drop zone feature, its placed form, the biome tag and
 * the chest loot table. init registers the feature's codec as a feature type and adds the placed
 * feature to each biome in the tag at the surface-structures step. The two bootstrap methods build
 * the data entries those keys name. bootstrapPlacedFeatures resolves the feature through DROP_ZONE
 * with getOrThrow, so the entry from bootstrapFeatures must already be in the feature registry.
 */
package com.yourname.updraft.worldgen;

import com.yourname.updraft.Updraft;

import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.HeightmapPlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.minecraft.world.level.storage.loot.LootTable;

/**
 * The drop zone's registrations: the feature, its placed form, the biome tag and
 * the chest loot table.
 */
public final class UpdraftWorldgen {

	/**
	 * Both keys use the id "drop_zone", but they belong to different registries, so the names do
	 * not clash.
	 */
	public static final ResourceKey<Feature> DROP_ZONE =
			ResourceKey.create(Registries.FEATURE, Updraft.id("drop_zone"));

	public static final ResourceKey<PlacedFeature> DROP_ZONE_PLACED =
			ResourceKey.create(Registries.PLACED_FEATURE, Updraft.id("drop_zone"));

	/** Every biome a drop zone may generate in. */
	public static final TagKey<Biome> HAS_DROP_ZONE =
			TagKey.create(Registries.BIOME, Updraft.id("has_drop_zone"));

	/** Loot table for the drop zone's chest. */
	public static final ResourceKey<LootTable> DROP_ZONE_CHEST =
			ResourceKey.create(Registries.LOOT_TABLE, Updraft.id("chests/drop_zone"));

	/** On average one placement attempt per this many chunks. */
	public static final int RARITY = 24;

	private UpdraftWorldgen() {
	}

	public static void init() {
		Registry.register(BuiltInRegistries.FEATURE_TYPE, Updraft.id("drop_zone"), DropZoneFeature.CODEC);

		// Added to every biome in the tag.
		BiomeModifications.addFeature(BiomeSelectors.tag(HAS_DROP_ZONE), GenerationStep.Decoration.SURFACE_STRUCTURES,
				DROP_ZONE_PLACED);
	}

	public static void bootstrapFeatures(BootstrapContext<Feature> context) {
		// DropZoneFeature has no configuration, so one shared instance serves every placement.
		context.register(DROP_ZONE, new DropZoneFeature());
	}

	public static void bootstrapPlacedFeatures(BootstrapContext<PlacedFeature> context) {
		HolderGetter<Feature> features = context.lookup(Registries.FEATURE);
		// Modifiers run in order: RarityFilter keeps about one chunk in 24, InSquarePlacement
		// picks a random x and z inside it, HeightmapPlacement sets y to the surface, and
		// BiomeFilter drops positions outside the target biome. DropZoneFeature.place then applies
		// its own height, flatness and drop checks and may still place nothing.
		context.register(DROP_ZONE_PLACED, new PlacedFeature(
				features.getOrThrow(DROP_ZONE),
				List.of(
						RarityFilter.onAverageOnceEvery(RARITY),
						InSquarePlacement.spread(),
						HeightmapPlacement.onHeightmap(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES),
						BiomeFilter.biome())));
	}
}
