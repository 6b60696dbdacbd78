/*
 * Defines a workbench block that faces one of four horizontal directions and opens the rigging
 * table's menu when used. Placement turns its front toward the placing player. Using it without an
 * item opens the menu on the server only. The menu provider builds a new RiggingTableMenu bound to
 * this block's level and position, so the menu can check the player's distance and hand back
 * leftover items at that spot.
 */
package com.yourname.updraft.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/** The rigging table: a workbench, facing its user, that opens the {@link RiggingTableMenu}. */
public class RiggingTableBlock extends Block {
    /**
     * Reuses the vanilla horizontal facing property, so only north, south, east and west are
     * possible values.
     */
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public RiggingTableBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without registering FACING here, the setValue calls in the constructor and in placement
        // would throw, because the state would have no such property.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The horizontal direction is the way the player looks, and its opposite points the front
        // back at them: a player looking east places a table facing west.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // Only the server opens the menu and syncs it to the client, while both sides return
        // SUCCESS so the click counts as handled; state.getMenuProvider ends up in the override
        // below.
        if (!level.isClientSide()) player.openMenu(state.getMenuProvider(level, pos));
        return InteractionResult.SUCCESS;
    }

    @Override
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        // The access ties the new menu to this level and position, and the block's translated name
        // becomes the screen title.
        return new SimpleMenuProvider((id, inventory, player) ->
                new RiggingTableMenu(id, inventory, ContainerLevelAccess.create(level, pos)), getName());
    }
}
