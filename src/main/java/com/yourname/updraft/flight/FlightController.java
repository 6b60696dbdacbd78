package com.yourname.updraft.flight;

import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.gear.GearItem;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.GearProfile;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.gear.RigState;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DefaultWings;
import com.yourname.updraft.physics.DeployPhase;
import com.yourname.updraft.physics.MathUtil;
import com.yourname.updraft.physics.WingSpec;
import com.yourname.updraft.registry.UpdraftSounds;
import com.yourname.updraft.wind.WindContext;
import com.yourname.updraft.wind.WindSample;
import com.yourname.updraft.wind.Winds;

import java.util.function.ToDoubleFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.jspecify.annotations.Nullable;

/**
 * The flight simulation and state machine, run from {@code Player.travel} on the side that owns the
 * player's movement: the client for its own player, the server for players that are not
 * client-authoritative. It moves the player itself, makes the mode transitions, and reports each
 * transition as a {@link FlightEvent} through that side's {@link EventSink}.
 *
 * <p>Controls ({@link PilotIntent}): falling with freefall gear starts freefall, running off an
 * edge with a glider in hand launches it, deploy lays out a paraglider on the ground. In freefall
 * forward tracks, back dives head-down, jump spreads the wingsuit (or launches a held glider),
 * deploy opens the rig (or inflates a paraglider). In a wingsuit the look direction flies the
 * suit, jump folds it. Under any wing left/right steer, back brakes and flares, forward takes the
 * risers or speed bar; sneak is the landing fall, and big ears on a paraglider in the air; jump
 * is the paramotor throttle. Cutaway frees a main, a snag or a drag.
 */
public final class FlightController {

    /** Where a side sends the events of the flights it simulates. */
    public interface EventSink {
        void event(Player player, FlightSession session, FlightEvent event);

        void message(Player player, String translationKey);
    }

    private static final double G = 9.81;
    private static final double DT = 0.05;
    /** Mean wind from which a canopy come down in water keeps flying and drags its pilot. */
    private static final double DRAG_WIND = 6.0;
    /** A fresh paraglider launch that touches down again within this many ticks is still running. */
    private static final int LIFTOFF_TICKS = 30;
    /** Paraglider ground handling: inflation per tick while pulling up, loss per tick otherwise. */
    private static final double INFLATE_RATE = 1.0 / 30.0;
    private static final double DEFLATE_RATE = 1.0 / 60.0;
    /** Running speed with an inflated wing overhead, blocks/s, and what the motor adds. */
    private static final double RUN_SPEED = 7.5;
    private static final double MOTOR_RUN = 4.0;
    /** Alternating kicks that undo a line twist; ticks of hands-up that refill a collapse. */
    private static final int TWIST_KICKS = 4;
    private static final int COLLAPSE_REFILL = 30;
    /** Ticks of deep brakes in a collapse that lose the canopy altogether. */
    private static final int COLLAPSE_LOST = 40;
    /** Ticks at full brakes before a canopy stalls. */
    private static final int STALL_TICKS = 50;
    /** Sink of a falling body, what a wing blends from while it opens. */
    private static final double BOX_SINK = DefaultWings.FREEFALL.polar().trim().sink();

    private static final EventSink NO_SINK = new EventSink() {
        @Override
        public void event(Player player, FlightSession session, FlightEvent event) {
        }

        @Override
        public void message(Player player, String translationKey) {
        }
    };

    private static EventSink serverSink = NO_SINK;
    private static EventSink clientSink = NO_SINK;
    /** Metres above ground at which a rig with auto-deploy opens; the client sets its config value. */
    private static ToDoubleFunction<Player> autoDeployHeight = player -> 60.0;

    private FlightController() {}

    public static void setServerSink(EventSink sink) {
        serverSink = sink;
    }

    public static void setClientSink(EventSink sink) {
        clientSink = sink;
    }

    public static void setAutoDeployHeight(ToDoubleFunction<Player> height) {
        autoDeployHeight = height;
    }

    /**
     * The client flies its own player while that player is client-authoritative; the server flies
     * the players that are not.
     */
    public static boolean simulates(Player player) {
        return player.level().isClientSide()
                ? player.isLocalPlayer() && player.isClientAuthoritative() : !player.isClientAuthoritative();
    }

    /**
     * Runs one tick of the player's flight, or checks for a launch. True when the controller moved
     * the player this tick and vanilla travel must not run.
     */
    public static boolean travel(Player player) {
        if (!simulates(player)) {
            return false;
        }
        FlightSession s = FlightHolder.of(player);
        if (player instanceof ServerPlayer serverPlayer) {
            readInput(s.intent, serverPlayer);
        }
        boolean moved;
        if (!player.isAlive() || player.isSpectator() || player.getAbilities().flying || player.isPassenger()
                || player.isFallFlying()) {
            if (s.mode.active()) {
                end(player, s, FlightEvent.of(FlightEvent.Type.END));
            }
            moved = false;
        } else {
            moved = (s.mode.active() || launch(player, s)) && tick(player, s);
        }
        if (!player.level().isClientSide()) {
            // Nobody else clears a server-simulated player's edges.
            s.intent.clearEdges();
        }
        return moved;
    }

    /**
     * A server-simulated player flies on the keys its client last sent; the deploy and cutaway
     * controls have no such key and are set on the intent by whoever drives the player.
     */
    private static void readInput(PilotIntent in, ServerPlayer player) {
        Input keys = player.getLastClientInput();
        in.jumpPressed |= keys.jump() && !in.jump;
        in.sneakPressed |= keys.shift() && !in.sneak;
        in.forward = keys.forward();
        in.back = keys.backward();
        in.left = keys.left();
        in.right = keys.right();
        in.jump = keys.jump();
        in.sneak = keys.shift();
        in.lookYaw = player.getYRot();
        in.lookPitch = player.getXRot();
    }

    /**
     * A canopy hit from {@code side} (-1 left, +1 right). Burned, the canopy is lost and the pilot
     * falls free; otherwise that side collapses until the pilot lets it refill.
     */
    public static void collapse(Player player, FlightSession s, boolean burned, double side) {
        FlightState st = s.state;
        if (!s.mode.underCanopy() || s.groundHandling
                || (st.phase.ordinal() < DeployPhase.INFLATING.ordinal() && st.phase != DeployPhase.NONE)) {
            return;
        }
        if (burned) {
            loseCanopy(player, s, true);
            return;
        }
        st.trouble = CanopyTrouble.COLLAPSE;
        st.troubleSide = side < 0.0 ? -1.0 : 1.0;
        st.recovery = 0;
        emit(player, s, FlightEvent.of(FlightEvent.Type.MALFUNCTION, s.slot));
    }

    // ===== Launch =====

    private static boolean launch(Player player, FlightSession s) {
        PilotIntent in = s.intent;
        ItemStack paraglider = GearLookup.paraglider(player);
        boolean deployParaglider = in.deployPressed && ServerFlight.usable(paraglider);
        if (player.isInWater() || player.onGround() && !deployParaglider) {
            return false;
        }
        Level level = player.level();
        if (!Winds.get(level).flightAllowed()) {
            if (deployParaglider) {
                sink(player).message(player, "message.updraft.flight_rejected");
            }
            return false;
        }
        double vy = player.getDeltaMovement().y * 20.0;
        double agl = heightAboveGround(player);
        if (deployParaglider && (player.onGround() || agl > 3.0)) {
            start(player, s, FlightMode.PARAGLIDER, FlightEvent.Type.PARAGLIDER_LAUNCH);
            s.groundHandling = player.onGround();
            return true;
        }
        if (ServerFlight.usable(GearLookup.glider(player)) && vy < -1.0 && agl > 3.0) {
            start(player, s, FlightMode.GLIDER, FlightEvent.Type.GLIDER_LAUNCH);
            return true;
        }
        if (GearLookup.hasFreefallGear(player) && vy < -6.0 && agl > 10.0) {
            start(player, s, FlightMode.FREEFALL, FlightEvent.Type.FREEFALL);
            return true;
        }
        return false;
    }

    private static void start(Player player, FlightSession s, FlightMode mode, FlightEvent.Type type) {
        s.exitY = player.getY();
        s.distance = 0.0;
        s.maxSpeed = 0.0;
        s.flightTicks = 0;
        FlightState st = s.state;
        st.reset();
        Vec3 motion = player.getDeltaMovement();
        st.velocity.set(motion.x * 20.0, motion.y * 20.0, motion.z * 20.0);
        st.heading = Math.toRadians(player.getYRot());
        setMode(player, s, mode);
        emit(player, s, FlightEvent.of(type));
    }

    // ===== The tick =====

    /** One simulated tick; false when the flight ended before the player was moved. */
    private static boolean tick(Player player, FlightSession s) {
        Level level = player.level();
        FlightState st = s.state;
        WindContext winds = Winds.get(level);
        winds.sample(player.getX(), player.getY() + 1.0, player.getZ(), 0.0F, s.wind);
        s.heightAboveGround = heightAboveGround(player);
        s.ticksInMode++;
        s.flightTicks++;
        if (level.isClientSide() && (s.mode == FlightMode.FREEFALL || s.mode == FlightMode.WINGSUIT)) {
            // The server counts its own in ServerFlight.
            s.freefallTicks++;
        }
        if (s.collisionCooldown > 0) {
            s.collisionCooldown--;
        }
        if (player.isInWater() && s.mode != FlightMode.DRAGGED) {
            boolean inflated = s.mode == FlightMode.PARAGLIDER || st.phase == DeployPhase.OPEN;
            if (!s.mode.underCanopy() || !inflated || st.trouble != CanopyTrouble.NONE
                    || Math.hypot(s.wind.meanX, s.wind.meanZ) < DRAG_WIND) {
                end(player, s, FlightEvent.of(FlightEvent.Type.WATER, s.slot));
                return false;
            }
            emit(player, s, FlightEvent.of(FlightEvent.Type.DRAGGED, s.slot));
            s.mode = FlightMode.DRAGGED;
            s.ticksInMode = 0;
            st.groundTicks = 0;
            st.stalled = false;
            s.bigEars = false;
            s.groundHandling = false;
        }
        if (s.wing == null) {
            s.wing = Wings.get(level, s.wingId);
        }
        boolean moved = switch (s.mode) {
            case FREEFALL -> freefall(player, s);
            case WINGSUIT -> wingsuit(player, s);
            case CANOPY -> canopy(player, s);
            case GLIDER -> glider(player, s);
            case PARAGLIDER -> paraglider(player, s);
            case SNAGGED -> snagged(player, s);
            case DRAGGED -> dragged(player, s);
            case NONE -> false;
        };
        Vector3d v = st.velocity;
        s.groundVerticalSpeed = v.y;
        s.groundSpeed = Math.hypot(v.x, v.z);
        s.maxSpeed = Math.max(s.maxSpeed, v.length());
        s.brake = s.mode == FlightMode.CANOPY || s.mode == FlightMode.PARAGLIDER || s.mode == FlightMode.GLIDER
                ? Math.max(0.0, st.control) : 0.0;
        s.safeDeployHeight = s.mode == FlightMode.FREEFALL || s.mode == FlightMode.WINGSUIT
                ? safeDeployHeight(player, s) : Double.NaN;
        return moved;
    }

    // ===== Freefall and wingsuit =====

    private static boolean freefall(Player player, FlightSession s) {
        PilotIntent in = s.intent;
        if (in.deployPressed || autoDeploy(player, s)) {
            if (deploy(player, s, in.deployPressed)) {
                return canopy(player, s);
            }
            if (s.mode == FlightMode.PARAGLIDER) {
                return paraglider(player, s);
            }
        }
        if (in.jumpPressed) {
            // Each press is used once, so a transition cannot bounce back within the tick.
            in.jumpPressed = false;
            if (ServerFlight.usable(GearLookup.wingsuit(player))) {
                setMode(player, s, FlightMode.WINGSUIT);
                emit(player, s, FlightEvent.of(FlightEvent.Type.SPREAD));
                return wingsuit(player, s);
            }
            if (ServerFlight.usable(GearLookup.glider(player))) {
                setMode(player, s, FlightMode.GLIDER);
                emit(player, s, FlightEvent.of(FlightEvent.Type.GLIDER_LAUNCH));
                return glider(player, s);
            }
        }
        FlightState st = s.state;
        WingSpec spec = s.wing.spec();
        double control = in.forward ? -1.0 : in.back ? 1.0 : 0.0;
        st.control = MathUtil.approach(st.control, control, DT * 2.0);
        st.track = MathUtil.approach(st.track, in.forward ? 1.0 : 0.0, DT * 2.0);
        st.headDown = MathUtil.approach(st.headDown, in.back ? 1.0 : 0.0, DT * 1.5);
        st.spread = MathUtil.approach(st.spread, 0.0, DT * 4.0);
        faceLook(s, spec);
        WingSpec.Point target = spec.polar().at(st.control);
        fly(s, target.speed(), target.sink(), spec.handling().response(), 0.0, 2.0);
        return contact(player, s);
    }

    private static boolean wingsuit(Player player, FlightSession s) {
        PilotIntent in = s.intent;
        if (in.deployPressed || autoDeploy(player, s)) {
            if (deploy(player, s, in.deployPressed)) {
                return canopy(player, s);
            }
        }
        if (in.jumpPressed || !ServerFlight.usable(GearLookup.wingsuit(player))) {
            in.jumpPressed = false;
            emit(player, s, FlightEvent.of(FlightEvent.Type.FOLD));
            setMode(player, s, FlightMode.FREEFALL);
            return freefall(player, s);
        }
        FlightState st = s.state;
        WingSpec spec = s.wing.spec();
        // Looking 10 degrees down flies trim; 40 down is the fast end, 20 up the slow end.
        st.control = MathUtil.clamp((10.0 - in.lookPitch) / 30.0, -1.0, 1.0);
        st.spread = MathUtil.approach(st.spread, 1.0, DT * 2.0);
        st.track = st.headDown = 0.0;
        faceLook(s, spec);
        WingSpec.Point target = spec.polar().at(st.control);
        // Half-spread wings glide half as well.
        double speed = MathUtil.lerp(st.spread, spec.polar().fast().speed() * 0.5, target.speed());
        double sink = MathUtil.lerp(st.spread, BOX_SINK, target.sink()) / Math.cos(st.bank);
        st.stalled = st.airspeed < spec.handling().stallSpeed() && s.ticksInMode > 40;
        fly(s, speed, sink, spec.handling().response(), spec.handling().flareGain(), 2.5);
        return contact(player, s);
    }

    /** Freefall and wingsuit turn toward where the pilot looks, banking into the turn. */
    private static void faceLook(FlightSession s, WingSpec spec) {
        FlightState st = s.state;
        double diff = MathUtil.wrapRadians(Math.toRadians(s.intent.lookYaw) - st.heading);
        double rate = spec.handling().turnRate();
        yaw(s, MathUtil.clamp(diff * 3.0, -rate, rate) * DT);
        double bank = MathUtil.clamp(diff * 1.5, -spec.handling().maxBank(), spec.handling().maxBank());
        st.bank += (bank - st.bank) * 0.15;
        s.input.steer = MathUtil.clamp(diff * 2.0, -1.0, 1.0);
    }

    // ===== Deployment and canopy flight =====

    /**
     * A rig set to auto-deploy fires early enough to be open by the configured height; it stays
     * quiet about empty packs.
     */
    private static boolean autoDeploy(Player player, FlightSession s) {
        ItemStack rig = GearLookup.rig(player);
        if (rig.isEmpty() || !GearLookup.rigState(rig).autoDeploy() || s.state.velocity.y > -5.0) {
            return false;
        }
        WingDefinition wing = nextWing(player, rig, s);
        return wing != null && s.heightAboveGround < autoDeployHeight.applyAsDouble(player) + openingLoss(s, wing);
    }

    /** Height lost while the canopy opens at the present sink. */
    private static double openingLoss(FlightSession s, WingDefinition wing) {
        return Math.max(10.0, -s.state.velocity.y) * wing.spec().openingSeconds() * 1.3;
    }

    private static @Nullable WingDefinition nextWing(Player player, ItemStack rig, FlightSession s) {
        CanopySlot slot = nextSlot(rig, s);
        if (slot == CanopySlot.NONE) {
            return null;
        }
        GearProfile profile = GearLookup.profile(rig);
        return Wings.get(player.level(), slot == CanopySlot.RESERVE
                ? profile.reserve().orElse(Wings.RESERVE_CANOPY) : profile.wing());
    }

    private static CanopySlot nextSlot(ItemStack rig, FlightSession s) {
        RigState state = GearLookup.rigState(rig);
        if (!s.mainCutAway && state.main() == PackState.PACKED && GearItem.isUsable(rig)) {
            return CanopySlot.MAIN;
        }
        return state.reserve() == PackState.PACKED ? CanopySlot.RESERVE : CanopySlot.NONE;
    }

    /** Opens the rig's next packed canopy, or inflates a worn paraglider; false when neither opened a canopy. */
    private static boolean deploy(Player player, FlightSession s, boolean asked) {
        s.intent.deployPressed = false;
        ItemStack rig = GearLookup.rig(player);
        if (rig.isEmpty()) {
            ItemStack paraglider = GearLookup.paraglider(player);
            if (asked && ServerFlight.usable(paraglider) && s.mode == FlightMode.FREEFALL) {
                setMode(player, s, FlightMode.PARAGLIDER);
                s.state.inflation = 0.0;
                emit(player, s, FlightEvent.of(FlightEvent.Type.PARAGLIDER_LAUNCH));
            }
            return false;
        }
        CanopySlot slot = nextSlot(rig, s);
        if (slot == CanopySlot.NONE) {
            if (asked) {
                sink(player).message(player, "message.updraft.not_packed");
            }
            return false;
        }
        s.slot = slot;
        s.deployedSlot = slot;
        setMode(player, s, FlightMode.CANOPY);
        FlightState st = s.state;
        st.phase = DeployPhase.PILOT_CHUTE;
        st.phaseTicks = 0;
        st.inflation = 0.0;
        st.trouble = CanopyTrouble.NONE;
        st.stalled = false;
        st.control = 0.0;
        st.spread = 0.0;
        st.malfunctionChance = malfunctionChance(rig, s, slot);
        emit(player, s, FlightEvent.of(FlightEvent.Type.DEPLOY, slot));
        return true;
    }

    private static boolean canopy(Player player, FlightSession s) {
        FlightState st = s.state;
        PilotIntent in = s.intent;
        if (in.cutawayHeld && s.slot == CanopySlot.MAIN) {
            cutaway(player, s);
            return freefall(player, s);
        }
        if (player.isOnFire() && st.phase.ordinal() >= DeployPhase.INFLATING.ordinal()) {
            loseCanopy(player, s, true);
            return freefall(player, s);
        }
        WingSpec spec = s.wing.spec();
        advancePhase(player, s, spec);
        if (st.phase.ordinal() < DeployPhase.INFLATING.ordinal()) {
            // Still in the bag: a falling body with the pilot chute dragging a little.
            WingSpec body = Wings.body(player.level()).spec();
            st.track = MathUtil.approach(st.track, 0.0, DT * 2.0);
            fly(s, 0.0, body.polar().trim().sink() * 0.92, body.handling().response(), 0.0, 2.0);
            return contact(player, s);
        }
        if (st.trouble == CanopyTrouble.COLLAPSE && st.recovery <= -COLLAPSE_LOST) {
            loseCanopy(player, s, false);
            return freefall(player, s);
        }
        steer(s, in.steer(), in.back ? 1.0 : in.forward ? -1.0 : 0.0, 4.0);
        troubleAndStall(s, spec, in);
        double open = st.phase == DeployPhase.OPEN ? 1.0 : st.inflation;
        WingSpec.Point target = target(s, spec);
        turn(s, spec, open);
        fly(s, target.speed() * open, MathUtil.lerp(open, BOX_SINK, target.sink()),
                spec.handling().response(), spec.handling().flareGain() * open, 3.5);
        if (s.state.velocity.y < 0.0 && snagsTree(player, s, false)) {
            return snag(player, s);
        }
        return contact(player, s);
    }

    /** Pilot chute, bag, line stretch, inflating, open; the malfunction roll comes at line stretch. */
    private static void advancePhase(Player player, FlightSession s, WingSpec spec) {
        FlightState st = s.state;
        int total = Math.max(10, (int) Math.round(spec.openingSeconds() * 20.0));
        int step = Math.max(2, total * 3 / 20);
        int stretch = Math.max(2, total / 10);
        int inflating = Math.max(4, total - 2 * step - stretch);
        st.phaseTicks++;
        switch (st.phase) {
            case PILOT_CHUTE, BAG -> {
                if (st.phaseTicks >= step) {
                    st.phase = st.phase == DeployPhase.PILOT_CHUTE ? DeployPhase.BAG : DeployPhase.LINE_STRETCH;
                    st.phaseTicks = 0;
                }
            }
            case LINE_STRETCH -> {
                if (st.phaseTicks >= stretch) {
                    st.phase = DeployPhase.INFLATING;
                    st.phaseTicks = 0;
                    Level level = player.level();
                    // Heard locally; the server plays it for everyone else (or for all, when it
                    // simulates the flight).
                    level.playSound(level.isClientSide() ? player : null, player.getX(), player.getY(), player.getZ(),
                            UpdraftSounds.CANOPY_OPEN, SoundSource.PLAYERS, 1.2F,
                            0.95F + player.getRandom().nextFloat() * 0.1F);
                    malfunction(player, s);
                }
            }
            case INFLATING -> {
                st.inflation = Math.min(1.0, st.phaseTicks / (double) inflating);
                if (st.inflation >= 1.0) {
                    st.phase = DeployPhase.OPEN;
                    st.phaseTicks = 0;
                }
            }
            default -> {
            }
        }
    }

    /**
     * With malfunctions on, a main opens badly now and then: more often when badly packed or worn.
     * Read at the deploy, before the server marks the pack as opened.
     */
    private static double malfunctionChance(ItemStack rig, FlightSession s, CanopySlot slot) {
        if (slot != CanopySlot.MAIN || !CommonConfig.get().malfunctions) {
            return 0.0;
        }
        double badPack = (100 - GearLookup.rigState(rig).mainQuality()) / 100.0;
        double worn = rig.isDamageableItem() ? rig.getDamageValue() / (double) Math.max(1, rig.getMaxDamage()) : 0.0;
        // A perfect pack of a sport main: 3 %; a field pack (quality 55-75): about 10-23 %.
        return s.wing.wear().malfunction() * (0.03 + badPack * badPack * 0.97) * (1.0 + worn);
    }

    private static void malfunction(Player player, FlightSession s) {
        if (player.getRandom().nextDouble() >= s.state.malfunctionChance) {
            return;
        }
        float roll = player.getRandom().nextFloat();
        FlightState st = s.state;
        st.trouble = roll < 0.55F ? CanopyTrouble.LINE_TWIST : roll < 0.85F ? CanopyTrouble.PARTIAL : CanopyTrouble.COLLAPSE;
        st.troubleSide = player.getRandom().nextFloat() < 0.5F ? -1.0 : 1.0;
        st.recovery = 0;
        st.lastKick = 0;
        emit(player, s, FlightEvent.of(FlightEvent.Type.MALFUNCTION, s.slot));
    }

    /** Smooths the pilot's steer and brake toward the keys; {@code rate} is full travel per second. */
    private static void steer(FlightSession s, double steer, double control, double rate) {
        FlightInput input = s.input;
        input.steer = MathUtil.approach(input.steer, steer, DT * rate);
        input.control = MathUtil.approach(input.control, control, DT * rate);
        s.state.control = input.control;
    }

    /**
     * Recovery as the HUD hints it: a line twist is kicked out by alternating left and right, a
     * partial stays until the cutaway, a collapse refills with the brakes up and is lost if they
     * stay down. Deep brakes held too long stall the wing; letting up recovers it.
     */
    private static void troubleAndStall(FlightSession s, WingSpec spec, PilotIntent in) {
        FlightState st = s.state;
        switch (st.trouble) {
            case LINE_TWIST -> {
                int kick = in.left && !st.lastLeft ? -1 : in.right && !st.lastRight ? 1 : 0;
                if (kick != 0 && kick != st.lastKick) {
                    st.lastKick = kick;
                    if (++st.recovery >= TWIST_KICKS) {
                        st.trouble = CanopyTrouble.NONE;
                        st.recovery = 0;
                    }
                }
            }
            case COLLAPSE -> {
                if (st.control <= 0.3) {
                    st.recovery = Math.max(0, st.recovery) + 1;
                    if (st.recovery >= COLLAPSE_REFILL) {
                        st.trouble = CanopyTrouble.NONE;
                        st.recovery = 0;
                    }
                } else if (st.control > 0.5) {
                    st.recovery = Math.min(0, st.recovery) - 1;
                }
            }
            default -> {
            }
        }
        st.lastLeft = in.left;
        st.lastRight = in.right;
        if (spec.handling().stallSpeed() <= 0.0 || st.trouble != CanopyTrouble.NONE || s.groundHandling) {
            st.stalled = false;
            st.stallTicks = 0;
            return;
        }
        if (st.control >= 0.95) {
            st.stallTicks++;
        } else if (st.control < 0.5) {
            st.stallTicks = st.stalled ? st.stallTicks - 5 : 0;
        }
        st.stalled = st.stalled ? st.stallTicks > 0 : st.stallTicks > STALL_TICKS;
    }

    /** The steady state the wing heads for, after trouble, stall, big ears and the bank. */
    private static WingSpec.Point target(FlightSession s, WingSpec spec) {
        FlightState st = s.state;
        WingSpec.Polar polar = spec.polar();
        WingSpec.Point p = polar.at(st.trouble == CanopyTrouble.NONE ? st.control : 0.0);
        double speed = p.speed();
        double sink = p.sink();
        switch (st.trouble) {
            case LINE_TWIST -> {
                speed *= 0.6;
                sink = Math.max(sink * 2.0, 9.0);
            }
            case PARTIAL -> {
                speed *= 0.7;
                sink = Math.max(sink * 3.0, 14.0);
            }
            case COLLAPSE -> {
                speed *= 0.8;
                sink = Math.max(sink * 2.0, 8.0);
            }
            default -> {
            }
        }
        if (st.stalled) {
            speed = polar.slow().speed() * 0.3;
            sink = polar.slow().sink() * 2.5 + 3.0;
        }
        if (s.bigEars) {
            speed *= 0.92;
            sink = sink * 1.6 + 1.0;
        }
        return new WingSpec.Point(speed, sink / Math.cos(Math.min(1.2, Math.abs(st.bank))));
    }

    /** Heading and bank from the steering, or the spin of a troubled canopy. */
    private static void turn(FlightSession s, WingSpec spec, double open) {
        FlightState st = s.state;
        WingSpec.Handling h = spec.handling();
        double rate = switch (st.trouble) {
            case LINE_TWIST -> st.troubleSide * 1.8;
            case PARTIAL -> st.troubleSide * 1.0 + s.input.steer * h.turnRate() * 0.3;
            case COLLAPSE -> st.troubleSide * 0.8 + s.input.steer * h.turnRate() * 0.5;
            default -> s.input.steer * h.turnRate() * (st.stalled ? 0.3 : 1.0);
        };
        yaw(s, rate * open * DT);
        double bank = MathUtil.clamp(rate / Math.max(0.1, h.turnRate()), -1.0, 1.0) * h.maxBank() * open;
        st.bank += (bank - st.bank) * 0.12;
    }

    /** Turns the heading, and the velocity through the air with it, as a banked turn does. */
    private static void yaw(FlightSession s, double turn) {
        Vector3d v = s.state.velocity;
        double ax = v.x - finite(s.wind.x);
        double az = v.z - finite(s.wind.z);
        v.x += ax * (Math.cos(turn) - 1.0) - az * Math.sin(turn);
        v.z += ax * Math.sin(turn) + az * (Math.cos(turn) - 1.0);
        s.state.heading = MathUtil.wrapRadians(s.state.heading + turn);
    }

    private static void cutaway(Player player, FlightSession s) {
        emit(player, s, FlightEvent.of(FlightEvent.Type.CUTAWAY, s.slot));
        s.mainCutAway = true;
        toFreefall(player, s);
    }

    /** The whole canopy is gone (burned, or a collapse held down): freefall, ready for the reserve. */
    private static void loseCanopy(Player player, FlightSession s, boolean burned) {
        emit(player, s, new FlightEvent(FlightEvent.Type.COLLAPSE, s.slot, 0.0F, 0.0F, burned));
        s.mainCutAway = s.mainCutAway || s.slot == CanopySlot.MAIN;
        toFreefall(player, s);
    }

    private static void toFreefall(Player player, FlightSession s) {
        s.slot = CanopySlot.NONE;
        s.deployedSlot = CanopySlot.NONE;
        setMode(player, s, FlightMode.FREEFALL);
        FlightState st = s.state;
        st.phase = DeployPhase.NONE;
        st.inflation = 0.0;
        st.trouble = CanopyTrouble.NONE;
        st.stalled = false;
        st.control = 0.0;
        s.input.steer = s.input.control = 0.0;
        s.bigEars = false;
    }

    // ===== Hang glider =====

    private static boolean glider(Player player, FlightSession s) {
        if (!ServerFlight.usable(GearLookup.glider(player))) {
            // Let go of the bar: fall free if there is something to open, else the flight is over.
            if (GearLookup.hasFreefallGear(player)) {
                setMode(player, s, FlightMode.FREEFALL);
                emit(player, s, FlightEvent.of(FlightEvent.Type.FREEFALL));
                return freefall(player, s);
            }
            end(player, s, FlightEvent.of(FlightEvent.Type.END));
            return false;
        }
        FlightState st = s.state;
        PilotIntent in = s.intent;
        WingSpec spec = s.wing.spec();
        steer(s, in.steer(), in.back ? 1.0 : in.forward ? -1.0 : 0.0, 3.0);
        st.airTicks++;
        // Too slow, the glider stalls and drops its nose until it has flying speed again.
        double stallSpeed = spec.handling().stallSpeed();
        st.stalled = st.stalled ? st.airspeed < stallSpeed * 1.15 : st.airTicks > 20 && st.airspeed < stallSpeed;
        WingSpec.Point target = st.stalled
                ? new WingSpec.Point(spec.polar().trim().speed(), spec.polar().trim().sink() * 2.0 + 5.0)
                : target(s, spec);
        turn(s, spec, 1.0);
        fly(s, target.speed(), target.sink(), spec.handling().response(), spec.handling().flareGain(), 3.0);
        return contact(player, s);
    }

    // ===== Paraglider and paramotor =====

    private static boolean paraglider(Player player, FlightSession s) {
        ItemStack gear = GearLookup.paraglider(player);
        PilotIntent in = s.intent;
        if (!ServerFlight.usable(gear) || s.groundHandling && in.sneakPressed) {
            // Worn out, taken off, or packed away on the ground.
            end(player, s, FlightEvent.of(FlightEvent.Type.END));
            return false;
        }
        if (player.isOnFire() && !s.groundHandling) {
            loseCanopy(player, s, true);
            return freefall(player, s);
        }
        FlightState st = s.state;
        WingSpec spec = s.wing.spec();
        boolean motor = spec.thrustAccel() > 0.0;
        s.input.throttle = motor && in.jump && ParamotorItem.hasFuel(player, gear)
                ? MathUtil.approach(s.input.throttle, 1.0, DT * 2.0) : 0.0;
        if (s.groundHandling) {
            return groundHandle(player, s, spec);
        }
        if (st.trouble == CanopyTrouble.COLLAPSE && st.recovery <= -COLLAPSE_LOST) {
            loseCanopy(player, s, false);
            return freefall(player, s);
        }
        if (st.inflation < 1.0) {
            st.inflation = Math.min(1.0, st.inflation + DT / Math.max(0.5, spec.openingSeconds()));
        }
        st.airTicks++;
        s.bigEars = in.sneak && st.trouble == CanopyTrouble.NONE;
        steer(s, in.steer(), in.back ? 1.0 : in.forward ? -1.0 : 0.0, 3.0);
        troubleAndStall(s, spec, in);
        double open = st.inflation * st.inflation;
        WingSpec.Point target = target(s, spec);
        double sink = target.sink() - spec.thrustAccel() * s.input.throttle * target.speed() / G;
        turn(s, spec, open);
        fly(s, target.speed() * open, MathUtil.lerp(open, BOX_SINK, sink), spec.handling().response(),
                spec.handling().flareGain() * open, 3.0);
        if (st.airTicks < LIFTOFF_TICKS && st.velocity.y > -4.0) {
            if (move(player, s)) {
                // Touched down again straight after lifting off: still running.
                s.groundHandling = true;
                s.bigEars = false;
            }
            return true;
        }
        return contact(player, s);
    }

    /**
     * Laying out, pulling up and running: forward inflates the wing, then forward (or the motor)
     * runs until the airspeed lifts the pilot off. Sneak packs it away.
     */
    private static boolean groundHandle(Player player, FlightSession s, WingSpec spec) {
        FlightState st = s.state;
        PilotIntent in = s.intent;
        Vector3d v = st.velocity;
        st.inflation = in.forward ? Math.min(1.0, st.inflation + INFLATE_RATE) : Math.max(0.0, st.inflation - DEFLATE_RATE);
        st.heading = Math.toRadians(in.lookYaw);
        st.bank *= 0.8;
        st.control = 0.0;
        st.stalled = false;
        s.bigEars = false;
        boolean running = st.inflation >= 1.0 && (in.forward || s.input.throttle > 0.0);
        double target = running ? RUN_SPEED + MOTOR_RUN * s.input.throttle : in.forward ? 2.0 : 0.0;
        double fx = -Math.sin(st.heading);
        double fz = Math.cos(st.heading);
        double along = v.x * fx + v.z * fz;
        along = MathUtil.approach(along, target, 6.0 * DT);
        v.x = fx * along;
        v.z = fz * along;
        v.y = player.onGround() ? -2.0 : v.y - G * DT;
        double airspeed = along - (s.wind.x * fx + s.wind.z * fz);
        st.airspeed = Math.abs(airspeed);
        if (st.inflation >= 1.0 && airspeed >= spec.polar().slow().speed()) {
            // Enough air over the wing: it lifts the pilot.
            s.groundHandling = false;
            st.airTicks = 0;
            v.y = 1.5;
        }
        boolean ground = move(player, s);
        if (!ground && s.groundHandling && st.velocity.y < -3.0) {
            // Walked off an edge: the wing flies from here, inflated or not.
            s.groundHandling = false;
            st.airTicks = LIFTOFF_TICKS;
        }
        return true;
    }

    // ===== Snagged and dragged =====

    private static boolean snagged(Player player, FlightSession s) {
        if (s.intent.cutawayHeld) {
            // Cut loose from the tree: the flight ends and the pilot drops.
            end(player, s, FlightEvent.of(FlightEvent.Type.CUTAWAY, s.slot));
            return false;
        }
        s.state.velocity.set(0.0, 0.0, 0.0);
        s.state.airspeed = 0.0;
        player.setDeltaMovement(Vec3.ZERO);
        player.resetFallDistance();
        return true;
    }

    private static boolean dragged(Player player, FlightSession s) {
        FlightState st = s.state;
        if (s.intent.cutawayHeld) {
            end(player, s, FlightEvent.of(FlightEvent.Type.CUTAWAY, s.slot));
            return false;
        }
        WindSample w = s.wind;
        double wind = Math.hypot(w.meanX, w.meanZ);
        // The canopy comes down by itself once the wind has eased for two seconds.
        st.groundTicks = wind < DRAG_WIND * 0.6 ? st.groundTicks + 1 : 0;
        if (st.groundTicks >= 40) {
            end(player, s, FlightEvent.of(FlightEvent.Type.END, s.slot));
            return false;
        }
        Vector3d v = st.velocity;
        v.x += (w.meanX * 0.6 - v.x) * 0.2;
        v.z += (w.meanZ * 0.6 - v.z) * 0.2;
        v.y = player.onGround() ? -2.0 : v.y - G * DT;
        if (wind > 0.1) {
            // The pilot is pulled along on their back, feet downwind.
            st.heading = Math.atan2(-w.meanX, w.meanZ);
        }
        st.airspeed = wind;
        st.inflation = MathUtil.clamp(wind / DRAG_WIND, 0.3, 1.0);
        move(player, s);
        return true;
    }

    /**
     * With tree snags on, a canopy coming down into leaves catches: leaves over the pilot's head
     * within the line length, or, once the pilot has run into something, leaves around the body.
     */
    private static boolean snagsTree(Player player, FlightSession s, boolean touched) {
        if (s.mode != FlightMode.CANOPY || !CommonConfig.get().treeSnags
                || s.state.phase.ordinal() < DeployPhase.INFLATING.ordinal()) {
            return false;
        }
        Level level = player.level();
        int x = Mth.floor(player.getX());
        int z = Mth.floor(player.getZ());
        int r = touched ? 1 : 0;
        int bottom = Mth.floor(player.getY()) - r;
        int top = Mth.floor(player.getY() + player.getBbHeight() + s.wing.visual().lineLength());
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = touched ? bottom : Mth.floor(player.getY() + player.getBbHeight()); y <= top; y++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (level.getBlockState(pos.set(x + dx, y, z + dz)).is(BlockTags.LEAVES)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean snag(Player player, FlightSession s) {
        emit(player, s, FlightEvent.of(FlightEvent.Type.SNAGGED, s.slot));
        s.mode = FlightMode.SNAGGED;
        s.ticksInMode = 0;
        s.state.velocity.set(0.0, 0.0, 0.0);
        s.state.stalled = false;
        s.state.trouble = CanopyTrouble.NONE;
        player.setDeltaMovement(Vec3.ZERO);
        return true;
    }

    // ===== Physics =====

    /**
     * Steps the velocity one tick: the air-relative velocity relaxes toward {@code speed} along the
     * heading and {@code sink} downward, sideslip dies out, and airspeed given up (a flare, a
     * pull-up) lifts by {@code flareGain} of its energy while airspeed gained costs height.
     * Downward the wing can never pull harder than gravity; upward it is held to {@code maxLoad} g.
     */
    private static void fly(FlightSession s, double speed, double sink, double response, double flareGain, double maxLoad) {
        FlightState st = s.state;
        Vector3d v = st.velocity;
        WindSample w = s.wind;
        double wx = finite(w.x);
        double wy = finite(w.y);
        double wz = finite(w.z);
        double fx = -Math.sin(st.heading);
        double fz = Math.cos(st.heading);
        double ax = v.x - wx;
        double ay = v.y - wy;
        double az = v.z - wz;
        double forward = ax * fx + az * fz;
        // Right of the heading is (-cos h, 0, -sin h) = (-fz, 0, fx).
        double lateral = -ax * fz + az * fx;
        // A flare can level the flight off but not climb.
        double energy = flareGain * Math.max(0.0, forward) * (speed - forward) / (G * response);
        double effectiveSink = sink + MathUtil.clamp(energy, -Math.max(0.0, sink) - 0.5, 12.0);
        double accelForward = (speed - forward) / response;
        double accelLateral = -lateral / 0.3;
        double accelUp;
        if (effectiveSink >= 10.0 && ay > -effectiveSink) {
            // Falling slower than terminal: gravity against quadratic drag.
            double ratio = ay / effectiveSink;
            accelUp = -G * (1.0 - ratio * ratio);
        } else {
            accelUp = (-effectiveSink - ay) / Math.max(0.4, Math.max(0.0, sink) / G);
        }
        accelUp = MathUtil.clamp(accelUp, -G, maxLoad * G);
        forward += accelForward * DT;
        lateral += accelLateral * DT;
        ay += accelUp * DT;
        st.aeroG = Math.sqrt(accelForward * accelForward + accelLateral * accelLateral
                + (accelUp + G) * (accelUp + G)) / G;
        v.set(fx * forward - fz * lateral + wx, ay + wy, fz * forward + fx * lateral + wz);
        double horizontal = Math.hypot(forward, lateral);
        st.airspeed = Math.sqrt(horizontal * horizontal + ay * ay);
        st.pitch = Math.atan2(ay, Math.max(0.1, horizontal));
    }

    /** Moves the player by the velocity; terrain that blocks a component takes it away. True on ground contact. */
    private static boolean move(Player player, FlightSession s) {
        Vector3d v = s.state.velocity;
        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();
        s.state.contactSink = -v.y;
        s.state.contactHorizontal = Math.hypot(v.x, v.z);
        // Fall damage is the landing grade's business, never vanilla's.
        player.resetFallDistance();
        player.move(MoverType.SELF, new Vec3(v.x * DT, v.y * DT, v.z * DT));
        double dx = player.getX() - x;
        double dy = player.getY() - y;
        double dz = player.getZ() - z;
        if (player.horizontalCollision) {
            v.x = dx / DT;
            v.z = dz / DT;
        }
        if (Math.abs(dy - v.y * DT) > 1.0E-4) {
            v.y = dy / DT;
        }
        s.distance += Math.hypot(dx, dz);
        player.setDeltaMovement(v.x * DT, v.y * DT, v.z * DT);
        player.resetFallDistance();
        return player.onGround();
    }

    /**
     * Moves the player and handles what they hit: a landable mode lands (or snags in a tree),
     * freefall and wingsuit impact.
     */
    private static boolean contact(Player player, FlightSession s) {
        boolean ground = move(player, s);
        if ((ground || player.horizontalCollision) && snagsTree(player, s, true)) {
            return snag(player, s);
        }
        if (!ground) {
            return true;
        }
        FlightState st = s.state;
        float sink = (float) Math.max(0.0, st.contactSink);
        float horizontal = (float) st.contactHorizontal;
        if (!s.mode.landable()) {
            end(player, s, new FlightEvent(FlightEvent.Type.IMPACT, s.slot, sink, horizontal, false));
            return true;
        }
        end(player, s, new FlightEvent(FlightEvent.Type.LANDED, s.slot, sink, horizontal, s.intent.sneak));
        return true;
    }

    // ===== Modes, events, helpers =====

    private static void setMode(Player player, FlightSession s, FlightMode mode) {
        s.mode = mode;
        s.ticksInMode = 0;
        s.wingId = ServerFlight.wingFor(player, s, mode);
        s.wing = Wings.get(player.level(), s.wingId);
        s.state.airTicks = 0;
    }

    /** The wing a mode flies, as ServerFlight picks it. */
    private static EventSink sink(Player player) {
        return player.level().isClientSide() ? clientSink : serverSink;
    }

    private static void emit(Player player, FlightSession s, FlightEvent event) {
        sink(player).event(player, s, event);
    }

    /** Reports the final event, then clears the flight; a server-simulated flight drops its broadcast. */
    private static void end(Player player, FlightSession s, FlightEvent event) {
        emit(player, s, event);
        s.resetFlight();
        s.lastFlightTick = player.level().getGameTime();
        if (!player.level().isClientSide()) {
            player.removeAttached(ServerFlight.SYNC);
        }
    }

    private static double finite(double v) {
        return Double.isFinite(v) ? v : 0.0;
    }

    /** Height of the feet above the ground below, NaN where the terrain is not loaded. */
    static double heightAboveGround(Player player) {
        Level level = player.level();
        int x = Mth.floor(player.getX());
        int z = Mth.floor(player.getZ());
        if (!level.hasChunk(x >> 4, z >> 4)) {
            return Double.NaN;
        }
        double y = player.getY();
        int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
        if (surface <= y + 0.5) {
            return Math.max(0.0, y - surface);
        }
        // Under an overhang: look straight down instead.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int dy = 0; dy < 64; dy++) {
            pos.set(x, Mth.floor(y) - 1 - dy, z);
            if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()) {
                return Math.max(0.0, y - (pos.getY() + 1));
            }
        }
        return Double.NaN;
    }

    /** Height the next canopy needs to open at the present sink, plus time under it to land. */
    private static double safeDeployHeight(Player player, FlightSession s) {
        ItemStack rig = GearLookup.rig(player);
        WingDefinition wing = rig.isEmpty() ? null : nextWing(player, rig, s);
        if (wing == null && ServerFlight.usable(GearLookup.paraglider(player))) {
            wing = Wings.get(player.level(), GearLookup.profile(GearLookup.paraglider(player)).wing());
        }
        return wing == null ? Double.NaN : openingLoss(s, wing) + 25.0;
    }
}
