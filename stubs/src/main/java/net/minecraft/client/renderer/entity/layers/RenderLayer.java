// Stand-in for Minecraft: net.minecraft.client.renderer.entity.layers.RenderLayer
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.*;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

public abstract class RenderLayer<S extends EntityRenderState, M extends EntityModel<? super S>> {
	private final RenderLayerParent<S, M> renderer;

	public RenderLayer(RenderLayerParent<S, M> renderer) {
		this.renderer = renderer;
	}

	public M getParentModel() {
		return renderer.getModel();
	}

	protected static <S extends LivingEntityRenderState> void coloredCutoutModelCopyLayerRender(
			Model<? super S> model, Identifier texture, PoseStack poseStack, SubmitNodeCollector collector, int light,
			S state, int color, int order) {
		if (!state.isInvisible) {
			collector.order(order).submitModel(model, state, poseStack, RenderTypes.entityCutoutNoCull(texture), light,
					LivingEntityRenderer.getOverlayCoords(state), color);
		}
	}

	public abstract void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, S state, float yRot,
								float xRot);
}
