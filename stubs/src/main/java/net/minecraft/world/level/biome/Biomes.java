// Stand-in for Minecraft: vanilla biome keys.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

/**
 * Only three keys; Minecraft's Biomes holds every vanilla biome.
 */
public final class Biomes {
	public static final ResourceKey<Biome> JAGGED_PEAKS = key("jagged_peaks");
	public static final ResourceKey<Biome> FROZEN_PEAKS = key("frozen_peaks");
	public static final ResourceKey<Biome> STONY_PEAKS = key("stony_peaks");

	private Biomes() {}

	private static ResourceKey<Biome> key(String name) {
		return ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
	}
}
