/*
 * Declares the server-side landing event and its listener type. The shared invoker passes each
 * landing to every registered listener in turn, and with no listeners it does nothing.
 */
package com.yourname.updraft.flight;

import com.yourname.updraft.physics.LandingGrader;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.level.ServerPlayer;

/** Server-side landing hook; listeners run after the jump is recorded. */
public final class LandingEvents {

    private LandingEvents() {}

    public static final Event<Landed> LANDED = EventFactory.createArrayBacked(Landed.class,
            listeners -> (player, session, result, mode) -> {
                // Listeners run in array order, and one that throws stops the rest.
                for (Landed listener : listeners) {
                    listener.onLanded(player, session, result, mode);
                }
            });

    @FunctionalInterface
    public interface Landed {
        void onLanded(ServerPlayer player, FlightSession session, LandingGrader.Result result, FlightMode mode);
    }
}
