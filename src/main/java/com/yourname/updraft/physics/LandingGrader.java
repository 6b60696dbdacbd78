package com.yourname.updraft.physics;

/**
 * Grades a landing from its sink and horizontal speed. The landing index is
 * {@code sink + horizontalWeight * horizontal}, divided by the wing's forgiveness; a parachute
 * landing fall (PLF) scales it down, but never up to PERFECT.
 */
public final class LandingGrader {

    private LandingGrader() {}

    /**
     * @param perfect  highest index graded PERFECT
     * @param good     highest index graded GOOD; damage starts above it
     * @param hard     highest index graded HARD
     * @param absurd   from this index the damage is not capped and may kill
     */
    public record Tuning(double perfect, double good, double hard, double horizontalWeight, double plfFactor,
                         double damagePerIndex, double absurd, double damageMultiplier) {
        public static final Tuning DEFAULT = new Tuning(3.8, 6.5, 11.0, 0.25, 0.7, 1.6, 22.0, 1.0);

        public Tuning withDamageMultiplier(double multiplier) {
            return new Tuning(perfect, good, hard, horizontalWeight, plfFactor, damagePerIndex, absurd, multiplier);
        }
    }

    /**
     * @param plfHelped   the PLF gave a better grade than landing without it
     * @param impactSpeed total speed at contact, blocks/s
     */
    public record Result(LandingGrade grade, float damage, boolean absurd, int slownessTicks,
                         boolean plfHelped, double impactSpeed) {}

    public static Result grade(double sink, double horizontal, double forgiveness, boolean plf, Tuning tuning) {
        sink = Math.max(0.0, sink);
        horizontal = Math.max(0.0, horizontal);
        double index = (sink + tuning.horizontalWeight() * horizontal) / Math.max(0.1, forgiveness);
        LandingGrade plain = gradeOf(index, tuning);
        LandingGrade grade = plain;
        if (plf) {
            index *= tuning.plfFactor();
            LandingGrade rolled = gradeOf(index, tuning);
            // A roll saves a bad landing; it is never pretty.
            if (rolled == LandingGrade.PERFECT && plain != LandingGrade.PERFECT) {
                rolled = LandingGrade.GOOD;
            }
            grade = rolled;
        }
        float damage = (float) (Math.max(0.0, index - tuning.good()) * tuning.damagePerIndex() * tuning.damageMultiplier());
        int slowness = switch (grade) {
            case PERFECT, GOOD -> 0;
            case HARD -> 40;
            case CRASH -> 100;
        };
        return new Result(grade, damage, index >= tuning.absurd(), slowness,
                plf && grade.ordinal() < plain.ordinal(), Math.hypot(sink, horizontal));
    }

    private static LandingGrade gradeOf(double index, Tuning tuning) {
        return index <= tuning.perfect() ? LandingGrade.PERFECT
                : index <= tuning.good() ? LandingGrade.GOOD
                : index <= tuning.hard() ? LandingGrade.HARD
                : LandingGrade.CRASH;
    }

    /** Hitting the ground without a wing: harmless below 8 blocks/s, deadly from about 22. */
    public static float freefallImpactDamage(double impactSpeed, double damageMultiplier) {
        return (float) (Math.max(0.0, impactSpeed - 8.0) * 1.5 * damageMultiplier);
    }
}
