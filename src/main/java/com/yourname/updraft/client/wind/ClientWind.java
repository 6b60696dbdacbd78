/*
 * Caches the wind parameters the server sends for each dimension and pushes them into the wind
 * context of the client's current level. A received payload is stored under its dimension and
 * applied at once. Each client tick applies again only when the current level is not the one last
 * applied, so changing dimension picks up cached values. Disconnecting clears both the cache and
 * the applied-level marker.
 */
package com.yourname.updraft.client.wind;

import com.yourname.updraft.network.WindParamsPayload;
import com.yourname.updraft.wind.WindContext;
import com.yourname.updraft.wind.WindParams;
import com.yourname.updraft.wind.Winds;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;

public final class ClientWind {
    /**
     * Keyed by dimension identifier; a later payload for the same dimension replaces the earlier
     * one.
     */
    private static final Map<Identifier, WindParamsPayload> RECEIVED = new HashMap<>();
    /**
     * Compared by reference, so any new ClientLevel instance, such as one after changing
     * dimension, counts as not yet applied.
     */
    private static ClientLevel appliedLevel;

    private ClientWind() {}

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(WindParamsPayload.TYPE, (payload, context) -> {
            RECEIVED.put(payload.dimension(), payload);
            apply(context.client(), true);
        });

        ClientTickEvents.START_CLIENT_TICK.register(client -> apply(client, false));

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            RECEIVED.clear();
            appliedLevel = null;
        });
    }

    private static void apply(Minecraft client, boolean force) {
        ClientLevel level = client.level;
        // Force skips the same-level check, so a fresh payload for the level already applied still
        // replaces its params.
        if (level == null || (!force && level == appliedLevel)) {
            return;
        }

        WindParamsPayload payload = RECEIVED.get(level.dimension().identifier());
        if (payload == null) {
            // no params received for this dimension yet, so flight stays disallowed
            Winds.get(level).setFlightAllowed(false);
            return;
        }

        WindContext context = Winds.get(level);
        context.setParams(payload.params());
        context.setFlightAllowed(payload.flightAllowed());
        // Only set on success, so a level with no params yet is retried every tick until its
        // payload arrives.
        appliedLevel = level;
    }

    public static WindContext current() {
        ClientLevel level = Minecraft.getInstance().level;
        return level == null ? null : Winds.get(level);
    }

    public static boolean hasParams() {
        WindContext context = current();
        // A context still holding the CALM instance counts as having no params.
        return context != null && context.params() != WindParams.CALM;
    }
}
