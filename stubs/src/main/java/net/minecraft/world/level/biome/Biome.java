// Stand-in for Minecraft: a biome (only referenced by key and tag here).
package net.minecraft.world.level.biome;

public final class Biome {
}
