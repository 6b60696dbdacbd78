/*
 * Draws the local player's wing while the camera is in first person. register hooks collect into
 * the level render's submit-collection event. On each call, collect returns early unless there is
 * a visible local player with a wing, viewed in first person. Otherwise it builds that player's
 * avatar render state and poses the player model from it. It then submits the wing through
 * FlightGearLayer on the context's pose stack, positioned relative to the camera.
 */
package com.yourname.updraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the wing in first person: builds the local player's render state, poses the
 * vanilla player model from it and submits the wing at the player's position.
 */
public final class FirstPersonWing {
    private FirstPersonWing() {}

    public static void register() {
        LevelRenderEvents.COLLECT_SUBMITS.register(FirstPersonWing::collect);
    }

    private static void collect(LevelRenderContext context) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || !mc.options.getCameraType().isFirstPerson()
                || !FlightVisuals.hasWing(player) || player.isInvisible()) {
            return;
        }
        // The fraction between game ticks, so the render state is built at this frame's
        // interpolated position and pose.
        float partial = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        EntityRenderer<? super LocalPlayer, ?> renderer = dispatcher.getRenderer(player);
        if (!(renderer instanceof AvatarRenderer<?> avatar)) {
            return;
        }
        EntityRenderState rawState = renderer.createRenderState(player, partial);
        if (!(rawState instanceof AvatarRenderState state)) {
            return;
        }
        FlightRenderData data = state.getData(FlightRenderData.KEY);
        // A missing FlightRenderData entry means no flight data was attached to this state, so
        // there is nothing to draw.
        if (data == null || !FlightGearLayer.hasWingToDraw(data)) {
            return;
        }

        PlayerModel model = avatar.getModel();
        model.setupAnim(state); // the vanilla arm/head pose logic, not a re-implementation

        PoseStack pose = context.poseStack();
        Vec3 camera = context.levelState().cameraRenderState.pos;
        pose.pushPose();
        // Subtracting the camera position puts the player in the camera-relative coordinates of
        // the level pose stack.
        pose.translate(state.x - camera.x, state.y - camera.y, state.z - camera.z);
        pose.scale(state.scale, state.scale, state.scale);
        // Turn the model to the body yaw.
        pose.rotate(Axis.YP.rotationDegrees(180.0f - state.bodyRot));
        // The flight body transform is applied after the yaw, so it acts in the body's turned
        // frame and only while flying.
        if (data.flying()) {
            FlightPoses.applyCraft(data, pose);
        }
        FlightGearLayer.submitWing(pose, context.submitNodeCollector(), state.lightCoords,
                data, model, true);
        // Restores the shared pose stack for whatever else submits during this event.
        pose.popPose();
    }
}
