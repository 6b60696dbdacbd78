/*
 * Registers the mod's sound events in the sound-event registry while the class initializes, each
 * built as a variable-range event under the mod's id for its name. Static fields initialize top to
 * bottom, so the registrations happen in declaration order. Every entry but one is kept as a plain
 * SoundEvent; the equip sound goes through registerHolder and is kept as its registry holder. The
 * empty init only forces the class to load, which runs all these registrations.
 */
package com.yourname.updraft.registry;

import com.yourname.updraft.Updraft;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/** The mod's sound events, each registered as a variable-range event. */
public final class UpdraftSounds {
    public static final SoundEvent PILOT_CHUTE = register("pilot_chute");
    public static final SoundEvent CANOPY_OPEN = register("canopy_open");
    public static final SoundEvent CANOPY_FLUTTER = register("canopy_flutter");
    public static final SoundEvent CUTAWAY = register("cutaway");
    public static final SoundEvent LANDING_SOFT = register("landing_soft");
    public static final SoundEvent LANDING_HARD = register("landing_hard");
    public static final SoundEvent LANDING_ROLL = register("landing_roll");
    public static final SoundEvent WIND = register("wind");
    public static final SoundEvent WIND_ROAR = register("wind_roar");
    public static final SoundEvent SAIL_LUFF = register("sail_luff");
    public static final SoundEvent WINGSUIT_SPREAD = register("wingsuit_spread");
    public static final SoundEvent VARIO_BEEP = register("vario_beep");
    public static final SoundEvent VARIO_SINK = register("vario_sink");
    public static final SoundEvent ALTIMETER_WARNING = register("altimeter_warning");
    public static final SoundEvent BURNER = register("burner");
    public static final SoundEvent BURNER_START = register("burner_start");
    public static final SoundEvent BURNER_STOP = register("burner_stop");
    public static final SoundEvent ENGINE = register("engine");
    public static final SoundEvent WIND_SOCK = register("wind_sock");

    public static final SoundEvent RIGGING_PACK = register("rigging_pack");
    public static final SoundEvent LANDING_TARGET = register("landing_target");

    /** Registered as a holder, for use where a {@code Holder<SoundEvent>} is expected. */
    public static final Holder<SoundEvent> EQUIP_RIG = registerHolder("equip_rig");

    private UpdraftSounds() {
    }

    /**
     * The same id serves as both the registry key and the event's sound location, so the two
     * always match.
     */
    private static SoundEvent register(String name) {
        Identifier id = Updraft.id(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id,
                SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * registerForHolder returns the registry's holder for the entry instead of the bare event.
     */
    private static Holder<SoundEvent> registerHolder(String name) {
        Identifier id = Updraft.id(name);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id,
                SoundEvent.createVariableRangeEvent(id));
    }

    public static void init() {
    }
}
