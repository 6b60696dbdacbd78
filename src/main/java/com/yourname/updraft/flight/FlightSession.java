package com.yourname.updraft.flight;

import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.physics.LandingGrade;
import com.yourname.updraft.wind.WindSample;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/**
 * One player's flight, on each side. The simulating side fills it through
 * {@link FlightController}; the server also keeps its checks and statistics here; the HUD reads the
 * view-model fields at the end.
 */
public final class FlightSession {
    public FlightMode mode = FlightMode.NONE;
    /** Canopy out now (as declared by the client). */
    public CanopySlot slot = CanopySlot.NONE;
    /** Canopy whose deploy the server accepted. */
    public CanopySlot deployedSlot = CanopySlot.NONE;
    public Identifier wingId = Wings.FREEFALL;
    public @Nullable WingDefinition wing;
    public final FlightState state = new FlightState();
    public final FlightInput input = new FlightInput();
    public final PilotIntent intent = new PilotIntent();
    public final WindSample wind = new WindSample();

    // Jump statistics, zeroed at launch and read by JumpLog before the reset.
    public double exitY, distance, maxSpeed, serverMaxSpeed;
    public int flightTicks, ticksInMode, freefallTicks;
    public boolean mainCutAway, flownWingsuit;
    public double proximityScore;

    // Server checks and accounting.
    public int violationTicks, throttleTicks, proximityTicks, gapCooldown, thermalLostTicks;
    public long lastStateTick;
    public long lastFlightTick = Long.MIN_VALUE;
    public long balloonJumpTick = Long.MIN_VALUE;
    /** Downward speeds of the last few ticks, blocks/s, newest first. */
    public final double[] observedSink = new double[4];
    /** Per-tick displacements (x, y, z), newest first. */
    public final double[] recentMotion = new double[3 * 10];
    public double serverPrevX, serverPrevY, serverPrevZ, serverPrevHorizontalSpeed;
    public double speedAllowance, wearAccumulator;
    /** Lowest height inside the current thermal; NaN outside one. */
    public double thermalBaseY = Double.NaN;
    /** Ticks until another canopy collision can hit this player. */
    public int collisionCooldown;

    // View-model for the HUD (NaN = unknown).
    public double heightAboveGround = Double.NaN;
    public double safeDeployHeight = Double.NaN;
    /** Vertical speed against the ground, positive up. */
    public double groundVerticalSpeed;
    public double groundSpeed;
    /** Symmetric brake 0..1. */
    public double brake;
    public boolean bigEars, groundHandling;
    public double proximityGain;
    public @Nullable LandingGrade lastGrade;
    public long lastLandingTick = Long.MIN_VALUE;

    /**
     * Ends the flight. Keeps what is tracked across flights: lastFlightTick (stamped by the caller),
     * violations, the motion history, lastStateTick, the balloon jump and the last grade.
     */
    public void resetFlight() {
        mode = FlightMode.NONE;
        slot = CanopySlot.NONE;
        deployedSlot = CanopySlot.NONE;
        wingId = Wings.FREEFALL;
        wing = null;
        state.reset();
        input.reset();
        serverMaxSpeed = 0.0;
        ticksInMode = freefallTicks = throttleTicks = proximityTicks = gapCooldown = thermalLostTicks = collisionCooldown = 0;
        mainCutAway = flownWingsuit = false;
        proximityScore = proximityGain = 0.0;
        speedAllowance = wearAccumulator = 0.0;
        thermalBaseY = Double.NaN;
        heightAboveGround = safeDeployHeight = Double.NaN;
        groundVerticalSpeed = groundSpeed = brake = 0.0;
        bigEars = groundHandling = false;
    }
}
