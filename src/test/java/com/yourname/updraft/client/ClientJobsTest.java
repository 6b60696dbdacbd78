/*
 * Runs client scenarios through Play.run and checks the printed HUD, overlay, screens, render,
 * camera, sound, particle, tooltip and key lines. run() turns each capitalised script line into a
 * click on the widget with that label. The label shows the current value, so clicking "X: ON"
 * turns X off. Client settings persist between scripts, so several tests end by setting them back:
 * sounds raises slider 13 to 1, particles turns Thermal Motes back on, and debugOverlay toggles
 * once more when needed.
 */
package com.yourname.updraft.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import org.junit.jupiter.api.Test;
import standin.Play;

/** Client features played from the console; scripts put the client config back. */
class ClientJobsTest {
    /**
     * C opens the config screen and ticks once so the screen exists before the following clicks;
     * RIG equips the sport rig on the chest.
     */
    private static final String C = "/updraft config;tick 1;", RIG = "equip chest updraft:sport_rig;";

    /** Lines split at ';'; a capitalised line clicks that widget. */
    private static String run(String script) {
        // For example, "tick 1;Done" becomes "tick 1;click Done", while lowercase and slash
        // commands pass through unchanged.
        return String.join("\n", Play.run(script.replaceAll("(^|;)([A-Z])", "$1click $2").split(";")));
    }

    @Test
    void hud() {
        String out = run("give updraft:altimeter;" + RIG + "tp 0 300 0;tick 40;hud at;" + C + "HUD Position: Top left;Speed Unit: Meters per second;"
                + "Altitude Unit: Meters;Done;tick 1;hud at;" + C + "Flight HUD: ON;HUD Position: Top right;HUD Position: Bottom left;"
                + "HUD Position: Bottom right;Speed Unit: Kilometers per hour;Speed Unit: Miles per hour;Altitude Unit: Feet;Done;tick 1;hud;screen;"
                + C + "Flight HUD: OFF;Done;tick 90;hud");
        assertTrue(out.matches("(?s).*text 10,10 \"Height\".*Vertical.* m/s\".*Main: Packed  Reserve.*"), out);
        assertTrue(out.matches("(?s).*text 2\\d\\d,10 \"Height\".* ft\".* km/h\".*"), out);
        // The "Flight HUD: ON" click turned the HUD off, so the hud dump before screen has no
        // Height line; "Flight HUD: OFF" later turns it back on, and the PULL! warning then shows.
        assertTrue(!out.substring(out.indexOf("> hud\n"), out.indexOf("> screen")).contains("Height") && out.contains("[hud] PULL!"), out);
    }

    @Test
    void debugOverlay() {
        // Splitting on the echoed command leaves the output after each toggle in p[1] and p[2];
        // the overlay's state before the test is unknown, so the chunk that reports "overlay on"
        // is picked.
        String[] p = run("/updraft debug;tick 1;hud;/updraft debug;tick 1;hud").split("> /updraft debug\n");
        String on = p[1].contains("overlay on") ? p[1] : p[2], off = on == p[1] ? p[2] : p[1];
        assertTrue(on.contains("Updraft debug\n[hud] Wind ") && on.contains("[hud] Thermal ") && !off.contains("[hud]"), on + off);
        // If the second toggle was the one that turned the overlay on, one more toggle leaves it
        // off for the other tests.
        if (on == p[2]) run("/updraft debug");
    }

    @Test
    void configScreen() throws Exception {
        // The guest property runs the session without operator rights, so the common settings show
        // as inactive and sliding widget 25 reports that.
        System.setProperty("standin.guest", "true");
        String out = run("modmenu;screen;slide 25 1");
        System.clearProperty("standin.guest");
        assertTrue(out.contains("(needs operator permission)\" inactive") && out.endsWith("widget is inactive"), out);
        out = run("modmenu;slide Wind Volume: 100% 0.5;Reduced Motion: OFF;Show tips again;Done");
        String file = Files.readString(Path.of(System.getProperty("standin.configDir"), "updraft-client.json"));
        run(C + "slide 13 1;Reduced Motion: ON;Done");
        assertTrue(out.contains("> modmenu\n[screen] Updraft Settings")
                && file.matches("(?s).*\"reducedMotion\": true.*\"windVolume\": 0.5.*\"seenHints\": \\[].*"), out + file);
    }

    @Test
    void rendering() {
        String out = run("camera third_person_back;" + RIG + "give updraft:canvas_hang_glider;setblock 2 64 2 updraft:wind_sock;tick 1;render;tint;"
                + "camera first_person;tick 1;render");
        assertTrue(out.matches("(?s).*steve.png.* models=1 .*rig.png.* models=2 .*canopy.png. geometry=2 .*tint. #E0E0E0.*"), out);
        // Only the output after the last render, taken in first person, is checked, and it must
        // not draw the player's skin.
        assertFalse(out.substring(out.lastIndexOf("> render")).contains("steve.png"), out);
    }

    @Test
    void otherPlayerFlight() {
        // Splitting on the echoed render command gives one chunk per render in r[1] to r[3].
        String[] r = run("camera third_person_back;look 0 -60;bot 2 30 6 updraft:paraglider;tick 10;render;look 0 0;tick 400;render;look 0 -70;"
                + "bot 3 70 12 updraft:sport_rig;tick 60;render;camera first_person").split("> render");
        assertTrue(r[1].matches("(?s).*steve.png.* models=2 .*canopy.png.*") && r[2].contains("models=2") && !r[2].contains("canopy.png")
                && r[3].contains("canopy.png"), r[1] + r[2] + r[3]);
    }

    @Test
    void camera() {
        String out = run("give updraft:canvas_hang_glider;tp 0 120 0;camera third_person_back;tick 40;hold left;tick 30;camera;camera first_person");
        assertTrue(out.matches("(?s).*roll=[5-9]\\.\\d distance=[5-8]\\..*"), out);
        // Holding back for 200 ticks in freefall from 900 gives a zero camera distance, an fov in
        // the 80s and a nonzero tilt; with both effect scales at 0 these become 70.0 and 0.00, and
        // the scales are then reset to 1.
        out = run(RIG + "tp 0 900 0;hold back;tick 200;camera;fovEffectScale 0;screenEffectScale 0;tick 1;camera;"
                + "fovEffectScale 1;screenEffectScale 1");
        assertTrue(out.matches("(?s).*distance=0.00 fov=8\\d\\.\\d tilt=0\\.(?!00)\\d.*fov=70\\.0 tilt=0\\.00.*"), out);
    }

    @Test
    void sounds() {
        String out = run(C + "slide 13 0;Done;give updraft:altimeter;" + RIG + "tp 0 300 0;tick 20;" + C + "slide 13 1;Done;tp 0 250 0;tick 200;"
                + "give updraft:hot_air_balloon;give updraft:variometer;give minecraft:coal 8;useon 2 63 2;tick 5;interact;hold jump;tick 400");
        // The wind loop must stay silent while slider 13 is at 0 and start only after it is raised
        // back to 1.
        int on = out.indexOf("slide 13 1");
        assertTrue(!out.substring(0, on).contains("updraft:wind ") && out.indexOf("updraft:wind vol") > on, out);
        assertTrue(out.matches("(?s).*wind_roar.*altimeter_warning vol=1.00 pitch=1.20.*updraft:burner .*vario_beep vol=0.80.*"), out);
    }

    @Test
    void particles() {
        String out = run("/time set 6000;/weather clear;give updraft:canvas_hang_glider;tp 48 96 24;tick 40;" + C + "Thermal Motes: ON;Done;tick 40;"
                + C + "Thermal Motes: OFF;Done;equip mainhand air;" + RIG + "tp 0 800 0;hold back;tick 150");
        // "Motes: ON" marks where motes were switched off and "Motes: OFF" where they were
        // switched back on, so no particles at all may appear between these two points.
        int off = out.indexOf("Motes: ON"), on = out.indexOf("Motes: OFF");
        assertTrue(out.substring(0, off).contains("thermal_mote") && !out.substring(off, on).contains("[particle]"), out);
        assertTrue(out.substring(on).matches("(?s).*wind_streak.*vapor.*"), out);
    }

    @Test
    void tooltipsHintsLogbook() {
        String out = run(C + "Show tips again;Done;" + RIG + "give updraft:jump_logbook;tooltip chest;tp 0 300 0;tick 40;press key.updraft.deploy;"
                + "tick 800;" + RIG + "tick 100;use;screen");
        assertTrue(out.contains("Main: Packed, quality 100%\n[tooltip] Reserve: Packed, quality 100%"), out);
        // Exactly one occurrence of the tip splits the text into two parts, even though the rig is
        // equipped twice after the hints are reset.
        assertEquals(2, out.split("Tip: you are wearing a rig").length, out);
        assertTrue(out.matches("(?s).*\"1 jumps logged\".*\"#1 Canopy · .*\"Exit \\d+ m · flown .*"), out);
    }

    @Test
    void keys() {
        String out = run("keys;" + RIG + "tp 0 300 0;tick 20;press key.updraft.deploy;tick 60;press key.updraft.cutaway;tick 5;hud;"
                + "press key.updraft.deploy;tick 60;state");
        assertTrue(out.startsWith("> keys\n[key] updraft:updraft Deploy Canopy = Y\n[key] updraft:updraft Cut Away = P"), out);
        assertTrue(out.contains("Main: Cut away  Reserve: Packed") && out.contains("slot=RESERVE wing=updraft:reserve"), out);
    }
}
