// Stand-in for Minecraft: extra state and behaviour attached to one placed block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
	private final BlockEntityType<?> type;
	protected final BlockPos worldPosition;
	protected Level level;
	private BlockState blockState;
	protected boolean remove;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.worldPosition = pos.immutable();
		this.blockState = state;
	}

	public BlockEntityType<?> getType() {
		return type;
	}

	public BlockPos getBlockPos() {
		return worldPosition;
	}

	public BlockState getBlockState() {
		return blockState;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	/**
	 * Does nothing here; Minecraft's marks the chunk as needing save and updates comparators.
	 */
	public void setChanged() {
	}

	public boolean isRemoved() {
		return remove;
	}

	public void setRemoved() {
		remove = true;
	}
}
