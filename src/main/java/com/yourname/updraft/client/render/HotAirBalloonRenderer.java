/*
 * Renders a hot-air balloon as procedural geometry drawn through QuadWriter into one
 * custom-geometry submission on the canopy texture. extractRenderState copies yaw, interpolated
 * inflation, burner flag, colours and envelope size into a State, and submit draws only from that
 * snapshot. Inside one rotated pose it draws the basket, then the envelope and cables at the
 * entity's light, then the flame at full brightness while the burner is lit. The culling box is
 * widened to take in the envelope.
 */
package com.yourname.updraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.yourname.updraft.entity.HotAirBalloon;
import com.yourname.updraft.gear.BalloonDefinition;
import com.yourname.updraft.gear.CanopyColors;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;

/**
 * The hot-air balloon: a wicker basket with the burner on its poles, the envelope in gores of the
 * balloon's colours (plump when hot, sagging when cold), the load cables, and the flame while the
 * burner is lit.
 */
public class HotAirBalloonRenderer extends EntityRenderer<HotAirBalloon, HotAirBalloonRenderer.State> {
    /** Envelope profile from the mouth (0) to the crown (1): height and radius fractions. */
    private static final float[] PROFILE_Y = {0f, 0.12f, 0.28f, 0.45f, 0.62f, 0.76f, 0.88f, 0.96f, 1f};
    /**
     * Paired with PROFILE_Y by index, so both arrays must keep the same length; the final 0 closes
     * the crown to a point, and the first value sets the mouth ring the cables attach to.
     */
    private static final float[] PROFILE_R = {0.22f, 0.42f, 0.68f, 0.88f, 1f, 0.97f, 0.8f, 0.5f, 0f};
    private static final int WICKER = 0xFF9A7548;
    private static final int LEATHER = 0xFF5A3A22;
    private static final int STEEL = 0xFF5A5C60;
    private static final int CABLE = 0xFF55524C;
    /** Packed light for the flame, which glows whatever the surroundings. */
    private static final int FULL_BRIGHT = 0xF000F0;

    /**
     * Defaults apply only until the first extractRenderState overwrites every field.
     */
    public static class State extends EntityRenderState {
        public float yaw;
        public float inflation = 1f;
        public boolean burnerOn;
        public CanopyColors colors = HotAirBalloon.DEFAULT_COLORS;
        public float radius, height;
        public int gores;
    }

    public HotAirBalloonRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(HotAirBalloon balloon, State state, float partialTick) {
        super.extractRenderState(balloon, state, partialTick);
        BalloonDefinition def = balloon.definition();
        state.yaw = balloon.getYRot();
        state.inflation = balloon.inflation(partialTick);
        state.burnerOn = balloon.burnerOn();
        state.colors = balloon.colors();
        state.radius = (float) def.envelopeRadius();
        state.height = (float) def.envelopeHeight();
        state.gores = def.gores();
    }

    /** The envelope towers over the basket's own box; it must not be culled with it. */
    @Override
    public AABB getBoundingBoxForCulling(HotAirBalloon balloon, float partialTick) {
        BalloonDefinition def = balloon.definition();
        // Grows the box by the envelope radius in x and z and up by the mouth height plus the
        // envelope height; a radius of 3 adds 3 blocks on each horizontal side.
        return balloon.getBoundingBox().inflate(def.envelopeRadius(), 0, def.envelopeRadius())
                .expandTowards(0, HotAirBalloon.MOUTH_Y + def.envelopeHeight(), 0);
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        super.submit(state, poseStack, collector, camera);
        // Pushed after super.submit, so the yaw rotation reaches only the balloon geometry and is
        // popped before returning.
        poseStack.pushPose();
        // Negated yaw turns the model to face the entity's heading.
        poseStack.rotate(Axis.YP.rotationDegrees(-state.yaw));
        int light = state.lightCoords;
        collector.submitCustomGeometry(poseStack, QuadWriter.renderType(FlightGearLayer.CANOPY_TEXTURE),
                (pose, out) -> {
                    QuadWriter w = new QuadWriter(pose, out, light);
                    basket(w);
                    envelope(w, state);
                    // A second writer on the same output carries FULL_BRIGHT, so the flame ignores
                    // the entity's light.
                    if (state.burnerOn) flame(new QuadWriter(pose, out, FULL_BRIGHT), state.ageInTicks);
                });
        poseStack.popPose();
    }

    private static void basket(QuadWriter w) {
        float h = HotAirBalloon.BASKET_HALF, rim = HotAirBalloon.RIM;
        float[][] low = new float[4][], top = new float[4][];
        // Corner order walks the rim: (-h,-h), (h,-h), (h,h), (-h,h), so each i and i+1 are
        // adjacent.
        for (int i = 0; i < 4; i++) {
            // Corners in turn round the basket.
            float x = i == 0 || i == 3 ? -h : h, z = i < 2 ? -h : h;
            low[i] = QuadWriter.vec(x, 0, z);
            top[i] = QuadWriter.vec(x, rim, z);
        }
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            // Alternating 1 and 0.85 shading makes neighbouring walls read apart.
            w.quad(low[i], low[j], top[j], top[i], CanopyGeometry.BAG, QuadWriter.shade(WICKER, i % 2 == 0 ? 1f : 0.85f));
            w.line(top[i], top[j], 0.08f, CanopyGeometry.WEBBING, LEATHER);
        }
        float f = HotAirBalloon.FLOOR;
        w.quad(QuadWriter.vec(-h, f, -h), QuadWriter.vec(-h, f, h), QuadWriter.vec(h, f, h), QuadWriter.vec(h, f, -h),
                CanopyGeometry.BAG, QuadWriter.shade(WICKER, 0.7f));
        // The burner on four poles from the rim corners.
        float by = HotAirBalloon.BURNER_Y;
        CanopyGeometry.box(w, QuadWriter.vec(0, by, 0), 0.22f, 0.12f, 0.22f, CanopyGeometry.TUBE, STEEL);
        for (float[] corner : top) {
            // Each pole runs from a rim corner inward to 30% of its x and z at burner height.
            w.line(corner, QuadWriter.vec(corner[0] * 0.3f, by, corner[2] * 0.3f), 0.04f, CanopyGeometry.TUBE, STEEL);
        }
    }

    private static void envelope(QuadWriter w, State s) {
        // At least three gores keep the shell a solid; it has gores+1 columns because the last
        // sits at a full turn, back on the first.
        int gores = Math.max(3, s.gores);
        int rows = PROFILE_Y.length;
        // A cold bag hangs lower and narrower, its panels loose.
        float infl = Mth.clamp(s.inflation, 0f, 1f);
        // At inflation 0 the bag is 70% wide and 80% tall; at 1 it is full size.
        float width = s.radius * (0.7f + 0.3f * infl);
        float height = s.height * (0.8f + 0.2f * infl);
        float[][][] shell = new float[gores + 1][rows][];
        for (int g = 0; g <= gores; g++) {
            float a = 6.2831855f * g / gores;
            // Up to 8% radial wobble when cold, none when fully inflated.
            float loose = 1f + (1f - infl) * 0.08f * Mth.sin(g * 2.7f + s.ageInTicks * 0.05f);
            for (int r = 0; r < rows; r++) {
                // The mouth row skips the wobble so it stays the exact ring the cables meet.
                float rr = width * PROFILE_R[r] * (r == 0 ? 1f : loose);
                shell[g][r] = QuadWriter.vec(Mth.sin(a) * rr, HotAirBalloon.MOUTH_Y + height * PROFILE_Y[r],
                        Mth.cos(a) * rr);
            }
        }
        for (int g = 0; g < gores; g++) {
            for (int r = 0; r < rows - 1; r++) {
                // V runs from 1 at the mouth to 0 at the crown, and shading brightens from 0.85
                // toward 1 going up.
                float v0 = 1f - PROFILE_Y[r], v1 = 1f - PROFILE_Y[r + 1];
                int fill = s.colors.colorOf(g, gores, r);
                w.quad(shell[g][r], shell[g + 1][r], shell[g + 1][r + 1], shell[g][r + 1], CanopyGeometry.GORE,
                        0, v0, 1, v0, 1, v1, 0, v1, QuadWriter.shade(fill, 0.85f + 0.15f * PROFILE_Y[r + 1]));
            }
        }
        // Load cables from the rim corners to the mouth.
        float h = HotAirBalloon.BASKET_HALF, mouth = width * PROFILE_R[0];
        for (int i = 0; i < 4; i++) {
            // Angles 45°+90°·i lie on the diagonals; for i=0, x=z≈0.707, so the cable runs from
            // rim corner (h, RIM, h) to the mouth point on that same diagonal.
            float a = 0.7853982f + 1.5707964f * i;
            float x = Mth.sin(a), z = Mth.cos(a);
            w.line(QuadWriter.vec(Math.signum(x) * h, HotAirBalloon.RIM, Math.signum(z) * h),
                    QuadWriter.vec(x * mouth, HotAirBalloon.MOUTH_Y, z * mouth), 0.025f, CanopyGeometry.LINE, CABLE);
        }
    }

    private static void flame(QuadWriter w, float age) {
        float base = HotAirBalloon.BURNER_Y + 0.12f;
        // The tip bobs up and down by 0.15 as age advances.
        float[] tip = QuadWriter.vec(0, base + 0.7f + 0.15f * Mth.sin(age * 2.1f), 0);
        for (int i = 0; i < 6; i++) {
            float a0 = 6.2831855f * i / 6, a1 = 6.2831855f * (i + 1) / 6;
            // Each quad repeats the tip, so the six segments draw as triangles forming a cone in
            // two alternating flame colours.
            w.quad(QuadWriter.vec(Mth.sin(a0) * 0.12f, base, Mth.cos(a0) * 0.12f),
                    QuadWriter.vec(Mth.sin(a1) * 0.12f, base, Mth.cos(a1) * 0.12f), tip, tip,
                    CanopyGeometry.TUBE, i % 2 == 0 ? 0xFFFFC040 : 0xFFFF7020);
        }
    }
}
