// Stand-in for Minecraft: read access to blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import org.jspecify.annotations.Nullable;

public interface BlockGetter {
	@Nullable BlockEntity getBlockEntity(BlockPos pos);

	BlockState getBlockState(BlockPos pos);

	/**
	 * Minecraft declares this method without a body, so each implementation supplies its own; in
	 * this stub, every BlockGetter reads the fluid from the block state.
	 */
	default FluidState getFluidState(BlockPos pos) {
		return getBlockState(pos).getFluidState();
	}

	default double getBlockFloorHeight(BlockPos pos) {
		double here = getBlockState(pos).getCollisionShape(this, pos).maxY();
		if (here != Double.NEGATIVE_INFINITY) return here;
		BlockPos below = pos.below();
		double under = getBlockState(below).getCollisionShape(this, below).maxY();
		return under >= 1.0 ? under - 1.0 : Double.NEGATIVE_INFINITY;
	}
}
