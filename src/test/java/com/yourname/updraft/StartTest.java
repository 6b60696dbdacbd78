package com.yourname.updraft;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;
import standin.Play;

/** The launcher starts the game with the mod's entrypoints run and its mixins applied. */
class StartTest {
    @Test
    void fallsLandsAndFlies() {
        List<String> out = Play.run("tp 0 70 0", "tick 40", "state",
                "give updraft:sport_rig", "equip chest updraft:sport_rig", "tp 0 200 0", "tick 20", "state", "/updraft debug", "/updraft debug");
        // Vanilla travel: a six block fall lands on the grass at y 64, with fall damage.
        String landed = Play.after(out, "state", "[state]");
        assertTrue(landed.contains(" 64.00 ") && landed.contains("onGround=true") && !landed.contains("health=20.0"), landed);
        assertTrue(Play.after(out, "give updraft:sport_rig", "[chat] Gave 1 [").length() > 0);
        // PlayerMixin's flight session, driven by the mod's tick handlers, is in freefall after the exit.
        int second = out.lastIndexOf("> state");
        String falling = out.get(second + 1), flight = out.get(second + 2);
        assertTrue(falling.contains("onGround=false") && flight.contains("mode=FREEFALL") && flight.contains("server=FREEFALL"), flight);
        assertTrue(Play.after(out, "/updraft debug", "[chat]").toLowerCase().contains("debug"));
    }
}
