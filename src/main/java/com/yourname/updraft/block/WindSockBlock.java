/*
 * Defines a block shaped as a thin pole that carries a block entity. getTicker returns
 * WindSockBlockEntity.clientTick only for client levels and only for the wind sock entity type. It
 * returns null in every other case, so the server does no per-tick work for these blocks.
 */
package com.yourname.updraft.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/** A pole with a sock that each client swings in its own local wind. */
public class WindSockBlock extends Block implements EntityBlock {
    /**
     * Box coordinates are in sixteenths of a block: a two-pixel-wide column from 7 to 9 on x and
     * z, at full height.
     */
    private static final VoxelShape POLE = Block.box(7, 0, 7, 9, 16, 9);

    public WindSockBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Every state and context gets the same pole shape, whatever the block is facing or
        // whoever asks.
        return POLE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new WindSockBlockEntity(pos, state);
    }

    /** Only clients tick the sock: it is a visual, and the server keeps nothing. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                          BlockEntityType<T> type) {
        // This type check is what makes the unchecked cast below sound, because the ticker is only
        // handed out when T is the wind sock entity's type.
        if (!level.isClientSide() || type != UpdraftBlocks.WIND_SOCK_ENTITY) return null;
        BlockEntityTicker<WindSockBlockEntity> ticker = WindSockBlockEntity::clientTick;
        return (BlockEntityTicker<T>) ticker;
    }
}
