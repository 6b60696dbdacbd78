/*
 * Holds the wing definitions a player can fly with and resolves an identifier to one of them. The
 * static block fills DEFAULTS, in insertion order, by pairing each DefaultWings physics spec with
 * wear and visual data. register() declares a synced datapack registry using the WingDefinition
 * codec. get() then checks the level's registry first, DEFAULTS second and the freefall entry
 * last. If register() has not run, the lookup finds nothing and only the hardcoded entries are
 * used.
 */
package com.yourname.updraft.gear;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.physics.DefaultWings;
import com.yourname.updraft.physics.WingSpec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * The wing registry and its fallbacks.
 *
 * <p>A wing is resolved against the synced registry ({@link #REGISTRY}, encoded with
 * {@link WingDefinition#CODEC}) so datapacks can retune or add wings; if that lookup
 * misses, the hardcoded {@link #DEFAULTS} are used.
 *
 * <p>Freefall is the absence of a worn wing: the body's own aerodynamics
 * ({@link #body}).
 */
public final class Wings {

    /**
     * Key of the datapack registry. register() declares it, and get() looks identifiers up under
     * it.
     */
    public static final ResourceKey<Registry<WingDefinition>> REGISTRY =
            ResourceKey.createRegistryKey(Updraft.id("updraft_wing"));

    /**
     * Identifier of the no-wing entry. get() ends here when nothing else matches, so DEFAULTS has
     * to keep an entry for it.
     */
    public static final Identifier FREEFALL = Updraft.id("freefall");

    public static final Identifier ROUND_CANOPY = Updraft.id("round_canopy");
    public static final Identifier SPORT_CANOPY = Updraft.id("sport_canopy");
    public static final Identifier RESERVE_CANOPY = Updraft.id("reserve_canopy");
    public static final Identifier BASE_CANOPY = Updraft.id("base_canopy");
    public static final Identifier SWOOP_CANOPY = Updraft.id("swoop_canopy");

    public static final Identifier TRACKING_SUIT = Updraft.id("tracking_suit");
    public static final Identifier PRO_SUIT = Updraft.id("pro_suit");

    public static final Identifier BAMBOO_GLIDER = Updraft.id("bamboo_glider");
    public static final Identifier CANVAS_GLIDER = Updraft.id("canvas_glider");
    public static final Identifier BREEZE_GLIDER = Updraft.id("breeze_glider");
    public static final Identifier PARAGLIDER = Updraft.id("paraglider");
    public static final Identifier PARAMOTOR = Updraft.id("paramotor");

    /**
     * LinkedHashMap keeps the order in which the static block adds entries. Anything added later
     * also becomes a fallback for get().
     */
    public static final Map<Identifier, WingDefinition> DEFAULTS = new LinkedHashMap<>();

    /** Adds one default entry built from its physics spec, wear and visual. */
    private static void put(Identifier id, WingSpec spec,
                            WingDefinition.Wear wear, WingDefinition.Visual visual) {
        // As with Map.put, a second call with the same id replaces the earlier entry.
        DEFAULTS.put(id, WingDefinition.of(spec, wear, visual));
    }

    static {
        // Freefall has zero for every Wear value, Style.NONE, and one for the remaining Visual
        // numbers.
        put(FREEFALL, DefaultWings.FREEFALL,
                new WingDefinition.Wear(0, 0.0, 0.0),
                new WingDefinition.Visual(WingDefinition.Style.NONE, 1.0, 1.0, 1, 0.0));
        put(ROUND_CANOPY, DefaultWings.ROUND_CANOPY,
                new WingDefinition.Wear(1, 1.5, 0.6),
                new WingDefinition.Visual(WingDefinition.Style.ROUND, 7.0, 7.0, 16, 6.5));
        put(SPORT_CANOPY, DefaultWings.SPORT_CANOPY,
                new WingDefinition.Wear(2, 2.0, 1.0),
                new WingDefinition.Visual(WingDefinition.Style.RAM_AIR, 8.0, 3.0, 9, 4.8));
        put(RESERVE_CANOPY, DefaultWings.RESERVE_CANOPY,
                new WingDefinition.Wear(2, 2.0, 0.0),
                new WingDefinition.Visual(WingDefinition.Style.RAM_AIR, 7.4, 2.8, 7, 4.5));
        put(BASE_CANOPY, DefaultWings.BASE_CANOPY,
                new WingDefinition.Wear(2, 2.0, 0.8),
                new WingDefinition.Visual(WingDefinition.Style.RAM_AIR, 8.6, 3.3, 9, 4.8));
        put(SWOOP_CANOPY, DefaultWings.SWOOP_CANOPY,
                new WingDefinition.Wear(2, 2.5, 1.2),
                new WingDefinition.Visual(WingDefinition.Style.RAM_AIR, 6.6, 2.4, 9, 4.2));
        // Suits are one-piece garments: no cells.
        put(TRACKING_SUIT, DefaultWings.TRACKING_SUIT,
                new WingDefinition.Wear(0, 3.0, 0.0),
                new WingDefinition.Visual(WingDefinition.Style.NONE, 1.6, 0.9, 1, 0.0));
        put(PRO_SUIT, DefaultWings.PRO_SUIT,
                new WingDefinition.Wear(0, 3.0, 0.0),
                new WingDefinition.Visual(WingDefinition.Style.NONE, 1.9, 1.0, 1, 0.0));
        put(BAMBOO_GLIDER, DefaultWings.BAMBOO_GLIDER,
                new WingDefinition.Wear(0, 8.0, 0.0),
                new WingDefinition.Visual(WingDefinition.Style.DELTA, 8.0, 3.4, 1, 0.0));
        put(CANVAS_GLIDER, DefaultWings.CANVAS_GLIDER,
                new WingDefinition.Wear(0, 4.0, 0.0),
                new WingDefinition.Visual(WingDefinition.Style.DELTA, 9.0, 3.6, 1, 0.0));
        put(BREEZE_GLIDER, DefaultWings.BREEZE_GLIDER,
                new WingDefinition.Wear(0, 2.5, 0.0),
                new WingDefinition.Visual(WingDefinition.Style.DELTA, 10.0, 3.4, 1, 0.0));
        // The paramotor shares the paraglider's canopy visuals.
        put(PARAGLIDER, DefaultWings.PARAGLIDER,
                new WingDefinition.Wear(1, 2.0, 0.0),
                new WingDefinition.Visual(WingDefinition.Style.PARAGLIDER, 11.0, 2.6, 21, 7.0));
        // Only the second Wear value differs from the PARAGLIDER entry: 2.5 here against 2.0
        // there.
        put(PARAMOTOR, DefaultWings.PARAMOTOR,
                new WingDefinition.Wear(1, 2.5, 0.0),
                new WingDefinition.Visual(WingDefinition.Style.PARAGLIDER, 11.0, 2.6, 21, 7.0));
    }

    private Wings() {}

    /** Registers the synced datapack registry. */
    public static void register() {
        // Fabric's registerSynced lets datapacks load entries under REGISTRY and sends those
        // entries to connected clients.
        DynamicRegistries.registerSynced(REGISTRY, WingDefinition.CODEC);
    }

    /**
     * The wing definition for {@code id} in {@code level}'s registry, falling back
     * to the hardcoded defaults, then to freefall.
     */
    public static WingDefinition get(Level level, Identifier id) {
        // A null id or a null level skips the registry and goes straight to the fallbacks; a null
        // id always ends at freefall.
        if (id != null && level != null) {
            // lookup yields an empty Optional when this level's registry access has no such
            // registry, and that becomes a null here.
            Registry<WingDefinition> reg = level.registryAccess().lookup(REGISTRY).orElse(null);
            if (reg != null) {
                // getValue returns null for an identifier the datapacks did not define.
                WingDefinition def = reg.getValue(id);
                if (def != null) {
                    return def;
                }
            }
        }
        // For example, round_canopy missing from the datapacks returns its DEFAULTS entry, while
        // an unknown id gets null here and then freefall.
        WingDefinition fallback = id == null ? null : DEFAULTS.get(id);
        // This result is non-null as long as DEFAULTS holds the FREEFALL entry that the static
        // block adds.
        return fallback != null ? fallback : DEFAULTS.get(FREEFALL);
    }

    /** The body's own aerodynamics: the freefall definition. */
    public static WingDefinition body(Level level) {
        // Because get() checks the registry first, a datapack entry named freefall overrides the
        // hardcoded one here.
        return get(level, FREEFALL);
    }
}
