/*
 * Keeps each connected client's copy of the shared config in step with the server's. A joining
 * player is sent the current config as JSON. A config payload from a client is checked with
 * mayEdit, parsed, stored and saved, applied to the server wind, and then sent to every online
 * player. Rejected or unparsable edits change nothing and send nothing.
 */
package com.yourname.updraft.config;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.network.ConfigPayload;
import com.yourname.updraft.wind.ServerWind;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

/**
 * Server-owned config replication: the server is the source of truth, a joining
 * player gets a snapshot, and an authorised edit is persisted and re-broadcast.
 */
public final class ServerConfigSync {
    private ServerConfigSync() {}

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> send(handler.player));

        ServerPlayNetworking.registerGlobalReceiver(ConfigPayload.TYPE,
                (payload, context) -> update(context.player(), payload.json()));
    }

    /** Operators and the singleplayer host may edit; others are read-only. */
    public static boolean mayEdit(ServerPlayer player) {
        // Either condition on its own is enough: the gamemaster permission, or being the owner of
        // a singleplayer world.
        return player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)
                || player.level().getServer().isSingleplayerOwner(player.nameAndId());
    }

    private static void update(ServerPlayer player, String json) {
        if (!mayEdit(player)) {
            Updraft.LOGGER.warn("{} tried to change the Updraft server settings without permission",
                    player.getPlainTextName());
            return;
        }
        CommonConfig parsed = CommonConfig.fromJson(json);
        // A null parse result keeps the current config, skips saving and sends no update.
        if (parsed == null) {
            return;
        }

        // Set must come before broadcast, because send serialises CommonConfig.get() at send time.
        CommonConfig.set(parsed);
        CommonConfig.save();

        MinecraftServer server = player.level().getServer();
        ServerWind.applyConfig(server);
        broadcast(server);
        Updraft.LOGGER.info("{} changed the Updraft server settings", player.getPlainTextName());
    }

    public static void broadcast(MinecraftServer server) {
        // The editor is in this list too, so they get the stored config back.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            send(player);
        }
    }

    private static void send(ServerPlayer player) {
        // only players whose client can receive the config payload get it
        if (player.connection != null && ServerPlayNetworking.canSend(player, ConfigPayload.TYPE)) {
            ServerPlayNetworking.send(player, new ConfigPayload(CommonConfig.get().toJson()));
        }
    }
}
