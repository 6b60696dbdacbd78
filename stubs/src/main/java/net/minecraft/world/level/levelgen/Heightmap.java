// Stand-in for Minecraft: the kinds of column height.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
	private Heightmap() {}

	public enum Types {
		WORLD_SURFACE,
		MOTION_BLOCKING,
		MOTION_BLOCKING_NO_LEAVES
	}
}
