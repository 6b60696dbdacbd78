package com.yourname.updraft.gear;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.physics.BalloonModel;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * The data-driven balloon registry: data packs can override a balloon's
 * definition, and the registry is synced to clients.
 */
public final class Balloons {

    private Balloons() {}

    public static final ResourceKey<Registry<BalloonDefinition>> REGISTRY =
            ResourceKey.createRegistryKey(Updraft.id("updraft_balloon"));

    public static final Identifier HOT_AIR_BALLOON = Updraft.id("hot_air_balloon");

    /**
     * Fallback definitions, used when the registry is missing or has no
     * entry.
     */
    public static final Map<Identifier, BalloonDefinition> DEFAULTS = new LinkedHashMap<>();

    static {
        // A LinkedHashMap keeps the defaults in insertion order.
        DEFAULTS.put(HOT_AIR_BALLOON, new BalloonDefinition(
                BalloonModel.Tuning.DEFAULT,
                24000,
                4.0,
                4,
                4.6,
                10.5,
                12));
    }

    public static void register() {
        // The same codec serves data pack loading and the client sync.
        DynamicRegistries.registerSynced(REGISTRY, BalloonDefinition.CODEC);
    }

    /**
     * The active definition: the registry entry when present, otherwise
     * the default.
     */
    public static BalloonDefinition get(Level level) {
        // A null level skips the registry and goes straight to the defaults.
        if (level != null) {
            final Registry<BalloonDefinition> registry =
                    level.registryAccess().lookup(REGISTRY).orElse(null);
            if (registry != null) {
                final BalloonDefinition hit = registry.getValue(HOT_AIR_BALLOON);
                if (hit != null) return hit;
            }
        }
        // This is non-null as long as the entry put in the static block stays in DEFAULTS.
        return DEFAULTS.get(HOT_AIR_BALLOON);
    }
}
