// Stand-in for Minecraft: net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity, S extends BlockEntityRenderState> {
	BlockEntityRenderer<T, S> create(Context context);

	/**
	 * This context carries only the dispatcher and the model set; Minecraft's context also
	 * supplies further renderers, a font and other helpers.
	 */
	record Context(BlockEntityRenderDispatcher blockEntityRenderDispatcher, EntityModelSet entityModelSet) {
	}
}
