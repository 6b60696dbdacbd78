package com.yourname.updraft.physics;

public final class MathUtil {

    private MathUtil() {}

    /** Ticks from {@code then} to {@code now}; a {@code then} of Long.MIN_VALUE reads as very long ago. */
    public static long ticksSince(long now, long then) {
        long d = now - then;
        // Overflow (then far in the past) saturates instead of wrapping negative.
        return ((now ^ then) & (now ^ d)) < 0 ? Long.MAX_VALUE : d;
    }

    public static double clamp(double v, double min, double max) {
        return v < min ? min : v > max ? max : v;
    }

    public static double lerp(double t, double a, double b) {
        return a + (b - a) * t;
    }

    /** Moves {@code v} toward {@code target} by at most {@code step}. */
    public static double approach(double v, double target, double step) {
        return v < target ? Math.min(target, v + step) : Math.max(target, v - step);
    }

    /** Wraps an angle in radians to -PI..PI. */
    public static double wrapRadians(double a) {
        a %= Math.PI * 2.0;
        return a >= Math.PI ? a - Math.PI * 2.0 : a < -Math.PI ? a + Math.PI * 2.0 : a;
    }
}
