package com.yourname.updraft.wind;

import net.minecraft.world.level.Level;

/**
 * Per-level wind state in one place: the level's parameters, the flight
 * permission flag, and a terrain probe feeding the wind field.
 */
public final class WindContext {
    private final Level level;
    private final LevelTerrainProbe probe;
    private final WindField field = new WindField();
    /**
     * Replaced whole through setParams; one read gives a consistent snapshot. CALM and true hold
     * until initLevel runs.
     */
    private volatile WindParams params = WindParams.CALM;
    private volatile boolean flightAllowed = true;

    WindContext(Level level) {
        this.level = level;
        // Only the exact nether key takes the nether terrain rules; other ceiling dimensions use
        // surface heights.
        this.probe = new LevelTerrainProbe(level, level.dimension() == Level.NETHER);
    }

    public WindParams params() {
        return params;
    }

    public void setParams(WindParams params) {
        this.params = params;
    }

    public boolean flightAllowed() {
        return flightAllowed;
    }

    public void setFlightAllowed(boolean allowed) {
        flightAllowed = allowed;
    }

    public TerrainProbe terrain() {
        return probe;
    }

    /** Overworld clock time — the field's day/night phase. */
    public long dayTime() {
        return level.getOverworldClockTime();
    }

    /** Evaluate the field at the level's current game time. */
    public void sample(double x, double y, double z, float partialTick, WindSample out) {
        // Live game time plus the partial tick, so readings move smoothly between ticks.
        field.sample(params, probe, x, y, z, level.getGameTime(), partialTick, dayTime(), out);
    }

    /** Evaluate the field at a given game tick. */
    public void sampleAt(double x, double y, double z, long gameTick, WindSample out) {
        // An exact tick with no partial-tick offset.
        field.sample(params, probe, x, y, z, gameTick, 0.0, dayTime(), out);
    }
}
