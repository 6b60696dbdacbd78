package com.yourname.updraft.client.gear;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.client.input.UpdraftKeys;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployPhase;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * One-time tips in chat, each shown the first time its situation comes up (first rig worn, first
 * freefall, first open canopy...) and remembered in {@link ClientConfig#seenHints}. The config
 * screen can reset them.
 */
public final class OnboardingHints {
    private OnboardingHints() {}

    /** Ticks between two hints, so a busy moment does not flood the chat. */
    private static final int SPACING = 60;
    private static int cooldown;

    public static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null || mc.isPaused()) return;
        if (cooldown > 0) {
            cooldown--;
            return;
        }
        FlightSession s = FlightHolder.of(player);
        Options o = mc.options;
        KeyMapping deploy = UpdraftKeys.DEPLOY;
        // The first situation that applies and has not been shown wins; the rest wait their turn.
        boolean shown = (!GearLookup.rig(player).isEmpty() && !s.mode.active() && show(player, "rig", deploy))
                || (s.mode == FlightMode.FREEFALL && show(player, "freefall", o.keyUp, o.keyDown, deploy))
                || (s.mode == FlightMode.FREEFALL && !GearLookup.wingsuit(player).isEmpty()
                        && show(player, "spread", o.keyJump))
                || (s.mode == FlightMode.WINGSUIT && show(player, "wingsuit", o.keyJump, deploy))
                || (s.mode == FlightMode.CANOPY && s.state.phase == DeployPhase.OPEN
                        && show(player, "canopy", o.keyLeft, o.keyRight, o.keyDown, o.keyUp, o.keyShift))
                || (!s.mode.active() && !GearLookup.glider(player).isEmpty()
                        && show(player, "glider", o.keyLeft, o.keyRight, o.keyDown, o.keyUp))
                || (!s.mode.active() && !GearLookup.paraglider(player).isEmpty()
                        && show(player, "paraglider", deploy, o.keyUp, o.keyJump))
                || (s.mode.active() && s.state.trouble != CanopyTrouble.NONE
                        && show(player, "trouble", UpdraftKeys.CUTAWAY, deploy));
        if (shown) cooldown = SPACING;
    }

    /** Shows the hint once; true if it was shown now. */
    private static boolean show(LocalPlayer player, String id, KeyMapping... keys) {
        ClientConfig config = ClientConfig.get();
        if (!config.seenHints.add(id)) return false;
        Object[] args = new Object[keys.length];
        for (int i = 0; i < keys.length; i++) {
            args[i] = keys[i].getTranslatedKeyMessage().copy().withStyle(ChatFormatting.YELLOW);
        }
        player.sendSystemMessage(Component.translatable("hint.updraft." + id, args).withStyle(ChatFormatting.GRAY));
        ClientConfig.save();
        return true;
    }
}
