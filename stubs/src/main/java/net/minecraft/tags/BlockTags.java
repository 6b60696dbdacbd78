// Stand-in for Minecraft: vanilla block tags in use.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
	private BlockTags() {}

	public static final TagKey<Block> MINEABLE_WITH_AXE = create("mineable/axe");
	public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe");
	public static final TagKey<Block> CAMPFIRES = create("campfires");
	public static final TagKey<Block> ICE = create("ice");
	public static final TagKey<Block> SNOW = create("snow");
	public static final TagKey<Block> SAND = create("sand");
	public static final TagKey<Block> TERRACOTTA = create("terracotta");
	public static final TagKey<Block> BADLANDS_TERRACOTTA = create("badlands_terracotta");
	public static final TagKey<Block> BASE_STONE_OVERWORLD = create("base_stone_overworld");
	public static final TagKey<Block> DIRT = create("dirt");
	public static final TagKey<Block> FIRE = create("fire");
	public static final TagKey<Block> LEAVES = create("leaves");
	public static final TagKey<Block> LOGS = create("logs");

	private static TagKey<Block> create(String name) {
		return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
	}
}
