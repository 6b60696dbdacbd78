package com.yourname.updraft.physics;

/** Landing grades, best first; the wire carries the ordinal. */
public enum LandingGrade {
    PERFECT,
    GOOD,
    HARD,
    CRASH;

    public static LandingGrade byId(int id) {
        LandingGrade[] values = values();
        return values[Math.floorMod(id, values.length)];
    }

    /** True when this grade is {@code other} or better. */
    public boolean isAtLeast(LandingGrade other) {
        return ordinal() <= other.ordinal();
    }
}
