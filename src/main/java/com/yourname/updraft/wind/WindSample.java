package com.yourname.updraft.wind;

/**
 * One reading of the wind field, in blocks per second. Instances are reused as out-parameters.
 */
public final class WindSample {
    /** Full wind: mean plus gusts, and the vertical air motion (all lift parts plus turbulence). */
    public double x, y, z;
    /** Mean horizontal wind, the direction it blows toward. */
    public double meanX, meanZ;
    /** Gust part of the horizontal wind. */
    public double gustX, gustZ;
    /** Lift parts: thermal (sink ring negative), ridge (lee sink negative), heat sources. */
    public double thermal, ridge, heat;
    /** Strength of lee rotor turbulence. */
    public double rotor;
    /** 0..1 sun strength, rain and thunder intensity. */
    public double daylight, rain, thunder;

    /** Net vertical air motion from the lift parts. */
    public double lift() {
        return thermal + ridge + heat;
    }

    public double meanSpeed() {
        return Math.hypot(meanX, meanZ);
    }

    /** Compass bearing (0 = north, 90 = east) the mean wind comes from. */
    public double fromDegrees() {
        double deg = Math.toDegrees(Math.atan2(-meanX, meanZ));
        return (deg % 360.0 + 360.0) % 360.0;
    }

    void clear() {
        x = y = z = meanX = meanZ = gustX = gustZ = thermal = ridge = heat = rotor = daylight = rain = thunder = 0.0;
    }
}
