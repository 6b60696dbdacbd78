/*
 * Binds three particle types to FlightParticle providers and, once per client tick, spawns
 * particles from the local player's flight session and from the synced state of nearby players.
 * Airspeed is velocity minus wind, so flying with the wind thins the streaks. Per-second wind
 * values are divided by 20 so spawned particles drift per tick. Nothing spawns while the game is
 * paused or when there is no player or level.
 */
package com.yourname.updraft.client.particle;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.flight.FlightSync;
import com.yourname.updraft.flight.ServerFlight;
import com.yourname.updraft.registry.UpdraftParticles;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/**
 * Registers the flight particle providers and spawns flight particles around the local
 * player: wind streaks that grow denser with airspeed, wingtip vapor at high speed (also
 * for nearby fast-flying players), and motes inside thermals.
 */
public final class FlightParticles {
    /**
     * This is shared by every spawn helper for positions, offsets and chances, separate from the
     * level's random.
     */
    private static final RandomSource RANDOM = RandomSource.create();
    /**
     * These thresholds are in blocks per second. Other players' speed is per-tick displacement
     * multiplied by 20 to compare against them.
     */
    private static final double STREAK_SPEED = 22;
    private static final double VAPOR_SPEED = 55;

    private FlightParticles() {
    }

    /**
     * Each provider gets its sprite set plus a Kind, so one particle class serves all three types.
     */
    public static void register() {
        ParticleProviderRegistry registry = ParticleProviderRegistry.getInstance();
        registry.register(UpdraftParticles.WIND_STREAK,
            sprites -> new FlightParticle.Provider(sprites, FlightParticle.Kind.STREAK));
        registry.register(UpdraftParticles.VAPOR,
            sprites -> new FlightParticle.Provider(sprites, FlightParticle.Kind.VAPOR));
        registry.register(UpdraftParticles.THERMAL_MOTE,
            sprites -> new FlightParticle.Provider(sprites, FlightParticle.Kind.MOTE));
    }

    public static void tick(Minecraft client) {
        LocalPlayer player = client.player;
        ClientLevel level = client.level;
        if (player == null || level == null || client.isPaused()) {
            return;
        }
        ClientConfig config = ClientConfig.get();

        FlightSession session = FlightHolder.of(player);
        if (session.mode.active()) {
            double vx = session.state.velocity.x - session.wind.x;
            double vy = session.state.velocity.y - session.wind.y;
            double vz = session.state.velocity.z - session.wind.z;
            double airspeed = Math.sqrt(vx * vx + vy * vy + vz * vz);

            if (config.windStreaks && airspeed > STREAK_SPEED) {
                // For example, airspeed 40 gives 1 + (18 / 12 = 1) = 2 streaks this tick, and 22.5
                // gives 1.
                int count = 1 + (int) ((airspeed - STREAK_SPEED) / 12.0);
                for (int i = 0; i < count; i++) {
                    // Airspeed is above 22 here, so dividing by it to get the unit flight
                    // direction cannot divide by zero.
                    streak(level, player, vx / airspeed, vy / airspeed, vz / airspeed, session);
                }
            }
            // Vapor has no config toggle and appears only in wingsuit or freefall mode.
            if (airspeed > VAPOR_SPEED
                && (session.mode == FlightMode.WINGSUIT || session.mode == FlightMode.FREEFALL)) {
                vapor(level, player, session.state.heading,
                    session.wind.x / 20.0, session.wind.y / 20.0, session.wind.z / 20.0);
            }
            // Thermal motes spawn on roughly one tick in three while the thermal strength is above
            // 0.8.
            if (config.thermalMotes && session.wind.thermal > 0.8 && RANDOM.nextInt(3) == 0) {
                mote(level, player, session);
            }
        }
        // Vapor for other fast wingsuit or freefall players within 64 blocks.
        for (Player other : level.players()) {
            // 4096 is 64 squared, so this compares squared distances without a square root.
            if (other == player || other.distanceToSqr(player) > 4096.0) {
                continue;
            }
            // Players without the sync attachment are skipped.
            FlightSync sync = other.getAttached(ServerFlight.SYNC);
            if (sync == null || (sync.mode() != FlightMode.WINGSUIT && sync.mode() != FlightMode.FREEFALL)) {
                continue;
            }
            double dx = other.getX() - other.xo;
            double dy = other.getY() - other.yo;
            double dz = other.getZ() - other.zo;
            // Displacement since the last tick times 20 ticks gives blocks per second; 3 blocks
            // per tick gives 60, which is above 55. Their puffs get no wind drift.
            if (Math.sqrt(dx * dx + dy * dy + dz * dz) * 20.0 > VAPOR_SPEED) {
                vapor(level, other, sync.heading(), 0.0, 0.0, 0.0);
            }
        }
    }

    /**
     * Builds an orthonormal basis around the flight direction: p is horizontal and perpendicular
     * to it, and q is the third axis.
     */
    private static void streak(ClientLevel level, Player player, double dx, double dy, double dz,
                               FlightSession session) {
        // A point on a ring perpendicular to the flight direction, ahead of the player.
        double px = -dz;
        double py = 0;
        double pz = dx;
        double pl = Math.sqrt(px * px + pz * pz);
        // When the direction is nearly vertical, for example straight down (0, -1, 0), -dz and dx
        // vanish, so the x axis is used instead.
        if (pl < 1.0E-3) {
            px = 1;
            pz = 0;
            pl = 1;
        }
        px /= pl;
        pz /= pl;
        // q = dir x p, completing the basis.
        double qx = dy * pz - dz * py;
        double qy = dz * px - dx * pz;
        double qz = dx * py - dy * px;

        // Streaks appear 2–8 blocks ahead on a ring of radius 1.2–3.8.
        double ahead = 2 + RANDOM.nextDouble() * 6;
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double radius = 1.2 + RANDOM.nextDouble() * 2.6;
        double ox = Math.cos(angle) * radius;
        double oy = Math.sin(angle) * radius;
        double x = player.getX() + dx * ahead + px * ox + qx * oy;
        double y = player.getY() + 0.9 + dy * ahead + py * ox + qy * oy;
        double z = player.getZ() + dz * ahead + pz * ox + qz * oy;

        // A streak moves with the wind per tick; FlightParticle rolls it along its motion relative
        // to the viewer.
        level.addParticle(UpdraftParticles.WIND_STREAK, x, y, z,
            session.wind.x / 20.0, session.wind.y / 20.0, session.wind.z / 20.0);
    }

    /**
     * The heading is in radians; (-cos, -sin) is the sideways axis, and side -1 and +1 place one
     * puff on each side.
     */
    private static void vapor(ClientLevel level, Player player, double heading,
                              double wx, double wy, double wz) {
        // One puff at each wingtip.
        double rightX = -Math.cos(heading);
        double rightZ = -Math.sin(heading);
        for (int side = -1; side <= 1; side += 2) {
            // Each puff sits 0.85–1.0 blocks out, with a small random sideways drift on top of the
            // given wind.
            double span = 0.85 + RANDOM.nextDouble() * 0.15;
            level.addParticle(UpdraftParticles.VAPOR,
                player.getX() + rightX * span * side,
                player.getY() + 0.35,
                player.getZ() + rightZ * span * side,
                wx + (RANDOM.nextDouble() - 0.5) * 0.02,
                wy,
                wz + (RANDOM.nextDouble() - 0.5) * 0.02);
        }
    }

    private static void mote(ClientLevel level, Player player, FlightSession session) {
        // A random point around the player, drifting with the mean wind and rising with the thermal.
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double radius = 2 + RANDOM.nextDouble() * 6;
        double x = player.getX() + Math.cos(angle) * radius;
        // The vertical offset spans -3.6 to +2.4, so more motes appear below the player than
        // above.
        double y = player.getY() + (RANDOM.nextDouble() - 0.6) * 6.0;
        double z = player.getZ() + Math.sin(angle) * radius;
        // Thermal strength is clamped to 0–6, then divided by 20 to give per-tick rise; a thermal
        // of 2 rises 0.1 per tick, and the cap is 0.3.
        double rise = Mth.clamp(session.wind.thermal, 0, 6) / 20.0;
        level.addParticle(UpdraftParticles.THERMAL_MOTE, x, y, z,
            session.wind.meanX / 20.0, rise, session.wind.meanZ / 20.0);
    }
}
