package com.yourname.updraft.flight;

/** Which canopy of a rig is out. The wire carries the ordinal. */
public enum CanopySlot {
    NONE,
    MAIN,
    RESERVE;

    public static CanopySlot byId(int id) {
        CanopySlot[] values = values();
        return values[Math.floorMod(id, values.length)];
    }
}
