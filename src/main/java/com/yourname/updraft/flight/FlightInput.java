package com.yourname.updraft.flight;

/** The controls the simulation applied this tick, after smoothing the pilot's intent. */
public final class FlightInput {
    /** -1 left .. +1 right. */
    public double steer;
    /** +1 brakes .. -1 risers / speed bar. */
    public double control;
    /** Engine throttle 0..1; 0 when the motor has no fuel. */
    public double throttle;

    public void reset() {
        steer = control = throttle = 0.0;
    }
}
