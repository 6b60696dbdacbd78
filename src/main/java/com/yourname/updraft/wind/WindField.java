package com.yourname.updraft.wind;

/**
 * The wind model. A mean wind that turns and strengthens slowly, grows with height above the
 * ground and veers aloft; gusts from turbulence carried along with it; thermals over heated
 * ground that pulse, lean downwind and ring themselves with sink; plumes over heat sources; and
 * ridge lift on slopes facing the wind, with sink and rotor behind them.
 *
 * <p>A sample depends only on the params, the terrain, the place and the time, so the client's
 * flight and the server's checks read the same air.
 */
public final class WindField {
    /** At most one thermal column per cell of this many blocks. */
    private static final int CELL = 96;
    /** A thermal lives through one cycle of this many ticks. */
    private static final double THERMAL_CYCLE = 6000.0;
    /** Share of cell generations that hold a thermal. */
    private static final double THERMAL_CHANCE = 0.65;
    /** Ridge slopes are measured this far up- and downwind. */
    private static final double RIDGE_REACH = 16.0;

    /** Accumulator for the heat-source visitor; each context has its own field. */
    private double heatSum;

    public void sample(WindParams p, TerrainProbe terrain, double x, double y, double z,
                       long gameTime, double partialTick, long dayTime, WindSample out) {
        out.clear();
        Climate climate = p.climate();
        if (climate == Climate.NONE) {
            return;
        }
        double t = gameTime + partialTick;
        long seed = p.seed();

        if (climate == Climate.OVERWORLD) {
            double blend = p.weatherProgress(t);
            out.rain = lerp(blend, p.weatherFrom() >= 1 ? 1 : 0, p.weatherTo() >= 1 ? 1 : 0);
            out.thunder = lerp(blend, p.weatherFrom() >= 2 ? 1 : 0, p.weatherTo() >= 2 ? 1 : 0);
            // Day 0 is sunrise, 6000 noon, 12000 sunset; clouds of rain dim the sun.
            double sun = Math.sin(2.0 * Math.PI * Math.floorMod(dayTime, 24000L) / 24000.0);
            out.daylight = Math.max(0.0, sun) * (1.0 - 0.6 * out.rain);
        }

        double ground = ground(terrain, x, z);
        double agl = Math.max(0.0, y - ground);

        // Mean wind: direction wanders over the day and a little across the map, veering with height.
        double base = switch (climate) {
            case NETHER -> 1.5;
            case END -> 6.0;
            default -> 4.0;
        };
        double angle = Math.PI * 2.0 * Noise.smooth(seed, t / 16000.0, 0.5, 0.5)
                + 0.3 * Noise.smooth(seed + 1, x / 512.0, t / 12000.0, z / 512.0)
                + 0.25 * Math.min(1.0, agl / 200.0);
        double variation = 1.0 + 0.4 * Noise.smooth(seed + 2, x / 384.0, t / 6000.0, z / 384.0);
        double weather = 1.0 + 0.6 * out.rain + 0.8 * out.thunder;
        double profile = 0.45 + 0.55 * Math.sqrt(Math.min(1.0, agl / 60.0)) + Math.min(0.6, Math.max(0.0, agl - 60.0) / 400.0);
        double speed = p.windStrength() * base * variation * weather * profile;
        out.meanX = -Math.sin(angle) * speed;
        out.meanZ = Math.cos(angle) * speed;

        ridge(terrain, x, y, z, ground, speed, out);

        // Gusts: frozen turbulence carried downwind, bounded by the turbulence strength.
        double amp = p.turbulence() * (0.5 + 0.25 * speed + 2.0 * out.thunder + 0.5 * out.rotor)
                * (climate == Climate.END ? 0.3 : 1.0);
        if (amp > 0.0) {
            double gx = (x - out.meanX * t / 20.0) / 24.0;
            double gz = (z - out.meanZ * t / 20.0) / 24.0;
            out.gustX = amp * Noise.smooth(seed + 3, gx, t / 30.0, gz);
            out.gustZ = amp * Noise.smooth(seed + 4, gx, t / 30.0, gz);
            double gust = Math.hypot(out.gustX, out.gustZ);
            if (gust > amp) {
                out.gustX *= amp / gust;
                out.gustZ *= amp / gust;
            }
        }
        double vertical = amp * 0.3 * Noise.smooth(seed + 5, x / 16.0, t / 20.0, z / 16.0);

        if (climate != Climate.END) {
            double sun = climate == Climate.NETHER ? 1.0 : out.daylight;
            double top = climate == Climate.NETHER ? ground + 64.0 : p.cloudY();
            out.thermal = thermals(p, terrain, x, y, z, t, agl, top, sun, out);
        }
        out.heat = heat(terrain, x, y, z, out);

        out.x = out.meanX + out.gustX;
        out.z = out.meanZ + out.gustZ;
        out.y = out.thermal + out.ridge + out.heat + vertical;
    }

    private static double ground(TerrainProbe terrain, double x, double z) {
        double surface = terrain.surfaceY((int) Math.floor(x), (int) Math.floor(z));
        return Double.isNaN(surface) ? terrain.seaLevel() : surface;
    }

    /** Lift on slopes that rise downwind; sink and rotor where the ground falls away. */
    private static void ridge(TerrainProbe terrain, double x, double y, double z, double here,
                              double speed, WindSample out) {
        if (speed < 0.1) {
            return;
        }
        double dx = out.meanX / speed * RIDGE_REACH;
        double dz = out.meanZ / speed * RIDGE_REACH;
        double up = ground(terrain, x - dx, z - dz);
        double down = ground(terrain, x + dx, z + dz);
        double top = Math.max(here, Math.max(up, down));
        double relief = top - Math.min(here, Math.min(up, down));
        double slope = Math.max(-1.0, Math.min(1.0, (down - up) / (2.0 * RIDGE_REACH)));
        double above = y - top;
        // The effect fades above the crest over a height that grows with the relief.
        double decay = above <= 0.0 ? 1.0 : Math.exp(-above / Math.max(8.0, relief * 1.5));
        if (slope > 0.0) {
            out.ridge = speed * slope * decay * 0.9;
        } else {
            out.ridge = speed * slope * decay * 0.6;
            out.rotor = -speed * slope * decay * 0.8;
        }
    }

    /** Thermal columns in the 3x3 cells around the point. */
    private static double thermals(WindParams p, TerrainProbe terrain, double x, double y, double z, double t,
                                   double agl, double top, double sun, WindSample out) {
        if (sun <= 0.0 || p.thermalStrength() <= 0.0f || y >= top) {
            return 0.0;
        }
        long seed = p.seed() + 6;
        long cellX = Math.floorDiv((long) Math.floor(x), CELL);
        long cellZ = Math.floorDiv((long) Math.floor(z), CELL);
        // Rises from the ground over 15 blocks and fades out 30 blocks below the top.
        double profile = Math.min(1.0, (agl + 3.0) / 15.0) * Math.min(1.0, (top - y) / 30.0);
        double sum = 0.0;
        for (long cx = cellX - 1; cx <= cellX + 1; cx++) {
            for (long cz = cellZ - 1; cz <= cellZ + 1; cz++) {
                double life = t / THERMAL_CYCLE + Noise.unit(seed, cx, cz);
                long generation = (long) Math.floor(life);
                if (Noise.lattice(seed + 1, cx, generation, cz) * 0.5 + 0.5 > THERMAL_CHANCE) {
                    continue;
                }
                double baseX = (cx + 0.2 + 0.6 * (Noise.lattice(seed + 2, cx, generation, cz) * 0.5 + 0.5)) * CELL;
                double baseZ = (cz + 0.2 + 0.6 * (Noise.lattice(seed + 3, cx, generation, cz) * 0.5 + 0.5)) * CELL;
                double heating = terrain.heating((int) baseX, (int) baseZ);
                if (Double.isNaN(heating)) {
                    continue;
                }
                double strength = Noise.lattice(seed + 4, cx, generation, cz) * 0.5 + 0.5;
                double pulse = Math.sin(Math.PI * (life - generation));
                double ground = p.climate() == Climate.NETHER ? 5.0 * heating : 0.5 + 4.5 * heating;
                double peak = p.thermalStrength() * ground * sun * (0.6 + 0.4 * strength) * pulse
                        * (1.0 - 0.7 * out.rain);
                // The column leans downwind as it rises and widens with height.
                double d = Math.hypot(x - baseX - out.meanX * agl * 0.2, z - baseZ - out.meanZ * agl * 0.2);
                double r = (10.0 + 14.0 * strength) * (1.0 + agl / 300.0);
                double shape = 1.3 * Math.exp(-(d * d) / (r * r)) - 0.3 * Math.exp(-(d * d) / (4.0 * r * r));
                sum += peak * shape * profile;
            }
        }
        return sum;
    }

    /** Plumes over campfires, fire and lava in the 3x3 chunks around the point, bent by the wind. */
    private double heat(TerrainProbe terrain, double x, double y, double z, WindSample out) {
        heatSum = 0.0;
        int chunkX = (int) Math.floor(x) >> 4;
        int chunkZ = (int) Math.floor(z) >> 4;
        double windX = out.meanX;
        double windZ = out.meanZ;
        TerrainProbe.HeatSourceVisitor visitor = (sx, sy, sz, power, reach, radius) -> {
            double dy = y - sy;
            if (dy < 0.0 || dy > reach) {
                return;
            }
            double px = sx + windX * dy * 0.15;
            double pz = sz + windZ * dy * 0.15;
            double r = radius + dy * 0.12;
            double d2 = (x - px) * (x - px) + (z - pz) * (z - pz);
            heatSum += 2.5 * power * (1.0 - dy / reach) * Math.exp(-d2 / (r * r));
        };
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                terrain.forEachHeatSource(chunkX + dx, chunkZ + dz, visitor);
            }
        }
        return heatSum;
    }

    private static double lerp(double t, double a, double b) {
        return a + (b - a) * t;
    }
}
