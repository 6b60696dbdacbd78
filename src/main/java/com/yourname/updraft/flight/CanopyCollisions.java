package com.yourname.updraft.flight;

import com.yourname.updraft.network.CanopyCollisionPayload;
import com.yourname.updraft.physics.DeployPhase;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Canopies that fly into each other: the higher pilot's canopy folds the lower one's on the side
 * it came from. Checked once per server tick after every player has moved.
 */
public final class CanopyCollisions {

    /** Ticks before the same pilot can be hit again. */
    private static final int COOLDOWN = 40;

    private CanopyCollisions() {}

    public static void tick(MinecraftServer server) {
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        for (int i = 0; i < players.size(); i++) {
            ServerPlayer a = players.get(i);
            if (!flying(a)) {
                continue;
            }
            for (int j = i + 1; j < players.size(); j++) {
                ServerPlayer b = players.get(j);
                if (b.level() != a.level() || !flying(b)) {
                    continue;
                }
                FlightSession sa = FlightHolder.of(a);
                FlightSession sb = FlightHolder.of(b);
                // Each canopy flies a line length above its pilot.
                double ay = a.getY() + lineLength(sa);
                double by = b.getY() + lineLength(sb);
                double reach = (span(sa) + span(sb)) * 0.3;
                double dx = b.getX() - a.getX();
                double dz = b.getZ() - a.getZ();
                if (Math.abs(ay - by) > 2.5 || dx * dx + dz * dz > reach * reach) {
                    continue;
                }
                if (ay >= by) {
                    hit(b, sb, a);
                } else {
                    hit(a, sa, b);
                }
            }
        }
    }

    private static boolean flying(ServerPlayer player) {
        FlightSession s = FlightHolder.of(player);
        return s.mode.underCanopy() && !s.groundHandling && s.wing != null
                && (s.state.phase == DeployPhase.NONE || s.state.phase.ordinal() >= DeployPhase.INFLATING.ordinal());
    }

    private static double lineLength(FlightSession s) {
        return s.wing.visual().lineLength();
    }

    private static double span(FlightSession s) {
        return s.wing.visual().span();
    }

    /** Collapses {@code victim}'s canopy on the side {@code other} is on. */
    private static void hit(ServerPlayer victim, FlightSession s, ServerPlayer other) {
        if (s.collisionCooldown > 0) {
            return;
        }
        s.collisionCooldown = COOLDOWN;
        // Right of the victim's heading is (-cos h, 0, -sin h).
        double h = s.state.heading;
        double right = -(other.getX() - victim.getX()) * Math.cos(h) - (other.getZ() - victim.getZ()) * Math.sin(h);
        byte side = (byte) (right < 0.0 ? -1 : 1);
        if (FlightController.simulates(victim)) {
            FlightController.collapse(victim, s, false, side);
        } else if (ServerFlight.online(victim) && ServerPlayNetworking.canSend(victim, CanopyCollisionPayload.TYPE)) {
            String name = other.getPlainTextName();
            ServerPlayNetworking.send(victim, new CanopyCollisionPayload(name.length() > 64 ? name.substring(0, 64) : name, side));
        }
    }
}
