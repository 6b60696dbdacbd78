package com.yourname.updraft.client.render;

import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployPhase;

import net.minecraft.util.Mth;

/**
 * Procedural wing meshes: a lofted and inflating ram-air canopy, a round canopy,
 * and the deployment composition (pilot chute, deployment bag, lines).
 *
 * <p>Everything is built directly in 3D space from the live {@link FlightRenderData}.
 */
public final class CanopyGeometry {

    private CanopyGeometry() {}

    // --- Texture regions (pixel space on the 64x64 texture) -----------------------------------

    public static final QuadWriter.Region TOP = new QuadWriter.Region(0, 0, 32, 32);
    public static final QuadWriter.Region BOTTOM = new QuadWriter.Region(32, 0, 64, 32);
    public static final QuadWriter.Region RIB = new QuadWriter.Region(0, 32, 32, 48);
    public static final QuadWriter.Region MOUTH = new QuadWriter.Region(32, 32, 48, 48);
    public static final QuadWriter.Region LINE = new QuadWriter.Region(48, 32, 52, 36);
    public static final QuadWriter.Region SLIDER = new QuadWriter.Region(52, 32, 64, 44);
    public static final QuadWriter.Region PILOT_CHUTE = new QuadWriter.Region(0, 48, 16, 64);
    public static final QuadWriter.Region BAG = new QuadWriter.Region(16, 48, 32, 64);
    public static final QuadWriter.Region GORE = new QuadWriter.Region(32, 48, 48, 64);
    public static final QuadWriter.Region WEBBING = new QuadWriter.Region(48, 48, 64, 56);
    public static final QuadWriter.Region TUBE = new QuadWriter.Region(48, 56, 64, 64);

    static final int LINE_COLOR = 0xFF55524C;        // suspension lines
    private static final int BRAKE_LINE_COLOR = 0xFFD9D2C4;  // brake lines
    static final float LINE_WIDTH = 0.022f;

    /** Pilot attachment points in wing-local space. */
    public record Pilot(
            float[] leftRiser, float[] rightRiser,
            float[] leftHand, float[] rightHand,
            float[] container, boolean firstPerson) {}

    // =========================================================================================
    // Ram-air canopy
    // =========================================================================================

    /** Chordwise stations used for each rib: leading edge toward trailing edge. */
    private static final float[] STATIONS = {0.0f, 0.05f, 0.16f, 0.32f, 0.52f, 0.76f, 1.0f};
    /** Normalized upper-surface thickness of the airfoil at each station. */
    private static final float[] TOP_SHAPE = {0.0f, 0.52f, 0.86f, 1.0f, 0.86f, 0.50f, 0.06f};
    /** Normalized lower-surface thickness of the airfoil at each station. */
    private static final float[] BOTTOM_SHAPE = {0.0f, 0.20f, 0.27f, 0.24f, 0.17f, 0.08f, 0.0f};

    public static void ramAir(QuadWriter w, FlightRenderData d, Pilot pilot, boolean paraglider) {
        WingDefinition.Visual v = d.visual;
        CanopyColors colors = d.wingColors;
        // At least 3 cells whatever the visual gives; there is always one more rib than cells.
        int cells = Math.max(3, v.cells());

        // Inflation: full once open, otherwise it follows the deployment inflation. Even an
        // uninflated canopy keeps some depth so it never collapses to a flat sheet.
        float infl = (d.phase == DeployPhase.OPEN || d.phase == DeployPhase.NONE)
                ? 1.0f : Mth.clamp(d.inflation, 0.0f, 1.0f);
        // This is set after the phase check, so dragging overrides both an open and a deploying
        // canopy.
        if (d.mode == FlightMode.DRAGGED) {
            infl = 0.55f; // dragged canopies stay half-filled
        }
        float t = d.ageInTicks;

        // Inflation 0 gives 28% of the span and 55% of the chord; inflation 1 gives both in full.
        float span = (float) v.span() * (0.28f + 0.72f * infl);
        float chord = (float) v.chord() * (0.55f + 0.45f * infl);
        // Paragliders are thinner.
        float camber = chord * (paraglider ? 0.11f : 0.15f) * (0.3f + 0.7f * infl);

        // Spanwise lofting arc: every rib lies on a circle (the canopy's own arc) which the
        // suspension lines then carry down to the risers. Paragliders arch further.
        float arc = paraglider ? 1.55f : 1.0f;
        // An uninflated canopy is curled tighter; the arc relaxes as pressure builds.
        arc *= 1.0f + 1.3f * (1.0f - infl);
        float hangY = (pilot.leftRiser[1] + pilot.rightRiser[1]) * 0.5f;
        float attachY = hangY + (float) v.lineLength() * (0.78f + 0.22f * infl);
        // The stall drop is applied after the inflation-based line length, so it lowers the whole
        // arc by a fixed 0.4.
        if (d.stalled) {
            attachY -= 0.4f; // a stalled canopy sinks toward the pilot
        }
        // Arc is in radians, so dividing the span by it keeps the arc length equal to the span. A
        // fully inflated ram-air with span 10 has arc 1.0 and radius 10. Uninflated, a span of 2.8
        // over an arc of 2.3 gives a radius of about 1.2.
        float radius = span / arc;
        float noseZ = -chord * 0.42f; // leading edge sits forward of the chord middle

        float brakeL = d.brakeLeft();
        float brakeR = d.brakeRight();
        float risers = d.risers();
        // Trailing-edge flutter grows with airspeed.
        float speed = Math.min(1.0f, d.speed / 25.0f);

        // Top and bottom surface points for each rib and chord station.
        int rows = cells + 1;
        int ns = STATIONS.length;
        float[][][] top = new float[rows][ns][];
        float[][][] bot = new float[rows][ns][];
        for (int i = 0; i < rows; i++) {
            // i = 0 is the left tip and i = cells the right tip, so the rows ribs bound exactly
            // cells bays.
            float theta = -arc * 0.5f + arc * (float) i / cells;   // -arc/2 (left tip) .. +arc/2
            float tx = Mth.sin(theta);              // outward normal of the arc
            float tz = Mth.cos(theta);
            float cx = radius * tx;                 // rib center on the arc
            // The centre rib (theta 0) sits exactly at attachY, and the tips fall by radius * (1 -
            // cos(arc / 2)). With radius 10 and arc 1.0 that is about 1.22 lower.
            float cz = attachY - radius + radius * tz;
            // Since sin(theta) <= theta, |cx| cannot exceed half the span here, and the clamp only
            // absorbs rounding. -1 is the left tip and +1 the right.
            float side = Mth.clamp(cx / (span * 0.5f), -1.0f, 1.0f);
            // Fold is read before the pull-in, so moving a bay inward never changes its own fold.
            float fold = folded(d, side);
            cx *= 1.0f - 0.35f * fold;              // collapsed bays pull towards the center
            // A folded bay drops below the arc and flaps.
            cz -= fold * chord * 0.7f + fold * 0.15f * Mth.sin(t * 1.7f + i);

            // Per-rib trailing-edge deflection: blend of left/right brake.
            float brake = Mth.lerp((side + 1.0f) * 0.5f, brakeL, brakeR);
            // Tips take the most of the brake.
            brake *= 0.55f + 0.45f * Math.abs(side);
            // Zero once fully inflated; otherwise each rib sways with its own phase.
            float slack = (1.0f - infl) * 0.35f * Mth.sin(t * 0.9f + i * 1.7f);

            for (int s = 0; s < ns; s++) {
                float c = STATIONS[s];
                float zc = noseZ + c * chord;
                // This is zero ahead of 55% chord and 1 at the trailing edge; station 0.76 gets
                // about 0.32. Brakes and flutter therefore bend only the rear of each rib.
                float deflect = (float) Math.pow(Math.max(0.0f, (c - 0.55f) / 0.45f), 1.5f);

                // Positive y moves a point back along the rib's outward normal, toward the arc
                // centre below. The brake term reaches 0.38 chord at the trailing edge. The riser
                // term weights stations 0, 0.05 and 0.16 by 1, 0.83 and 0.47 and is zero from 0.3
                // chord on. Slack sags the tail more than the nose.
                float y = deflect * brake * 0.38f * chord
                        + Math.max(0.0f, (0.3f - c) / 0.3f) * risers * 0.14f * chord
                        + deflect * 0.03f * speed * Mth.sin(t * 2.7f + i * 2.3f)
                        - slack * (0.3f + c);

                // A fully folded bay keeps 15% of its camber.
                float foldedCamber = camber * (1.0f - 0.85f * fold);
                // Both shapes are 0 at stations 0 and 6, so top and bottom meet at nose and tail.
                // That is why the mouth quad uses station 1, not station 0.
                float topOffset = foldedCamber * TOP_SHAPE[s] - y;   // top surface distance along normal
                float bottomOffset = -foldedCamber * BOTTOM_SHAPE[s] - y;

                top[i][s] = QuadWriter.vec(cx + tx * topOffset, cz + tz * topOffset, zc);
                bot[i][s] = QuadWriter.vec(cx + tx * bottomOffset, cz + tz * bottomOffset, zc);
            }
        }

        // Skin: top/bottom surfaces plus the mouth at each cell's leading edge.
        for (int i = 0; i < cells; i++) {
            int fill = colors.colorOf(i, cells, 0);
            int topFill = QuadWriter.shade(fill, 1.0f);
            int bottomFill = QuadWriter.shade(fill, 0.86f);

            for (int s = 0; s < ns - 1; s++) {
                float v0 = STATIONS[s], v1 = STATIONS[s + 1];
                // Top surface: facing up.
                w.quad(top[i][s], top[i + 1][s], top[i + 1][s + 1], top[i][s + 1],
                        TOP, 0, v0, 1, v0, 1, v1, 0, v1, topFill);
                // Bottom surface: facing down.
                w.quad(bot[i][s + 1], bot[i + 1][s + 1], bot[i + 1][s], bot[i][s],
                        BOTTOM, 0, v1, 1, v1, 1, v0, 0, v0, bottomFill);
            }
            // Open leading edge (the mouth the air rams through), darkened sailcloth.
            w.quad(top[i][1], top[i + 1][1], bot[i + 1][1], bot[i][1], MOUTH,
                    QuadWriter.shade(fill, 0.55f));
            // Nose strip from the leading edge to the mouth.
            w.quad(top[i][0], top[i + 1][0], top[i + 1][1], top[i][1], TOP,
                    0, 0, 1, 0, 1, 0.05f, 0, 0.05f, topFill);
        }

        // Ribs: fabric panels between top and bottom surfaces.
        for (int i = 0; i < rows; i++) {
            // There is one more rib than cells, so the last rib borrows the colour of the last
            // cell.
            int fill = QuadWriter.shade(colors.colorOf(Math.min(i, cells - 1), cells, 0), 0.7f);
            for (int s = 0; s < ns - 1; s++) {
                float c0 = STATIONS[s], c1 = STATIONS[s + 1];
                w.quad(top[i][s], top[i][s + 1], bot[i][s + 1], bot[i][s],
                        RIB, c0, 0, c1, 0, c1, 1, c0, 1, fill);
            }
        }

        // Slider: slides down toward the risers as the canopy inflates.
        float slider = Mth.lerp(infl, attachY - 1.0f, hangY + 0.55f);
        // The slider sits 1 below the attachment height uninflated and 0.55 above the risers once
        // full. It is drawn only for a non-paraglider in third person.
        if (!paraglider && !pilot.firstPerson()) {
            float s = 0.32f;
            w.quad(QuadWriter.vec(-s, slider, -s), QuadWriter.vec(s, slider, -s),
                    QuadWriter.vec(s, slider, s), QuadWriter.vec(-s, slider, s),
                    SLIDER, 0xFFE8E4DC);
        }

        // Suspension lines run from three stations of each rib to its riser. Line twist routes
        // them to a pivot above the risers and winds strands below it instead.
        int[] linedStations = {1, 3, 5};
        // Scratch vector. Each webbing line gets a clone, so the array passed to the first line is
        // not the one set rewrites for the second.
        float[] mid = new float[3];
        boolean twist = d.trouble == CanopyTrouble.LINE_TWIST;
        // This is built even without twist but only read under line twist; it sits 1.4 above the
        // midpoint of the risers.
        float[] twistPivot = QuadWriter.vec((pilot.leftRiser[0] + pilot.rightRiser[0]) * 0.5f,
                hangY + 1.4f, (pilot.leftRiser[2] + pilot.rightRiser[2]) * 0.5f);
        if (twist) {
            // Three strands wound around each other from the risers up to the twist pivot.
            for (int strand = 0; strand < 3; strand++) {
                float[] prev = pilot.leftRiser;
                for (int seg = 1; seg <= 6; seg++) {
                    // u runs from 1/6 to 1, so each strand winds 1.5 turns from the risers to the
                    // pivot. The strands are offset by 2.1 radians and turn slowly with time.
                    float u = seg / 6.0f;
                    float angle = u * 6.2831855f * 1.5f + strand * 2.1f + t * 0.4f;
                    // The winding radius narrows from 0.12 near the risers to 0.036 at the pivot.
                    float amp = 0.12f * (1.0f - u * 0.7f);
                    float[] pivot = QuadWriter.lerp(0.5f, pilot.leftRiser, pilot.rightRiser);
                    float[] p = QuadWriter.lerp(u, pivot, twistPivot);
                    p[0] += Mth.cos(angle) * amp;
                    p[2] += Mth.sin(angle) * amp;
                    // The first segment starts at a riser, the right one for strand 1 and the left
                    // for the others. Later segments continue from the previous point.
                    w.line(seg == 1 ? (strand == 1 ? pilot.rightRiser : pilot.leftRiser) : prev,
                            p, LINE_WIDTH * 1.6f, LINE, LINE_COLOR);
                    prev = p;
                }
            }
        }
        for (int i = 0; i < rows; i++) {
            float side = top[i][0][0];
            // The side is read from the leading-edge x. A rib exactly on the centre line goes left
            // for an even index and right otherwise.
            boolean leftRow = side < 0.0f || (side == 0.0f && i % 2 == 0);
            // Under line twist every rib's lines converge on the twist pivot instead of a riser.
            float[] riser = twist ? twistPivot : (leftRow ? pilot.leftRiser : pilot.rightRiser);
            for (int s : linedStations) {
                w.line(bot[i][s], riser, LINE_WIDTH, LINE, LINE_COLOR);
            }
            // Brake lines run from the trailing edge of the outer ribs to the hands.
            if (!twist && Math.abs(top[i][0][0]) > span * 0.12f) {
                // Reached only without twist, for ribs more than 12% of the span off centre; with
                // span 10 that means beyond 1.2 either side.
                float[] hand = leftRow ? pilot.leftHand : pilot.rightHand;
                w.line(bot[i][ns - 1], hand, LINE_WIDTH * 0.8f, LINE, BRAKE_LINE_COLOR);
            }
        }

        // Short riser webbing above each attachment point (third person only).
        if (!pilot.firstPerson()) {
            QuadWriter.set(mid, pilot.leftRiser[0], pilot.leftRiser[1] + 0.5f, pilot.leftRiser[2]);
            w.line(pilot.leftRiser, mid.clone(), 0.06f, WEBBING, 0xFFFFFFFF);
            QuadWriter.set(mid, pilot.rightRiser[0], pilot.rightRiser[1] + 0.5f, pilot.rightRiser[2]);
            w.line(pilot.rightRiser, mid.clone(), 0.06f, WEBBING, 0xFFFFFFFF);
        }

        // Pilot chute and its bridle above the crown (paragliders have none).
        if (!paraglider) {
            // Middle rib at station 3, where the top surface is thickest. With an odd cell count,
            // rows / 2 is the first rib right of centre.
            float[] c3 = top[rows / 2][3];
            // Uninflated, the pilot chute sits 1.8 higher, 0.6 further back and 0.15 wider. At
            // full inflation it rests 0.05 above the crown and 0.4 behind it.
            float tipY = c3[1] + 0.05f + (1.0f - infl) * 1.8f;
            float[] chute = QuadWriter.vec(c3[0], tipY, c3[2] + 0.4f + (1.0f - infl) * 0.6f);
            pilotChute(w, chute, 0.3f + 0.15f * (1.0f - infl), d.ageInTicks);
            w.line(c3, chute, LINE_WIDTH, LINE, 0xFFE0DCD4);
        }
    }

    /**
     * How folded a rib is at a given spanwise position: partials and collapses fold the side
     * that {@code troubleSide} points to, big ears fold both tips.
     */
    private static float folded(FlightRenderData d, float side) {
        // The sign of troubleSide picks the troubled half; s is positive there, and the other half
        // never folds from a partial or a collapse.
        float s = side * d.troubleSide; // positive on the troubled side
        float fold = switch (d.trouble) {
            // A partial starts folding 10% of the half-span out and is complete by 55%. A collapse
            // starts at 40% and is complete by 85%.
            case PARTIAL -> s > 0.0f ? smooth(0.10f, 0.55f, s) : 0.0f;
            case COLLAPSE -> s > 0.0f ? smooth(0.4f, 0.85f, s) : 0.0f;
            default -> 0.0f;
        };
        if (d.bigEars) {
            // Max keeps the stronger fold. Ears begin at 62% of the half-span and are complete at
            // 90%, on both tips.
            fold = Math.max(fold, smooth(0.62f, 0.9f, Math.abs(side)));
        }
        return fold;
    }

    /**
     * Smoothstep: 0 at or below lo, 1 at or above hi, and an S-curve between; a quarter of the way
     * in gives about 0.16.
     */
    private static float smooth(float lo, float hi, float x) {
        float u = Mth.clamp((x - lo) / (hi - lo), 0.0f, 1.0f);
        return u * u * (3.0f - 2.0f * u);
    }

    // =========================================================================================
    // Round canopy
    // =========================================================================================

    public static void round(QuadWriter w, FlightRenderData d, Pilot pilot) {
        WingDefinition.Visual v = d.visual;
        CanopyColors colors = d.wingColors;
        // At least 8 gores, so gores * 3 / 8 and gores * 5 / 8 below land on distinct gores: 3 and
        // 5 for 8.
        int gores = Math.max(8, v.cells());
        float infl = (d.phase == DeployPhase.OPEN || d.phase == DeployPhase.NONE)
                ? 1.0f : Mth.clamp(d.inflation, 0.0f, 1.0f);
        float t = d.ageInTicks;

        // A closed round starts narrow, then blooms.
        float span = (float) (v.span() * 0.5) * (0.16f + 0.84f * infl)
                * (1.0f + 0.035f * Mth.sin(t * 0.26f) * infl); // slow breathing
        float hangY = (pilot.leftRiser[1] + pilot.rightRiser[1]) * 0.5f;
        float skirt = hangY + (float) v.lineLength() * (0.85f + 0.15f * infl);
        // Dividing by the same breathing factor that widens the span makes the canopy flatten as
        // it widens and deepen as it narrows.
        float rise = (float) v.span() * 0.38f * (0.75f + 0.25f * infl) / (1.0f + 0.035f * Mth.sin(t * 0.26f) * infl);

        int latitudes = 6;
        float ventV = 0.07f; // apex vent opening, in meridian parameter
        // Points on a meridian: beta 0 = skirt, 1 = polar cap toward the vent.
        float[][][] shell = new float[gores + 1][latitudes + 1][];
        for (int g = 0; g <= gores; g++) {
            // g = gores repeats g = 0 at a full turn, so the last gore closes the seam.
            float psi = 6.2831855f * g / gores; // azimuth around the canopy
            // Uninflated panels hang loosely and flutter.
            float loose = (1.0f - infl) * 0.25f * Mth.sin(t * 1.1f + g * 2.1f);
            for (int la = 0; la <= latitudes; la++) {
                float beta = (float) la / latitudes;
                // cone runs from 1 at the skirt to ventV at the top, so the shell never closes. A
                // vent of radius about 0.11 * span stays open.
                float cone = (1.0f - beta) * (1.0f - ventV) + ventV;
                float sa = Mth.sin(cone * (float) Math.PI * 0.5f);
                // Flutter widens the skirt most and leaves the vent unchanged.
                float rr = span * sa * (1.0f + loose * (1.0f - beta));
                // The skirt sits at skirt height; the top reaches about 1.14 * rise above it, 0.89
                // from the cosine term plus 0.25.
                float yy = skirt + rise * (1.0f - Mth.cos((1.0f - cone) * (float) Math.PI * 0.5f)) * 1.0f
                        + rise * beta * 0.25f;
                float xx = Mth.sin(psi) * rr;
                float zz = Mth.cos(psi) * rr;
                shell[g][la] = QuadWriter.vec(xx, yy, zz);
            }
        }
        for (int g = 0; g < gores; g++) {
            int fill = colors.colorOf(g, gores, 0);
            for (int la = 0; la < latitudes; la++) {
                float b0 = (float) la / latitudes, b1 = (float) (la + 1) / latitudes;
                // Gores shade slightly darker toward the skirt.
                int fill0 = QuadWriter.shade(fill, 0.88f + 0.12f * b1);
                // Texture v runs from 1 at the skirt to 0 at the vent, and shading darkens toward
                // the skirt.
                w.quad(shell[g][la], shell[g + 1][la], shell[g + 1][la + 1], shell[g][la + 1],
                        GORE, 0, 1 - b0, 1, 1 - b0, 1, 1 - b1, 0, 1 - b1, fill0);
            }
        }

        // Suspension lines from the skirt to the risers.
        float[] frontL = QuadWriter.lerp(0.5f, pilot.leftRiser,
                QuadWriter.vec(pilot.leftRiser[0], pilot.leftRiser[1], pilot.leftRiser[2] - 0.12f));
        // Front anchors sit 0.06 ahead of each riser (half of 0.12), back anchors 0.1 behind.
        float[] frontR = QuadWriter.lerp(0.5f, pilot.rightRiser,
                QuadWriter.vec(pilot.rightRiser[0], pilot.rightRiser[1], pilot.rightRiser[2] - 0.12f));
        float[] backL = QuadWriter.vec(pilot.leftRiser[0], pilot.leftRiser[1], pilot.leftRiser[2] + 0.1f);
        float[] backR = QuadWriter.vec(pilot.rightRiser[0], pilot.rightRiser[1], pilot.rightRiser[2] + 0.1f);
        for (int g = 0; g < gores; g++) {
            float[] skirtPt = shell[g][0];
            // Each skirt point goes to its quadrant's anchor, with negative x left and negative z
            // front. Points exactly on an axis go right or back.
            float[] dest = skirtPt[0] < 0.0f ? (skirtPt[2] < 0.0f ? frontL : backL)
                    : (skirtPt[2] < 0.0f ? frontR : backR);
            w.line(skirtPt, dest, LINE_WIDTH, LINE, LINE_COLOR);
        }
        // Toggle lines hanging from the skirt to the pilot's hands.
        w.line(shell[gores * 5 / 8][0], pilot.leftHand, LINE_WIDTH * 0.8f, LINE, BRAKE_LINE_COLOR);
        // 3/8 and 5/8 of a turn put these skirt points front-right and front-left.
        w.line(shell[gores * 3 / 8][0], pilot.rightHand, LINE_WIDTH * 0.8f, LINE, BRAKE_LINE_COLOR);
    }

    // =========================================================================================
    // Deployment (container-attached dynamics)
    // =========================================================================================

    public static void deployment(QuadWriter w, FlightRenderData d, Pilot pilot) {
        float lineLen = (float) d.visual.lineLength();
        float[] cont = pilot.container;
        // This saturates at 1 after 8 ticks in the phase.
        float progress = Math.min(1.0f, d.phaseTicks / 8.0f); // progress through the current phase
        float pcAlt, bagAlt;
        // The pilot chute rises 0.6 to 4.0 during PILOT_CHUTE and 4.0 to 5.5 during BAG, while the
        // bag climbs to 0.55 of the line length. Any other phase puts it at 5.5 + 0.6 * line
        // length, so a line length of 6 gives 9.1.
        switch (d.phase) {
            case PILOT_CHUTE -> {
                pcAlt = 0.6f + 3.4f * progress;
                bagAlt = 0.0f;
            }
            case BAG -> {
                pcAlt = 4.0f + 1.5f * progress;
                bagAlt = lineLen * 0.55f * progress; // lines paying out
            }
            default -> {
                pcAlt = 5.5f + lineLen * 0.6f;
                bagAlt = lineLen;
            }
        }

        float pivotY = (pilot.leftRiser[1] + pilot.rightRiser[1]) * 0.5f;
        // The pilot chute is placed from the container, 0.2 behind it, while the bag is placed
        // from the riser height at x 0.
        float[] chute = QuadWriter.vec(cont[0], cont[1] + pcAlt, cont[2] + 0.2f);
        pilotChute(w, chute, 0.42f, d.ageInTicks);

        // During PILOT_CHUTE there is no bag yet, so the bridle runs straight from the container.
        if (bagAlt > 0.0f) {
            // The bag: a small box between the risers and the pilot chute.
            float[] bag = QuadWriter.vec(0.0f, pivotY + bagAlt, 0.10f);
            box(w, bag, 0.22f, 0.16f, 0.12f, BAG, 0xFFFFFFFF);
            w.line(bag, chute, LINE_WIDTH, LINE, 0xFFE0DCD4);
            w.line(pilot.leftRiser, bag, LINE_WIDTH * 2.0f, LINE, LINE_COLOR);
            w.line(pilot.rightRiser, bag, LINE_WIDTH * 2.0f, LINE, LINE_COLOR);
        } else {
            w.line(cont, chute, LINE_WIDTH, LINE, 0xFFE0DCD4);
        }
    }

    /** Eight striped panels forming a cone from the rim up to an apex. */
    public static void pilotChute(QuadWriter w, float[] center, float radius, float ageTicks) {
        int panels = 8;
        // panels + 1 points, so the last panel ends on the first point's angle.
        float[][] ring = new float[panels + 1][];
        float drop = 0.04f * Mth.sin(ageTicks * 1.9f); // faint flutter on the rim
        for (int i = 0; i <= panels; i++) {
            float a = 6.2831855f * i / panels;
            ring[i] = QuadWriter.vec(center[0] + Mth.sin(a) * radius,
                    center[1] - radius * 0.35f + drop, center[2] + Mth.cos(a) * radius);
        }
        float[] apex = QuadWriter.vec(center[0], center[1] + radius * 0.25f, center[2]);
        for (int i = 0; i < panels; i++) {
            float u0 = (float) i / panels, u1 = (float) (i + 1) / panels;
            int fill = (i % 2 == 0) ? 0xFFF2EFE8 : 0xFFE8742A;
            // The apex is given twice, so each panel is a triangle from the rim to the apex.
            w.quad(ring[i], ring[i + 1], apex, apex, PILOT_CHUTE,
                    u0, 1, u1, 1, 0.5f, 0.5f, 0.5f, 0.5f, fill);
        }
    }

    /**
     * {@code center} is the centre and hx, hy and hz are half-extents; each face is one quad
     * with the same region and fill.
     */
    public static void box(QuadWriter w, float[] center, float hx, float hy, float hz,
                    QuadWriter.Region region, int fill) {
        float[] a = QuadWriter.vec(center[0] - hx, center[1] - hy, center[2] - hz);
        float[] b = QuadWriter.vec(center[0] + hx, center[1] - hy, center[2] - hz);
        float[] c = QuadWriter.vec(center[0] + hx, center[1] + hy, center[2] - hz);
        float[] d = QuadWriter.vec(center[0] - hx, center[1] + hy, center[2] - hz);
        float[] e = QuadWriter.vec(center[0] - hx, center[1] - hy, center[2] + hz);
        float[] f = QuadWriter.vec(center[0] + hx, center[1] - hy, center[2] + hz);
        float[] g = QuadWriter.vec(center[0] + hx, center[1] + hy, center[2] + hz);
        float[] h = QuadWriter.vec(center[0] - hx, center[1] + hy, center[2] + hz);
        w.quad(a, b, c, d, region, fill);  // -z
        w.quad(f, e, h, g, region, fill);  // +z
        w.quad(e, a, d, h, region, fill);  // -x
        w.quad(b, f, g, c, region, fill);  // +x
        w.quad(d, c, g, h, region, fill);  // +y
        w.quad(e, f, b, a, region, fill);  // -y
    }
}
