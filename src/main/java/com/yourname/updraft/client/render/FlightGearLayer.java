package com.yourname.updraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.yourname.updraft.Updraft;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.physics.DeployPhase;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Wears all the flight gear on one layer, so it shares the player's lighting,
 *  pose and invisibility:
 *
 *  <ul>
 *    <li><b>The suit.</b> Three tinted texture passes in the rider's colours.
 *        While the wings spread, webbing fills the gap between arms, body and
 *        legs.</li>
 *    <li><b>The rig.</b> The container in the rider's colour, with the harness
 *        over it.</li>
 *    <li><b>The wing.</b> The canopy or glider, drawn off points on the posed
 *        body; a carried glider sits on the back, and a snagged canopy is drawn
 *        as a knotted bundle.</li>
 *    <li><b>The motor:</b> a cage ring with spokes, a spinning two-blade
 *        propeller and the engine block.</li>
 *  </ul> */
public final class FlightGearLayer extends RenderLayer<AvatarRenderState, PlayerModel> {
    public static final Identifier CANOPY_TEXTURE = Updraft.id("textures/entity/canopy.png");

    private static final Identifier RIG_TEXTURE = Updraft.id("textures/entity/rig.png");
    private static final Identifier SUIT_BASE = Updraft.id("textures/entity/wingsuit_base.png");
    private static final Identifier SUIT_ACCENT = Updraft.id("textures/entity/wingsuit_accent.png");
    private static final Identifier SUIT_DETAILS = Updraft.id("textures/entity/wingsuit_details.png");

    /**
     * This is 15/16, the scale the player model is drawn at.
     */
    private static final float MODEL_SCALE = 0.9375F;

    /** The humanoid model's vanilla body offset. */
    private static final float MODEL_OFFSET = 1.501F;

    private final PlayerModel rig;
    private final PlayerModel harness;
    private final PlayerModel suit;

    // Motor colours: cage tube, engine block and propeller blades.
    private static final int CAGE_COLOR = 0xFFB4B8BE;
    private static final int ENGINE_COLOR = 0xFF4A4C50;
    private static final int PROP_COLOR = 0xFF2E2A26;

    public FlightGearLayer(RenderLayerParent<AvatarRenderState, PlayerModel> parent,
                           EntityModelSet models) {
        super(parent);
        rig = new PlayerModel(models.bakeLayer(UpdraftModels.RIG), false);
        harness = new PlayerModel(models.bakeLayer(UpdraftModels.HARNESS), false);
        suit = new PlayerModel(models.bakeLayer(UpdraftModels.WINGSUIT), false);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light,
                       AvatarRenderState state, float yaw, float pitch) {
        FlightRenderData d = state.getData(FlightRenderData.KEY);
        // Without flight data the entity has no gear drawn at all.
        if (d == null) return;
        // No gear for the invisible.
        if (state.isInvisible) return;
        PlayerModel body = getParentModel();

        // Gear underneath.
        if (d.suitColors != null) {
            coloredCutoutModelCopyLayerRender(suit, SUIT_BASE, poseStack, collector, light, state,
                    opaque(d.suitColors.primary()), 1);
            coloredCutoutModelCopyLayerRender(suit, SUIT_ACCENT, poseStack, collector, light, state,
                    opaque(d.suitColors.secondary()), 2);
            // The details pass is untinted, so its texture shows in its own colours.
            coloredCutoutModelCopyLayerRender(suit, SUIT_DETAILS, poseStack, collector, light,
                    state, 0xFFFFFFFF, 3);
            // Below this spread the webbing is skipped.
            if (d.wingsSpread > 0.02F) submitMembranes(poseStack, collector, light, body, d);
        }
        if (d.rigColors != null) {
            // The rig in the rider's colour; the harness over it untinted.
            coloredCutoutModelCopyLayerRender(rig, RIG_TEXTURE, poseStack, collector, light,
                    state, opaque(d.rigColors.primary()), 4);
            // The harness shares the rig texture but is left untinted.
            coloredCutoutModelCopyLayerRender(harness, RIG_TEXTURE, poseStack, collector, light,
                    state, 0xFFFFFFFF, 4);
        }

        if (d.motor) submitMotor(poseStack, collector, light, body, d);

        // Every flying, unsnagged path below reads d.visual, so this check has to come first.
        // First-person callers of submitWing need the same guard.
        if (!hasWingToDraw(d)) return;
        poseStack.pushPose();
        // These three steps undo the last three in bodyToCraft, in reverse order, taking the stack
        // back to the frame the skeleton points were read in. Changing either side means changing
        // both, or the lines drift off the risers and hands.
        poseStack.translate(0, MODEL_OFFSET, 0);
        poseStack.scale(1f / MODEL_SCALE, 1f / MODEL_SCALE, 1f / MODEL_SCALE);
        poseStack.scale(-1, -1, 1);
        // Undo the body's pose: the wing geometry is built in the craft frame.
        FlightPoses.undoBody(d, poseStack);
        submitWing(poseStack, collector, light, d, body, false);
        poseStack.popPose();
    }

    /** Whether this entity has a glider to draw at all — worn in flight, or
     *  carried on the back otherwise. */
    public static boolean hasWingToDraw(FlightRenderData d) {
        // A snagged canopy is drawn without needing a visual; otherwise, in flight, a visual is
        // required. On the ground only a carried glider counts.
        return d.flying()
                ? d.visual != null || d.mode == FlightMode.SNAGGED
                : d.carriedGlider != null;
    }

    /** Draws the wing, anchored to points on the posed body.
     *
     *  <p>Static so first-person rendering can reuse it. */
    public static void submitWing(PoseStack poseStack, SubmitNodeCollector collector, int light,
                                   FlightRenderData d, PlayerModel body, boolean firstPerson) {
        // Read straight off the posed model, so the lines follow the rider as
        // the body pitches, rolls and spins.
        Matrix4f toCraft = bodyToCraft(d);
        // These are read in the frame bodyToCraft builds, which the caller's stack must match.
        float[] rightRiser = point(toCraft, body.body, -3, 0, 0.5f);
        float[] leftRiser = point(toCraft, body.body, 3, 0, 0.5f);
        float[] rightHand = point(toCraft, body.rightArm, -1, 10.5f, 0);
        float[] leftHand = point(toCraft, body.leftArm, 1, 10.5f, 0);
        float[] container = point(toCraft, body.body, 0, 1, 6.2f);
        float[] back = point(toCraft, body.body, 0, 3, 2.5f);
        var pilot = new CanopyGeometry.Pilot(leftRiser, rightRiser, leftHand, rightHand,
                container, firstPerson);
        RenderType type = QuadWriter.renderType(CANOPY_TEXTURE);

        // A carried glider, stowed on the back.
        if (!d.flying()) {
            poseStack.pushPose();
            // This tilts the stowed glider back by 0.12 radians.
            poseStack.rotate(Axis.XP.rotation(0.12f));
            // These are captured as locals for the geometry callback.
            WingDefinition.Visual glider = d.carriedGlider;
            CanopyColors colors = d.carriedGliderColors;
            float time = d.ageInTicks;
            collector.submitCustomGeometry(poseStack, type, (pose, out) ->
                    GliderGeometry.delta(new QuadWriter(pose, out, light),
                            glider, colors, 1.72f, 0, time, 0, null));
            poseStack.popPose();
            return;
        }
        // Snagged: a tangled bundle above the rider.
        if (d.mode == FlightMode.SNAGGED) {
            collector.submitCustomGeometry(poseStack, type, (pose, out) ->
                    snagged(new QuadWriter(pose, out, light), d, pilot));
            return;
        }
        WingDefinition.Style style = d.visual.style();
        collector.submitCustomGeometry(poseStack, type, (pose, out) -> {
            QuadWriter w = new QuadWriter(pose, out, light);
            switch (style) {
                case ROUND -> {
                    // While the canopy is still in the bag, round and ram-air wings share the
                    // deployment drawing.
                    if (inBag(d.phase)) CanopyGeometry.deployment(w, d, pilot);
                    else CanopyGeometry.round(w, d, pilot);
                }
                case RAM_AIR -> {
                    if (inBag(d.phase)) CanopyGeometry.deployment(w, d, pilot);
                    else CanopyGeometry.ramAir(w, d, pilot, false);
                }
                // Paragliders have no bag stage.
                case PARAGLIDER -> CanopyGeometry.ramAir(w, d, pilot, true);
                case DELTA -> GliderGeometry.delta(w, d.visual, d.wingColors, 1.9f,
                        d.steer, d.ageInTicks, d.speed, back);
                default -> {
                }
            }
        });
    }

    /** The deployment phases in which the canopy is still drawn as the bag. */
    private static boolean inBag(DeployPhase phase) {
        return phase == DeployPhase.PILOT_CHUTE || phase == DeployPhase.BAG
                || phase == DeployPhase.LINE_STRETCH;
    }

    /** SNAG: six lines from the risers up to a knotted bundle in the canopy's
     *  own colour. */
    private static void snagged(QuadWriter w, FlightRenderData d, CanopyGeometry.Pilot pilot) {
        int color = d.wingColors != null ? d.wingColors.primary() : 0xE0E0E0;
        // The bundle sits 3.2 above the left riser.
        float[] bundle = QuadWriter.vec(0.15f, pilot.leftRiser()[1] + 3.2f, 0.1f);

        for (int i = 0; i < 6; i++) {
            // Steps of 1.05 radians spread the six line tops nearly a full turn around the bundle.
            float a = i * 1.05f;
            float[] top = QuadWriter.vec(bundle[0] + Mth.sin(a) * 0.5f,
                    bundle[1] - 0.15f, bundle[2] + Mth.cos(a) * 0.5f);
            // Lines alternate between the left and right risers.
            w.line(i % 2 == 0 ? pilot.leftRiser() : pilot.rightRiser(), top,
                    CanopyGeometry.LINE_WIDTH, CanopyGeometry.LINE, CanopyGeometry.LINE_COLOR);
        }
        // The bundle, with a smaller lump beside it.
        CanopyGeometry.box(w, bundle, 0.75f, 0.35f, 0.6f, CanopyGeometry.TOP,
                QuadWriter.shade(color, 0.90f));
        CanopyGeometry.box(w, QuadWriter.vec(bundle[0] - 0.6f, bundle[1] + 0.2f, bundle[2] + 0.3f),
                0.45f, 0.3f, 0.5f, CanopyGeometry.TOP,
                QuadWriter.shade(color, 0.80f));
    }

    // ── The wingsuit membranes ─────────────────────────────────────────────────

    /** Submits the webbing that fills the gap between arms, body and legs as the
     *  wings spread: a wing per arm, in the primary colour with the secondary
     *  underneath, and a tail web between the legs. */
    private static void submitMembranes(PoseStack poseStack, SubmitNodeCollector collector,
                                        int light, PlayerModel body, FlightRenderData d) {
        // An identity frame leaves these points in the layer's own model space. Unlike the wing,
        // the membranes are drawn on the unmodified pose stack.
        Matrix4f model = new Matrix4f();
        float s = d.suitWing;
        float spread = d.wingsSpread;

        // Once the suit wing is mostly open the hips anchor on the legs,
        // otherwise on the body.
        float[] rShoulder = point(model, body.body, -3.8f, 0.8f, 0.6f);
        float[] rElbow = point(model, body.rightArm, -1, 4.5f, 0.8f);
        float[] rWrist = point(model, body.rightArm, -1, 9.5f, 0.8f);
        // A worked example of the switch at 0.6: at s = 0.8 the hip sits 6 down the leg, and at s
        // = 0.5 it sits 9.5 down the body.
        float[] rHip = s > 0.6f ? point(model, body.rightLeg, -1.5f, 2 + 5 * s, 0.6f)
                : point(model, body.body, -3.8f, 8 + 3 * s, 0.6f);
        float[] lShoulder = point(model, body.body, 3.8f, 0.8f, 0.6f);
        float[] lElbow = point(model, body.leftArm, 1, 4.5f, 0.8f);
        float[] lWrist = point(model, body.leftArm, 1, 9.5f, 0.8f);
        float[] lHip = s > 0.6f ? point(model, body.leftLeg, 1.5f, 2 + 5 * s, 0.6f)
                : point(model, body.body, 3.8f, 8 + 3 * s, 0.6f);

        // Anchors for the tail web between the legs.
        float[] crotch = point(model, body.body, 0, 11, 0.6f);
        float[] rKnee = point(model, body.rightLeg, 0, 6, 0.6f);
        float[] lKnee = point(model, body.leftLeg, 0, 6, 0.6f);
        float[] rAnkle = point(model, body.rightLeg, 0, 11, 0.6f);
        float[] lAnkle = point(model, body.leftLeg, 0, 11, 0.6f);

        int color = QuadWriter.shade(d.suitColors.primary(), 0.92f);
        int under = QuadWriter.shade(d.suitColors.secondary(), 0.80f);
        // How far the fabric bows out, growing with the spread.
        float billow = 0.05f * spread * (0.6f + 0.4f * s);
        // A small flutter that grows with speed, opposite on each side.
        float flutter = Mth.sin(d.ageInTicks * 2.3f) * 0.01f * Math.min(1, d.speed / 40f);
        collector.submitCustomGeometry(poseStack, QuadWriter.renderType(CANOPY_TEXTURE), (pose, out) -> {
            QuadWriter w = new QuadWriter(pose, out, light);
            armWing(w, rShoulder, rElbow, rWrist, rHip, s, billow + flutter, color, under);
            armWing(w, lShoulder, lElbow, lWrist, lHip, s, billow - flutter, color, under);
            // The tail web, its middle drawn toward the crotch by the cut.
            float cut = 0.65f - 0.45f * s;
            float[] rTail = QuadWriter.lerp(s > 0.6f ? 1f : 0.55f, rKnee, rAnkle);
            float[] lTail = QuadWriter.lerp(s > 0.6f ? 1f : 0.55f, lKnee, lAnkle);
            float[] mid = QuadWriter.lerp(cut, QuadWriter.lerp(0.5f, rTail, lTail), crotch);
            mid[2] += billow;
            w.quad(crotch, rKnee, rTail, mid, CanopyGeometry.TOP, color);
            w.quad(crotch, mid, lTail, lKnee, CanopyGeometry.TOP, color);
        });
    }

    /** The motor on the back: a cage ring with four spokes to the hub, a
     *  two-blade propeller that spins faster on throttle, and the engine
     *  block. */
    private static void submitMotor(PoseStack poseStack, SubmitNodeCollector collector,
                                    int light, PlayerModel body, FlightRenderData d) {
        Matrix4f model = new Matrix4f();
        ModelPart part = body.body;

        final int segments = 14;
        final float radius = 14f, cy = 5f, cz = 13f;
        // The ring holds one more point than there are segments; at i = segments the angle is a
        // full turn, so the last point meets the first and closes the loop.
        float[][] ring = new float[segments + 1][];
        for (int i = 0; i <= segments; i++) {
            // Angles run from zero to a full turn.
            float a = (float) Math.PI * 2 * i / segments;
            ring[i] = point(model, part, Mth.cos(a) * radius, cy + Mth.sin(a) * radius, cz);
        }
        float[] hub = point(model, part, 0, cy, cz - 1);
        // The four spokes meet the ring a quarter turn apart.
        float[][] spokes = new float[4][];
        for (int k = 0; k < 4; k++) {
            float a = (float) Math.PI / 2 * k;
            spokes[k] = point(model, part, Mth.cos(a) * radius, cy + Mth.sin(a) * radius, cz);
        }

        // Each blade as four (x, y) corners, rotated by the spin angle.
        float spin = d.ageInTicks * (d.throttle ? 2.6f : 0.5f);
        float[][] blades = new float[2][];
        for (int b = 0; b < 2; b++) {
            float a = spin + b * (float) Math.PI;
            float ca = Mth.cos(a), sa = Mth.sin(a);
            // Each corner is (r, w) rotated by a: x = r·cos − w·sin, y = r·sin + w·cos. The blade
            // runs from radius 2, 1.5 wide each side, out to radius 12.5, 0.8 wide. The second
            // blade sits half a turn round.
            blades[b] = new float[]{ca * 2f - sa * 1.5f, sa * 2f + ca * 1.5f, ca * 12.5f - sa * 0.8f,
                    sa * 12.5f + ca * 0.8f, ca * 12.5f + sa * 0.8f, sa * 12.5f - ca * 0.8f, ca * 2f + sa * 1.5f,
                    sa * 2f - ca * 1.5f};
        }
        float[][] bladePoints = new float[8][];
        for (int b = 0; b < 2; b++) {
            for (int k = 0; k < 4; k++) {
                // The blades sit 1.5 in front of the ring and 0.5 in front of the hub.
                bladePoints[b * 4 + k] = point(model, part, blades[b][k * 2], cy + blades[b][k * 2 + 1], cz - 1.5f);
            }
        }
        // The engine block is centred at depth 8.5, 3 by 3.5 by 2.5 in half-extents.
        float[][] engine = cube(model, part, 0, cy + 1, 8.5f, 3, 3.5f, 2.5f);

        collector.submitCustomGeometry(poseStack, QuadWriter.renderType(CANOPY_TEXTURE), (pose, out) -> {
            QuadWriter w = new QuadWriter(pose, out, light);
            for (int i = 0; i < segments; i++)
                w.line(ring[i], ring[i + 1], 0.05f, CanopyGeometry.TUBE, CAGE_COLOR);
            for (float[] spoke : spokes)
                w.line(spoke, hub, 0.025f, CanopyGeometry.TUBE, CAGE_COLOR);
            for (int b = 0; b < 2; b++) {
                w.quad(bladePoints[b * 4], bladePoints[b * 4 + 1], bladePoints[b * 4 + 2], bladePoints[b * 4 + 3],
                        CanopyGeometry.TUBE, PROP_COLOR);
            }
            boxFaces(w, engine, ENGINE_COLOR);
        });
    }

    private static float[][] cube(Matrix4f frame, ModelPart part,
                                  float cx, float cy, float cz,
                                  float hx, float hy, float hz) {
        float[][] c = new float[8][];
        for (int i = 0; i < 8; i++) {
            // Bit 0 of i picks x, bit 1 picks y and bit 2 picks z, so corner 0 is the all-minus
            // corner and corner 7 the all-plus one. boxFaces indexes on this layout.
            float dx = (i & 1) == 0 ? -hx : hx;
            float dy = (i & 2) == 0 ? -hy : hy;
            float dz = (i & 4) == 0 ? -hz : hz;
            c[i] = point(frame, part, cx + dx, cy + dy, cz + dz);
        }
        return c;
    }

    private static void boxFaces(QuadWriter w, float[][] c, int color) {
        // Each row is one face in corner order; the first is the low-z face. Reordering the rows'
        // entries changes their winding.
        int[][] faces = { {0,1,3,2}, {4,6,7,5}, {0,2,6,4},
                {1,5,7,3}, {0,4,5,1}, {2,3,7,6} };
        for (int[] f : faces)
            w.quad(c[f[0]], c[f[1]], c[f[2]], c[f[3]], CanopyGeometry.TUBE, color);
    }

    /** One arm wing: three quads between shoulder, elbow, wrist and hip, the
     *  last in the contrasting underside colour. */
    private static void armWing(QuadWriter w, float[] shoulder, float[] elbow, float[] wrist,
                                float[] hip, float size, float billow, int color, int under) {
        float[] trail = QuadWriter.lerp(0.5f, wrist, hip);
        float[] centre = QuadWriter.lerp(0.5f, shoulder, trail);
        // Inner points pushed out by the billow.
        float[] inward = QuadWriter.lerp(0.32f - 0.18f * size, trail, shoulder);
        inward[2] += billow;
        centre[2] += billow * 1.4f;
        // The repeated centre makes this quad a triangle.
        w.quad(shoulder, elbow, centre, centre, CanopyGeometry.TOP, color);
        w.quad(elbow, wrist, inward, centre, CanopyGeometry.TOP, color);
        w.quad(centre, inward, hip, shoulder, CanopyGeometry.TOP, under);
    }

    // ── Frame conversion ───────────────────────────────────────────────────────

    /** Body frame as a matrix, for reading skeleton points off the posed model. */
    private static Matrix4f bodyToCraft(FlightRenderData d) {
        PoseStack ps = new PoseStack();
        FlightPoses.applyBody(d, ps);
        ps.scale(-1, -1, 1);
        ps.scale(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
        ps.translate(0, -MODEL_OFFSET, 0);
        // Copied out of the transient pose stack.
        return new Matrix4f(ps.last().pose());
    }

    /** A point in a baked part's local space (model units), carried through
     *  the part's transform and out to the given frame. */
    private static float[] point(Matrix4f frame, ModelPart part,
                                 float px, float py, float pz) {
        PoseStack ps = new PoseStack();
        ps.last().pose().set(frame);
        part.translateAndRotate(ps);
        Vector3f v = ps.last().pose().transformPosition(
                px / 16f, py / 16f, pz / 16f, new Vector3f());
        return QuadWriter.vec(v.x, v.y, v.z);
    }

    /** Sets full alpha on an RGB colour. */
    private static int opaque(int rgb) {
        // Any alpha bits in the input are forced to full: 0x3366CC becomes 0xFF3366CC.
        return 0xFF000000 | rgb;
    }
}
