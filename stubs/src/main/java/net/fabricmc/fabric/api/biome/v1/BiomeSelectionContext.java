// Stand-in for Fabric API: a biome being considered for a modification (the game implements it).
package net.fabricmc.fabric.api.biome.v1;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public interface BiomeSelectionContext {
	boolean hasTag(TagKey<Biome> tag);
}
