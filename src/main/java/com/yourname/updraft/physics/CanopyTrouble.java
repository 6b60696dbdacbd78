package com.yourname.updraft.physics;

/**
 * Canopy malfunctions. Line twist is kicked out by alternating left and right; a partial needs a
 * cutaway and the reserve; a collapse refills on its own while the brakes stay up.
 */
public enum CanopyTrouble {
    NONE,
    LINE_TWIST,
    PARTIAL,
    COLLAPSE;

    public static CanopyTrouble byId(int id) {
        CanopyTrouble[] values = values();
        return values[Math.floorMod(id, values.length)];
    }
}
