// Stand-in for Minecraft: a chunk generator (only passed through to features here).
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}
