// Stand-in for Minecraft: moves a placement to the surface of the given heightmap.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.*;
import net.minecraft.world.level.levelgen.Heightmap;

public record HeightmapPlacement(Heightmap.Types heightmap) implements PlacementModifier {
	/**
	 * An unknown name throws IllegalArgumentException from valueOf here, where Minecraft's
	 * heightmap codec returns a decode error.
	 */
	public static final MapCodec<HeightmapPlacement> CODEC = Codec.STRING
			.xmap(Heightmap.Types::valueOf, Heightmap.Types::name)
			.fieldOf("heightmap").xmap(HeightmapPlacement::new, HeightmapPlacement::heightmap);

	public static HeightmapPlacement onHeightmap(Heightmap.Types heightmap) {
		return new HeightmapPlacement(heightmap);
	}

	@Override
	public String type() {
		return "minecraft:heightmap";
	}
}
