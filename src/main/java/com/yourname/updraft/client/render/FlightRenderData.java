package com.yourname.updraft.client.render;

import com.yourname.updraft.flight.CanopySlot;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployPhase;

import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

/**
 * Per-frame rendering state for a player in flight, stored on the render
 * state. Poses built from it live in {@link FlightPoses}.
 */
public final class FlightRenderData {
    /**
     * The key's id string identifies this data slot on the render state.
     */
    public static final RenderStateDataKey<FlightRenderData> KEY =
            RenderStateDataKey.create(() -> "updraft:flight");

    /**
     * All fields are final, so each frame's data is a fixed snapshot. The poses only read from it.
     */
    public final FlightMode mode;
    public final CanopySlot slot;
    public final DeployPhase phase;
    public final float phaseTicks;   // ticks since the current phase began (animation timing)
    public final float inflation;    // canopy fill 0..1
    public final float bank;         // wing roll
    public final float control;      // +brakes / -risers (canopy & paraglider)
    public final float steer;        // -1 left .. +1 right
    public final float track;        // 0 face-down .. 1 tracking
    public final float headDown;     // 0 .. 1 head-down
    public final float pathPitch;    // fall-path pitch
    public final float speed;        // blocks/s
    public final float ageInTicks;   // smooth animation clock
    public final boolean stalled;
    // content
    public final WingDefinition.Visual visual;
    public final CanopyColors wingColors;
    public final CanopyColors rigColors;
    public final CanopyColors suitColors;
    public final WingDefinition.Visual carriedGlider; // ground idle pack
    public final CanopyColors carriedGliderColors;
    public final float wingsSpread;  // 0..1
    public final float suitWing;     // 0..1
    public final CanopyTrouble trouble;
    public final float troubleSide;  // -1 left .. +1 right
    public final boolean bigEars;    // pilot holding big-ears
    // booleans
    public final boolean ground, motor, throttle;

    /**
     * The constructor is package-private, so only code in this package creates instances.
     */
    FlightRenderData(FlightMode mode, CanopySlot slot, DeployPhase phase, float phaseTicks, float inflation,
                     float bank, float control, float steer, float track, float headDown,
                     float pathPitch, float speed, float ageInTicks, boolean stalled, WingDefinition.Visual visual,
                     CanopyColors wingColors, CanopyColors rigColors, CanopyColors suitColors,
                     WingDefinition.Visual carriedGlider, CanopyColors carriedGliderColors,
                     float wingsSpread, float suitWing, CanopyTrouble trouble,
                     float troubleSide, boolean bigEars, boolean ground, boolean motor, boolean throttle) {
        this.mode = mode; this.slot = slot; this.phase = phase; this.phaseTicks = phaseTicks;
        this.inflation = inflation; this.bank = bank; this.control = control; this.steer = steer;
        this.track = track; this.headDown = headDown; this.pathPitch = pathPitch; this.speed = speed;
        this.ageInTicks = ageInTicks; this.stalled = stalled; this.visual = visual;
        this.wingColors = wingColors; this.rigColors = rigColors; this.suitColors = suitColors;
        this.carriedGlider = carriedGlider; this.carriedGliderColors = carriedGliderColors;
        this.wingsSpread = wingsSpread;
        this.suitWing = suitWing;
        this.trouble = trouble; this.troubleSide = troubleSide; this.bigEars = bigEars;
        this.ground = ground; this.motor = motor; this.throttle = throttle;
    }

    /** Whether the current flight mode is active. */
    public boolean flying() { return mode.active(); }

    /** Brake fraction per side: positive control brakes both sides, and
     *  steering toward a side adds brake on that side. */
    public float brakeLeft() { return Math.min(1f, Math.max(0, control) + Math.max(0, -steer) * 0.8f); }
    /**
     * Each brake is 0..1. Steering adds 80% on the side steered toward. For example, control 0.5
     * with steer -1 gives a left brake of min(1, 0.5 + 0.8) = 1 and a right brake of 0.5.
     */
    public float brakeRight() { return Math.min(1f, Math.max(0, control) + Math.max(0, steer) * 0.8f); }
    /**
     * This is nonzero only for negative control; -0.4 gives 0.4. It is not capped at 1.
     */
    public float risers() { return Math.max(0f, -control); }
}
