package com.yourname.updraft.flight;

/**
 * What a player is flying right now. {@link #NONE} is the only inactive mode; the wire carries the
 * ordinal, so new constants go at the end.
 */
public enum FlightMode {
    NONE,
    FREEFALL,
    /** Under a rig's main or reserve, from pilot chute to landing. */
    CANOPY,
    WINGSUIT,
    /** Hang glider held in the main hand. */
    GLIDER,
    /** Paraglider or paramotor, including ground handling. */
    PARAGLIDER,
    /** Canopy caught in a tree; only a cutaway frees the pilot. */
    SNAGGED,
    /** Landed in wind with the canopy still flying, pulled along the ground. */
    DRAGGED;

    public static FlightMode byId(int id) {
        FlightMode[] values = values();
        return values[Math.floorMod(id, values.length)];
    }

    public boolean active() {
        return this != NONE;
    }

    /** Hanging under an inflatable wing. */
    public boolean underCanopy() {
        return this == CANOPY || this == PARAGLIDER;
    }

    /** Modes whose ground contact is a graded landing rather than an impact. */
    public boolean landable() {
        return this == CANOPY || this == PARAGLIDER || this == GLIDER;
    }

    public boolean exemptsMovementChecks() {
        return active();
    }
}
