// Stand-in for Minecraft: net.minecraft.client.renderer.entity.LivingEntityRenderer
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.*;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState,
		M extends EntityModel<? super S>> extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
	protected M model;
	protected final List<RenderLayer<S, M>> layers = new ArrayList<>();

	protected LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
		super(context);
		this.model = model;
	}

	public final boolean addLayer(RenderLayer<S, M> layer) {
		return layers.add(layer);
	}

	@Override
	public M getModel() {
		return model;
	}

	public abstract Identifier getTextureLocation(S state);

	public static int getOverlayCoords(LivingEntityRenderState state) {
		return OverlayTexture.pack(OverlayTexture.NO_WHITE_U,
				state.hasRedOverlay ? OverlayTexture.RED_OVERLAY_V : OverlayTexture.WHITE_OVERLAY_V);
	}

	@Override
	public void extractRenderState(T entity, S state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		// Body yaw is interpolated from getYRot, and yRot is fixed at 0. The game uses the body
		// rotation and sets yRot to how far the head is turned from the body.
		float yaw = entity.yRotO + partialTick * Mth.wrapDegrees(entity.getYRot() - entity.yRotO);
		state.bodyRot = yaw;
		state.yRot = 0.0F;
		state.xRot = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
		state.isPassenger = entity.isPassenger();
		state.deathTime = entity.deathTime > 0 ? entity.deathTime + partialTick : 0.0F;
		state.hasRedOverlay = entity.hurtTime > 0 || entity.deathTime > 0;
		double dx = entity.getX() - entity.xo;
		double dz = entity.getZ() - entity.zo;
		// Walk speed comes from horizontal movement since the last tick (0.1 blocks gives 0.4),
		// and scale stays 1. The game reads the entity's walk animation state and scale.
		float moved = (float) Math.sqrt(dx * dx + dz * dz);
		state.walkAnimationSpeed = entity.isPassenger() ? 0.0F : Math.min(moved * 4.0F, 1.0F);
		state.walkAnimationPos = state.ageInTicks * state.walkAnimationSpeed;
	}

	@Override
	public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
		poseStack.pushPose();
		poseStack.scale(state.scale, state.scale, state.scale);
		setupRotations(state, poseStack, state.bodyRot, state.scale);
		poseStack.scale(-1.0F, -1.0F, 1.0F);
		scale(state, poseStack);
		poseStack.translate(0.0F, -1.501F, 0.0F);
		model.setupAnim(state);
		if (!state.isInvisible) {
			RenderType renderType = model.renderType(getTextureLocation(state));
			collector.submitModel(model, state, poseStack, renderType, state.lightCoords, getOverlayCoords(state), -1);
		}
		for (RenderLayer<S, M> layer : layers) {
			layer.submit(poseStack, collector, state.lightCoords, state, state.yRot, state.xRot);
		}
		poseStack.popPose();
		super.submit(state, poseStack, collector, camera);
	}

	protected void setupRotations(S state, PoseStack poseStack, float bodyRot, float scale) {
		poseStack.rotate(Axis.YP.rotationDegrees(180.0F - bodyRot));
		if (state.deathTime > 0.0F) {
			float fall = Math.min(1.0F, (float) Math.sqrt((state.deathTime - 1.0F) / 20.0F * 1.6F));
			poseStack.rotate(Axis.ZP.rotationDegrees(fall * 90.0F));
		}
	}

	protected void scale(S state, PoseStack poseStack) {
	}
}
