// Stand-in for Minecraft: a container whose contents come from a loot table when first opened.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.LootTable;
import org.jspecify.annotations.Nullable;

public interface RandomizableContainer {
	void setLootTable(@Nullable ResourceKey<LootTable> lootTable);

	void setLootTableSeed(long seed);

	default void setLootTable(ResourceKey<LootTable> lootTable, long seed) {
		setLootTable(lootTable);
		setLootTableSeed(seed);
	}

	static void setBlockEntityLootTable(WorldGenLevel level, RandomSource random, BlockPos pos, ResourceKey<LootTable> lootTable) {
		BlockEntity be = level.getBlockEntity(pos);
		if (be instanceof RandomizableContainer container) {
			container.setLootTable(lootTable, random.nextLong());
		}
	}
}
