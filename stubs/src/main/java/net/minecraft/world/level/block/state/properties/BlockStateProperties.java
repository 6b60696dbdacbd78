// Stand-in for Minecraft: the shared block-state properties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
	private BlockStateProperties() {}

	public static final EnumProperty<Direction> HORIZONTAL_FACING =
			EnumProperty.create("facing", Direction.class, d -> d != Direction.UP && d != Direction.DOWN);
	public static final BooleanProperty LIT = BooleanProperty.create("lit");
	public static final BooleanProperty HANGING = BooleanProperty.create("hanging");
	public static final BooleanProperty NORTH = BooleanProperty.create("north");
	public static final BooleanProperty EAST = BooleanProperty.create("east");
	public static final BooleanProperty SOUTH = BooleanProperty.create("south");
	public static final BooleanProperty WEST = BooleanProperty.create("west");
}
