package com.yourname.updraft.flight;

import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployPhase;

import org.joml.Vector3d;

/**
 * The simulated craft: velocity against the ground in blocks per second, attitude in radians
 * (heading with forward = (-sin h, 0, cos h)), and the canopy's opening and trouble.
 */
public final class FlightState {
    public final Vector3d velocity = new Vector3d();
    public double heading;
    public double bank;
    /** +1 full brakes / push-out .. -1 risers / speed bar / tracking. */
    public double control;
    /** Flight-path pitch, rad, negative descending. */
    public double pitch;
    public DeployPhase phase = DeployPhase.NONE;
    public int phaseTicks;
    /** Canopy fill, 0..1. */
    public double inflation;
    public boolean stalled;
    public CanopyTrouble trouble = CanopyTrouble.NONE;
    /** Side the trouble pulls to: -1 left, +1 right. */
    public double troubleSide;
    /** Recovery progress: alternating kicks in a line twist, ticks with hands up in a collapse. */
    public int recovery;
    public double airspeed;
    /** Aerodynamic load in g (1 in steady flight). */
    public double aeroG = 1.0;
    /** Freefall body position: 0 box .. 1 tracking; 0 .. 1 head-down. */
    public double track, headDown;
    /** Wingsuit wings: 0 folded .. 1 spread. */
    public double spread;

    // Simulation bookkeeping.
    int stallTicks;
    int groundTicks;
    int airTicks;
    /** Last kick of a line twist: -1 left, +1 right, 0 none yet. */
    int lastKick;
    boolean lastLeft, lastRight;
    /** Velocity just before the last move, for the landing report. */
    double contactSink, contactHorizontal;
    /** Odds that the canopy being deployed opens with trouble. */
    double malfunctionChance;

    public void reset() {
        velocity.set(0.0, 0.0, 0.0);
        heading = bank = control = pitch = 0.0;
        phase = DeployPhase.NONE;
        phaseTicks = 0;
        inflation = 0.0;
        stalled = false;
        trouble = CanopyTrouble.NONE;
        troubleSide = 0.0;
        recovery = 0;
        airspeed = 0.0;
        aeroG = 1.0;
        track = headDown = spread = 0.0;
        stallTicks = groundTicks = airTicks = lastKick = 0;
        lastLeft = lastRight = false;
        contactSink = contactHorizontal = malfunctionChance = 0.0;
    }
}
