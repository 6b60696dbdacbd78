/*
 * Applies the gameplay config received from a server while connected, and restores the locally
 * stored one on disconnect so server values stay only for that session.
 */
package com.yourname.updraft.client.config;

import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.network.ConfigPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Applies the config sent by the server and reloads the local config
 * on disconnect.
 */
public final class ClientConfigSync {
    private ClientConfigSync() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(ConfigPayload.TYPE, (payload, context) -> {
            CommonConfig received = CommonConfig.fromJson(payload.json());
            // If fromJson returns null, the payload is ignored and the current config stays in
            // force.
            if (received != null) CommonConfig.set(received);
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> CommonConfig.load());
    }
}
