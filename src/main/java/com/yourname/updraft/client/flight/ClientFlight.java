/*
 * Keeps the local flight session in step with the player's keys and with the server across each
 * client tick. readIntent writes held keys, press edges and look angles into the session's
 * PilotIntent at tick start, and sendState clears the edges at tick end and sends a FlightSync
 * built from that session. The static fields carry the previous tick's jump, sneak and flying
 * state between the two hooks and are reset on disconnect. register must run once, since each call
 * adds another set of tick and network handlers.
 */
package com.yourname.updraft.client.flight;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.client.input.UpdraftKeys;
import com.yourname.updraft.flight.FlightController;
import com.yourname.updraft.flight.FlightEvent;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.flight.FlightSync;
import com.yourname.updraft.flight.PilotIntent;
import com.yourname.updraft.network.CanopyCollisionPayload;
import com.yourname.updraft.network.FlightEventPayload;
import com.yourname.updraft.network.FlightResetPayload;
import com.yourname.updraft.network.FlightStatePayload;
import com.yourname.updraft.network.LandingResultPayload;
import com.yourname.updraft.physics.LandingGrade;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Client-side flight wiring. Captures pilot intent at the start of each client tick, sends state
 * while flying (and once on the tick flight ends), forwards flight events to the server while
 * playing them locally, and handles the server's reset, collision and landing payloads.
 */
public final class ClientFlight {
    /**
     * Jump key state from the previous tick, compared against the current state to find a new
     * press.
     */
    private static boolean lastJump;
    private static boolean lastSneak;
    /**
     * Whether flight was active at the last end of tick, which lets sendState send one final
     * packet after flight stops.
     */
    private static boolean wasFlying;

    private ClientFlight() {
    }

    public static void register() {
        FlightController.setClientSink(new FlightController.EventSink() {
            @Override
            public void event(Player player, FlightSession session, FlightEvent event) {
                // forward to the server and react locally
                if (ClientPlayNetworking.canSend(FlightEventPayload.TYPE)) {
                    // The send is skipped when the server has not registered this payload type,
                    // but the local effect below still plays.
                    ClientPlayNetworking.send(new FlightEventPayload(event));
                }
                ClientFlightEffects.onEvent(player, session, event);
            }

            @Override
            public void message(Player player, String key) {
                // Messages arrive as translation keys and are shown in yellow on the overlay.
                player.sendOverlayMessage(Component.translatable(key)
                        .withStyle(net.minecraft.ChatFormatting.YELLOW));
            }
        });
        // The lambda reads the config on every call, so a changed auto-deploy height applies
        // without registering again.
        FlightController.setAutoDeployHeight(player -> ClientConfig.get().autoDeployHeight);

        // Input is sampled at tick start and edges are cleared at tick end, so a latched press
        // lasts exactly one tick for code that runs in between.
        ClientTickEvents.START_CLIENT_TICK.register(ClientFlight::readIntent);
        ClientTickEvents.END_CLIENT_TICK.register(ClientFlight::sendState);

        // server reset: end the flight and show the reason
        ClientPlayNetworking.registerGlobalReceiver(FlightResetPayload.TYPE, (payload, context) -> {
            LocalPlayer player = context.player();
            FlightSession s = FlightHolder.of(player);
            // Only an active flight is reset and stamped with the current game time, while the
            // message is shown either way.
            if (s.mode.active()) {
                s.resetFlight();
                s.lastFlightTick = player.level().getGameTime();
            }
            // An empty key means the reset comes without a message.
            if (!payload.messageKey().isEmpty()) {
                player.sendOverlayMessage(Component.translatable(payload.messageKey())
                        .withStyle(net.minecraft.ChatFormatting.RED));
            }
        });

        // canopy collision: collapse toward the reported side and warn
        ClientPlayNetworking.registerGlobalReceiver(CanopyCollisionPayload.TYPE, (payload, context) -> {
            LocalPlayer player = context.player();
            // The side is reduced to a direction of -1.0 or 1.0: a side of -3 gives -1.0, and 0 or
            // any positive value gives 1.0.
            FlightController.collapse(player, FlightHolder.of(player), false,
                    payload.side() < 0 ? -1.0 : 1.0);
            player.sendOverlayMessage(Component.translatable("message.updraft.canopy_collision",
                    payload.otherName()).withStyle(net.minecraft.ChatFormatting.GOLD));
        });

        // landing result: record the grade and show it
        ClientPlayNetworking.registerGlobalReceiver(LandingResultPayload.TYPE, (payload, context) -> {
            LocalPlayer player = context.player();
            FlightSession s = FlightHolder.of(player);
            LandingGrade grade = LandingGrade.byId(payload.grade());
            s.lastGrade = grade;
            s.lastLandingTick = player.level().getGameTime();
            // The switch covers all four grades with no default, so adding a grade to the enum
            // stops compilation until it gets a colour here.
            var color = switch (grade) {
                case PERFECT -> net.minecraft.ChatFormatting.GREEN;
                case GOOD -> net.minecraft.ChatFormatting.AQUA;
                case HARD -> net.minecraft.ChatFormatting.GOLD;
                case CRASH -> net.minecraft.ChatFormatting.RED;
            };
            // The key comes from the lowercased grade name, so HARD gives
            // message.updraft.landing.hard, and Locale.ROOT keeps that lowercasing the same in
            // every locale.
            var text = Component.translatable("message.updraft.landing." + grade.name().toLowerCase(java.util.Locale.ROOT))
                    .withStyle(color);
            if (payload.plfHelped()) {
                // When plfHelped is set, a space and a grey plf line are appended to a copy of the
                // grade text.
                text = text.copy().append(Component.literal(" "))
                        .append(Component.translatable("message.updraft.landing.plf")
                                .withStyle(net.minecraft.ChatFormatting.GRAY));
            }
            player.sendOverlayMessage(text);
        });

        // Without this reset, a stale wasFlying would send one state packet on the next
        // connection, and stale key states could hide or invent a first press.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            wasFlying = false;
            lastJump = lastSneak = false;
        });
    }

    private static void readIntent(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null) {
            return;
        }
        PilotIntent intent = FlightHolder.of(player).intent;
        Options options = client.options;
        // an open screen blocks all flight input
        boolean screenOpen = client.gui.screen() != null;
        intent.forward = !screenOpen && options.keyUp.isDown();
        intent.back = !screenOpen && options.keyDown.isDown();
        intent.left = !screenOpen && options.keyLeft.isDown();
        intent.right = !screenOpen && options.keyRight.isDown();
        intent.jump = !screenOpen && options.keyJump.isDown();
        intent.sneak = !screenOpen && options.keyShift.isDown();
        // latch press edges; they are cleared at the end of the client tick
        intent.jumpPressed |= intent.jump && !lastJump;
        intent.sneakPressed |= intent.sneak && !lastSneak;
        lastJump = intent.jump;
        lastSneak = intent.sneak;

        // drain queued deploy clicks; they count only while no screen is open
        while (UpdraftKeys.DEPLOY.consumeClick()) {
            if (!screenOpen) {
                intent.deployPressed = true;
            }
        }
        intent.cutawayHeld = !screenOpen && UpdraftKeys.CUTAWAY.isDown();

        // look direction
        intent.lookYaw = player.getYRot();
        intent.lookPitch = player.getXRot();
    }

    private static void sendState(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null) {
            return;
        }
        FlightSession s = FlightHolder.of(player);
        // Edges are cleared before the state is built, so a press is never carried into the next
        // tick.
        s.intent.clearEdges();
        boolean flying = s.mode.active();
        // also sends once on the tick flight ends
        if ((flying || wasFlying) && ClientPlayNetworking.canSend(FlightStatePayload.TYPE)) {
            FlightSync sync = FlightSync.of(s, s.intent.steer());
            // The velocity is narrowed from double to float for the payload.
            ClientPlayNetworking.send(new FlightStatePayload(sync,
                    (float) s.state.velocity.x, (float) s.state.velocity.y, (float) s.state.velocity.z));
        }
        // This is updated even when the send was skipped, so the closing packet is only attempted
        // on the tick flight ends.
        wasFlying = flying;
    }
}
