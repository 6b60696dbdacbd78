package com.yourname.updraft.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

/**
 * Writes textured, coloured quads and lines into a vertex consumer, for the procedural meshes.
 * Points are {@code float[3]} in the pose's space; UVs are given within a {@link Region} of the
 * 64x64 texture. A quad with a repeated corner draws as a triangle.
 */
public final class QuadWriter {
    private static final float TEXTURE_SIZE = 64f;

    private final PoseStack.Pose pose;
    private final VertexConsumer out;
    private final int light;

    public QuadWriter(PoseStack.Pose pose, VertexConsumer out, int light) {
        this.pose = pose;
        this.out = out;
        this.light = light;
    }

    /** A pixel rectangle on the 64x64 texture. */
    public record Region(int u0, int v0, int u1, int v1) {}

    /** Cutout entity type without back-face culling: canopies are seen from both sides. */
    public static RenderType renderType(Identifier texture) {
        return RenderTypes.entityCutoutNoCull(texture);
    }

    public static float[] vec(float x, float y, float z) {
        return new float[]{x, y, z};
    }

    public static void set(float[] v, float x, float y, float z) {
        v[0] = x;
        v[1] = y;
        v[2] = z;
    }

    /** A new point {@code t} of the way from a to b. */
    public static float[] lerp(float t, float[] a, float[] b) {
        return vec(a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t, a[2] + (b[2] - a[2]) * t);
    }

    /** Scales the RGB channels by {@code factor}; the result is always opaque. */
    public static int shade(int rgb, float factor) {
        int r = Math.min(255, Math.round((rgb >> 16 & 0xFF) * factor));
        int g = Math.min(255, Math.round((rgb >> 8 & 0xFF) * factor));
        int b = Math.min(255, Math.round((rgb & 0xFF) * factor));
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    /** A quad over the whole region: a at (0, 0), b at (1, 0), c at (1, 1), d at (0, 1). */
    public void quad(float[] a, float[] b, float[] c, float[] d, Region region, int color) {
        quad(a, b, c, d, region, 0, 0, 1, 0, 1, 1, 0, 1, color);
    }

    /** A quad with per-corner UVs, 0..1 within the region. */
    public void quad(float[] a, float[] b, float[] c, float[] d, Region region,
                     float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3,
                     int color) {
        // The normal from the diagonals stays defined when two corners coincide.
        float ex = c[0] - a[0], ey = c[1] - a[1], ez = c[2] - a[2];
        float fx = d[0] - b[0], fy = d[1] - b[1], fz = d[2] - b[2];
        float nx = ey * fz - ez * fy, ny = ez * fx - ex * fz, nz = ex * fy - ey * fx;
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        if (len < 1e-6f) {
            nx = 0;
            ny = 1;
            nz = 0;
        } else {
            nx /= len;
            ny /= len;
            nz /= len;
        }
        vertex(a, region, u0, v0, color, nx, ny, nz);
        vertex(b, region, u1, v1, color, nx, ny, nz);
        vertex(c, region, u2, v2, color, nx, ny, nz);
        vertex(d, region, u3, v3, color, nx, ny, nz);
    }

    /** A line as two crossed ribbons of the given width, so it reads from any side. */
    public void line(float[] from, float[] to, float width, Region region, int color) {
        float dx = to[0] - from[0], dy = to[1] - from[1], dz = to[2] - from[2];
        float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len < 1e-5f) return;
        dx /= len;
        dy /= len;
        dz /= len;
        // First side vector: across the line and the vertical, or the x axis for a vertical line.
        float px = dz, py = 0, pz = -dx;
        float pl = (float) Math.sqrt(px * px + pz * pz);
        if (pl < 1e-4f) {
            px = 1;
            pz = 0;
            pl = 1;
        }
        float h = width * 0.5f;
        px = px / pl * h;
        pz = pz / pl * h;
        // Second side vector: across the line and the first.
        float qx = dy * pz - dz * py, qy = dz * px - dx * pz, qz = dx * py - dy * px;
        ribbon(from, to, px, py, pz, region, color);
        ribbon(from, to, qx, qy, qz, region, color);
    }

    private void ribbon(float[] from, float[] to, float sx, float sy, float sz, Region region, int color) {
        quad(vec(from[0] - sx, from[1] - sy, from[2] - sz), vec(from[0] + sx, from[1] + sy, from[2] + sz),
                vec(to[0] + sx, to[1] + sy, to[2] + sz), vec(to[0] - sx, to[1] - sy, to[2] - sz),
                region, color);
    }

    private void vertex(float[] p, Region region, float u, float v, int color, float nx, float ny, float nz) {
        float tu = (region.u0() + (region.u1() - region.u0()) * u) / TEXTURE_SIZE;
        float tv = (region.v0() + (region.v1() - region.v0()) * v) / TEXTURE_SIZE;
        out.addVertex(pose, p[0], p[1], p[2])
                .setColor(color)
                .setUv(tu, tv)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, nx, ny, nz);
    }
}
