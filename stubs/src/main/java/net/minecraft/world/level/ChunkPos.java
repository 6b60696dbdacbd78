// Stand-in for Minecraft: chunk coordinates.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
	public static long pack(int x, int z) {
		return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
	}
}
