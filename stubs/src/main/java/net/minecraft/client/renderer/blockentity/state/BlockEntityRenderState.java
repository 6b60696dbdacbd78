// Stand-in for Minecraft: net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityRenderState {
	public BlockPos blockPos = BlockPos.ZERO;
	public BlockState blockState;
	public BlockEntityType<?> blockEntityType;
	public int lightCoords = EntityRenderState.FULL_BRIGHT;
	public ModelFeatureRenderer.CrumblingOverlay breakProgress;

	/**
	 * Never sets lightCoords, so it stays at full bright. The game computes it from the level's
	 * light.
	 */
	public static void extractBase(BlockEntity blockEntity, BlockEntityRenderState state,
								   ModelFeatureRenderer.CrumblingOverlay breakProgress) {
		state.blockPos = blockEntity.getBlockPos();
		state.blockState = blockEntity.getBlockState();
		state.blockEntityType = blockEntity.getType();
		state.breakProgress = breakProgress;
	}
}
