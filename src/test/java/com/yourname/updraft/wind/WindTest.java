/*
 * Replays scripted console sessions through Play.run and checks the printed wind, lift, preset,
 * wind sock and per-dimension results, then samples WindField directly over flat terrain. play
 * stores the printed lines in out, and n and w pick numbers from them by line prefix, match order
 * and word position.
 */
package com.yourname.updraft.wind;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.Play;

/** The wind as played (seed 0 puts a thermal at 44 90 26), then the wind field's rules. */
class WindTest {
    private List<String> out;

    /** Word k of the i-th line starting with prefix (Lift: 3 thermal, 6 ridge, 9 heat). */
    private double n(String prefix, int i, int k) {
        // Lines are split on single spaces, so the prefix's own words count from 0, and a missing
        // line throws.
        return Double.parseDouble(out.stream().filter(l -> l.startsWith(prefix)).toList().get(i).split(" ")[k]);
    }

    private double w(int i) {
        return n("[chat] Wind", i, 6);
    }

    private void play(String lines) {
        out = Play.run(lines.split(";"));
    }

    @Test
    void reading() {
        // The first query runs before any tick, so the reply after its echo, out.get(1), is the
        // no-data message. Buttons are clicked by their current label, so the query between the
        // two unit clicks prints feet.
        play("/updraft wind;tick 1;/updraft wind;/updraft config;tick 1;click Altitude Unit: Meters;/updraft wind;click Altitude Unit: Feet;click Done");
        assertEquals("[chat] No wind data yet for this dimension", out.get(1));
        // Word 8 of the 100 m line is its speed, and 328 ft is that same 100 m (100 / 0.3048 =
        // 328.08).
        assertTrue(n("[chat] 100 m", 0, 8) > w(0) && out.contains("[chat] 328 ft above: wind from SW at 5.8 m/s"));
    }

    @Test
    void paramsSync() {
        play("/weather rain;tick 40;/updraft wind;tick 600;/updraft wind;/updraft config;tick 1;click Preset: Standard;click Done;"
                + "tick 1;/updraft wind;/updraft config;tick 1;click Preset: Realistic;click Preset: Casual;click Done;"
                + "give updraft:hot_air_balloon;give coal;useon 0 63 2;tick 1;interact;hold jump;tick 400;state;tick 100;state");
        // Rain blends in, Realistic adds 1/4; the server's balloon drifts north too.
        assertTrue(w(0) < 2.6 && w(1) > 3.6 && w(2) > 4.5 && n("[state]", 1, 4) < n("[state]", 0, 4) - 10);
    }

    @Test
    void lift() {
        String s = "";
        // Builds a 13-wide stepped slope: row r = i / 13 puts stone at y 80 - r and z r - 20, so
        // it runs from y 80 at z -20 down to y 64 at z -4, over x -4 to 8.
        for (int i = 0; i < 221; i++) s += ";setblock " + (i % 13 - 4) + " " + (80 - i / 13) + " " + (i / 13 - 20) + " stone";
        play("setblock 0 64 0 campfire;/time set 6000;tick 1;tp 44 90 26;/updraft wind;/time set 18000;/updraft wind;/time set 6000;"
                + "tp 0 66 0;/updraft wind" + s + ";tp 2 66 0;/updraft wind;tp 4 70 -26;/updraft wind;equip chest updraft:paraglider;"
                + "tp 44 110 10;look 0 0;press key.updraft.deploy;tick 100;state;tick 40;state");
        String l = "[chat] Lift";
        // The Lift lines come in this order: thermal at noon, none at time 18000, heat over the
        // campfire, ridge lift at 2 66 0 beside the slope, and negative ridge lift at 4 70 -26
        // past its high end.
        assertTrue(n(l, 0, 3) > 1 && n(l, 1, 3) == 0 && n(l, 2, 9) > 1 && n(l, 3, 6) > 0.5 && n(l, 4, 6) < -0.2
                && n("[state]", 1, 3) > n("[state]", 0, 3));
    }

    @Test
    void windSock() {
        play("give updraft:wind_sock;useon 2 63 2;tick 300;/weather thunder;tick 900");
        // indexOf finds the first match, so the sock must print 2.5 at least once and never before
        // thunder is set.
        assertTrue(out.toString().indexOf("updraft:wind_sock 2.5") > out.toString().indexOf("/weather thunder"));
    }

    @Test
    void dimensions() throws Exception {
        Path cfg = Files.writeString(Files.createTempDirectory("wind").resolve("updraft-common.json"), "{\"disabledDimensions\": [\"minecraft:the_end\"]}");
        String old = System.getProperty("standin.configDir", "target/test-config"), lava = "";
        for (int i = 34; i < 48; i += 4) lava += ";setblock " + i + " 62 38 lava";
        System.setProperty("standin.configDir", cfg.getParent() + "");
        Play.run("quit"); // the config is read on leaving a world
        play("/execute in the_nether run tp 38 70 47" + lava + ";tick 1;/updraft wind;/execute in the_end run tp 0 100 0;tick 1;"
                + "/updraft wind;tp 0 64 0;equip chest updraft:paraglider;press key.updraft.deploy;tick 5;state");
        // Restoring the directory and quitting once more makes later worlds read the old config
        // again.
        System.setProperty("standin.configDir", old);
        Play.run("quit");
        assertTrue(w(0) < 2 && n("[chat] Lift", 0, 3) > 0.5 && w(1) > 4 && n("[chat] Lift", 1, 3) == 0);
        assertTrue(out.toString().contains("can't fly like that") && out.get(out.size() - 1).contains("mode=NONE"));
    }

    private static WindSample at(int weather, double x, double z, long tick) {
        WindSample s = new WindSample();
        new WindField().sample(new WindParams(5, Climate.OVERWORLD, 0, weather, 1000, 1, 1, 2, 192), new TerrainProbe() {
            public double surfaceY(int x, int z) { return 64; }
            public double heating(int x, int z) { return 1; }
            public void forEachHeatSource(int x, int z, HeatSourceVisitor v) { }
            public int seaLevel() { return 64; }
        }, x, 80, z, tick, 0, 6000, s);
        return s;
    }

    @Test
    void fieldRules() {
        double max = 0, min = 0;
        // Covers 96 x 96 points on a 3-block grid, with x and z from 0 to 285, all at tick 1000.
        for (int i = 0; i < 9216; i++) {
            // Gusts stay within turbulence (2) x base; thermal cores lift, rings sink.
            WindSample a = at(0, i % 96 * 3, i / 96 * 3, 1000);
            // A mean speed of 4, say, caps gusts at 2 x (0.5 + 1) = 3, and 1e-9 absorbs rounding.
            assertTrue(Math.hypot(a.gustX, a.gustZ) <= 2 * (0.5 + 0.25 * a.meanSpeed()) + 1e-9);
            max = Math.max(max, a.thermal);
            min = Math.min(min, a.thermal);
        }
        assertTrue(max > 1 && min < -0.1);
        for (int i = 0; i <= 6; i++) assertEquals(i / 6.0, at(2, 0, 0, 1000 + i * 100).rain, 1e-9); // blends from tick 1000 over 600
    }
}
