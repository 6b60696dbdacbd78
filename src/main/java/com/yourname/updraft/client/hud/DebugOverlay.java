package com.yourname.updraft.client.hud;

import com.yourname.updraft.client.wind.ClientWind;
import com.yourname.updraft.physics.MathUtil;
import com.yourname.updraft.wind.WindContext;
import com.yourname.updraft.wind.WindSample;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

/**
 * Wind debugging overlay.
 *
 * <p>A 33x33 vertical-lift grid is rebuilt every {@value #REFRESH_TICKS} ticks,
 * and the overlay draws those cells rather than sampling them at render rate.
 * The arrow at the grid's centre is the wind itself; the numbers below break
 * down the wind and lift at the player's position.
 *
 * <p>Changes nothing in the simulation. Off by default.
 */
public final class DebugOverlay {

    private DebugOverlay() {}

    private static final int GRID = 33;
    private static final int CELL_PX = 3;
    /** Blocks between grid samples. */
    private static final double CELL_BLOCKS = 4.0;
    private static final int REFRESH_TICKS = 10;

    private static boolean enabled;

    /** Game time the grid was last rebuilt at. */
    private static long lastRefresh = Long.MIN_VALUE;

    /**
     * Extra panel contributed by the client layer, drawn under the numbers;
     * when unset only the wind grid and numbers are shown.
     */
    public interface PolarPlot {
        boolean draw(GuiGraphicsExtractor graphics, Font font, int x, int y, int panelWidth, int panelHeight);
    }

    private static PolarPlot polarPlot;

    public static void setPolarPlot(PolarPlot plot) {
        polarPlot = plot;
    }

    /** Row-major lift of each grid cell, centred on the player. */
    private static final float[] LIFT = new float[GRID * GRID];

    /** Scratch samples: everything the panel shows about one point. */
    private static final WindSample HERE = new WindSample();
    /**
     * The grid rebuild writes only to SCRATCH, so it never overwrites HERE, which the panel reads.
     */
    private static final WindSample SCRATCH = new WindSample();

    public static boolean toggle() {
        enabled = !enabled;
        lastRefresh = Long.MIN_VALUE;
        return enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Rebuild the lift grid. */
    public static void tick(Minecraft client) {
        if (!enabled || client.player == null || client.level == null) return;
        long now = client.level.getGameTime();
        // Plain now - lastRefresh would overflow while lastRefresh is Long.MIN_VALUE.
        if (MathUtil.ticksSince(now, lastRefresh) < REFRESH_TICKS) return;
        lastRefresh = now;

        WindContext context = ClientWind.current();
        if (context == null) return;
        LocalPlayer player = client.player;
        // half is 16, so the grid spans ±16 cells * 4 blocks = ±64 blocks around the player.
        int half = GRID / 2;
        // Every cell is sampled at the player's height.
        double y = player.getY();
        for (int gz = 0; gz < GRID; gz++) {
            for (int gx = 0; gx < GRID; gx++) {
                double x = player.getX() + (gx - half) * CELL_BLOCKS;
                double z = player.getZ() + (gz - half) * CELL_BLOCKS;
                context.sample(x, y, z, 0f, SCRATCH);
                // Rows are indexed by Z, so +Z (south) runs down the screen, matching the arrow.
                LIFT[gx + gz * GRID] = (float) SCRATCH.lift();
            }
        }
    }

    public static void extract(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        if (!enabled || client.player == null || client.gui.hud.isHidden()) return;
        WindContext context = ClientWind.current();
        if (context == null) return;

        LocalPlayer player = client.player;
        // Only the player's own point is sampled at render rate, with partial tick; the grid keeps
        // its last rebuild.
        context.sample(player.getX(), player.getY(), player.getZ(),
                deltaTracker.getGameTimeDeltaPartialTick(true), HERE);

        Font font = client.font;
        int mapSize = GRID * CELL_PX;
        int margin = 6;
        // mapSize is 33 * 3 = 99 px, right-aligned with a 6 px margin.
        int mapLeft = graphics.guiWidth() - mapSize - margin;
        int mapTop = 6;

        graphics.fill(mapLeft - 2, mapTop - 2, mapLeft + mapSize + 2, mapTop + mapSize + 2,
                0xA0000000);
        for (int gz = 0; gz < GRID; gz++) {
            for (int gx = 0; gx < GRID; gx++) {
                float lift = LIFT[gx + gz * GRID];
                graphics.fill(mapLeft + gx * CELL_PX, mapTop + gz * CELL_PX,
                        mapLeft + (gx + 1) * CELL_PX, mapTop + (gz + 1) * CELL_PX, liftColor(lift));
            }
        }
        // The player, and the wind they are being moved by.
        int cx = mapLeft + (mapSize / 2);
        int cy = mapTop + (mapSize / 2);
        graphics.fill(cx - 1, cy - 1, cx + 2, cy + 2, 0xFFFFFFFF);
        drawWindArrow(graphics, cx, cy, HERE);

        // Numbers, under the map, using the shared Units formatting.
        int textX = mapLeft - 70;
        int textY = mapTop + mapSize + 6;
        textY = line(graphics, font, textX, textY, Component.translatable("hud.updraft.debug.title"));
        textY = line(graphics, font, textX, textY, Component.translatable("hud.updraft.debug.wind",
                Units.compass(HERE.fromDegrees()), Units.speed(HERE.meanSpeed()),
                Units.speed(Math.sqrt(HERE.gustX * HERE.gustX + HERE.gustZ * HERE.gustZ))));
        textY = line(graphics, font, textX, textY, Component.translatable("hud.updraft.debug.lift",
                Units.verticalSpeed(HERE.thermal), Units.verticalSpeed(HERE.ridge),
                Units.verticalSpeed(HERE.heat)));
        textY = line(graphics, font, textX, textY, Component.translatable("hud.updraft.debug.air",
                Math.round(HERE.daylight * 100.0), Math.round(HERE.rain * 100.0),
                Math.round(HERE.thunder * 100.0), Units.speed(HERE.rotor)));

        if (polarPlot != null) {
            // The plot's return value is ignored.
            polarPlot.draw(graphics, font, textX, textY + 4, mapSize + 70, 70);
        }
    }

    private static int line(GuiGraphicsExtractor graphics, Font font, int x, int y, Component text) {
        graphics.text(font, text, x, y, 0xFFFFFFFF, true);
        return y + font.lineHeight + 1;
    }

    private static int liftColor(float lift) {
        // Colour saturates at |lift| = 3. At lift 1.5, strength is 0.5, alpha is 0x46 + 0x4B =
        // 0x91 and green is 0x3C + 0x61 = 0x9D. Negative lift uses red instead.
        float strength = Math.min(1f, Math.abs(lift) / 3f);
        int alpha = 0x46 + (int) (0x96 * strength);
        return lift >= 0f
                ? ARGB.color(alpha, 0x28, 0x3C + (int) (0xC3 * strength), 0x28)
                : ARGB.color(alpha, 0x3C + (int) (0xC3 * strength), 0x28, 0x28);
    }

    /** Wind arrow: length grows with speed up to 40 px, direction is compass-true (+ Z is south is down). */
    private static void drawWindArrow(GuiGraphicsExtractor graphics, int cx, int cy, WindSample sample) {
        double speed = sample.meanSpeed();
        // Below 0.1 no arrow is drawn, which also avoids dividing by a near-zero speed.
        if (speed < 0.1) return;
        double maxLength = 40;
        // 4 px plus 3 px per unit of speed, reaching the 40 px cap at speed 12.
        double length = Math.min(maxLength, 4 + speed * 3);
        double dx = sample.meanX / speed;
        double dz = sample.meanZ / speed;
        // (dx, dz) is a unit vector, so each step lays down roughly one pixel along the shaft.
        for (int i = 0; i <= (int) length; i++) {
            int px = (int) Math.round(cx + dx * i);
            int py = (int) Math.round(cy + dz * i);
            graphics.fill(px, py, px + 1, py + 1, 0xFFFFFF80);
        }
        // The tip uses the unrounded length, so it can land just past the last shaft pixel.
        int tipX = (int) Math.round(cx + dx * length);
        int tipY = (int) Math.round(cy + dz * length);
        graphics.fill(tipX - 1, tipY - 1, tipX + 2, tipY + 2, 0xFFFFFF80);
    }
}
