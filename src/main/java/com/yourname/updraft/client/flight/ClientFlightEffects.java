/*
 * Plays a non-positional UI sound for each flight event that ClientFlight's event sink passes in,
 * choosing the sound from the event type alone.
 */
package com.yourname.updraft.client.flight;

import com.yourname.updraft.flight.FlightEvent;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.registry.UpdraftSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;

/**
 * Local sound feedback for flight events.
 */
public final class ClientFlightEffects {
    private ClientFlightEffects() {
    }

    /** Plays the sound for a flight event, if it has one. */
    static void onEvent(Player player, FlightSession session, FlightEvent event) {
        // Event types without a case map to null and stay silent, and both launch types share the
        // luff sound.
        SoundEvent sound = switch (event.type()) {
            case DEPLOY -> UpdraftSounds.PILOT_CHUTE;
            case CUTAWAY -> UpdraftSounds.CUTAWAY;
            case SPREAD -> UpdraftSounds.WINGSUIT_SPREAD;
            case GLIDER_LAUNCH, PARAGLIDER_LAUNCH -> UpdraftSounds.SAIL_LUFF;
            case MALFUNCTION -> UpdraftSounds.CANOPY_FLUTTER;
            default -> null;
        };
        if (sound != null) {
            // forUI plays the sound without a position, so it is heard the same wherever the
            // player stands.
            Minecraft.getInstance().getSoundManager()
                    .play(SimpleSoundInstance.forUI(sound, 1.0F, 0.9F));
        }
    }
}
