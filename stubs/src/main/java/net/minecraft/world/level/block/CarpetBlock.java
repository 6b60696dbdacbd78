// Stand-in for Minecraft: a one-sixteenth-high carpet.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.*;

/**
 * Unlike Minecraft's, this carpet needs no block beneath it.
 */
public class CarpetBlock extends Block {
	protected static final VoxelShape SHAPE = box(0, 0, 0, 16, 1, 16);

	public CarpetBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}
}
