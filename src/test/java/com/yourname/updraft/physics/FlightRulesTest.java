/*
 * Checks LandingGrader's grades, damage, slowness and plf flag against worked inputs, plus the
 * absurd-landing flag and free-fall impact damage; g always grades with the default tuning.
 */
package com.yourname.updraft.physics;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FlightRulesTest {
    static LandingGrader.Result g(double sink, double horizontal, double forgiveness, boolean plf) {
        return LandingGrader.grade(sink, horizontal, forgiveness, plf, LandingGrader.Tuning.DEFAULT);
    }

    @Test
    void landingGrades() {
        // Index (sink + horizontal / 4) / forgiveness; a roll (x0.7) is never perfect.
        assertEquals("PERFECT GOOD HARD CRASH GOOD GOOD", g(2, 7, 1, false).grade() + " " + g(2, 7, .8, false).grade() + " " + g(4.5, 12, 1, false).grade()
                + " " + g(12, 10, 1, false).grade() + " " + g(5, 4, .8, true).grade() + " " + g(3, 6, 1, true).grade());
        assertTrue(g(4.5, 12, 1, false).damage() == 1.6F && g(4.5, 12, 1, false).slownessTicks() == 40 && g(5, 4, .8, true).plfHelped());
        assertTrue(g(40, 0, 1, false).absurd() && LandingGrader.freefallImpactDamage(22, 1) == 21);
    }

}
