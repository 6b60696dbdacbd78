/*
 * play() writes a config file to a fresh temporary folder, leaves any world so it is read, expands
 * the shorthand, runs the script, and then points the folder back. n() reads numbers from the
 * state dumps and in() checks that text fragments appear in order. Each test chains several
 * flights and checks their events in sequence plus a few velocity or position bounds.
 */
package com.yourname.updraft.flight;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.Test;
import standin.Play;

/** Flights played from the console. Shorthand: D deploy, C cutaway, S state, J jump, t5 tick 5, u9 tp 0.5 9 0.5, E equip chest, +hold, -release. */
class FlightJobsTest {
    /**
     * Turns malfunctions, wind, turbulence and thermals off; single quotes become double quotes
     * when the file is written.
     */
    static final String CALM = "{'malfunctions':false,'windStrength':0,'turbulence':0,'thermalStrength':0}";

    /** Plays with cfg, else CALM (read on leaving a world). */
    static String play(String script, String... cfg) {
        Path dir;
        try {
            dir = Files.createTempDirectory("flight");
            Files.writeString(dir.resolve("updraft-common.json"), (cfg.length > 0 ? cfg[0] : CALM).replace('\'', '"'));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String old = System.getProperty("standin.configDir", "target/test-config");
        System.setProperty("standin.configDir", dir + "");
        Play.run("quit");
        // Exact tokens D, C, S and J map whole; any other token goes through the regexes, so "t5"
        // becomes "tick 5", "u9" becomes "tp 0.5 9 0.5", "E x" becomes "equip chest x", and
        // "+left" and "-left" become hold and release. "tp" and "tooltip" are untouched because t
        // must be followed by a digit, and "use" is untouched because u must be followed by digits
        // to the end.
        List<String> out = Play.run(Arrays.stream(script.split(";")).map(c -> Map.of("D", "press key.updraft.deploy", "C", "press key.updraft.cutaway",
                "S", "state", "J", "press key.jump").getOrDefault(c, c.replaceAll("^t(\\d)", "tick $1").replaceAll("^u(\\d+)$", "tp 0.5 $1 0.5")
                .replaceAll("^E ", "equip chest ").replaceAll("^\\+", "hold ").replaceAll("^-", "release "))).toArray(String[]::new));
        System.setProperty("standin.configDir", old);
        // Quitting again makes the next session read the restored folder.
        Play.run("quit");
        return String.join("\n", out);
    }

    /** Field i of each state: 2-4 pos, 6-8 vel, 26 airspeed. */
    static double n(String out, int state, int i) {
        // Splitting on "[state]" puts the state-th dump at index state + 1, and splitting that on
        // spaces, "=" and newlines gives the numbered fields.
        return Double.parseDouble(out.split("\\[state]")[state + 1].split("[ =\n]")[i]);
    }

    static void in(String out, String... parts) {
        int at = 0;
        for (String p : parts) {
            // Each search starts just past the end of the previous match, so fragments must appear
            // in order and may not overlap.
            assertTrue((at = out.indexOf(p, at)) >= 0, p);
            at += p.length();
        }
    }

    @Test
    void skydive() {
        String out = play("setblock 231 64 126 landing_target;E sport_rig;u200;t12;D;t3;S;t4;S;t2;S;t3;S;t20;+left;t20;-left;S;+back;t20;S;-back;t400;"
                + "+back;t40;-back;tooltip chest;E round_parachute;u200;t100;+sneak;t400;u200;t12;D;t2;give jump_logbook;use;screen;S");
        in(out, "pilot_chute", "=PILOT_CHUTE", "=BAG", "=LINE_STRETCH", "canopy_open", "=INFLATING", "=OPEN", "perfect_flare", "bullseye",
                "Perfect landing!", "Main: Unpacked", "pilot_chute", "(landing fall helped)", "Nothing packed", "#2 Canopy · Good", "#1 Canopy · Perfect",
                "health=20.0");
        // The fifth dump must still carry an x speed above 5, and the sixth an airspeed below 8.
        assertTrue(n(out, 4, 6) > 5 && n(out, 5, 26) < 8);
    }

    @Test
    void trouble() {
        String out = play("E sport_rig;setblock 130 64 101 oak_leaves;setblock 129 64 100 oak_leaves;u200;t12;D;t60;bot 2 -1 0 paraglider;t1;S;hud;t35;S;"
                + "C;t1;S;D;t40;S;t600;S;C;t5;S;E sport_rig;u200;t12;D;t60;bot -2 -1 0 paraglider;t1;S;t35;S");
        in(out, "collision with Bot!", "=COLLAPSE", "Hands up", "=NONE", "updraft:cutaway", "=FREEFALL", "updraft/cutaway", "=RESERVE", "caught in the trees",
                "=SNAGGED", "updraft:cutaway", "mode=NONE", "server=NONE", "collision with Bot!", "=COLLAPSE");
        assertTrue(n(out, 1, 6) > 5 && n(out, 7, 6) < -5);
        // Wind 3x: a landing on grass is graded with a dry rig; one into water drags until the cutaway.
        String pool = "/weather thunder", jump = ";E sport_rig;u120;t12;D;t200;S;tooltip chest", storm = CALM.replace("h':0", "h':3");
        out = play(pool + jump, storm);
        in(out, "Good landing", "mode=NONE", "Main: Unpacked");
        assertFalse(out.contains("wet_landing") || out.contains("Wet:"), out);
        // Floods a 5×5 patch at y 63, x 22 to 26 and z -13 to -9, where the drifting canopy comes
        // down.
        for (int i = 0; i < 25; i++) pool += ";setblock " + (22 + i / 5) + " 63 " + (i % 5 - 13) + " water";
        in(play(pool + jump + ";t100;S;C;t5;S", storm), "wet_landing", "dragging", "=DRAGGED", "Wet:", "=DRAGGED", "updraft:cutaway", "mode=NONE", "server=NONE");
        String seed = System.getProperty("standin.seed");
        // Each row holds a seed, the trouble it produces, the hint text expected, and the trouble
        // left after the fix attempt; the config is CALM with malfunctions turned on.
        for (String[] t : new String[][] {{"15", "LINE_TWIST", "alternate A / D", "NONE"}, {"23", "PARTIAL", "then deploy the reserve (Y)", "PARTIAL"},
                {"2", "COLLAPSE", "Hands up", "NONE"}}) {
            System.setProperty("standin.seed", t[0]);
            in(play("give sport_rig;use;u100;t10;D;t200;give sport_rig;use;+use;t101;-use;use;u200;t10;D;t30;S;hud;press key.left;t2;"
                    + "press key.right;t2;press key.left;t2;press key.right;t30;S;C;D;t40;S", CALM.replace("false", "true")),
                    "field_pack", "flutter", "trouble=" + t[1], t[2], "trouble=" + t[3], "slot=RESERVE");
        }
        System.setProperty("standin.seed", seed);
    }

    @Test
    void wingsuit() {
        String out = play("equip legs tracking_suit;E sport_rig;u300;t30;J;t100;S;setblock -1 180 120 stone;setblock 1 180 120 stone;"
                + "setblock -1 180 121 stone;setblock 1 180 121 stone;tp 0.5 180.9 120.2;t2;hud;look 90 40;t40;S;J;t5;S;D;t40;S");
        in(out, "wingsuit_spread", "=WINGSUIT", "thread_the_needle", "GAP +100", "=WINGSUIT", "=FREEFALL", "pilot_chute", "=CANOPY");
        // Forward z speed must exceed 1.6 times the sink speed, giving a glide of better than 1.6
        // to 1.
        assertTrue(n(out, 0, 8) > -1.6 * n(out, 0, 7) && n(out, 1, 6) < -25 && n(out, 1, 26) > 45);
        // Spread after a long freefall: ten seconds on the wingsuit still earn spread_wings.
        in(play("equip legs tracking_suit;tp 0.5 1000 0.5;t250;J;t210"), "terminal", "spread_wings");
    }

    @Test
    void hangGlider() {
        String out = play("give canvas_hang_glider;setblock 0 90 0 stone;u91;+forward;t20;-forward;t60;S;+right;t20;-right;S;t300");
        in(out, "sail_luff", "hang_glider", "=GLIDER", "Good landing");
        // The glider needs z speed above six times its sink speed.
        assertTrue(n(out, 0, 8) > -6 * n(out, 0, 7) && n(out, 1, 6) < -5);
    }

    @Test
    void paraglider() {
        String out = "/time set 6000;E paraglider;tp 27.5 96 42.5";
        for (int z = 42; z < 48; z++) out += ";setblock 27 95 " + z + " stone";
        // Replacing "0}" sets only the last value, thermalStrength, to 1; the six stone blocks at
        // z 42 to 47 form the launch ledge.
        out = play(out + ";t2;D;t2;hud;+forward;t35;hud;t10;-forward;+left;t60;S;t540;S;-left;t80;S;+sneak;t40;hud;S;t600", CALM.replace("0}", "1}"));
        in(out, "sail_luff", "pull the wing up", "Run until the wing lifts you", "=PARAGLIDER", "Big ears", "landing", "updraft/paraglider");
        // The second dump must be more than 5 blocks higher than the first (thermal climb), and
        // the fourth must sink over 1 block per second faster than the third (big ears).
        assertTrue(n(out, 1, 3) > n(out, 0, 3) + 5 && n(out, 3, 7) < n(out, 2, 7) - 1);
    }

    @Test
    void paramotor() {
        String out = play("E paramotor;t2;D;+forward;t35;+jump;t20;hud;S;give coal 2;t100;S;tooltip chest;-jump;-forward;t60;S");
        in(out, "No fuel", "updraft:engine", "Fuel: 1:1");
        // The motor lifts the pilot above y 70 only after coal is given; once the throttle is
        // released, the y speed turns negative.
        assertTrue(n(out, 0, 3) < 65 && n(out, 1, 3) > 70 && n(out, 1, 7) > 1 && n(out, 2, 7) < 0);
    }

    @Test
    void serverAuthority() {
        String out = "E sport_rig;authority server;u200;t30;D;t40;S;t400;S;authority client;u300;t30;claim wingsuit;t1";
        // Twenty-four jumps of 30 blocks along z at y 280 while claiming a wingsuit, each of which
        // the server must refuse.
        for (int z = 30; z <= 720; z += 30) out += ";tp 0.5 280 " + z + ";t1";
        in(out = play(out + ";S"), "pilot_chute 0.5", "=CANOPY slot=MAIN", "=OPEN", "sync=true", "landing", "mode=NONE", "sync=false",
                "can't fly like that", "can't fly like that", "server=NONE");
        // A round canopy drifts down through a storm; a head-down freefall claimed as a paraglider is still refused.
        out = "/weather thunder;t1200;E round_parachute;u500;t12;D;t2000;S;E paraglider;u1800;t12;+back;t250";
        // Ninety paraglider claims during a head-down freefall; the check below requires that no
        // refusal appears before the crash landing.
        for (int i = 0; i < 90; i++) out += ";claim paraglider;t1";
        in(out = play(out, "{'malfunctions':false,'windStrength':3}"), "hop_and_pop", "Crash landing!", "mode=NONE", "can't fly like that");
        assertFalse(out.substring(0, out.indexOf("Crash landing!")).contains("can't fly"), out);
    }

    @Test
    void vanillaInterplay() {
        String out = play("give wind_charge 2;E paraglider;u110;t3;D;t60;S;use;t1;S;use;t400;S");
        // The wind charge must add over 5 to the z speed, and exactly one wind_burst may appear.
        assertTrue(n(out, 1, 8) > n(out, 0, 8) + 5 && out.split("wind_burst").length == 2);
        in(out, "Perfect landing!", "health=20.0");
        assertTrue(play("E elytra;u200;t10;J;t2;S").contains(".0 elytra"));
        out = play("E elytra;equip legs tracking_suit;u200;t20;J;t5;S");
        assertTrue(out.contains("=WINGSUIT") && !out.contains(".0 elytra"));
        // Twenty dumps 200 ticks apart while hanging at night in the tree.
        out = play("/time set 18000;E sport_rig;setblock 0 249 50 oak_leaves;u300;t12;D;t150" + ";t200;S".repeat(20));
        assertTrue(out.matches("(?s).*health=1?\\d\\.\\d\\n\\[flight] mode=SNAGGED.*"));
    }

    @Test
    void modeTransitions() {
        // Paraglider on and off; rig; glider launched, let go; impact.
        in(play("E paraglider;u250;t12;S;D;t2;S;E sport_rig;t1;S;t10;S;give canvas_hang_glider;J;t2;S;equip mainhand air;t2;S;t400"),
                "=FREEFALL", "=PARAGLIDER", "mode=NONE", "=FREEFALL", "=GLIDER", "=FREEFALL", "forgot to pull");
    }
}
