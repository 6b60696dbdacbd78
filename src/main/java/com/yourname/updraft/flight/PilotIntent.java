package com.yourname.updraft.flight;

/**
 * What the pilot asks for, filled by the client at the start of each tick (or by whatever drives a
 * server-simulated player). The {@code *Pressed} edges last one tick.
 */
public final class PilotIntent {
    public boolean forward, back, left, right, jump, sneak;
    public boolean jumpPressed, sneakPressed, deployPressed, cutawayHeld;
    /** Look direction, degrees (Minecraft yaw and pitch, pitch positive looking down). */
    public float lookYaw, lookPitch;

    public void clearEdges() {
        jumpPressed = false;
        sneakPressed = false;
        deployPressed = false;
    }

    /** -1 left .. +1 right. */
    public float steer() {
        return (right ? 1.0F : 0.0F) - (left ? 1.0F : 0.0F);
    }
}
