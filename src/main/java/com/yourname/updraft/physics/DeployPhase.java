package com.yourname.updraft.physics;

/** Stages of a canopy opening; NONE for wings that are never packed (gliders, paragliders). */
public enum DeployPhase {
    NONE,
    PILOT_CHUTE,
    BAG,
    LINE_STRETCH,
    INFLATING,
    OPEN;

    public static DeployPhase byId(int id) {
        DeployPhase[] values = values();
        return values[Math.floorMod(id, values.length)];
    }
}
