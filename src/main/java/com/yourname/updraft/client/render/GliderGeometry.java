package com.yourname.updraft.client.render;

import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.WingDefinition;

import net.minecraft.util.Mth;

import org.jspecify.annotations.Nullable;

/**
 * The delta hang glider, built in the craft frame (y up, nose toward -z, origin at the feet):
 * a billowed sail over a swept leading edge, keel, crossbar and king post, and the triangular
 * control frame hanging below the hang point.
 */
public final class GliderGeometry {
    private GliderGeometry() {}

    private static final int TUBE_COLOR = 0xFFB4B8BE;
    private static final int WIRE_COLOR = 0xFF55524C;
    private static final int STRAP_COLOR = 0xFF303030;
    /** Spanwise panels per half of the sail. */
    private static final int PANELS = 3;

    /**
     * @param hangY      height of the hang point above the origin
     * @param steer      -1 left .. +1 right weight shift; twists the trailing edge
     * @param speed      airspeed, blocks/s; the trailing edge flutters with it
     * @param backAnchor the pilot's back, for the hang strap; null when carried
     */
    public static void delta(QuadWriter w, WingDefinition.Visual v, CanopyColors colors, float hangY,
                             float steer, float ageTicks, float speed, float @Nullable [] backAnchor) {
        float half = (float) v.span() * 0.5f;
        float chord = (float) v.chord();
        float keelY = hangY + 0.35f;
        float[] nose = QuadWriter.vec(0, keelY + 0.1f, -chord * 0.55f);
        float[] tail = QuadWriter.vec(0, keelY, chord * 0.45f);
        float[] hang = QuadWriter.vec(0, keelY, 0);
        float flutter = 0.04f * Math.min(1f, speed / 20f);

        float[][] tips = new float[2][];
        for (int side = 0; side < 2; side++) {
            float sx = side == 0 ? -1 : 1;
            // The tips sit a little higher (dihedral) and well back of the nose (sweep).
            float[] tip = QuadWriter.vec(sx * half, keelY + 0.25f, chord * 0.2f);
            float[] tipTrail = QuadWriter.vec(sx * half, keelY + 0.25f, chord * 0.38f);
            tips[side] = tip;
            float[] prevLe = nose, prevMid = null, prevTe = tail;
            for (int j = 1; j <= PANELS; j++) {
                float u = (float) j / PANELS;
                float[] le = QuadWriter.lerp(u, nose, tip);
                float[] te = QuadWriter.lerp(u, tail, tipTrail);
                // Weight shift loads one side: its trailing edge drops, the other lifts.
                te[1] += (Mth.sin(ageTicks * 0.9f + j * 1.7f + side) * flutter - 0.12f * steer * sx) * u;
                float[] mid = QuadWriter.lerp(0.45f, le, te);
                // The sail billows most near the keel.
                mid[1] += 0.18f * (1.2f - u);
                if (prevMid == null) prevMid = QuadWriter.lerp(0.45f, prevLe, prevTe);
                int panel = side == 0 ? PANELS - j : PANELS + j - 1;
                int fill = colors.colorOf(panel, PANELS * 2, 0);
                w.quad(prevLe, le, mid, prevMid, CanopyGeometry.TOP, 0, 0, 1, 0, 1, 0.45f, 0, 0.45f,
                        QuadWriter.shade(fill, 1.0f));
                w.quad(prevMid, mid, te, prevTe, CanopyGeometry.TOP, 0, 0.45f, 1, 0.45f, 1, 1, 0, 1,
                        QuadWriter.shade(fill, 0.9f));
                prevLe = le;
                prevMid = mid;
                prevTe = te;
            }
            w.line(nose, tip, 0.07f, CanopyGeometry.TUBE, TUBE_COLOR);
        }
        // Keel, crossbar and the king post with its top wires.
        w.line(nose, tail, 0.06f, CanopyGeometry.TUBE, TUBE_COLOR);
        w.line(QuadWriter.lerp(0.55f, nose, tips[0]), QuadWriter.lerp(0.55f, nose, tips[1]), 0.05f,
                CanopyGeometry.TUBE, TUBE_COLOR);
        float[] king = QuadWriter.vec(0, keelY + 0.9f, 0);
        w.line(hang, king, 0.05f, CanopyGeometry.TUBE, TUBE_COLOR);
        for (float[] to : new float[][]{nose, tail, tips[0], tips[1]}) {
            w.line(king, to, 0.015f, CanopyGeometry.LINE, WIRE_COLOR);
        }
        // The control frame: two downtubes to the base bar, wired to nose, tail and tips.
        float baseY = hangY - 1.35f;
        float[] baseL = QuadWriter.vec(-0.7f, baseY, -0.55f);
        float[] baseR = QuadWriter.vec(0.7f, baseY, -0.55f);
        w.line(hang, baseL, 0.05f, CanopyGeometry.TUBE, TUBE_COLOR);
        w.line(hang, baseR, 0.05f, CanopyGeometry.TUBE, TUBE_COLOR);
        w.line(baseL, baseR, 0.05f, CanopyGeometry.TUBE, TUBE_COLOR);
        w.line(baseL, tips[0], 0.015f, CanopyGeometry.LINE, WIRE_COLOR);
        w.line(baseR, tips[1], 0.015f, CanopyGeometry.LINE, WIRE_COLOR);
        w.line(QuadWriter.lerp(0.5f, baseL, baseR), nose, 0.015f, CanopyGeometry.LINE, WIRE_COLOR);
        w.line(QuadWriter.lerp(0.5f, baseL, baseR), tail, 0.015f, CanopyGeometry.LINE, WIRE_COLOR);
        if (backAnchor != null) {
            w.line(hang, backAnchor, 0.04f, CanopyGeometry.WEBBING, STRAP_COLOR);
        }
    }
}
