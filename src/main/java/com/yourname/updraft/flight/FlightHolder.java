package com.yourname.updraft.flight;

import net.minecraft.world.entity.player.Player;

/** Implemented on every {@link Player} by {@code PlayerMixin}. */
public interface FlightHolder {

    FlightSession updraft$flight();

    static FlightSession of(Player player) {
        return ((FlightHolder) player).updraft$flight();
    }
}
