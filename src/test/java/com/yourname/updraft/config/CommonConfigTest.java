/*
 * Checks the shared config file through the in-game config screen and checks CommonConfig.fromJson
 * directly. The file test points the config folder at a temporary directory and always points it
 * back afterwards, so later tests read their usual folder.
 */
package com.yourname.updraft.config;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.updraft.gear.GearTest;
import java.nio.file.*;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.Play;

class CommonConfigTest {
    // The file is read on leaving a world.
    static String screen(String more) {
        // An empty run ends any current world, so the next session reads the file afresh.
        Play.run();
        return GearTest.play("/updraft config;tick;screen" + more);
    }

    @Test
    void file() throws Exception {
        Path file = Files.createTempDirectory("config").resolve("updraft-common.json");
        String old = System.getProperty("standin.configDir", "target/test-config");
        System.setProperty("standin.configDir", file.getParent() + "");
        // Lenient JSON with unquoted names; the out-of-range values 9 and 1 appear on the screen
        // as 3.00× and 2 s.
        Files.writeString(file, "{preset:REALISTIC,windStrength:9,fieldPackSeconds:1}");
        try {
            assertTrue(screen(";click Preset: Realistic;click Done;tick").matches("(?s).*Realistic\".*Strength: 3.00×.*Time: 2 s.*"));
            // Saving writes the clicked preset back along with the adjusted values 3.0 and 2.
            assertTrue(Files.readString(file).matches("(?s).*CASUAL.*Strength\": 3.0,.*Seconds\": 2,.*"));
            Files.writeString(file, "{preset:");
            // Unparseable JSON makes the screen fall back to Standard defaults and leaves the file
            // untouched.
            assertTrue(screen("").matches("(?s).*Standard\".*Strength: 1.00×.*Time: 5 s.*") && Files.readString(file).equals("{preset:"));
        } finally {
            System.setProperty("standin.configDir", old);
            Play.run();
        }
    }

    @Test
    void parsing() {
        CommonConfig c = CommonConfig.fromJson("{preset:REALISTIC,windStrength:2,gearDurability:-1,landingDamageMultiplier:NaN,"
                + "phantoms:X,disabledDimensions:[\"minecraft:the_end\",null]}");
        // A negative durability gives wear 0.0, NaN landing damage gives 1.5, the unknown phantoms
        // value becomes HUNT_HIGH_FLYERS, and the null list entry is tolerated.
        assertEquals("[2.5, 0.0, 1.5, 0.75, HUNT_HIGH_FLYERS, false]", List.of(c.effectiveWind(), c.effectiveWear(), c.effectiveLandingDamage(),
                c.forgivenessBonus(), c.phantoms, c.isDimensionAllowed("minecraft:the_end")).toString());
        // Empty text, a non-object, a truncated object and a non-numeric field each make fromJson
        // return null.
        for (String bad : new String[] {"", "[]", "{", "{fieldPackSeconds:x}"}) assertNull(CommonConfig.fromJson(bad));
    }
}
