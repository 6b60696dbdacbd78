package com.yourname.updraft.wind;

/** What the wind field needs to know about the ground. */
public interface TerrainProbe {
    /** Height of the top of the ground column, NaN where it is not loaded. */
    double surfaceY(int x, int z);

    /** 0..1 ground heating of the chunk holding the column, NaN where it is not loaded. */
    double heating(int x, int z);

    /** Visits the heat sources (campfires, fire, lava patches) of one chunk. */
    void forEachHeatSource(int chunkX, int chunkZ, HeatSourceVisitor visitor);

    int seaLevel();

    @FunctionalInterface
    interface HeatSourceVisitor {
        /** A plume at (x, y, z): lift power in blocks per second, rise height and base radius in blocks. */
        void accept(float x, float y, float z, float power, float reach, float radius);
    }
}
