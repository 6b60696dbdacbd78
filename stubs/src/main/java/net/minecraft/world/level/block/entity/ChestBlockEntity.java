// Stand-in for Minecraft: a chest's 27 slots, filled from its loot table the first time it is opened.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

public class ChestBlockEntity extends BlockEntity implements RandomizableContainer, MenuProvider {
	private final SimpleContainer items = new SimpleContainer(27) {
		@Override
		public void setChanged() {
			ChestBlockEntity.this.setChanged();
		}

		@Override
		public boolean stillValid(Player player) {
			return !isRemoved() && player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5,
					worldPosition.getZ() + 0.5) <= 64.0;
		}
	};
	private ResourceKey<LootTable> lootTable;
	private long lootTableSeed;

	public ChestBlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntityType.CHEST, pos, state);
	}

	@Override
	public void setLootTable(ResourceKey<LootTable> lootTable) {
		this.lootTable = lootTable;
	}

	@Override
	public void setLootTableSeed(long seed) {
		this.lootTableSeed = seed;
	}

	/**
	 * Loot is filled only when a menu is created, unlike Minecraft, where reading or changing any
	 * slot fills it first.
	 */
	private void unpackLootTable() {
		if (lootTable == null) return;
		LootTable.get(lootTable).fill(items, lootTableSeed);
		lootTable = null;
	}

	@Override
	public Component getDisplayName() {
		return Component.translatable("container.chest");
	}

	@Override
	public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
		unpackLootTable();
		return ChestMenu.threeRows(containerId, inventory, items);
	}
}
