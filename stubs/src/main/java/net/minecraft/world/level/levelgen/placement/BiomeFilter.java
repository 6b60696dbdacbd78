// Stand-in for Minecraft: keeps a placement only where the biome lists the feature.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

public record BiomeFilter() implements PlacementModifier {
	public static final MapCodec<BiomeFilter> CODEC = MapCodec.unit(BiomeFilter::new);

	public static BiomeFilter biome() {
		return new BiomeFilter();
	}

	@Override
	public String type() {
		return "minecraft:biome";
	}
}
