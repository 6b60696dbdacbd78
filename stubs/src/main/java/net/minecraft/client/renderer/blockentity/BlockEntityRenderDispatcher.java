// Stand-in for Minecraft: net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.*;

public class BlockEntityRenderDispatcher {
	private Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers;

	public void onResourceManagerReload() {
		renderers = BlockEntityRenderers.createEntityRenderers(
				new BlockEntityRendererProvider.Context(this, EntityModelSet.vanilla()));
	}

	@SuppressWarnings("unchecked")
	public <E extends BlockEntity> BlockEntityRenderer<E, ?> getRenderer(E blockEntity) {
		if (renderers == null) onResourceManagerReload();
		return (BlockEntityRenderer<E, ?>) renderers.get(blockEntity.getType());
	}

	public <E extends BlockEntity> boolean submit(E blockEntity, float partialTick, PoseStack poseStack,
												  SubmitNodeCollector collector, CameraRenderState camera) {
		BlockEntityRenderer<E, ?> renderer = getRenderer(blockEntity);
		return renderer != null && submit(renderer, blockEntity, partialTick, poseStack, collector, camera);
	}

	private static <E extends BlockEntity, S extends BlockEntityRenderState> boolean submit(
			BlockEntityRenderer<E, S> renderer, E blockEntity, float partialTick, PoseStack poseStack,
			SubmitNodeCollector collector, CameraRenderState camera) {
		if (!renderer.shouldRender(blockEntity, camera.pos)) return false;
		S state = renderer.createRenderState();
		// Always passes null break progress, so no crumbling overlay is drawn. The game passes the
		// block's destruction progress while the block is being broken.
		renderer.extractRenderState(blockEntity, state, partialTick, camera.pos, null);
		poseStack.pushPose();
		poseStack.translate(state.blockPos.getX() - camera.pos.x, state.blockPos.getY() - camera.pos.y,
				state.blockPos.getZ() - camera.pos.z);
		renderer.submit(state, poseStack, collector, camera);
		poseStack.popPose();
		return true;
	}
}
