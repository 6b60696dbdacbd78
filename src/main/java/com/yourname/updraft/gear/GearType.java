package com.yourname.updraft.gear;

/** What a piece of gear is, as {@link GearLookup} finds it. */
public enum GearType {
    RIG,
    WINGSUIT,
    HANG_GLIDER,
    PARAGLIDER,
    BALLOON,
    ALTIMETER,
    VARIOMETER;

    /** Anything that declares a gear type; {@link GearLookup#is} matches on this. */
    public interface Holder {
        GearType gearType();
    }
}
