// Stand-in for Minecraft: net.minecraft.client.renderer.GameRenderer
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.*;
import net.fabricmc.fabric.api.client.rendering.v1.level.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

public class GameRenderer {
	private final Minecraft minecraft;
	private final Camera mainCamera = new Camera();
	private float fov = 70.0F;
	private float partialTick;
	private Matrix4f viewRotation = new Matrix4f();
	private SubmitNodeStorage submits = new SubmitNodeStorage();
	private final List<String> renderedEntities = new ArrayList<>();
	private int renderedBlockEntities;
	private GuiGraphicsExtractor hud = new GuiGraphicsExtractor();
	private GuiGraphicsExtractor screen;

	public GameRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public Camera mainCamera() {
		return mainCamera;
	}

	/**
	 * Only collects submits and GUI state for later inspection; nothing is drawn, and view bobbing
	 * and frustum culling are left out.
	 */
	public void render(DeltaTracker deltaTracker) {
		partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
		submits = new SubmitNodeStorage();
		renderedEntities.clear();
		renderedBlockEntities = 0;
		if (minecraft.level != null && minecraft.getCameraEntity() != null) renderLevel(minecraft.level);
		hud = new GuiGraphicsExtractor();
		if (minecraft.level != null) minecraft.gui.extractRenderState(hud, deltaTracker);
		Screen open = minecraft.gui.screen();
		screen = open == null ? null : new GuiGraphicsExtractor();
		if (open != null) open.extractRenderState(screen, -1, -1, partialTick);
	}

	private void renderLevel(ClientLevel level) {
		CameraType cameraType = minecraft.options.getCameraType();
		mainCamera.setup(level, minecraft.getCameraEntity(), !cameraType.isFirstPerson(), cameraType.isMirrored(),
				partialTick);
		fov = getFov(mainCamera, partialTick, true);

		LevelRenderState state = new LevelRenderState();
		CameraRenderState cameraState = state.cameraRenderState;
		cameraState.pos = mainCamera.position();

		PoseStack view = new PoseStack();
		bobHurt(cameraState, view);
		viewRotation = new Matrix4f(view.last().pose());

		PoseStack poseStack = new PoseStack();
		for (Entity entity : level.entitiesForRendering()) {
			if (entity == mainCamera.entity() && !mainCamera.isDetached()) continue;
			EntityRenderer<? super Entity, ?> renderer = minecraft.getEntityRenderDispatcher().getRenderer(entity);
			Vec3 cam = cameraState.pos;
			if (renderer != null && renderer.shouldRender(entity, cam.x, cam.y, cam.z)) {
				submitEntity(renderer, entity, poseStack, cameraState);
				renderedEntities.add(entity.getType().toString());
			}
		}
		for (BlockEntity blockEntity : level.blockEntities()) {
			if (minecraft.getBlockEntityRenderDispatcher().submit(blockEntity, partialTick, poseStack, submits, cameraState)) {
				renderedBlockEntities++;
			}
		}
		LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(new LevelRenderContext() {
			@Override
			public PoseStack poseStack() {
				return poseStack;
			}

			@Override
			public LevelRenderState levelState() {
				return state;
			}

			@Override
			public SubmitNodeCollector submitNodeCollector() {
				return submits;
			}
		});
	}

	private <E extends Entity, S extends EntityRenderState> void submitEntity(EntityRenderer<E, S> renderer, E entity,
																			  PoseStack poseStack, CameraRenderState camera) {
		S state = renderer.createRenderState(entity, partialTick);
		poseStack.pushPose();
		poseStack.translate(state.x - camera.pos.x, state.y - camera.pos.y, state.z - camera.pos.z);
		renderer.submit(state, poseStack, submits, camera);
		poseStack.popPose();
	}

	/**
	 * Tilts only around the Z axis, ignoring the hurt direction and the damage tilt setting that
	 * the game applies.
	 */
	void bobHurt(CameraRenderState cameraState, PoseStack poseStack) {
		if (minecraft.getCameraEntity() instanceof LivingEntity living) {
			if (living.isDeadOrDying()) {
				float death = Math.min(living.deathTime + partialTick, 20.0F);
				poseStack.rotate(Axis.ZP.rotationDegrees(40.0F - 8000.0F / (death + 200.0F)));
			}
			float hurt = living.hurtTime - partialTick;
			if (hurt > 0.0F) {
				hurt /= 10.0F;
				hurt = Mth.sin(hurt * hurt * hurt * hurt * Mth.PI);
				poseStack.rotate(Axis.ZP.rotationDegrees(-hurt * 14.0F));
			}
		}
	}

	/**
	 * Returns the raw option value, without the game's dynamic changes such as sprinting, being
	 * underwater or using an item.
	 */
	public float getFov(Camera camera, float partialTick, boolean useFovSetting) {
		return useFovSetting ? minecraft.options.fov().get() : 70.0F;
	}

	public float fov() {
		return fov;
	}

	public Matrix4f viewRotation() {
		return viewRotation;
	}

	public SubmitNodeStorage submits() {
		return submits;
	}

	public GuiGraphicsExtractor hud() {
		return hud;
	}
}
