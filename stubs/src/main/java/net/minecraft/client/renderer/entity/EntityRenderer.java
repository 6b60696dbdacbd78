// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRenderer
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	protected final EntityRenderDispatcher entityRenderDispatcher;

	protected EntityRenderer(EntityRendererProvider.Context context) {
		this.entityRenderDispatcher = context.getEntityRenderDispatcher();
	}

	public boolean shouldRender(T entity, double camX, double camY, double camZ) {
		if (!entity.shouldRenderAtSqrDistance(entity.distanceToSqr(camX, camY, camZ))) return false;
		Minecraft minecraft = Minecraft.getInstance();
		AABB box = getBoundingBoxForCulling(entity, minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(true));
		if (box.getXsize() == 0 && box.getYsize() == 0 && box.getZsize() == 0) {
			box = new AABB(entity.getX() - 2.0, entity.getY() - 2.0, entity.getZ() - 2.0,
					entity.getX() + 2.0, entity.getY() + 2.0, entity.getZ() + 2.0);
		}
		GameRenderer gameRenderer = minecraft.gameRenderer;
		return gameRenderer.mainCamera().isVisible(box, gameRenderer.fov());
	}

	public AABB getBoundingBoxForCulling(T entity, float partialTick) {
		return entity.getBoundingBox();
	}

	public abstract S createRenderState();

	public final S createRenderState(T entity, float partialTick) {
		S state = createRenderState();
		extractRenderState(entity, state, partialTick);
		return state;
	}

	/**
	 * Sets only these few fields and leaves lightCoords at full bright. The game also reads the
	 * entity's light, among much else.
	 */
	public void extractRenderState(T entity, S state, float partialTick) {
		state.x = Mth.lerp(partialTick, entity.xOld, entity.getX());
		state.y = Mth.lerp(partialTick, entity.yOld, entity.getY());
		state.z = Mth.lerp(partialTick, entity.zOld, entity.getZ());
		state.isInvisible = entity.isInvisible();
		state.ageInTicks = entity.tickCount + partialTick;
	}

	/**
	 * Submits nothing here. The game's base renderer submits name tags.
	 */
	public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
	}
}
