// Stand-in for Fabric API: features mods add to biomes; the game applies them when it generates chunks.
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import java.util.*;
import java.util.function.Predicate;

public final class BiomeModifications {
	private static final List<FeatureAddition> FEATURES = new ArrayList<>();

	private BiomeModifications() {}

	public record FeatureAddition(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step,
								  ResourceKey<PlacedFeature> feature) {
	}

	public static void addFeature(Predicate<BiomeSelectionContext> selector, GenerationStep.Decoration step,
								  ResourceKey<PlacedFeature> feature) {
		FEATURES.add(new FeatureAddition(selector, step, feature));
	}
}
