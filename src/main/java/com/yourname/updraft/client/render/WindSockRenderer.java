package com.yourname.updraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.yourname.updraft.block.WindSockBlockEntity;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The sock on top of the wind sock's pole: a striped, tapering tube that points downwind,
 * stands out as the wind fills it and hangs limp in a calm, flapping as it goes.
 */
public class WindSockRenderer implements BlockEntityRenderer<WindSockBlockEntity, WindSockRenderer.State> {
    private static final int RINGS = 6;
    private static final int SIDES = 8;
    private static final float LENGTH = 1.1f;
    private static final int ORANGE = 0xFFE8742A;
    private static final int WHITE = 0xFFF2EFE8;

    public static class State extends BlockEntityRenderState {
        /** Direction the wind blows toward, radians. */
        public float yaw;
        public float fill;
        public float flap;
    }

    public WindSockRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(WindSockBlockEntity sock, State state, float partialTick, Vec3 cameraPos,
                                   ModelFeatureRenderer.@Nullable CrumblingOverlay crumbling) {
        BlockEntityRenderer.super.extractRenderState(sock, state, partialTick, cameraPos, crumbling);
        state.yaw = Float.isNaN(sock.yaw) ? 0f : sock.yaw(partialTick);
        state.fill = Mth.lerp(partialTick, sock.prevFill, sock.fill);
        state.flap = Mth.lerp(partialTick, sock.prevFlap, sock.flap);
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        int light = state.lightCoords;
        collector.submitCustomGeometry(poseStack, QuadWriter.renderType(FlightGearLayer.CANOPY_TEXTURE),
                (pose, out) -> sock(new QuadWriter(pose, out, light), state));
    }

    private static void sock(QuadWriter w, State s) {
        // Downwind and across it, horizontally.
        float dx = -Mth.sin(s.yaw), dz = Mth.cos(s.yaw);
        float sx = dz, sz = -dx;
        float[][][] rings = new float[RINGS + 1][SIDES + 1][];
        float cx = 0.5f + dx * 0.12f, cy = 0.92f, cz = 0.5f + dz * 0.12f;
        for (int k = 0; k <= RINGS; k++) {
            float u = (float) k / RINGS;
            // Limp, the sock hangs down more toward its tail; full, it stands level.
            float droop = (1f - s.fill) * 1.35f * (float) Math.pow(u, 0.7);
            float cos = Mth.cos(droop), sin = Mth.sin(droop);
            if (k > 0) {
                float step = LENGTH / RINGS;
                cx += dx * cos * step;
                cy -= sin * step;
                cz += dz * cos * step;
            }
            float wave = Mth.sin(s.flap * 1.3f - k * 0.9f) * 0.05f * u * (0.3f + s.fill);
            float radius = Mth.lerp(u, 0.16f, 0.07f) * (0.55f + 0.45f * s.fill);
            for (int i = 0; i <= SIDES; i++) {
                float a = 6.2831855f * i / SIDES;
                float across = Mth.cos(a) * radius + wave;
                float up = Mth.sin(a) * radius;
                // "Up" of the ring tilts with the droop, keeping the ring square to the tube.
                rings[k][i] = QuadWriter.vec(cx + sx * across + dx * sin * up, cy + cos * up,
                        cz + sz * across + dz * sin * up);
            }
        }
        for (int k = 0; k < RINGS; k++) {
            int color = k % 2 == 0 ? ORANGE : WHITE;
            for (int i = 0; i < SIDES; i++) {
                w.quad(rings[k][i], rings[k][i + 1], rings[k + 1][i + 1], rings[k + 1][i],
                        CanopyGeometry.TOP, QuadWriter.shade(color, i < SIDES / 2 ? 1f : 0.85f));
            }
        }
        // The hoop holding the mouth open, on a short arm from the pole.
        for (int i = 0; i < SIDES; i++) {
            w.line(rings[0][i], rings[0][i + 1], 0.02f, CanopyGeometry.TUBE, 0xFF8A8C90);
        }
        w.line(QuadWriter.vec(0.5f, 0.92f, 0.5f), rings[0][SIDES * 3 / 4], 0.02f, CanopyGeometry.TUBE, 0xFF8A8C90);
    }
}
