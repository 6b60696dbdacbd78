package com.yourname.updraft.client.hud;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.flight.CanopySlot;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.GearType;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.gear.RigState;
import com.yourname.updraft.wind.WindSample;

import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * HUD instruments drawn while the player is in any flight mode or aboard a hot-air balloon:
 *
 * <ul>
 *   <li><b>Altimeter lines</b> (height above ground, sea-level altitude) — require an
 *       Altimeter in the inventory; vertical speed needs an Altimeter or a Variometer.</li>
 *   <li><b>Airspeed, glide ratio and a wind arrow</b> once gliding, plus a gear state line.</li>
 *   <li>A prominent <b>pull</b> warning in freefall or wingsuit flight once below the safe
 *       deployment height plus the configured margin.</li>
 * </ul>
 *
 * The view-model is computed once per client tick ({@link #tick}) and drawn each frame.
 * The panel is scaled by {@link ClientConfig#hudScale} and sits in the configured
 * {@link ClientConfig#hudAnchor corner}, offset by {@link ClientConfig#hudOffsetX}/{@code Y}.
 * Centred overlays (speed streaks, the gap bonus, warnings) stay full-size.
 */
public final class FlightHud {

    /**
     * A static holder that is never instantiated.
     */
    private FlightHud() {}

    private static final int BACKGROUND = 0x70000000;
    private static final int LABEL = 0xFFA8A8A8;
    private static final int VALUE = 0xFFFFFFFF;

    // Cached per-tick view-model — written in tick(), read by extract().
    private static boolean hasAltimeter;
    private static boolean hasVariometer;
    /**
     * Ticks spent aboard a balloon; reset to 0 on leaving.
     */
    private static int balloonTicks;
    /**
     * Smoothed balloon climb rate, in blocks per second.
     */
    private static double balloonClimb;
    /** Reused across frames — sampled by the balloon panel. */
    private static final WindSample BALLOON_WIND = new WindSample();
    /** Vertical offsets above/below the envelope centre for the wind readouts (blocks). */
    private static final double WIND_STEP = 30.0;
    /**
     * Terrain closeness from 0 to 1, used only in wingsuit flight.
     */
    private static double closeness;
    /**
     * Ticks left on the gap-bonus flash.
     */
    private static int gapFlashTicks;
    private static boolean pullWarning;
    private static int pullTicks;
    /**
     * Number of speed streaks drawn per frame.
     */
    private static final int SPEED_LINES = 28;

    /** Computes the instrument view-model. Runs once per client tick. */
    public static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        // With no player, the instrument flags read false.
        if (player == null) {
            hasAltimeter = false;
            hasVariometer = false;
            pullWarning = false;
            return;
        }
        FlightSession s = FlightHolder.of(player);
        boolean ballooning = player.getVehicle() instanceof com.yourname.updraft.entity.HotAirBalloon;
        // The panels are enabled only in an active flight mode or aboard a balloon, even if the
        // gear is carried.
        hasAltimeter = (s.mode.active() || ballooning) && GearLookup.carries(player, GearType.ALTIMETER);
        hasVariometer = (s.mode.active() || ballooning) && GearLookup.carries(player, GearType.VARIOMETER);
        if (player.getVehicle() instanceof com.yourname.updraft.entity.HotAirBalloon balloon) {
            balloonTicks++;
            // Converts blocks per tick to blocks per second at 20 ticks per second.
            double climb = (balloon.getY() - balloon.yOld) * 20.0;
            // Exponential smoothing with factor 0.2. Rising from 0 to a steady 1.0 climb reads
            // 0.2, then 0.36, then 0.49.
            balloonClimb += (climb - balloonClimb) * 0.2;
        } else {
            balloonTicks = 0;
            balloonClimb = 0.0;
        }
        // Proximity feed: integrate points and flash on gap passes.
        if (s.mode == FlightMode.WINGSUIT) {
            double dist = com.yourname.updraft.flight.ProximityScore.nearestTerrain(
                    player.level(), player);
            s.proximityGain = com.yourname.updraft.flight.ProximityScore
                    .tickPoints(s.state.airspeed, dist);
            // After a gap bonus, 10 ticks must pass before another gap can score. This stops one
            // gap from paying out on consecutive ticks.
            if (s.gapCooldown > 0) {
                s.gapCooldown--;
            } else if (s.state.airspeed >= com.yourname.updraft.flight.ProximityScore.MIN_SPEED
                    && com.yourname.updraft.flight.ProximityScore.inGap(
                            player.level(), player, s.state.heading)) {
                s.proximityGain += com.yourname.updraft.flight.ProximityScore.GAP_BONUS;
                s.gapCooldown = 10;
                gapFlashTicks = 30;
            }
            s.proximityScore += s.proximityGain;
            // Closeness is 1 at distance 0, 0.5 at 1.5 and 0 at 3 or more. An infinite distance,
            // meaning no terrain was found, also gives 0.
            closeness = Double.isInfinite(dist) ? 0.0 : Math.max(0.0, (3.0 - dist) / 3.0);
        } else {
            closeness = 0.0;
        }
        if (gapFlashTicks > 0) {
            gapFlashTicks--;
        }
        pullWarning = isPullWarning(s);
        // Counts consecutive warning ticks and restarts at 0, so each new warning begins on the
        // red phase of the flash.
        pullTicks = pullWarning ? pullTicks + 1 : 0;
    }

    /** True in freefall or wingsuit flight when below the safe deployment height plus the warning margin. */
    public static boolean isPullWarning(FlightSession s) {
        if (s.mode != FlightMode.FREEFALL && s.mode != FlightMode.WINGSUIT) {
            return false;
        }
        // An unknown height (NaN) never triggers the warning.
        if (Double.isNaN(s.safeDeployHeight) || Double.isNaN(s.heightAboveGround)) {
            return false;
        }
        // For example, a safe height of 150 with a margin of 50 warns below 200 blocks above
        // ground.
        return s.heightAboveGround < s.safeDeployHeight + ClientConfig.get().pullWarningMargin;
    }

    /** Whether the altimeter panel is currently shown. */
    public static boolean hasAltimeter() {
        return hasAltimeter;
    }

    /** Whether the variometer panel is currently shown. */
    public static boolean hasVariometer() {
        return hasVariometer;
    }

    /** Render-time proximity closeness (0 = open terrain, 1 = passing a block). */
    public static double closeness() {
        return closeness;
    }

    /** HUD layer — drawn each frame. */
    public static void extract(GuiGraphicsExtractor g, DeltaTracker dt) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientConfig cfg = ClientConfig.get();
        // Nothing is drawn while the HUD is hidden or the instruments are disabled in the config.
        if (player == null || mc.gui.hud.isHidden() || !cfg.hudEnabled) {
            return;
        }
        FlightSession s = FlightHolder.of(player);

        // Riding a balloon takes precedence over any flight mode. The flight instruments and
        // warnings are not drawn aboard.
        if (player.getVehicle() instanceof com.yourname.updraft.entity.HotAirBalloon balloon) {
            extractBalloon(g, mc, player, balloon,
                    dt.getGameTimeDeltaPartialTick(false));
            return;
        }
        if (!s.mode.active()) {
            return;
        }
        Font font = mc.font;
        // Speed streaks belong to the world, not the instrument panel — full-size overlay.
        if (closeness > 0 && s.mode == FlightMode.WINGSUIT && cfg.windStreaks && !cfg.reducedMotion) {
            // Time in ticks including the partial tick, for smooth motion.
            drawSpeedLines(g, player.tickCount + dt.getGameTimeDeltaPartialTick(false),
                    closeness, s.state.airspeed);
        }
        // At most one centred warning or hint: pull first, then canopy trouble, then ground handling.
        if (pullWarning) {
            drawPull(g, font);
        } else if (s.state.trouble != com.yourname.updraft.physics.CanopyTrouble.NONE) {
            drawTrouble(g, font, mc, s.state.trouble);
        } else if (s.groundHandling) {
            drawGroundHint(g, font, mc, s);
        }

        // Panel lines draw in the scaled + anchored coordinate space below.
        java.util.List<Line> lines = new java.util.ArrayList<>();
        if (hasAltimeter) {
            // An unknown height above ground shows "---".
            lines.add(new Line("hud.updraft.agl", Double.isNaN(s.heightAboveGround)
                    ? "---" : Units.altitude(s.heightAboveGround)));
            lines.add(new Line("hud.updraft.msl",
                    Units.altitude(player.getY() - player.level().getSeaLevel())));
        }
        if (hasAltimeter || hasVariometer) {
            // The variometer shows vertical speed too.
            lines.add(new Line("hud.updraft.vertical", Units.verticalSpeed(s.groundVerticalSpeed)));
        }

        ItemStack pack = GearLookup.paraglider(player);
        // Hidden until at least one point is scored. The ROOT locale always groups digits with
        // commas.
        if (s.mode == FlightMode.WINGSUIT && s.proximityScore >= 1) {
            lines.add(new Line("hud.updraft.proximity",
                    String.format(java.util.Locale.ROOT, "%,d",
                            Math.round(s.proximityScore))));
        }
        // The gap bonus flashes below the screen centre, full-size.
        if (gapFlashTicks > 0) {
            // The shown bonus matches the points added on a gap pass.
            g.centeredText(font, Component.translatable("hud.updraft.gap",
                            Math.round(com.yourname.updraft.flight.ProximityScore.GAP_BONUS))
                            .withStyle(ChatFormatting.GOLD),
                    g.guiWidth() / 2, g.guiHeight() / 2 + 18, 0xFFFFD040);
        }
        if (pack.getItem() instanceof ParamotorItem) {
            // Fuel is counted in ticks. For example, 2500 ticks is 125 seconds, shown as "2:05".
            int secs = ParamotorItem.fuel(pack) / 20;
            lines.add(new Line("hud.updraft.fuel",
                    String.format(java.util.Locale.ROOT, "%d:%02d", secs / 60, secs % 60)));
        }
        lines.add(new Line("hud.updraft.airspeed", Units.speed(s.state.airspeed)));
        // The glide ratio shows only in modes that glide, and under a canopy only once it is open.
        boolean canopyGliding = s.mode != FlightMode.FREEFALL && s.mode != FlightMode.SNAGGED
                && (s.mode != FlightMode.CANOPY
                || s.state.phase == com.yourname.updraft.physics.DeployPhase.OPEN);
        if (canopyGliding) {
            lines.add(new Line("hud.updraft.glide", glide(s)));
        }

        drawPanel(g, font, cfg, lines, gearState(player, s),
                canopyGliding,
                s.wind.meanX, s.wind.meanZ, player.getYRot());
    }

    // ------------------------------------------------------------------------------------
    // The instrument panel — labels left, right-aligned values, optional gear line and wind
    // column — scaled by hudScale and anchored to the configured corner.
    // ------------------------------------------------------------------------------------

    /** One labelled value row. */
    private record Line(String labelKey, String value) {}

    private static void drawPanel(GuiGraphicsExtractor g, Font font, ClientConfig cfg,
                                   java.util.List<Line> lines,
                                   Component gearState, boolean windColumn,
                                   double windX, double windZ, float playerYaw) {
        final float scale = (float) cfg.hudScale;
        int labelW = 0;
        int valueW = 0;
        for (Line line : lines) {
            labelW = Math.max(labelW, font.width(Component.translatable(line.labelKey)));
            valueW = Math.max(valueW, font.width(line.value));
        }
        final int arrowSize = 22;
        final String windText = Units.speedShort(Math.sqrt(windX * windX + windZ * windZ));
        // The column is as wide as the arrow or the speed text, whichever is wider, plus a 6 px
        // gap.
        final int windColW = windColumn ? Math.max(arrowSize, font.width(windText)) + 6 : 0;
        // Content width plus 4 px padding on each side, widened by the wind column when it is
        // shown.
        int w = Math.max(labelW + 6 + valueW, gearState == null ? 0 : font.width(gearState)) + 8
                + windColW;
        // Each row takes lineHeight + 1, the gear line takes lineHeight plus a 3 px gap, and 6 px
        // of vertical padding is added.
        int h = lines.size() * (font.lineHeight + 1)
                + (gearState == null ? 0 : font.lineHeight + 3) + 6;
        // When the wind column is shown, the panel is tall enough for the arrow square and the
        // speed text beneath it.
        h = Math.max(h, windColumn ? 4 + arrowSize + font.lineHeight + 4 : 0);

        // The panel lives in the scaled coordinate space — anchor math divides by the scale.
        final int screenW = Mth.floor(g.guiWidth() / scale);
        final int screenH = Mth.floor(g.guiHeight() / scale);
        final int x = switch (cfg.hudAnchor) {
            case TOP_LEFT, BOTTOM_LEFT -> cfg.hudOffsetX;
            // Right-hand anchors measure the offset inward from the right edge, so the panel's
            // right side sits hudOffsetX from it.
            case TOP_RIGHT, BOTTOM_RIGHT -> screenW - w - cfg.hudOffsetX;
        };
        final int y = switch (cfg.hudAnchor) {
            case TOP_LEFT, TOP_RIGHT -> cfg.hudOffsetY;
            case BOTTOM_LEFT, BOTTOM_RIGHT -> screenH - h - cfg.hudOffsetY;
        };

        g.pose().pushMatrix();
        g.pose().scale(scale, scale);
        g.fill(x, y, x + w, y + h, BACKGROUND);
        int lineY = y + 4;
        for (Line line : lines) {
            g.text(font, Component.translatable(line.labelKey), x + 4, lineY, LABEL, true);
            // Values are right-aligned, ending at labelW + 6 + valueW from the text start.
            g.text(font, line.value, x + 4 + labelW + 6 + valueW - font.width(line.value),
                    lineY, VALUE, true);
            lineY += font.lineHeight + 1;
        }
        if (gearState != null) {
            g.text(font, gearState, x + 4, lineY + 2, VALUE, true);
        }
        // Wind column: arrow relative to the view direction + speed underneath.
        if (windColumn) {
            int arrowCx = x + w - windColW / 2 - 1;
            int arrowCy = y + 4 + arrowSize / 2;
            drawWindArrow(g, arrowCx, arrowCy, arrowSize, windX, windZ, playerYaw);
            g.centeredText(font, windText, arrowCx, arrowCy + arrowSize / 2 + 2, 0xFFC0C0C0);
        }
        g.pose().popMatrix();
    }

    /** Radial speed streaks around the screen centre, stronger when fast and close to terrain. */
    private static void drawSpeedLines(GuiGraphicsExtractor g, float time, double closeness,
                                       double airspeed) {
        // Strength is zero at or below airspeed 25 and full from 45 upwards. For example,
        // closeness 0.25 at airspeed 35 gives 0.5 × 0.5 = 0.25.
        float strength = (float) (Math.sqrt(closeness)
                * Mth.clamp((airspeed - 25.0) / 20.0, 0.0, 1.0));
        // Streaks this faint are not worth drawing.
        if (strength < 0.02F) {
            return;
        }
        float cx = g.guiWidth() / 2.0F;
        float cy = g.guiHeight() / 2.0F;
        // The half-diagonal, so the streaks can reach the screen corners.
        float outer = (float) Math.sqrt(cx * cx + cy * cy);
        for (int i = 0; i < SPEED_LINES; i++) {
            // Golden-angle spread with a little jitter; each streak slides outward at its own rate.
            float angle = (float) (i * 2.399963 + Math.sin(i * 12.9898) * 0.3);
            float rate = 0.06F + 0.04F * (float) ((Math.sin(i * 78.233) + 1.0) * 0.5);
            // A sawtooth from 0 to 1. Time includes the partial tick, so streaks slide smoothly
            // between ticks.
            float phase = (time * rate + i * 0.37F) % 1.0F;
            float r0 = outer * (0.62F + 0.38F * phase);
            float length = outer * (0.08F + 0.1F * phase);
            // The sine fades each streak in and out, giving 0 at phase 0 and 1 and a peak at 0.5.
            // The maximum alpha is 255 × 0.75 ≈ 191 at full strength.
            int alpha = Math.round(255.0F * strength * 0.75F * Mth.sin(phase * (float) Math.PI));
            if (alpha > 2) {
                g.pose().pushMatrix();
                g.pose().translate(cx, cy);
                g.pose().rotate(angle);
                // Pure white with the computed alpha in the top byte.
                g.fill(Math.round(r0), 0, Math.round(r0 + length), 1, alpha << 24 | 0xFFFFFF);
                g.pose().popMatrix();
            }
        }
    }

    // ------------------------------------------------------------------------------------
    // Canopy instruments: state line + glide ratio.
    // ------------------------------------------------------------------------------------

    private static String glide(FlightSession s) {
        // Sinking gives a positive descent. Near-level flight or near-zero ground speed shows "--"
        // instead of a huge or meaningless ratio.
        double descent = -s.groundVerticalSpeed;
        if (descent < 0.15 || s.groundSpeed < 0.5) {
            return "--";
        }
        double ratio = s.groundSpeed / descent;
        // For example, ground speed 10 and descent 1.25 gives "8.0:1". Ratios of 10 or more drop
        // the decimal, and 99 or more is capped.
        return ratio >= 99 ? "99+:1" : String.format(java.util.Locale.ROOT,
                ratio < 10 ? "%.1f:1" : "%.0f:1", ratio);
    }

    // ------------------------------------------------------------------------------------
    // Gear state line (dynamic): main/reserve status, brake, stall and fuel warnings.
    // ------------------------------------------------------------------------------------

    private static Component gearState(LocalPlayer player, FlightSession s) {
        return switch (s.mode) {
            case FREEFALL, WINGSUIT -> {
                ItemStack rig = GearLookup.rig(player);
                if (rig.isEmpty()) {
                    // Without a rig, a wingsuit shows no gear line, while freefall shows a red
                    // warning.
                    yield s.mode == FlightMode.WINGSUIT ? null
                            : Component.translatable("hud.updraft.gear.no_rig")
                                    .withStyle(ChatFormatting.RED);
                }
                RigState rs = GearLookup.rigState(rig);
                // A cut-away main overrides the state stored on the rig item.
                PackState main = s.mainCutAway ? PackState.CUT_AWAY : rs.main();
                yield !rs.hasReserve()
                        ? Component.translatable("hud.updraft.gear.main", pack(main))
                        : Component.translatable("hud.updraft.gear.main_reserve",
                                pack(main), pack(rs.reserve()));
            }
            case CANOPY -> {
                String key = s.slot == CanopySlot.RESERVE
                        ? "hud.updraft.gear.reserve_out" : "hud.updraft.gear.main_out";
                // The brake line appears only once the canopy is fully open.
                if (s.state.phase != com.yourname.updraft.physics.DeployPhase.OPEN) {
                    yield Component.translatable("hud.updraft.gear.opening");
                }
                // Brake as a percentage, shown in red while stalled.
                yield Component.translatable(key, Math.round(s.brake * 100))
                        .withStyle(s.state.stalled ? ChatFormatting.RED : ChatFormatting.WHITE);
            }
            case PARAGLIDER -> {
                ItemStack motor = GearLookup.paraglider(player);
                boolean noFuel = motor.getItem() instanceof ParamotorItem
                        && !ParamotorItem.hasFuel(player, motor);
                // Priority order: stall in the air, then no fuel while jump is held, then
                // inflation percentage while ground handling, then big ears. Otherwise there is no
                // gear line.
                yield s.state.stalled && !s.groundHandling
                        ? Component.translatable("hud.updraft.gear.stall")
                                .withStyle(ChatFormatting.RED)
                        : noFuel && s.intent.jump
                        ? Component.translatable("hud.updraft.gear.no_fuel")
                                .withStyle(ChatFormatting.RED)
                        : s.groundHandling
                        ? Component.translatable("hud.updraft.gear.inflating",
                                Math.round(s.state.inflation * 100))
                        : s.state.stalled
                        ? Component.translatable("hud.updraft.gear.stall")
                                .withStyle(ChatFormatting.RED)
                        : s.bigEars
                        ? Component.translatable("hud.updraft.gear.big_ears")
                                .withStyle(ChatFormatting.YELLOW)
                        : null;
            }
            case GLIDER -> s.state.stalled
                    ? Component.translatable("hud.updraft.gear.stall").withStyle(ChatFormatting.RED)
                    : null;
            case SNAGGED -> Component.translatable("hud.updraft.gear.snagged")
                    .withStyle(ChatFormatting.GOLD);
            case DRAGGED -> Component.translatable("hud.updraft.gear.dragged",
                    key(com.yourname.updraft.client.input.UpdraftKeys.CUTAWAY))
                    .withStyle(ChatFormatting.RED);
            default -> null;
        };
    }

    public static Component pack(PackState p) {
        // A switch expression over the enum with no default, so adding a PackState constant fails
        // to compile until it is given a colour.
        ChatFormatting color = switch (p) {
            case PACKED -> ChatFormatting.GREEN;
            case UNPACKED -> ChatFormatting.GOLD;
            case CUT_AWAY, NONE -> ChatFormatting.RED;
        };
        return Component.translatable("hud.updraft.pack." + p.getSerializedName())
                .withStyle(color);
    }

    // ------------------------------------------------------------------------------------
    // Canopy-trouble warning: trouble name (flashing) + the recovery prompt.
    // ------------------------------------------------------------------------------------

    private static void drawTrouble(GuiGraphicsExtractor g, Font font, Minecraft mc,
                                     com.yourname.updraft.physics.CanopyTrouble trouble) {
        // Each CanopyTrouble constant needs a matching "hud.updraft.trouble.<lowercase name>"
        // translation key.
        String name = trouble.name().toLowerCase(java.util.Locale.ROOT);
        Component hint = switch (trouble) {
            case LINE_TWIST -> Component.translatable("hud.updraft.trouble.line_twist.hint",
                    key(mc.options.keyLeft), key(mc.options.keyRight));
            case PARTIAL -> Component.translatable("hud.updraft.trouble.partial.hint",
                    key(com.yourname.updraft.client.input.UpdraftKeys.CUTAWAY),
                    key(com.yourname.updraft.client.input.UpdraftKeys.DEPLOY));
            // Any trouble other than line twist or partial falls back to the collapse hint.
            default -> Component.translatable("hud.updraft.trouble.collapse.hint");
        };
        drawWarning(g, font, Component.translatable("hud.updraft.trouble." + name), hint,
                0xFFFFA020);
    }

    private static void drawGroundHint(GuiGraphicsExtractor g, Font font, Minecraft mc,
                                        FlightSession s) {
        ItemStack motor = GearLookup.paraglider(mc.player);
        boolean noFuel = motor.getItem() instanceof ParamotorItem
                && !ParamotorItem.hasFuel(mc.player, motor);
        // Order: inflate until inflation reaches 1.0. Then, on a wing with positive thrust, offer
        // the motorised run or a no-fuel warning; otherwise, a plain run hint.
        Component t = s.state.inflation < 1.0
                ? Component.translatable("hud.updraft.ground.inflate",
                        key(mc.options.keyUp))
                : (s.wing != null && s.wing.spec().thrustAccel() > 0)
                ? (noFuel
                        ? Component.translatable("hud.updraft.gear.no_fuel")
                                .withStyle(ChatFormatting.RED)
                        : Component.translatable("hud.updraft.ground.run_motor",
                                key(mc.options.keyJump)))
                : Component.translatable("hud.updraft.ground.run");
        int y = g.guiHeight() / 2 + 30;
        g.centeredText(font, t, g.guiWidth() / 2, y, 0xFFFFFFFF);
    }

    /** Shared flashing 2× warning panel for canopy troubles. */
    private static void drawWarning(GuiGraphicsExtractor g, Font font, Component title,
                                     Component hint, int color) {
        // Toggles every 5 ticks. This dereferences the player, which extract has already checked
        // for null.
        boolean flash = (Minecraft.getInstance().player.tickCount / 5) % 2 == 0;
        g.pose().pushMatrix();
        // Translates before scaling so text drawn at (0, 0) is centred on screen at double size.
        g.pose().translate(g.guiWidth() / 2.0F, g.guiHeight() / 2.0F - 44);
        g.pose().scale(2.0F, 2.0F);
        g.centeredText(font, title, 0, 0, flash ? color : 0xFFFFFFFF);
        g.pose().popMatrix();
        g.centeredText(font, hint, g.guiWidth() / 2, g.guiHeight() / 2 - 22, 0xFFFFFFFF);
    }

    // ------------------------------------------------------------------------------------
    // Hot-air balloon panel: envelope heat, fuel, altitude, winds above and below.
    // ------------------------------------------------------------------------------------

    private static Component key(net.minecraft.client.KeyMapping m) {
        return m.getTranslatedKeyMessage().copy().withStyle(ChatFormatting.YELLOW);
    }

    private static void extractBalloon(GuiGraphicsExtractor g, Minecraft mc, LocalPlayer player,
                                        com.yourname.updraft.entity.HotAirBalloon balloon,
                                        float partialTick) {
        ClientConfig cfg = ClientConfig.get();
        Font font = mc.font;
        java.util.List<Line> lines = new java.util.ArrayList<>();
        lines.add(new Line("hud.updraft.balloon.envelope",
                String.format(java.util.Locale.ROOT, "%.0f / %.0f°C",
                        balloon.heat(), balloon.equilibriumHeat())));
        // Balloon fuel is also counted in ticks and formatted as minutes:seconds.
        int secs = balloon.fuel() / 20;
        lines.add(new Line("hud.updraft.fuel",
                String.format(java.util.Locale.ROOT, "%d:%02d", secs / 60, secs % 60)));
        if (hasAltimeter) {
            lines.add(new Line("hud.updraft.agl",
                    Units.altitude(balloon.heightAboveGround())));
            lines.add(new Line("hud.updraft.msl",
                    Units.altitude(balloon.getY() - player.level().getSeaLevel())));
        }
        if (hasAltimeter || hasVariometer) {
            lines.add(new Line("hud.updraft.vertical", Units.verticalSpeed(balloonClimb)));
        }
        // Wind at three altitudes — shear tells you what the next climb will do.
        com.yourname.updraft.wind.WindContext wind = com.yourname.updraft.wind.Winds.get(player.level());
        // The sample height is raised above the balloon position by the bag mouth's height plus half the
        // envelope height.
        double midY = balloon.getY()
                + com.yourname.updraft.entity.HotAirBalloon.MOUTH_Y
                + balloon.definition().envelopeHeight() * 0.5;
        // Samples WIND_STEP above the sample height first, then the same distance below it.
        for (double off : new double[]{WIND_STEP, -WIND_STEP}) {
            wind.sample(balloon.getX(), midY + off, balloon.getZ(), partialTick, BALLOON_WIND);
            lines.add(new Line(off > 0 ? "hud.updraft.balloon.wind_above"
                            : "hud.updraft.balloon.wind_below",
                    windArrowText(BALLOON_WIND, player.getYRot())));
        }
        // The wind object is shared, so this last sample overwrites the above and below readings.
        // The panel arrow and speed therefore show the wind at the envelope centre, and this call
        // has to stay after the loop.
        wind.sample(balloon.getX(), midY, balloon.getZ(), partialTick, BALLOON_WIND);

        Component status = null;
        if (balloon.burnerOn()) {
            status = Component.translatable("hud.updraft.balloon.burner")
                    .withStyle(ChatFormatting.GOLD);
        } else if (balloon.fuel() <= 0
                && !player.hasInfiniteMaterials()
                && (balloon.pilot() != player || ParamotorItem.findFuel(player) < 0)) {
            status = Component.translatable("hud.updraft.balloon.no_fuel")
                    .withStyle(ChatFormatting.RED);
        }
        drawPanel(g, font, cfg, lines, status, true, BALLOON_WIND.meanX, BALLOON_WIND.meanZ,
                player.getYRot());

        // Controls cheat sheet, shown for the first 240 ticks aboard.
        if (balloonTicks < 240) {
            Component hint = balloon.pilot() == player
                    ? Component.translatable("hud.updraft.balloon.pilot_hint",
                            key(mc.options.keyJump), key(mc.options.keyDown),
                            key(mc.options.keyShift))
                    : Component.translatable("hud.updraft.balloon.passenger_hint",
                            key(mc.options.keyShift));
            g.centeredText(font, hint, g.guiWidth() / 2, g.guiHeight() - 86, 0xFFFFFFFF);
        }
    }

    /** Text twin of {@link #drawWindArrow} — an arrow plus the speed, relative to the view direction. */
    private static String windArrowText(WindSample wind, float viewYaw) {
        double mag = Math.sqrt(wind.meanX * wind.meanX + wind.meanZ * wind.meanZ);
        // Below 0.3 the wind counts as calm and shows a dot instead of an arrow, matching
        // drawWindArrow.
        if (mag < 0.3) {
            return "· " + Units.speedShort(mag);
        }
        // Direction the wind blows towards — the arrow points downwind.
        float windYaw = (float) Math.toDegrees(Math.atan2(-wind.meanX, wind.meanZ));
        float relative = Mth.wrapDegrees(windYaw - viewYaw);
        String[] arrows = {"↑", "↗", "→", "↘", "↓", "↙", "←", "↖"};
        // Each of the eight arrows covers a 45° sector centred on its direction. floorMod folds
        // negative values, so -90° rounds to -2, which maps to index 6, "←".
        int idx = Math.floorMod(Math.round(relative / 45.0F), 8);
        return arrows[idx] + " " + Units.speedShort(mag);
    }

    /**
     * A wind-arrow widget: an arrow rotated to the wind direction <em>relative to the view</em>
     * (so "up" means the wind blows the way the player faces), drawn on a dark square.
     */
    private static void drawWindArrow(GuiGraphicsExtractor g, int cx, int cy, int size,
                                       double wx, double wz, float playerYaw) {
        final int ring = 0x40000000;
        g.fill(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2, ring);
        // Faint "forward" tick so the relative direction is readable.
        g.fill(cx, cy - size / 2, cx + 1, cy - size / 2 + 2, 0xFF808080);

        double speed = Math.sqrt(wx * wx + wz * wz);
        // Calm threshold shared with windArrowText.
        if (speed < 0.3) {
            // Calm: a little dot.
            g.fill(cx - 1, cy - 1, cx + 2, cy + 2, 0xFFA8A8A8);
            return;
        }
        // Minecraft yaw: 0 = south(+Z), 90 = west(-X). Direction the wind BLOWS TOWARDS.
        float windYaw = (float) Math.toDegrees(Math.atan2(-wx, wz));
        // Rotate so 0 = straight ahead of the player.
        float rel = Mth.wrapDegrees(windYaw - playerYaw);

        // The arrow grows with wind speed but stays inside the square. With size 22 it is capped
        // at 9. Speed 5 gives 3 + 4.5 = 7.5, which rounds to a half-length of 8.
        float len = Math.min(size / 2.0F - 2.0F, 3.0F + (float) speed * 0.9F);
        // Orange-red above speed 12, yellow above 7, otherwise white.
        final int color = speed > 12 ? 0xFFFF6040 : speed > 7 ? 0xFFFFD040 : 0xFFFFFFFF;
        // Draw a vertical arrow then rotate the whole canvas by `rel`.
        g.pose().pushMatrix();
        // The +0.5 rotates about the pixel centre, keeping the one-pixel shaft symmetric.
        g.pose().translate(cx + 0.5F, cy + 0.5F);
        g.pose().rotate((float) Math.toRadians(rel));
        int half = Math.round(len);
        // Shaft
        g.fill(0, -half, 1, half, color);
        // Arrow head
        g.fill(-1, -half + 1, 2, -half + 2, color);
        g.fill(-2, -half + 2, 3, -half + 3, color);
        g.pose().popMatrix();
    }

    /** Draws the pull warning, centered and pulsing. */
    private static void drawPull(GuiGraphicsExtractor g, Font font) {
        boolean on = (pullTicks / 5) % 2 == 0;   // toggles every 5 ticks
        int color = on ? 0xFFFF3030 : 0xFFFFFFFF;
        Component text = Component.translatable("hud.updraft.pull");

        g.pose().pushMatrix();
        g.pose().translate(g.guiWidth() / 2.0F, g.guiHeight() / 2.0F - 42);
        // Draws at triple size around the translated point; the title of drawWarning sits just
        // below, at double size.
        g.pose().scale(3.0F, 3.0F);
        g.centeredText(font, text, 0, 0, color);
        g.pose().popMatrix();
    }
}
