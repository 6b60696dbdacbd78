package com.yourname.updraft.advancement;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UpdraftCriteriaTest {
    // Each event fired has its advancement; console tests show grants.
    @Test
    void eachEvent() throws Exception {
        for (String e : ("balloon_jump balloon_pilot bullseye cross_country cutaway field_pack first_jump ground_rush hang_glider hop_and_pop paraglider "
                + "perfect_flare proximity rigger rolling_with_it spread_wings terminal thermal_rider thread_the_needle treetop_tangle wet_landing").split(" ")) {
            assertTrue(new String(getClass().getResourceAsStream("/data/updraft/advancement/updraft/" + e + ".json").readAllBytes()).replaceAll("\\s", "")
                    .contains("\"" + e + "\":{\"conditions\":{\"event\":\"" + e + "\"},\"trigger\":\"updraft:event\"}"), e);
        }
    }
}
