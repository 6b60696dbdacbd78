package com.yourname.updraft.client.camera;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.entity.HotAirBalloon;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.physics.DeployPhase;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;

/**
 * Camera effects during flight: roll with bank, speed FOV, chase distance, high-speed shake
 * and the canopy deployment jolt. "Reduced motion" turns off roll, shake and jolt.
 */
public final class FlightCamera {

    /**
     * Each pair holds the previous and current tick values; the render-time getters blend them by
     * partial tick.
     */
    private static float prevRoll, roll;
    private static float prevFov = 1f, fov = 1f;
    /** Chase/third-person distance factor. */
    private static float prevDistance = 1f, distance = 1f;
    /** High-speed screen shake. */
    private static float prevShake, shake;
    /** Deployment jolt: a damped spring fed by the canopy inflation snap. */
    private static float prevJolt, jolt, joltVelocity;
    private static double lastAeroG;
    private static int age;

    private FlightCamera() {}

    public static void tick(Minecraft client) {
        // The previous values are copied before any early decision, so interpolation stays
        // continuous when flight ends.
        prevRoll = roll;
        prevFov = fov;
        prevDistance = distance;
        prevShake = shake;
        prevJolt = jolt;
        age++;

        LocalPlayer player = client.player;
        ClientConfig cfg = ClientConfig.get();
        FlightSession session = player == null ? null : FlightHolder.of(player);
        boolean flying = session != null && session.mode.active();

        float targetRoll;
        float targetFov = 1f;
        float targetDistance = 1f;
        float targetShake = 0f;

        if (flying) {
            double speed = session.state.airspeed;
            float rollFactor = switch (session.mode) {
                case WINGSUIT, GLIDER -> 0.5f;
                case PARAGLIDER, CANOPY -> 0.35f;
                default -> 0f;
            };
            // The roll follows bank in degrees times a factor per mode. A bank of 0.5 rad (about
            // 28.6°) in a wingsuit gives 14.3° at strength 1. Other modes do not roll.
            targetRoll = cfg.cameraRoll && !cfg.reducedMotion
                    ? (float) Math.toDegrees(session.state.bank) * rollFactor * (float) cfg.cameraRollStrength
                    : 0f;

            // The FOV starts widening above speed 12 and reaches full at 62; there, with fovEffect
            // 1, the FOV is 1.18×.
            double excess = Mth.clamp((speed - 12.0) / 50.0, 0.0, 1.0);
            targetFov = 1f + (float) (cfg.fovEffect * 0.18 * excess);

            // Chase distance per flight mode.
            targetDistance = switch (session.mode) {
                case WINGSUIT -> 1.3f;
                case GLIDER -> 1.9f;
                case PARAGLIDER -> 2.8f;
                case CANOPY, SNAGGED -> 2.1f;
                default -> 1.15f;
            };

            if (cfg.speedShake && !cfg.reducedMotion) {
                // The shake ramps from nothing at speed 35 to full at 70.
                targetShake = (float) Mth.clamp((speed - 35.0) / 35.0, 0.0, 1.0);
            }

            // Canopy jolt: kick the spring whenever the aero load rises above 1.6 g.
            if (session.mode == FlightMode.CANOPY
                    && (session.state.phase == DeployPhase.INFLATING
                    || session.state.phase == DeployPhase.OPEN)) {
                double g = session.state.aeroG;
                // Only a rising load above 1.6 g kicks the spring, by the rise × 1.6 capped at
                // 2.5; going from 1.5 to 2.5 g adds 1.6. lastAeroG is reset to 0 outside these
                // phases, so the first qualifying tick kicks by g × 1.6.
                if (g > 1.6 && g > lastAeroG && !cfg.reducedMotion) {
                    joltVelocity += (float) Math.min(2.5, (g - lastAeroG) * 1.6);
                }
                lastAeroG = g;
            } else {
                lastAeroG = 0.0;
            }
        } else {
            lastAeroG = 0.0;
            targetRoll = 0f;
            // Balloon passengers get a wider view even when not flying.
            if (player != null && player.getVehicle() instanceof HotAirBalloon) {
                targetDistance = 3.4f; // see the basket over the edge
            }
        }

        roll = Mth.lerp(0.18f, roll, targetRoll);
        fov = Mth.lerp(0.15f, fov, targetFov);
        // Eases slowly while flying, returns faster afterwards.
        distance = Mth.lerp(flying ? 0.06f : 0.15f, distance, targetDistance);
        shake = Mth.lerp(0.2f, shake, targetShake);

        // Damped spring: pull toward zero with friction.
        joltVelocity += -0.35f * jolt - 0.3f * joltVelocity;
        jolt += joltVelocity;
        if (Math.abs(jolt) < 1e-3f && Math.abs(joltVelocity) < 1e-3f) {
            jolt = 0f;
            joltVelocity = 0f;
        }
    }

    private static float partial() {
        return Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(true);
    }

    /** Screen roll in radians. */
    public static float rollRadians() {
        return -Mth.lerp(partial(), prevRoll, roll) * Mth.DEG_TO_RAD;
    }

    /** FOV multiplier, blended toward 1 as effectScale goes to 0. */
    public static float fovModifier(float effectScale) {
        // effectScale 0 yields 1 (no change), and 1 yields the full interpolated modifier.
        return Mth.lerp(effectScale, 1f, Mth.lerp(partial(), prevFov, fov));
    }

    /** Multiplier for chase-camera distance. */
    public static float distanceFactor() {
        return Mth.lerp(partial(), prevDistance, distance);
    }

    /**
     * Applies the deployment jolt as a small pitch nod and the high-speed shake, scaled by
     * screenEffectScale, as a tilt of the whole view.
     */
    public static void applyViewEffects(PoseStack pose, float screenEffectScale) {
        float partial = partial();
        float nod = Mth.lerp(partial, prevJolt, jolt);
        if (nod != 0f) {
            pose.rotateDegrees(Axis.XP, nod * 3.0f);
        }
        float shakeAmount = Mth.lerp(partial, prevShake, shake) * screenEffectScale;
        if (shakeAmount > 0.001f) {
            float t = age + partial;
            // Two sines at unrelated frequencies keep the shake from repeating visibly. Their
            // weights sum to 1, so full shake peaks at 0.35° pitch and 0.25° yaw.
            float pitch = (Mth.sin(t * 1.9f) * 0.6f + Mth.sin(t * 3.7f + 1.3f) * 0.4f) * 0.35f * shakeAmount;
            float yaw = (Mth.sin(t * 2.3f + 0.7f) * 0.6f + Mth.sin(t * 4.1f + 2.1f) * 0.4f) * 0.25f * shakeAmount;
            pose.rotateDegrees(Axis.XP, pitch);
            pose.rotateDegrees(Axis.YP, yaw);
        }
    }
}
