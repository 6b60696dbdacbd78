package com.yourname.updraft.client.render;

import com.yourname.updraft.entity.HotAirBalloon;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Avatar;

/**
 * Captures all flight state into the avatar render state during extraction, and
 * stops the launched body from also using the ground walk animation.
 */
public final class FlightRenderExtractor {
    private FlightRenderExtractor() {
    }

    public static void extract(Avatar entity, AvatarRenderState state, float partialTicks) {
        if (entity.getVehicle() instanceof HotAirBalloon) {
            state.isPassenger = false; // balloon riders are not drawn in the seated pose
        }

        // The data is stored before the flying check, so it is set even when not flying. poseModel
        // reads it then for the carried-glider pose.
        FlightRenderData data = FlightVisuals.build(entity, partialTicks, state.ageInTicks);
        state.setData(FlightRenderData.KEY, data);
        if (data == null || !data.flying()) return;

        // Overriding bodyRot with the heading must shift yRot (the head yaw
        // relative to the body) so the face keeps its facing. A NaN heading
        // leaves the vanilla rotations untouched.
        float heading = FlightVisuals.heading(entity, partialTicks);
        if (!Float.isNaN(heading)) {
            // bodyRot 10 with yRot 20 gives a head yaw of 30. A heading of 100 then gives yRot
            // -70, while a heading of 200 wraps to -170 and is clamped to -80.
            float headYaw = state.bodyRot + state.yRot;
            state.bodyRot = heading;
            state.yRot = Mth.clamp(Mth.wrapDegrees(headYaw - heading), -80f, 80f);
        }
        // On the ground the walk cycle is kept.
        if (!data.ground) {
            state.walkAnimationPos = 0.0F;
            state.walkAnimationSpeed = 0.0F;
        }
        state.swimAmount = 0.0F;
        state.isVisuallySwimming = false;
    }
}
