// Stand-in for Fabric API: features mods add to biomes; the stand-in's flat world generates none, so they are placed by /place feature.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import java.util.function.Predicate;

public final class BiomeModifications {
	private BiomeModifications() {}

	public static void addFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step,
								  ResourceKey<PlacedFeature> feature) {
	}
}
