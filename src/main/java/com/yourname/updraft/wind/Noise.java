package com.yourname.updraft.wind;

/** Seeded hashing and smooth value noise; the same inputs give the same output on every side. */
public final class Noise {
    private Noise() {
    }

    /** A 64-bit finalizer: spreads every input bit over the whole result. */
    public static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    /** Hash of a lattice point, as a double in [-1, 1). */
    static double lattice(long seed, long x, long y, long z) {
        long h = mix(seed ^ mix(x * 0x9E3779B97F4A7C15L ^ mix(y * 0xC2B2AE3D27D4EB4FL ^ z * 0x165667B19E3779F9L)));
        return (h >>> 11) * 0x1.0p-52 - 1.0;
    }

    /** Hash in [0, 1) for picking per-cell values. */
    static double unit(long seed, long x, long z) {
        return lattice(seed, x, 0, z) * 0.5 + 0.5;
    }

    /** Smooth value noise in [-1, 1], continuous in all three coordinates. */
    static double smooth(long seed, double x, double y, double z) {
        long x0 = (long) Math.floor(x);
        long y0 = (long) Math.floor(y);
        long z0 = (long) Math.floor(z);
        double fx = fade(x - x0);
        double fy = fade(y - y0);
        double fz = fade(z - z0);
        double c00 = lerp(fx, lattice(seed, x0, y0, z0), lattice(seed, x0 + 1, y0, z0));
        double c10 = lerp(fx, lattice(seed, x0, y0 + 1, z0), lattice(seed, x0 + 1, y0 + 1, z0));
        double c01 = lerp(fx, lattice(seed, x0, y0, z0 + 1), lattice(seed, x0 + 1, y0, z0 + 1));
        double c11 = lerp(fx, lattice(seed, x0, y0 + 1, z0 + 1), lattice(seed, x0 + 1, y0 + 1, z0 + 1));
        return lerp(fz, lerp(fy, c00, c10), lerp(fy, c01, c11));
    }

    private static double fade(double t) {
        return t * t * (3.0 - 2.0 * t);
    }

    private static double lerp(double t, double a, double b) {
        return a + (b - a) * t;
    }
}
