// Stand-in for Minecraft: a post that joins its four horizontal neighbours (fences, panes).
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class CrossCollisionBlock extends Block {
	public static final BooleanProperty NORTH = BlockStateProperties.NORTH;
	public static final BooleanProperty EAST = BlockStateProperties.EAST;
	public static final BooleanProperty SOUTH = BlockStateProperties.SOUTH;
	public static final BooleanProperty WEST = BlockStateProperties.WEST;
	public static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION =
			Map.of(Direction.NORTH, NORTH, Direction.EAST, EAST, Direction.SOUTH, SOUTH, Direction.WEST, WEST);

	private final double half;
	private final double height;

	protected CrossCollisionBlock(double half, double height, Properties properties) {
		super(properties);
		this.half = half;
		this.height = height;
		registerDefaultState(stateDefinition.any().setValue(NORTH, false).setValue(EAST, false)
				.setValue(SOUTH, false).setValue(WEST, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(NORTH, EAST, WEST, SOUTH);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// One shape serves every use, so a fence's outline is 24 high; in Minecraft only its
		// collision reaches 24.
		double lo = 8 - half, hi = 8 + half;
		VoxelShape shape = box(lo, 0, lo, hi, height, hi);
		if (state.getValue(NORTH)) shape = Shapes.or(shape, box(lo, 0, 0, hi, height, lo));
		if (state.getValue(SOUTH)) shape = Shapes.or(shape, box(lo, 0, hi, hi, height, 16));
		if (state.getValue(WEST)) shape = Shapes.or(shape, box(0, 0, lo, lo, height, hi));
		if (state.getValue(EAST)) shape = Shapes.or(shape, box(hi, 0, lo, 16, height, hi));
		return shape;
	}
}
