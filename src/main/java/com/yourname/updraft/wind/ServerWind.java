package com.yourname.updraft.wind;

import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.network.WindParamsPayload;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLevelEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.attribute.EnvironmentAttributes;

/**
 * Authority for wind state. Each level's parameters derive from the world
 * seed and the server's config, transition when the server's weather
 * changes, and are synced to every client of the dimension. Joining,
 * respawning and dimension-changing players get the current state immediately.
 */
public final class ServerWind {
    /** Domain separation for the wind seed. */
    private static final long SEED_SALT = 0x5550445241465457L;

    private ServerWind() {
    }

    /**
     * Each join, respawn or dimension change pushes the state at once instead of waiting for the
     * next weather change.
     */
    public static void register() {
        ServerLevelEvents.LOAD.register((server, level) -> initLevel(level));
        ServerTickEvents.END_SERVER_TICK.register(ServerWind::tick);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> sendTo(handler.player));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> sendTo(newPlayer));
        ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.register(
                (player, origin, destination) -> sendTo(player));
    }

    /** Sets up a level's wind state from the seed and current config. */
    public static void initLevel(ServerLevel level) {
        CommonConfig config = CommonConfig.get();
        long seed = Noise.mix(level.getSeed() ^ SEED_SALT);
        int weather = currentWeather(level);
        // The cloud layer height of this dimension.
        float cloudY = level.environmentAttributes().getDimensionValue(EnvironmentAttributes.CLOUD_HEIGHT);
        // Both weather arguments are the current weather, with the time set a full blend back, so a
        // loaded level starts with no pending change between them.
        WindParams params = new WindParams(seed, Winds.climateOf(level), weather, weather,
                level.getGameTime() - WindParams.WEATHER_BLEND_TICKS, (float) config.effectiveWind(),
                (float) config.thermalStrength, (float) config.turbulence, cloudY);
        WindContext context = Winds.get(level);
        context.setParams(params);
        // Matched by the full dimension id string, e.g. "minecraft:overworld".
        context.setFlightAllowed(config.isDimensionAllowed(level.dimension().identifier().toString()));
    }

    /** 0 clear, 1 rain, 2 thunder. */
    private static int currentWeather(ServerLevel level) {
        if (level.isThundering()) {
            return 2;
        }
        return level.isRaining() ? 1 : 0;
    }

    /** Cheap: two boolean reads per level, once per second. */
    private static void tick(MinecraftServer server) {
        // Once every 20 server ticks, one second at 20 ticks per second.
        if (server.getTickCount() % 20 != 0) {
            return;
        }
        for (ServerLevel level : server.getAllLevels()) {
            WindContext context = Winds.get(level);
            WindParams params = context.params();
            int weather = currentWeather(level);
            // Compared with the target weather, so a change is applied and broadcast once, not
            // every second while it lasts.
            if (weather != params.weatherTo()) {
                context.setParams(params.withWeather(weather, level.getGameTime()));
                broadcast(level);
            }
        }
    }

    /** Re-derive strengths from the current config and resync. */
    public static void applyConfig(MinecraftServer server) {
        CommonConfig config = CommonConfig.get();
        for (ServerLevel level : server.getAllLevels()) {
            WindContext context = Winds.get(level);
            context.setParams(context.params().withStrengths(
                    (float) config.effectiveWind(),
                    (float) config.thermalStrength,
                    (float) config.turbulence));
            context.setFlightAllowed(config.isDimensionAllowed(level.dimension().identifier().toString()));
            broadcast(level);
        }
    }

    private static void broadcast(ServerLevel level) {
        WindParamsPayload payload = payloadFor(level);
        for (ServerPlayer player : PlayerLookup.level(level)) {
            // Clients that never registered the payload type are skipped.
            if (ServerPlayNetworking.canSend(player, WindParamsPayload.TYPE)) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }

    public static void sendTo(ServerPlayer player) {
        // Skips players with no connection yet as well as clients that cannot receive the payload.
        if (player.connection != null && ServerPlayNetworking.canSend(player, WindParamsPayload.TYPE)) {
            // Uses the player's current level, so after a dimension change it carries the
            // destination's state.
            ServerPlayNetworking.send(player, payloadFor(player.level()));
        }
    }

    private static WindParamsPayload payloadFor(ServerLevel level) {
        WindContext context = Winds.get(level);
        return new WindParamsPayload(level.dimension().identifier(), context.flightAllowed(), context.params());
    }
}
