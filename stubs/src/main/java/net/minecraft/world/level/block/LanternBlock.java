// Stand-in for Minecraft: a lantern, standing or hanging.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class LanternBlock extends Block {
	public static final BooleanProperty HANGING = BlockStateProperties.HANGING;
	/**
	 * Each shape is one box here, where Minecraft's lantern adds a narrower top box.
	 */
	private static final VoxelShape STANDING = box(5, 0, 5, 11, 9, 11);
	private static final VoxelShape HUNG = box(5, 1, 5, 11, 10, 11);

	public LanternBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(HANGING, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(HANGING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState().setValue(HANGING, context.getClickedFace() == Direction.DOWN);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return state.getValue(HANGING) ? HUNG : STANDING;
	}
}
