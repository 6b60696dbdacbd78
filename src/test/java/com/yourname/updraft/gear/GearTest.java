/*
 * Gear tests driven by console scripts through play(), which other test classes reuse, plus a
 * direct check of BalloonModel's equilibrium heat. CALM clicks the label showing Malfunctions ON,
 * which turns malfunctions off, and scripts that change config click the labels again at the end
 * so later tests start from the same settings.
 */
package com.yourname.updraft.gear;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.updraft.physics.BalloonModel;
import java.nio.file.*;
import org.junit.jupiter.api.Test;
import standin.Play;

public class GearTest {
    // Malfunctions roll at random: off while canopies open.
    static final String CALM = "/updraft config;tick;click Malfunctions: ON;";

    /**
     * Only splits on ';', with no shorthand expansion as in the flight tests.
     */
    public static String play(String lines) {
        return String.join("\n", Play.run(lines.split(";")));
    }

    @Test
    void fieldPacking() {
        // Splitting on "Packing: OFF" separates the part where field packing is off (from clicking
        // its ON label) from the part after it is re-enabled.
        String[] out = play(CALM + "click Field Packing: ON;click Done;equip chest sport_rig;tp 0 300 0;tick 20;press key.updraft.deploy;tick 900;"
                + "give sport_rig;use;hold use;tick 120;tooltip;/updraft config;tick;click Malfunctions: OFF;click Field Packing: OFF;click Done;hold use;"
                + "tick 110;tooltip").split("Packing: OFF");
        assertTrue(out[0].contains("Main: Unpacked") && !out[0].contains("field_pack"));
        // Field packing gives a quality of 55 to 75%.
        assertTrue(out[1].matches("(?s).*field_pack.*Main: Packed, quality (5[5-9]|6.|7[0-5])%.*"));
    }

    @Test
    void crafting() {
        assertTrue(play("give harness_kit;give iron_chestplate;give sport_rig;smith harness_kit iron_chestplate sport_rig;tooltip;give string 3;"
                + "craft string string string;give bamboo 5;give leather;craft bamboo - bamboo bamboo leather bamboo;give motor_unit;give paraglider;"
                + "give iron_ingot;smith motor_unit paraglider iron_ingot;give balloon_envelope;give balloon_burner;craft balloon_burner balloon_envelope "
                + "balloon_basket").matches("(?s).*Harnessed.*line x2.*basket x1.*paramotor x1.*balloon x1"));
    }

    @Test
    void hotAirBalloon() {
        String out = play(CALM + "click Done;give rigging_table;useon 3 63 3;give hot_air_balloon;give coal 9;give paramotor;useon 3 64 3;slot 32;"
                + "slot 33 right;slot 31 right;tooltip 33;close;useon 3 63 0;hold sneak;tick;interact;release sneak;tick;tooltip;useon 3 63 0;interact;"
                + "equip chest sport_rig;hold jump;tick 800;release jump;hud;hold back;tick 100;release back;hud;hold sneak;tick 2;release sneak;tick 20;"
                + "press key.updraft.deploy;tick 900;/updraft config;tick;click Malfunctions: OFF;click Done");
        // Fuel time drops from 10:00 to 9:20 after loading and burns down during the flight, and
        // the jump from the basket is logged as balloon_jump.
        assertTrue(out.matches("(?s).*9:20 / 10:00.*5:20 / 20:00.*balloon_pilot.*] [6-9]\\d / .*4:40.*] [1-5]\\d / .*balloon_jump.*"));
    }

    @Test
    void dataPackWing() throws Exception {
        String name = "data/updraft/updraft_wing/bamboo_glider.json";
        Path wing = Path.of(Play.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve(name);
        Files.createDirectories(wing.getParent());
        // Writes an edited wing file into Play's class output folder so it overrides the bundled
        // wing: " 2.0" becomes " 1.0" and a per_minute value of 8 becomes 240; the finally block
        // deletes it.
        Files.writeString(wing, new String(Wings.class.getResourceAsStream("/" + name).readAllBytes()).replace(" 2.0", " 1.0")
                .replaceAll("(per_minute\\D+)8", "$1240"));
        try {
            // The edited glider sinks at about 1 block per second, and its condition drops to
            // between 50 and 79%.
            assertTrue(play("give bamboo_hang_glider;tp 0 150 0;tick 160;state;tooltip").matches("(?s).*vel \\S+ -1\\.\\d.*Condition: [5-7]\\d%"));
        } finally {
            Files.delete(wing);
        }
    }

    @Test
    void equilibriumHeat() {
        BalloonModel.Tuning still = new BalloonModel.Tuning(1200, 100, 75, 0, 0, 0, 0, 0);
        BalloonModel m = new BalloonModel();
        // 288 × 175 / (1440 − 175) = 50400 / 1265 ≈ 39.84.
        assertEquals(288 * 175 / (1440.0 - 175), m.equilibriumHeat(still, 63, 1), 1e-9);
        // Holding the equilibrium heat for height 500 through one tick leaves vertical speed near
        // zero; at height 63, an argument of 18 makes the required heat exceed 1e300.
        m.heat = m.equilibriumHeat(still, 500, 1);
        m.tick(still, 500, 1, false, false, 0, 0, 0, false, 1);
        assertTrue(Math.abs(m.vy) < 1e-9 && m.heat > 40 && m.equilibriumHeat(still, 63, 18) > 1e300);
    }
}
