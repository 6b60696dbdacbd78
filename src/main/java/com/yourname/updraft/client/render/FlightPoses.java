package com.yourname.updraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.gear.WingDefinition;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;

/**
 * The visuals that make flight look like flight: whole-body poses (skydiver
 * freefall, prone wingsuit, hanging canopy) and the animated arm/leg poses for
 * each phase. Everything keys off {@link FlightRenderData} in the render state.
 */
public final class FlightPoses {
    private FlightPoses() {
    }

    public static final float PIVOT_Y = 0.9f;        // mid-torso body pitch pivot
    public static final float WINGSUIT_PIVOT_Y = 0.35f;
    public static final float GLIDER_HANG_Y = 1.9f;  // seat pivot: torso + both legs hang

    private static final float PI = (float) Math.PI;

    /**
     * Tilt the whole body about a hip-ish pivot while flying.
     */
    public static void rotateBody(AvatarRenderState state, PoseStack poseStack) {
        FlightRenderData data = state.getData(FlightRenderData.KEY);
        if (data == null || !data.flying()) return;
        applyCraft(data, poseStack);
        applyBody(data, poseStack);
    }

    /**
     * Pose the whole CRAFT about its pivot: GLIDER, canopy modes and SNAGGED hang
     * from the high seat pivot, WINGSUIT banks and pitches about its own pivot.
     * No craft rotation for the skydiving modes.
     */
    public static void applyCraft(FlightRenderData data, PoseStack poseStack) {
        // GLIDER, canopy modes and SNAGGED all share the high hang pivot, and WINGSUIT uses its
        // own. Every other mode, including FREEFALL, uses the mid-torso pivot.
        float pivotY = data.mode == FlightMode.GLIDER ? GLIDER_HANG_Y
                : data.mode.underCanopy() || data.mode == FlightMode.SNAGGED ? GLIDER_HANG_Y
                : data.mode == FlightMode.WINGSUIT ? WINGSUIT_PIVOT_Y : PIVOT_Y;
        // Every rotation below happens about a point pivotY up the body. The closing translate
        // must use the same pivotY, or the model drifts.
        poseStack.translate(0, pivotY, 0);
        switch (data.mode) {
            case WINGSUIT -> {
                poseStack.rotate(Axis.ZP.rotation(-data.bank));
                // Pitch is limited to -0.75..0.35 rad. For example, pathPitch -1 with control 0
                // gives -0.6, and pathPitch -2 is held at -0.75.
                poseStack.rotate(Axis.XP.rotation(Mth.clamp(data.pathPitch * 0.6f + data.control * 0.2f, -0.75f, 0.35f)));
            }
            case CANOPY, PARAGLIDER -> {
                if (data.ground) {
                    poseStack.rotate(Axis.XP.rotation(groundTilt(data)));
                } else {
                    // Bank and angle of attack scale with how open the canopy is. For example,
                    // inflation 0.5 with bank 0.4 gives a roll of 0.4 * 0.9 * 0.5 = 0.18 rad.
                    float open = Mth.clamp(data.inflation, 0f, 1f);
                    poseStack.rotate(Axis.ZP.rotation(-data.bank * 0.9f * open));
                    // Brakes tip further than risers: control 1 gives 0.22 rad and control -1
                    // gives -0.18 rad.
                    float aoa = data.control > 0f ? data.control * 0.22f : data.control * 0.18f;
                    poseStack.rotate(Axis.XP.rotation(aoa * open));
                    if (data.visual != null && data.visual.style() == WingDefinition.Style.ROUND) {
                        float t = data.ageInTicks;
                        // Only ROUND canopies sway. The two axes use different frequencies and a
                        // phase offset so the swing never repeats in lockstep.
                        poseStack.rotate(Axis.XP.rotation(Mth.sin(t * 0.09f) * 0.06f * open));
                        poseStack.rotate(Axis.ZP.rotation(Mth.sin(t * 0.07f + 1.3f) * 0.05f * open));
                    }
                }
            }
            case GLIDER -> {
                poseStack.rotate(Axis.ZP.rotation(-data.bank));
                poseStack.rotate(Axis.XP.rotation(Mth.clamp(data.pathPitch + data.control * 0.18f, -0.7f, 0.6f)));
            }
            case SNAGGED -> poseStack.rotate(Axis.ZP.rotation(Mth.sin(data.ageInTicks * 0.05f) * 0.04f));
            case DRAGGED -> poseStack.rotate(Axis.XP.rotation(-1.2f + Mth.sin(data.ageInTicks * 0.13f) * 0.08f));
            default -> { /* no craft transform */ }
        }
        poseStack.translate(0, -pivotY, 0);
    }

    /** While deploying on the ground, the canopy rises overhead as it inflates:
     *  the tilt shrinks from its maximum at no inflation to 0 when fully inflated. */
    public static float groundTilt(FlightRenderData data) {
        // Inflation 0 gives 1.45 rad, 0.5 gives 0.725 and 1 gives 0. Values outside 0..1 are
        // clamped first.
        return (1f - Mth.clamp(data.inflation, 0f, 1f)) * 1.45f;
    }

    /** Body pitch in radians about the pivot: 0 = upright. */
    public static float bodyPitch(FlightRenderData data) {
        return switch (data.mode) {
            // headDown 0 with track 0 gives -PI/2, lying flat face-down. headDown 1 gives about
            // -3.06, and full track adds a further -0.12.
            case FREEFALL -> -PI / 2f - data.headDown * PI / 2f * 0.95f - data.track * 0.12f;
            case DRAGGED -> 1.55f;
            case WINGSUIT -> -PI / 2f;
            case GLIDER -> -PI / 2f;
            case PARAGLIDER -> data.ground ? 0f : 0.12f; // roughly upright under the wing
            case CANOPY -> {
                // The body stays flat up to inflation 0.30 and rises linearly to upright at 1.0.
                // For example, inflation 0.65 gives c 0.5 and a pitch of about -0.785.
                float c = Mth.clamp((data.inflation - 0.30f) / 0.70f, 0f, 1f);
                yield -PI / 2f * (1f - c);
            }
            default -> 0f;
        };
    }

    /** Pitch the body about the pivot. */
    public static void applyBody(FlightRenderData data, PoseStack poseStack) {
        // This uses the same pivot and the opposite sign as applyCraft's ground tilt for CANOPY
        // and PARAGLIDER.
        if (data.ground) {
            // Tilted over while laying out, rising to upright as it inflates.
            poseStack.translate(0, GLIDER_HANG_Y, 0);
            poseStack.rotate(Axis.XP.rotation(-groundTilt(data)));
            poseStack.translate(0, -GLIDER_HANG_Y, 0);
            return;
        }
        float pitch = bodyPitch(data);
        // Both shifts stay applied after this method returns. undoBody removes them, so the two
        // methods must change together.
        if (data.mode == FlightMode.GLIDER) poseStack.translate(0, 0.75f, 0.25f);   // pendulum: weight hangs BELOW the pin
        // Shifting by 0.35 - 0.9 = -0.55 makes the rotation about PIVOT_Y below land at
        // WINGSUIT_PIVOT_Y in the outer frame.
        if (data.mode == FlightMode.WINGSUIT) poseStack.translate(0, WINGSUIT_PIVOT_Y - PIVOT_Y, 0);
        if (pitch != 0f) {
            poseStack.translate(0, PIVOT_Y, 0);
            poseStack.rotate(Axis.XP.rotation(pitch));
            poseStack.translate(0, -PIVOT_Y, 0);
        }
    }

    /**
     * This is the inverse of applyBody, with its steps in reverse order. It needs the same data so
     * that bodyPitch and groundTilt give the same angles.
     */
    public static void undoBody(FlightRenderData data, PoseStack poseStack) {
        if (data.ground) {
            poseStack.translate(0, GLIDER_HANG_Y, 0);
            poseStack.rotate(Axis.XP.rotation(groundTilt(data)));
            poseStack.translate(0, -GLIDER_HANG_Y, 0);
            return;
        }
        float pitch = bodyPitch(data);
        if (pitch != 0f) {
            poseStack.translate(0, PIVOT_Y, 0);
            poseStack.rotate(Axis.XP.rotation(-pitch));
            poseStack.translate(0, -PIVOT_Y, 0);
        }
        if (data.mode == FlightMode.WINGSUIT) poseStack.translate(0, PIVOT_Y - WINGSUIT_PIVOT_Y, 0);
        if (data.mode == FlightMode.GLIDER) poseStack.translate(0, -0.75f, -0.25f);
    }

    /** Animated arm/leg poses per phase. */
    public static void poseModel(PlayerModel model, AvatarRenderState state) {
        FlightRenderData data = state.getData(FlightRenderData.KEY);
        if (data == null) return;
        // When not flying, only the carried-glider arm pose is applied, and only while a glider is
        // carried.
        if (!data.flying()) { // ground idle: cradle the carried pack
            if (data.carriedGlider != null) setArm(model, -2.95f, 0.32f);
            return;
        }
        float t = data.ageInTicks;
        switch (data.mode) {
            case FREEFALL -> freefall(model, data, t);
            case CANOPY -> canopy(model, state, data);
            case PARAGLIDER -> {
                if (data.ground) { // carrying the soft pack with the risers gathered
                    model.rightArm.xRot = 0.45f; model.leftArm.xRot = 0.45f;
                    model.rightArm.zRot = 0.35f; model.leftArm.zRot = -0.35f;
                } else {
                    toggles(model, data); // arms on the toggles
                    setLeg(model, -1.45f, 0.12f); // sitting: legs forward
                }
            }
            case WINGSUIT -> {
                float wingSpread = data.wingsSpread;
                // Flutter grows with speed up to 40 blocks/s. At 20 blocks/s the amplitude is
                // 0.0075 rad, and from 40 upward it stays at 0.015.
                float flutter = Mth.sin(t * 2.1f) * 0.015f * Math.min(1f, data.speed / 40f);
                // wingSpread 0 gives x 0.22 and z 0.30, and 1 gives x 0.14 and z 1.35, before
                // flutter is added.
                setArm(model, 0.22f - wingSpread * 0.08f, 0.30f + wingSpread * 1.05f + flutter); // arm-wings
                setLeg(model, 0.08f, 0.06f + wingSpread * 0.30f); // legs trail, spread with the wings
                lookForward(model, state);
            }
            case GLIDER -> {// seat: both arms overhead on the bar; the craft posing does the work
                // The same bank is added to both arms' zRot, so they lean together rather than
                // mirror. Steer ±1 gives ±0.18 rad.
                float bank = data.steer * 0.18f;
                model.rightArm.xRot = -2.55f; model.leftArm.xRot = -2.55f;
                model.rightArm.zRot = 0.50f + bank; model.leftArm.zRot = -0.50f + bank;
                model.rightArm.yRot = 0f; model.leftArm.yRot = 0f;
                setLeg(model, 0.00f, 0.03f); lookForward(model, state);
            }
            case SNAGGED -> {
                setArm(model, -2.9f, 0.2f);
                float k = Mth.sin(t * 0.08f) * 0.12f;
                model.rightLeg.xRot = 0.1f + k; model.leftLeg.xRot = 0.1f - k;
                model.rightLeg.zRot = 0.05f; model.leftLeg.zRot = -0.05f;
            }
            default -> { /* body carries it */ }
        }
    }

    private static void freefall(PlayerModel m, FlightRenderData d, float t) {
        float track = d.track, head = d.headDown;
        // Each value is blended by track between box and tracking, then headDown pulls it toward
        // the head-down value. Track 0 with headDown 0 gives an arm xRot of -0.55 and zRot of 1.25.
        float armX = Mth.lerp(head, Mth.lerp(track, -0.55f, 0.22f), -0.08f);
        float armZ = Mth.lerp(head, Mth.lerp(track, 1.25f, 0.30f), 0.42f);
        float legx = Mth.lerp(head, Mth.lerp(track, 0.60f, 0.04f), 0f);
        float legz = Mth.lerp(head, Mth.lerp(track, 0.32f, 0.06f), 0.12f);
        float jit = Mth.sin(t * 1.9f) * 0.025f;
        setArm(m, armX + jit, armZ);
        setLeg(m, legx, legz);
        m.head.xRot = Mth.lerp(head, -1.05f, 0.25f);
        m.head.yRot = 0f;
    }

    private static void canopy(PlayerModel m, AvatarRenderState s, FlightRenderData d) {
        // The blend starts at inflation 0.20 and completes at 1.0; 0.6 gives 0.5. The body pitch
        // uses a 0.30 start instead.
        float up = Mth.clamp((d.inflation - 0.20f) / 0.80f, 0f, 1f); // 0 inflating, 1 open
        if (up < 1f) { // blend from the freefall pose to the toggles over deployment
            float armX = Mth.lerp(d.track, -0.55f, 0.22f);
            float armZ = Mth.lerp(d.track, 1.25f, 0.30f);
            setArm(m, armX, armZ); setLeg(m, Mth.lerp(d.track, 0.6f, 0.04f), Mth.lerp(d.track, 0.32f, 0.06f));
            // The freefall pose is saved here because toggles overwrites the arms. The saved
            // values are the start points of the blend.
            float rA = m.rightArm.xRot, rZ = m.rightArm.zRot, lA = m.leftArm.xRot, lZ = m.leftArm.zRot;
            float rL = m.rightLeg.xRot, rLZ = m.rightLeg.zRot;
            toggles(m, d);
            m.rightArm.xRot = Mth.lerp(up, rA, m.rightArm.xRot); m.rightArm.zRot = Mth.lerp(up, rZ, m.rightArm.zRot);
            m.leftArm.xRot = Mth.lerp(up, lA, m.leftArm.xRot);   m.leftArm.zRot = Mth.lerp(up, lZ, m.leftArm.zRot);
            setLeg(m, Mth.lerp(up, rL, -0.18f), Mth.lerp(up, rLZ, 0.08f));
            // toggles leaves the head alone, so this blends from the freefall head angle toward
            // the head's incoming xRot.
            m.head.xRot = Mth.lerp(up, -1.05f, m.head.xRot);
        } else {
            toggles(m, d);
            // When crouching, the legs keep whatever pose they had coming in.
            if (!s.isCrouching) {
                float dangle = Mth.sin(d.ageInTicks * 0.11f) * 0.04f;
                setLeg(m, -0.18f + dangle, 0.07f);
            }
        }
    }

    private static void toggles(PlayerModel m, FlightRenderData d) {
        float up = -2.75f;          // hands up on the toggles
        float flare = -0.45f;       // hands pulled down (deep flare)
        // Brake 0 holds the hands up at -2.75 and brake 1 pulls them down to -0.45.
        m.rightArm.xRot = Mth.lerp(d.brakeRight(), up, flare);
        m.leftArm.xRot = Mth.lerp(d.brakeLeft(), up, flare);
        m.rightArm.zRot = Mth.lerp(d.brakeRight(), 0.22f, 0.35f);
        m.leftArm.zRot = -Mth.lerp(d.brakeLeft(), 0.22f, 0.35f);
        m.rightArm.yRot = 0f; m.leftArm.yRot = 0f;
        // Riser input applies after the brake pose. r 1 moves both hands to -2.2 whatever the
        // brakes set.
        if (d.risers() > 0f) { // both hands move toward the front risers
            float r = d.risers();
            m.rightArm.xRot = Mth.lerp(r, m.rightArm.xRot, -2.2f);
            m.leftArm.xRot = Mth.lerp(r, m.leftArm.xRot, -2.2f);
        }
    }

    /** Look where you're going: tilts the head with the camera pitch and yaw,
     *  clamped to a limited range. */
    private static void lookForward(PlayerModel m, AvatarRenderState s) {
        // The camera pitch in degrees is converted to radians and damped to 35%. Pitch 0 gives
        // -1.25, and 30° gives about -1.07, within -1.9..-0.6.
        m.head.xRot = Mth.clamp(-1.25f + s.xRot * Mth.DEG_TO_RAD * 0.35f, -1.9f, -0.6f);
        m.head.yRot = Mth.clamp(s.yRot * Mth.DEG_TO_RAD, -0.7f, 0.7f);
    }

    /**
     * zRot is mirrored so both limbs spread symmetrically, and yRot is zeroed to clear any
     * incoming yaw.
     */
    private static void setArm(PlayerModel m, float x, float z) {
        m.rightArm.xRot = x;
        m.leftArm.xRot = x;
        m.rightArm.zRot = z;
        m.leftArm.zRot = -z;
        m.rightArm.yRot = 0f;
        m.leftArm.yRot = 0f;
    }

    private static void setLeg(PlayerModel m, float x, float z) {
        m.rightLeg.xRot = x;
        m.leftLeg.xRot = x;
        m.rightLeg.zRot = z;
        m.leftLeg.zRot = -z;
        m.rightLeg.yRot = 0f;
        m.leftLeg.yRot = 0f;
    }
}
