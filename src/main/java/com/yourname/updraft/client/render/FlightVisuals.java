package com.yourname.updraft.client.render;

import com.yourname.updraft.client.hud.DebugOverlay;
import com.yourname.updraft.client.hud.Units;
import com.yourname.updraft.flight.CanopySlot;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.flight.FlightSync;
import com.yourname.updraft.flight.ServerFlight;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.CanopyPattern;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.GearProfile;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployPhase;
import com.yourname.updraft.physics.WingSpec;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Turns a player's flight into {@link FlightRenderData}. The local player is drawn from its own
 * {@link FlightSession}; everyone else from the broadcast {@link ServerFlight#SYNC} attachment and
 * the gear they wear. A client tick keeps per-player phase clocks and the heading of the last two
 * ticks for smooth turns.
 */
public final class FlightVisuals {
    private FlightVisuals() {}

    /** Gear without colours of its own, as the item models fall back. */
    private static final CanopyColors FALLBACK = new CanopyColors(0xE0E0E0, 0x808080, CanopyPattern.SOLID);
    private static final FlightSync IDLE = new FlightSync(FlightMode.NONE, CanopySlot.NONE, DeployPhase.NONE,
            0, 0, 0, 0, 0, 0, 0, 0, 0, CanopyTrouble.NONE, 0, 0);

    /** Per-player clocks, by entity id; dropped once the player leaves the level. */
    private static final class Track {
        DeployPhase phase = DeployPhase.NONE;
        int phaseTicks;
        float prevHeading = Float.NaN, heading = Float.NaN;
        long seen;
    }

    private static final Map<Integer, Track> TRACKS = new HashMap<>();
    private static long clock;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(FlightVisuals::tick);
        DebugOverlay.setPolarPlot(FlightVisuals::drawPolar);
    }

    private static void tick(Minecraft mc) {
        if (mc.level == null) {
            TRACKS.clear();
            return;
        }
        clock++;
        for (Player p : mc.level.players()) {
            FlightSync sync = sync(p);
            Track t = TRACKS.computeIfAbsent(p.getId(), id -> new Track());
            t.seen = clock;
            DeployPhase phase = sync == null ? DeployPhase.NONE : sync.phase();
            if (phase != t.phase) {
                t.phase = phase;
                t.phaseTicks = 0;
            } else {
                t.phaseTicks++;
            }
            float heading = sync == null ? Float.NaN : sync.heading();
            t.prevHeading = Float.isNaN(t.heading) ? heading : t.heading;
            t.heading = heading;
        }
        TRACKS.values().removeIf(t -> t.seen != clock);
    }

    /** The flight as others see it, or null when not flying. */
    private static @Nullable FlightSync sync(Player p) {
        if (p == Minecraft.getInstance().player) {
            FlightSession s = FlightHolder.of(p);
            return s.mode.active() ? FlightSync.of(s, (float) s.input.steer) : null;
        }
        FlightSync sync = p.getAttached(ServerFlight.SYNC);
        return sync != null && sync.mode().active() ? sync : null;
    }

    /** Whether a wing is drawn: flown (or snagged), or a glider carried on the back. */
    public static boolean hasWing(Entity entity) {
        if (!(entity instanceof Player p)) return false;
        FlightSync sync = sync(p);
        if (sync != null) {
            return sync.mode() == FlightMode.SNAGGED || wing(p, sync).style() != WingDefinition.Style.NONE;
        }
        return carried(p) != null;
    }

    /** Body yaw in degrees from the flight heading, or NaN to leave the vanilla rotation. */
    public static float heading(Avatar entity, float partialTicks) {
        Track t = TRACKS.get(entity.getId());
        if (t == null || Float.isNaN(t.heading)) {
            FlightSync sync = entity instanceof Player p ? sync(p) : null;
            return sync == null ? Float.NaN : sync.heading() * Mth.RAD_TO_DEG;
        }
        // Across the short arc, so a heading crossing ±180° does not spin the body.
        float delta = Mth.wrapDegrees((t.heading - t.prevHeading) * Mth.RAD_TO_DEG);
        return t.prevHeading * Mth.RAD_TO_DEG + delta * partialTicks;
    }

    public static @Nullable FlightRenderData build(Avatar entity, float partialTicks, float ageInTicks) {
        if (!(entity instanceof Player p)) return null;
        FlightSync sync = sync(p);
        // A paraglider's harness and pack are drawn with the rig model.
        ItemStack rig = GearLookup.rig(p);
        ItemStack chest = rig.isEmpty() ? GearLookup.paraglider(p) : rig;
        ItemStack suit = GearLookup.wingsuit(p);
        WingDefinition.Visual carried = sync == null ? carried(p) : null;
        if (sync == null && chest.isEmpty() && suit.isEmpty() && carried == null) return null;

        FlightSync f = sync == null ? IDLE : sync;
        WingDefinition.Visual visual = null;
        CanopyColors wingColors = null;
        if (sync != null) {
            WingDefinition.Visual v = wing(p, sync);
            visual = v.style() == WingDefinition.Style.NONE ? null : v;
            wingColors = wingColors(p, sync);
        }
        // How much wing the suit has: its span beyond a body width, 0.6 tracking suit, 0.9 pro suit.
        float suitWing = suit.isEmpty() ? 0f
                : Mth.clamp((float) Wings.get(p.level(), GearLookup.profile(suit).wing()).visual().span() - 1f, 0f, 1f);
        Track t = TRACKS.get(p.getId());
        float phaseTicks = t == null ? 0f : t.phaseTicks + partialTicks;
        float speed = p == Minecraft.getInstance().player ? (float) FlightHolder.of(p).state.airspeed
                : (float) Math.sqrt(p.distanceToSqr(p.xo, p.yo, p.zo)) * 20f;
        boolean motor = GearLookup.paraglider(p).getItem() instanceof ParamotorItem;
        return new FlightRenderData(f.mode(), f.slot(), f.phase(), phaseTicks, f.inflation(),
                f.bank(), f.control(), f.steer(), f.track(), f.headDown(), f.pitch(), speed, ageInTicks,
                (f.flags() & FlightSync.STALLED) != 0, visual, wingColors,
                chest.isEmpty() ? null : colors(chest), suit.isEmpty() ? null : colors(suit),
                carried, carried == null ? null : colors(GearLookup.glider(p)),
                f.spread(), suitWing, f.trouble(), f.troubleSide(), (f.flags() & FlightSync.BIG_EARS) != 0,
                (f.flags() & FlightSync.GROUND) != 0, motor, f.throttle());
    }

    /** The wing flown in this mode, from the gear worn (the local session knows its own). */
    private static WingDefinition.Visual wing(Player p, FlightSync sync) {
        if (p == Minecraft.getInstance().player && FlightHolder.of(p).wing != null) {
            return FlightHolder.of(p).wing.visual();
        }
        Identifier id = switch (sync.mode()) {
            case CANOPY, SNAGGED, DRAGGED -> {
                GearProfile profile = GearLookup.profile(GearLookup.rig(p));
                yield sync.slot() == CanopySlot.RESERVE ? profile.reserve().orElse(Wings.RESERVE_CANOPY) : profile.wing();
            }
            case WINGSUIT -> GearLookup.profile(GearLookup.wingsuit(p)).wing();
            case GLIDER -> GearLookup.profile(GearLookup.glider(p)).wing();
            case PARAGLIDER -> GearLookup.profile(GearLookup.paraglider(p)).wing();
            default -> Wings.FREEFALL;
        };
        return Wings.get(p.level(), id).visual();
    }

    private static CanopyColors wingColors(Player p, FlightSync sync) {
        return switch (sync.mode()) {
            case GLIDER -> colors(GearLookup.glider(p));
            case PARAGLIDER -> colors(GearLookup.paraglider(p));
            default -> {
                CanopyColors rig = colors(GearLookup.rig(p));
                // The reserve is a plain canopy in the rig's second colour.
                yield sync.slot() == CanopySlot.RESERVE
                        ? new CanopyColors(rig.secondary(), rig.primary(), CanopyPattern.SOLID) : rig;
            }
        };
    }

    /** The delta glider held in the main hand, drawn stowed on the back; null for anything else. */
    private static WingDefinition.@Nullable Visual carried(Player p) {
        ItemStack glider = GearLookup.glider(p);
        if (glider.isEmpty()) return null;
        WingDefinition.Visual v = Wings.get(p.level(), GearLookup.profile(glider).wing()).visual();
        return v.style() == WingDefinition.Style.DELTA ? v : null;
    }

    private static CanopyColors colors(ItemStack stack) {
        CanopyColors c = stack.get(UpdraftComponents.COLORS);
        if (c == null && !stack.isEmpty()) c = UpdraftItems.defaultColors(stack.getItem());
        return c != null ? c : FALLBACK;
    }

    /**
     * Debug panel: the polar of the wing flown, sink (down) against airspeed (right), from full
     * speed to full brakes, with the current state as a dot.
     */
    private static boolean drawPolar(GuiGraphicsExtractor g, Font font, int x, int y, int w, int h) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return false;
        FlightSession s = FlightHolder.of(mc.player);
        if (!s.mode.active() || s.wing == null) return false;
        WingSpec.Polar polar = s.wing.polar();
        double sink = -s.groundVerticalSpeed;
        double maxSpeed = Math.max(1, Math.max(polar.fast().speed(), s.state.airspeed)) * 1.15;
        double maxSink = Math.max(1, Math.max(Math.max(polar.fast().sink(), polar.slow().sink()), sink)) * 1.25;
        g.fill(x, y, x + w, y + h, 0xA0000000);
        for (int i = 0; i <= 40; i++) {
            WingSpec.Point pt = polar.at(1 - i / 20.0);
            int px = x + (int) (pt.speed() / maxSpeed * w);
            int py = y + (int) (Math.max(0, pt.sink()) / maxSink * h);
            g.fill(px, py, px + 1, py + 1, 0xFF80C0FF);
        }
        int cx = x + (int) (Mth.clamp(s.state.airspeed / maxSpeed, 0, 1) * w);
        int cy = y + (int) (Mth.clamp(sink / maxSink, 0, 1) * h);
        g.fill(cx - 1, cy - 1, cx + 2, cy + 2, 0xFFFFFF80);
        WingSpec.Point trim = polar.trim();
        g.text(font, Component.translatable("hud.updraft.debug.polar",
                String.format(Locale.ROOT, "%.1f", trim.glide()), Units.speed(trim.speed())),
                x + 2, y + 2, 0xFFFFFFFF, true);
        return true;
    }
}
