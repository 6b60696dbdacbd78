package com.yourname.updraft.flight;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.gear.GearDamage;
import com.yourname.updraft.gear.GearItem;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.GearProfile;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.gear.RigState;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.network.FlightEventPayload;
import com.yourname.updraft.network.FlightResetPayload;
import com.yourname.updraft.network.FlightStatePayload;
import com.yourname.updraft.network.LandingResultPayload;
import com.yourname.updraft.physics.DeployPhase;
import com.yourname.updraft.physics.LandingGrade;
import com.yourname.updraft.physics.LandingGrader;
import com.yourname.updraft.physics.MathUtil;
import com.yourname.updraft.registry.UpdraftDamageTypes;
import com.yourname.updraft.registry.UpdraftSounds;
import com.yourname.updraft.wind.WindSample;
import com.yourname.updraft.wind.Winds;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Server-side flight authority. Client-declared flight modes and events are
 * validated against the player's gear, their consequences are applied here,
 * and a broadcast {@link FlightSync} attachment carries the flight state
 * other clients can see.
 */
public final class ServerFlight {
	/** Flight state other clients render (see {@link FlightSync}). */
	public static final AttachmentType<FlightSync> SYNC = AttachmentRegistry.create(
			Updraft.id("flight"),
			builder -> builder.syncWith(FlightSync.STREAM_CODEC, AttachmentSyncPredicate.allButTarget()));

	/** A client-driven flight whose state stream goes silent this long is ended. */
	private static final int STATE_TIMEOUT_TICKS = 60;
	/** Sustained movement impossible for the claimed mode ends the flight. */
	private static final int VIOLATION_LIMIT = 40;
	/** A landing claim needs at least this many ticks of flight. */
	private static final int MIN_LANDING_FLIGHT_TICKS = 10;

	private ServerFlight() {
	}

	public static void register() {
		FlightController.setServerSink(new FlightController.EventSink() {
			@Override
			public void event(Player player, FlightSession session, FlightEvent event) {
				if (player instanceof ServerPlayer serverPlayer) {
					consequences(serverPlayer, session, event, session.mode);
				}
			}

			@Override
			public void message(Player player, String key) {
				if (player instanceof ServerPlayer serverPlayer) {
					tell(serverPlayer, Component.translatable(key));
				}
			}
		});

		ServerPlayNetworking.registerGlobalReceiver(FlightStatePayload.TYPE, (payload, context) ->
				handleState(context.player(), payload));
		ServerPlayNetworking.registerGlobalReceiver(FlightEventPayload.TYPE, (payload, context) ->
				handleClientEvent(context.player(), payload.event()));

		ServerTickEvents.END_SERVER_TICK.register(ServerFlight::tick);

		// Fall damage is ours: never during flight, nor within a short grace after it.
		ServerLivingEntityEvents.ALLOW_DAMAGE.register(ServerFlight::allowDamage);

		ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
			if (entity instanceof ServerPlayer player) {
				clear(player, null);
			}
		});
		// Death, respawn and disconnect clear quietly; a level change passes an empty key so the
		// client is told to reset even when it was not flying.
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> clear(newPlayer, null));
		ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.register((player, origin, destination) -> clear(player, ""));
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> clear(handler.player, null));

		// Vanilla elytra gliding must never start during an Updraft flight.
		EntityElytraEvents.ALLOW.register(entity -> !(entity instanceof Player player) || !FlightHolder.of(player).mode.active());
	}

	// ===== Anticheat interface =====

	/** True while server-side movement checks must stand down for this player. */
	public static boolean exemptsMovementChecks(ServerPlayer player) {
		FlightSession s = FlightHolder.of(player);
		// The exemption lapses once violations reach the limit, the same count at which checkSpeed
		// ends the flight.
		return s.mode.exemptsMovementChecks() && s.violationTicks < VIOLATION_LIMIT;
	}

	/** True when movement is server-simulated rather than client-driven. */
	private static boolean simulatedHere(ServerPlayer player) {
		return !player.isClientAuthoritative();
	}

	/** True while the player still has a network connection. */
	static boolean online(ServerPlayer player) {
		return player.connection != null;
	}

	// ===== Messages =====

	/** Server-side feedback over the action bar. */
	static void tell(ServerPlayer player, Component message) {
		if (online(player)) {
			player.sendOverlayMessage(message);
		}
	}

	// ===== Lifecycle =====

	/** Ends any flight and clears the server session + broadcast attachment. */
	public static void clear(ServerPlayer player, String messageKey) {
		FlightSession s = FlightHolder.of(player);
		boolean wasActive = s.mode.active();
		s.resetFlight();
		// Stamped after the reset so allowDamage's grace window starts now.
		s.lastFlightTick = player.level().getGameTime();
		player.removeAttached(SYNC);
		if (messageKey != null && (wasActive || messageKey.isEmpty()) && online(player)
				&& ServerPlayNetworking.canSend(player, FlightResetPayload.TYPE)) {
			ServerPlayNetworking.send(player, new FlightResetPayload(messageKey));
		}
	}

	private static void handleState(ServerPlayer player, FlightStatePayload payload) {
		// Server-simulated players get no say over their state; their packets are ignored.
		if (simulatedHere(player)) {
			return;
		}
		FlightSession s = FlightHolder.of(player);
		FlightSync sync = payload.sync();
		// Refreshed on every packet, including inactive ones, so the timeout in tickPlayer only
		// fires when the stream really stops.
		s.lastStateTick = player.level().getGameTime();

		if (!sync.mode().active()) {
			// The client already ended this flight, so no reset packet is sent back.
			if (s.mode.active()) {
				s.resetFlight();
				s.lastFlightTick = player.level().getGameTime();
				player.removeAttached(SYNC);
			}
			return;
		}
		// Gear is checked only when the declared mode changes; repeated packets in the same mode
		// skip the check.
		if (sync.mode() != s.mode && !acceptMode(player, s, sync.mode())) {
			clear(player, "message.updraft.flight_rejected");
			return;
		}
		// Client-declared velocity must be finite and bounded before it is stored.
		s.state.velocity.set(
				finite(payload.vx()), finite(payload.vy()), finite(payload.vz()));
		s.state.heading = sync.heading();
		s.state.bank = sync.bank();
		s.state.control = sync.control();
		if (sync.phase() == DeployPhase.INFLATING && s.state.phase != DeployPhase.INFLATING) {
			// Let other players hear the canopy open.
			playOthers(player, UpdraftSounds.CANOPY_OPEN, 1.2F,
					0.95F + player.getRandom().nextFloat() * 0.1F);
		}
		s.state.phase = sync.phase();
		s.state.inflation = sync.inflation();
		s.slot = sync.slot();
		// Broadcast only on a change that other players can see.
		FlightSync previous = player.getAttached(SYNC);
		if (!sync.visuallyEquals(previous)) {
			player.setAttached(SYNC, sync);
		}
	}

	/** Clamps a client-declared velocity component to a finite, bounded range. */
	private static double finite(float v) {
		// NaN and infinities become 0. Finite values are clamped, so 400 becomes 150 and -1e9
		// becomes -150.
		return Float.isFinite(v) ? Math.max(-150.0F, Math.min(150.0F, v)) : 0.0;
	}

	// ===== Mode transitions (declared by the client, validated by gear) =====

	private static boolean acceptMode(ServerPlayer player, FlightSession s, FlightMode mode) {
		// Free fall and wingsuit flight must start from the air unless a flight
		// is already under way.
		boolean airborne = !player.onGround() || s.mode.active();
		// A mode not listed here cannot compile, so adding a FlightMode forces a decision on it
		// here.
		boolean ok = switch (mode) {
			case FREEFALL -> airborne && (GearLookup.hasFreefallGear(player)
					|| !GearLookup.glider(player).isEmpty());
			// Only reachable after an accepted deploy has set the deployed slot.
			case CANOPY -> s.deployedSlot != CanopySlot.NONE && !GearLookup.rig(player).isEmpty();
			case WINGSUIT -> airborne && usable(GearLookup.wingsuit(player));
			case GLIDER -> usable(GearLookup.glider(player));
			case PARAGLIDER -> usable(GearLookup.paraglider(player));
			// SNAGGED and DRAGGED are reachable only from an existing canopy flight, never as a
			// launch.
			case SNAGGED -> s.mode == FlightMode.CANOPY || s.mode == FlightMode.SNAGGED;
			case DRAGGED -> s.mode.underCanopy() || s.mode == FlightMode.DRAGGED;
			case NONE -> true;
		};
		if (!ok) {
			return false;
		}
		// Only a launch from no flight resets the jump statistics; switching between active modes
		// keeps exit height and distance.
		if (!s.mode.active()) {
			// A fresh launch: start measuring the jump from here.
			s.exitY = player.getY();
			s.distance = 0.0;
			s.maxSpeed = 0.0;
			s.flightTicks = 0;
		}
		if (s.mode != mode) {
			s.ticksInMode = 0;
		}
		s.mode = mode;
		s.wingId = wingFor(player, s, mode);
		s.wing = Wings.get(player.level(), s.wingId);
		return true;
	}

	/** On the ground, or within 2.5 blocks above it. */
	private static boolean nearGround(ServerPlayer player) {
		// expandTowards grows the box 2.5 blocks downward; any collision in it counts as near
		// ground.
		return player.onGround() || !player.level().noCollision(player, player.getBoundingBox().expandTowards(0.0, -2.5, 0.0));
	}

	static boolean usable(ItemStack stack) {
		return !stack.isEmpty() && GearItem.isUsable(stack);
	}

	static Identifier wingFor(Player player, FlightSession s, FlightMode mode) {
		return switch (mode) {
			case CANOPY, SNAGGED, DRAGGED -> {
				GearProfile profile = GearLookup.profile(GearLookup.rig(player));
				// Either the declared or the deployed slot being RESERVE selects the reserve wing,
				// falling back to Wings.RESERVE_CANOPY when the rig's profile names none.
				yield s.slot == CanopySlot.RESERVE || s.deployedSlot == CanopySlot.RESERVE
						? profile.reserve().orElse(Wings.RESERVE_CANOPY) : profile.wing();
			}
			case WINGSUIT -> GearLookup.profile(GearLookup.wingsuit(player)).wing();
			case GLIDER -> GearLookup.profile(GearLookup.glider(player)).wing();
			case PARAGLIDER -> GearLookup.profile(GearLookup.paraglider(player)).wing();
			default -> Wings.FREEFALL;
		};
	}

	// ===== Discrete events reported by the client =====

	private static void handleClientEvent(ServerPlayer player, FlightEvent event) {
		if (simulatedHere(player)) {
			return;
		}
		FlightSession s = FlightHolder.of(player);
		// Captured before validation because acceptMode and acceptDeploy overwrite s.mode;
		// consequences need the mode the event happened in.
		FlightMode before = s.mode;
		s.lastStateTick = player.level().getGameTime();
		// Each event is validated BEFORE its consequences run.
		switch (event.type()) {
			case FREEFALL -> {
				if (!acceptMode(player, s, FlightMode.FREEFALL)) {
					// Not authorised from this state: reject the flight.
					clear(player, "message.updraft.flight_rejected");
					return;
				}
			}
			case DEPLOY -> {
				if (!acceptDeploy(player, s, event.slot())) {
					clear(player, "message.updraft.not_packed");
					return;
				}
			}
			case CUTAWAY -> {
				if (s.mode != FlightMode.CANOPY && s.mode != FlightMode.SNAGGED && s.mode != FlightMode.DRAGGED) {
					return;
				}
			}
			case SPREAD -> {
				if (!acceptMode(player, s, FlightMode.WINGSUIT)) {
					clear(player, "message.updraft.flight_rejected");
					return;
				}
			}
			case FOLD -> {
				if (s.mode != FlightMode.WINGSUIT) {
					return;
				}
			}
			case GLIDER_LAUNCH -> {
				if (!acceptMode(player, s, FlightMode.GLIDER)) {
					clear(player, "message.updraft.flight_rejected");
					return;
				}
			}
			case PARAGLIDER_LAUNCH -> {
				if (!acceptMode(player, s, FlightMode.PARAGLIDER)) {
					clear(player, "message.updraft.flight_rejected");
					return;
				}
			}
			case SNAGGED -> {
				if (s.mode != FlightMode.CANOPY) {
					return;
				}
			}
			case DRAGGED, COLLAPSE -> {
				if (!s.mode.underCanopy()) {
					return;
				}
			}
			case LANDED -> {
				// A landing claim is only believed near the ground after a real flight.
				if (!s.mode.active() || s.flightTicks < MIN_LANDING_FLIGHT_TICKS || !nearGround(player)) {
					// A rejected landing ends the flight silently: no reset packet, no grade, no
					// damage.
					clear(player, null);
					return;
				}
			}
			// IMPACT, WATER, END and MALFUNCTION run their consequences unchecked.
			default -> {
				// Other events are not validated here.
			}
		}
		// Consequences run before the state changes below. onCollapse reads deployedSlot, and
		// onLanded reads wing, exitY and distance, before they are cleared.
		consequences(player, s, event, before);
		switch (event.type()) {
			case CUTAWAY -> {
				// Cutting away a snagged or dragged canopy ends the flight.
				if (before == FlightMode.SNAGGED || before == FlightMode.DRAGGED) {
					clear(player, null);
				} else {
					// Remembered so a later reserve deploy can award "cutaway".
					s.mainCutAway = true;
					s.mode = FlightMode.FREEFALL;
					s.slot = CanopySlot.NONE;
					s.deployedSlot = CanopySlot.NONE;
					s.wingId = Wings.FREEFALL;
				}
			}
			case FOLD -> {
				s.mode = GearLookup.hasFreefallGear(player) ? FlightMode.FREEFALL : FlightMode.NONE;
				s.wingId = Wings.FREEFALL;
				if (s.mode == FlightMode.NONE) {
					// Nothing left to fall with: the flight and its broadcast end here.
					clear(player, null);
				}
			}
			case SNAGGED -> s.mode = FlightMode.SNAGGED;
			case DRAGGED -> s.mode = FlightMode.DRAGGED;
			case COLLAPSE -> {
				s.mainCutAway = s.mainCutAway || s.slot == CanopySlot.MAIN;
				s.mode = FlightMode.FREEFALL;
				s.slot = CanopySlot.NONE;
				s.deployedSlot = CanopySlot.NONE;
				s.wingId = Wings.FREEFALL;
				s.wing = Wings.get(player.level(), Wings.FREEFALL);
			}
			case LANDED, IMPACT, WATER, END -> {
				s.resetFlight();
				// Stamped after the reset so the fall-damage grace begins at the end of the
				// flight.
				s.lastFlightTick = player.level().getGameTime();
				player.removeAttached(SYNC);
			}
			default -> {
			}
		}
	}

	/**
	 * A deploy is accepted only from a worn rig whose chosen pack is still
	 * packed; deploying the main also needs a usable rig.
	 */
	private static boolean acceptDeploy(ServerPlayer player, FlightSession s, CanopySlot slot) {
		ItemStack rig = GearLookup.rig(player);
		// NONE is never deployable, even with a packed rig.
		if (rig.isEmpty() || slot == CanopySlot.NONE) {
			return false;
		}
		RigState state = GearLookup.rigState(rig);
		PackState pack = slot == CanopySlot.MAIN ? state.main() : state.reserve();
		if (pack != PackState.PACKED || (slot == CanopySlot.MAIN && !GearItem.isUsable(rig))) {
			return false;
		}
		// Unlike acceptMode this keeps maxSpeed; it zeroes flightTicks, which onDeploy then reads
		// for "hop_and_pop".
		if (!s.mode.active()) {
			s.exitY = player.getY();
			s.flightTicks = 0;
			s.distance = 0.0;
		}
		s.mode = FlightMode.CANOPY;
		s.slot = slot;
		s.deployedSlot = slot;
		s.wingId = wingFor(player, s, FlightMode.CANOPY);
		s.wing = Wings.get(player.level(), s.wingId);
		return true;
	}

	// ===== Public hook =====

	public static void applyEvent(ServerPlayer player, FlightEvent event) {
		FlightSession s = FlightHolder.of(player);
		consequences(player, s, event, s.mode);
	}

	// ===== Consequences =====

	private static void consequences(ServerPlayer player, FlightSession s, FlightEvent event, FlightMode modeAtEvent) {
		ServerLevel level = player.level();
		switch (event.type()) {
			case DEPLOY -> onDeploy(player, s, event);
			case CUTAWAY -> {
				ItemStack rig = GearLookup.rig(player);
				if (!rig.isEmpty()) {
					rig.set(UpdraftComponents.RIG,
							GearLookup.rigState(rig).withMain(PackState.CUT_AWAY, 0));
				}
				playOthers(player, UpdraftSounds.CUTAWAY, 1.0F, 1.0F);
			}
			case SPREAD -> playOthers(player, UpdraftSounds.WINGSUIT_SPREAD, 0.9F, 1.0F);
			case GLIDER_LAUNCH -> {
				playOthers(player, UpdraftSounds.SAIL_LUFF, 0.8F, 1.1F);
				UpdraftCriteria.trigger(player, "hang_glider");
			}
			case PARAGLIDER_LAUNCH -> playOthers(player, UpdraftSounds.SAIL_LUFF, 0.7F, 0.9F);
			case SNAGGED -> {
				UpdraftCriteria.trigger(player, "treetop_tangle");
				tell(player, Component.translatable("message.updraft.snagged", Component.keybind("key.updraft.cutaway")));
			}
			case DRAGGED -> {
				ItemStack rig = GearLookup.rig(player);
				if (!rig.isEmpty()) {
					rig.set(UpdraftComponents.WET, WET_TICKS);
				}
				UpdraftCriteria.trigger(player, "wet_landing");
				tell(player, Component.translatable("message.updraft.dragged", Component.keybind("key.updraft.cutaway")));
			}
			case COLLAPSE -> onCollapse(player, s, event);
			case LANDED -> onLanded(player, s, event, modeAtEvent);
			case IMPACT -> onImpact(player, s, event);
			case WATER -> {
				ItemStack rig = GearLookup.rig(player);
				if (!rig.isEmpty()) {
					rig.set(UpdraftComponents.WET, WET_TICKS);
				}
				UpdraftCriteria.trigger(player, "wet_landing");
			}
			case MALFUNCTION -> playOthers(player, UpdraftSounds.CANOPY_FLUTTER, 1.2F, 0.8F);
			default -> {
			}
		}
		// Both ways of reaching the ground emit the same game event for listeners.
		if (event.type() == FlightEvent.Type.LANDED || event.type() == FlightEvent.Type.IMPACT) {
			level.gameEvent(player, GameEvent.HIT_GROUND, player.position());
		}
	}

	private static void onCollapse(ServerPlayer player, FlightSession s, FlightEvent event) {
		playAt(player, UpdraftSounds.CUTAWAY, 1.0F, 0.7F);
		ItemStack gear = s.mode == FlightMode.PARAGLIDER ? GearLookup.paraglider(player) : GearLookup.rig(player);
		if (gear.isEmpty()) {
			return;
		}
		if (event.flag()) {
			// A burned canopy takes heavy wear.
			GearDamage.wear(player.level(), gear, Math.max(1, gear.getMaxDamage() * 3 / 10));
			tell(player, Component.translatable("message.updraft.canopy_burned"));
		} else {
			tell(player, Component.translatable("message.updraft.canopy_collapsed"));
		}
		// A collapsed main is marked as cut away.
		CanopySlot slot = s.deployedSlot != CanopySlot.NONE ? s.deployedSlot : event.slot();
		if (slot == CanopySlot.MAIN && gear.has(UpdraftComponents.RIG)) {
			gear.set(UpdraftComponents.RIG,
					GearLookup.rigState(gear).withMain(PackState.CUT_AWAY, 0));
		}
	}

	private static void onDeploy(ServerPlayer player, FlightSession s, FlightEvent event) {
		ItemStack rig = GearLookup.rig(player);
		if (rig.isEmpty()) {
			return;
		}
		// Read before the update below, so the "cutaway" check sees the main's state as it was
		// before this deploy.
		RigState state = GearLookup.rigState(rig);
		boolean reserve = event.slot() == CanopySlot.RESERVE;
		rig.set(UpdraftComponents.RIG,
				reserve ? state.withReserve(PackState.UNPACKED, 0) : state.withMain(PackState.UNPACKED, 0));
		WingDefinition wing = s.wing != null ? s.wing : Wings.get(player.level(), wingFor(player, s, FlightMode.CANOPY));
		// Deploy shock wears the rig.
		GearDamage.wear(player.level(), rig,
				(int) Math.round(wing.wear().perDeploy() * CommonConfig.get().effectiveWear()));

		playOthers(player, UpdraftSounds.PILOT_CHUTE, 1.0F, 1.0F);
		// A main opened within 40 flight ticks counts as "hop_and_pop"; a fresh deploy has
		// flightTicks at 0.
		if (!reserve && s.flightTicks <= 40) {
			UpdraftCriteria.trigger(player, "hop_and_pop");
		}
		if (reserve && (s.mainCutAway || state.main() == PackState.CUT_AWAY)) {
			UpdraftCriteria.trigger(player, "cutaway");
		}
	}

	/** Highest downward speed the server observed over the recent tick history. */
	private static double observedSink(FlightSession s) {
		double max = 0.0;
		for (double v : s.observedSink) {
			max = Math.max(max, v);
		}
		return max;
	}

	private static void onLanded(ServerPlayer player, FlightSession s, FlightEvent event, FlightMode mode) {
		// Only landable modes are graded.
		if (!mode.landable()) {
			return;
		}
		CommonConfig config = CommonConfig.get();
		WingDefinition wing = s.wing != null ? s.wing : Wings.get(player.level(), wingFor(player, s, mode));
		double sink = event.sink();
		double horizontal = event.horizontal();
		// A client-driven claim cannot report a much softer sink than the server observed.
		if (!simulatedHere(player)) {
			double observed = observedSink(s);
			// The claim is overridden only when clearly too soft. Claimed 5 gives a threshold of
			// 9.5, so observed 12 becomes the sink; observed 70 is capped to 60.
			if (observed > sink * 1.6 + 1.5) {
				sink = Math.min(observed, 60.0);
			}
		}
		// A parachute landing fall needs the sneak key actually held.
		boolean plf = event.flag()
				&& (simulatedHere(player) || player.getLastClientInput().shift() || player.isShiftKeyDown());
		LandingGrader.Tuning tuning = LandingGrader.Tuning.DEFAULT
				.withDamageMultiplier(config.effectiveLandingDamage());
		double forgiveness = wing.spec().landingForgiveness() * config.forgivenessBonus();
		LandingGrader.Result result = LandingGrader.grade(sink, horizontal, forgiveness, plf, tuning);

		// Unless the landing was absurd, it never kills by itself.
		float damage = result.damage();
		if (!result.absurd()) {
			// Health 6 and damage 9 give 5. At 1 health or less the damage becomes 0.
			damage = Math.min(damage, Math.max(0.0F, player.getHealth() - 1.0F));
		}
		ServerLevel level = player.level();
		if (damage > 0.0F) {
			player.hurtServer(level, level.damageSources()
					.source(UpdraftDamageTypes.HARD_LANDING), damage);
		}
		if (result.slownessTicks() > 0) {
			player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, result.slownessTicks(),
					result.grade() == LandingGrade.CRASH ? 1 : 0));
		}
		// Gliders take wear on bad landings.
		if (mode == FlightMode.GLIDER && !result.grade().isAtLeast(LandingGrade.GOOD)) {
			GearDamage.wear(level, GearLookup.glider(player),
					result.grade() == LandingGrade.CRASH ? 12 : 4);
		}

		SoundEvent sound = result.plfHelped() ? UpdraftSounds.LANDING_ROLL
				: result.grade().isAtLeast(LandingGrade.GOOD) ? UpdraftSounds.LANDING_SOFT
				: UpdraftSounds.LANDING_HARD;
		playAt(player, sound, 1.0F, 0.95F + player.getRandom().nextFloat() * 0.1F);
		landingDust(player, result.impactSpeed());

		// Advancements.
		if (mode.underCanopy()) {
			UpdraftCriteria.trigger(player, "first_jump");
			if (mode == FlightMode.PARAGLIDER) {
				UpdraftCriteria.trigger(player, "paraglider");
			}
			if (result.grade() == LandingGrade.PERFECT && wing.visual().style() == WingDefinition.Style.RAM_AIR) {
				UpdraftCriteria.trigger(player, "perfect_flare");
			}
			// A good landing on a BASE canopy from a low exit.
			if (Wings.BASE_CANOPY.equals(s.wingId)
					&& s.exitY - player.getY() <= 80.0 && result.grade().isAtLeast(LandingGrade.GOOD)) {
				UpdraftCriteria.trigger(player, "ground_rush");
			}
			// Landing within 1800 ticks of a balloon jump.
			if (MathUtil.ticksSince(player.level().getGameTime(), s.balloonJumpTick) <= 1800L) {
				UpdraftCriteria.trigger(player, "balloon_jump");
				// Consumed so one balloon jump awards at most once.
				s.balloonJumpTick = Long.MIN_VALUE;
			}
		}
		if (result.plfHelped()) {
			UpdraftCriteria.trigger(player, "rolling_with_it");
		}
		if ((mode == FlightMode.GLIDER || mode == FlightMode.PARAGLIDER) && s.distance >= 1000.0) {
			UpdraftCriteria.trigger(player, "cross_country");
		}
		JumpLog.record(player, s, mode, result.grade());
		// Listeners run after the jump is recorded.
		LandingEvents.LANDED.invoker().onLanded(player, s, result, mode);
		if (online(player) && ServerPlayNetworking.canSend(player, LandingResultPayload.TYPE)) {
			ServerPlayNetworking.send(player, new LandingResultPayload(
					result.grade().ordinal(), (float) result.impactSpeed(), damage, result.plfHelped()));
		}
	}

	private static void onImpact(ServerPlayer player, FlightSession s, FlightEvent event) {
		// An impact ends the jump without a landing grade.
		JumpLog.record(player, s, s.mode, null);
		// For client-driven flights the reported speeds are raised to what the
		// server observed, within caps.
		double sink = event.sink();
		if (!simulatedHere(player)) {
			// Observed sink raises the claim but is capped at 90.
			sink = Math.max(sink, Math.min(observedSink(s), 90.0));
		}
		double forward = s.mode == FlightMode.WINGSUIT ? 0.75 : 0.5;
		double reported = event.horizontal();
		if (!simulatedHere(player)) {
			// The previous tick's horizontal displacement times 20 gives blocks per second, capped
			// at 90.
			reported = Math.max(reported, Math.min(s.serverPrevHorizontalSpeed * 20.0, 90.0));
		}
		double horizontal = forward * reported;
		// Example: sink 40 and reported 60 outside a wingsuit give horizontal 30 and impact 50.
		double impact = Math.sqrt(sink * sink + horizontal * horizontal);
		float damage = LandingGrader.freefallImpactDamage(impact, CommonConfig.get().effectiveLandingDamage());
		ServerLevel level = player.level();
		if (damage > 0.0F) {
			player.hurtServer(level, level.damageSources()
					.source(UpdraftDamageTypes.FREEFALL_IMPACT), damage);
		}
		playAt(player, UpdraftSounds.LANDING_HARD, 1.2F, 0.8F);
		landingDust(player, impact);
	}

	private static void landingDust(ServerPlayer player, double impact) {
		ServerLevel level = player.level();
		BlockPos below = BlockPos.containing(player.getX(), player.getY() - 0.2, player.getZ());
		BlockState ground = level.getBlockState(below);
		if (ground.isAir()) {
			return;
		}
		// Impact 5 gives 21 particles; from impact 12 upward the cap of 40 holds.
		int count = (int) Math.min(40, 6 + impact * 3);
		level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, ground),
				player.getX(), player.getY() + 0.1, player.getZ(), count, 0.4, 0.05, 0.4, 0.15);
	}

	private static void playAt(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
		player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
				sound, SoundSource.PLAYERS, volume, pitch);
	}

	/** Plays for nearby players; the actor is left out when their own client drives the flight. */
	private static void playOthers(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
		// A client-driven actor already played the sound locally; a server-simulated actor hears
		// it from here.
		Player except = simulatedHere(player) ? null : player;
		player.level().playSound(except, player.getX(), player.getY(), player.getZ(),
				sound, SoundSource.PLAYERS, volume, pitch);
	}

	// ===== The tick loop =====

	private static void tick(MinecraftServer server) {
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			tickPlayer(player);
		}
		// Runs after every player has ticked.
		CanopyCollisions.tick(server);
	}

	public static void tickPlayer(ServerPlayer player) {
		FlightSession s = FlightHolder.of(player);
		ServerLevel level = player.level();
		long now = level.getGameTime();

		// Per-tick displacement feeds the speed check and the impact estimate.
		// A >40-block jump is a teleport, not a move.
		double dx = player.getX() - s.serverPrevX;
		double dy = player.getY() - s.serverPrevY;
		double dz = player.getZ() - s.serverPrevZ;
		// Compared squared to avoid a square root. A teleport contributes zero samples so it
		// cannot trip the speed check or inflate impact estimates.
		boolean teleported = dx * dx + dy * dy + dz * dz > 40.0 * 40.0;
		double horizontalSpeed = Math.sqrt(dx * dx + dz * dz);
		// Recent downward speeds, newest first.
		System.arraycopy(s.observedSink, 0, s.observedSink, 1, s.observedSink.length - 1);
		// Stored in blocks per second and only downward; climbing samples are 0.
		s.observedSink[0] = teleported ? 0.0 : Math.max(0.0, -dy * 20.0);
		// Recent per-tick displacements (x, y, z triples), newest first.
		System.arraycopy(s.recentMotion, 0, s.recentMotion, 3, s.recentMotion.length - 3);
		s.recentMotion[0] = teleported ? 0.0 : dx;
		s.recentMotion[1] = teleported ? 0.0 : dy;
		s.recentMotion[2] = teleported ? 0.0 : dz;

		if (s.mode.active()) {
			if (teleported) {
				clear(player, "");
			} else if (!player.isAlive() || player.isSpectator() || player.getAbilities().flying
					|| player.isPassenger() || player.isFallFlying()) {
				// Death, spectating, creative flight, riding or elytra flight
				// end an Updraft flight.
				clear(player, "");
			} else if (!simulatedHere(player) && now - s.lastStateTick > STATE_TIMEOUT_TICKS) {
				clear(player, "");
			} else {
				// Cleared each flight tick so vanilla fall distance never builds up mid-flight.
				player.resetFallDistance();
				s.lastFlightTick = now;
				if (!simulatedHere(player)) {
					// These counters advance here only while the client drives the flight.
					s.ticksInMode++;
					s.flightTicks++;
					s.distance += horizontalSpeed;
					s.collisionCooldown = Math.max(0, s.collisionCooldown - 1);
				}
				checkSpeed(player, s);
				// Runs before serverPrevHorizontalSpeed is updated below, so it compares this tick
				// with the last.
				wallImpact(player, s, horizontalSpeed);
				wear(player, s);
				burnFuel(player, s);
				milestones(player, s);
				// A server-simulated flight broadcasts its own visible state.
				if (simulatedHere(player)) {
					FlightSync sync = FlightSync.of(s, (float) s.input.steer);
					if (!sync.visuallyEquals(player.getAttached(SYNC))) {
						player.setAttached(SYNC, sync);
					}
				}
			}
		}
		// Out of flight violations heal one per tick; in flight checkSpeed adds 2 per bad tick and
		// removes 1 per good one.
		if (!s.mode.active() && s.violationTicks > 0) {
			// Violations heal while out of flight.
			s.violationTicks--;
		}
		// Written last so every check this tick compared against the previous tick.
		s.serverPrevHorizontalSpeed = teleported ? 0.0 : horizontalSpeed;
		s.serverPrevX = player.getX();
		s.serverPrevY = player.getY();
		s.serverPrevZ = player.getZ();

		ItemStack rig = GearLookup.rig(player);
		if (!rig.isEmpty()) {
			dry(player, rig);
		}
	}

	/** Ends a flight whose recent motion stays too fast for the claimed mode. */
	private static void checkSpeed(ServerPlayer player, FlightSession s) {
		WingDefinition wing = s.wing != null ? s.wing : Wings.body(player.level());
		// Gear limit example: fast speed 30 and sink 40 give 50, so a wingsuit limit of 110 and a
		// canopy or glider limit of 130; free fall is fixed at 100.
		double fast = Math.hypot(wing.polar().fast().speed(), wing.polar().fast().sink());
		double gearLimit = switch (s.mode) {
			case FREEFALL -> 100.0;
			case WINGSUIT -> fast * 1.6 + 30.0;
			default -> fast * 2.0 + 30.0;
		};
		// A raised allowance decays back toward the gear limit by one tick of gravity.
		s.speedAllowance = Math.max(gearLimit, s.speedAllowance - 9.81 * 0.05);
		double limit = s.speedAllowance;
		int samples = s.recentMotion.length / 3;
		double sx = 0.0;
		double sy = 0.0;
		double sz = 0.0;
		for (int i = 0; i < samples; i++) {
			sx += s.recentMotion[i * 3];
			sy += s.recentMotion[i * 3 + 1];
			sz += s.recentMotion[i * 3 + 2];
		}
		// Through the air: the wind at the player, as the client samples it, is taken off.
		Winds.get(player.level()).sample(player.getX(), player.getY() + 1.0, player.getZ(), 0.0F, THERMAL_SAMPLE);
		sx -= THERMAL_SAMPLE.x * samples / 20.0;
		sy -= THERMAL_SAMPLE.y * samples / 20.0;
		sz -= THERMAL_SAMPLE.z * samples / 20.0;
		// Net displacement over the window, so back-and-forth jitter cancels while sustained speed
		// does not.
		double speed = Math.sqrt(sx * sx + sy * sy + sz * sz) * 20.0 / samples;
		double vertical = sy * 20.0 / samples;
		// A sustained climb above 25 blocks per second is flagged whatever the speed limit.
		boolean climbingTooFast = vertical > 25.0;
		if (speed <= limit && !climbingTooFast) {
			if (s.violationTicks > 0) {
				s.violationTicks--;
			}
		} else {
			s.violationTicks += 2;
			// From zero, 20 consecutive bad ticks reach the limit.
			if (s.violationTicks >= VIOLATION_LIMIT) {
				Updraft.LOGGER.warn("{} moved implausibly fast for Updraft {} flight ({} m/s); ending flight",
						player.getPlainTextName(), s.mode, Math.round(speed));
				clear(player, "message.updraft.flight_rejected");
			}
		}
	}

	/** Flying into a wall hurts in proportion to the horizontal speed lost. */
	private static void wallImpact(ServerPlayer player, FlightSession s, double horizontalSpeed) {
		if (!player.horizontalCollision || s.mode == FlightMode.SNAGGED) {
			return;
		}
		double lost = s.serverPrevHorizontalSpeed - horizontalSpeed;
		// lost is in blocks per tick. Losing 0.8 gives 5 damage and the hard sound; losses up to
		// 0.3 do nothing.
		float damage = (float) (lost * 10.0 - 3.0);
		if (damage > 0.0F) {
			ServerLevel level = player.level();
			player.hurtServer(level, level.damageSources().flyIntoWall(), damage);
			playAt(player, damage > 4.0F ? UpdraftSounds.LANDING_HARD : UpdraftSounds.LANDING_SOFT, 1.0F, 1.0F);
		}
	}

	/** Gear in use wears steadily; fractional wear carries over between ticks. */
	private static void wear(ServerPlayer player, FlightSession s) {
		ItemStack gear = switch (s.mode) {
			case CANOPY, SNAGGED -> GearLookup.rig(player);
			case WINGSUIT -> GearLookup.wingsuit(player);
			case GLIDER -> GearLookup.glider(player);
			case PARAGLIDER -> GearLookup.paraglider(player);
			default -> ItemStack.EMPTY;
		};
		if (gear.isEmpty() || s.wing == null) {
			return;
		}
		// 1200 ticks are one minute. perMinute 30 at wear factor 1 adds 0.025 per tick, so one
		// point every 40 ticks, with the fraction kept.
		s.wearAccumulator += s.wing.wear().perMinute() / 1200.0 * CommonConfig.get().effectiveWear();
		if (s.wearAccumulator >= 1.0) {
			int whole = (int) s.wearAccumulator;
			s.wearAccumulator -= whole;
			GearDamage.wear(player.level(), gear, whole);
		}
	}

	/** A paramotor under throttle burns fuel, refilling from the player's supply when empty. */
	private static void burnFuel(ServerPlayer player, FlightSession s) {
		if (s.mode != FlightMode.PARAGLIDER) {
			return;
		}
		boolean throttle;
		if (simulatedHere(player)) {
			throttle = s.input.throttle > 0.0;
		} else {
			// The synced flags mark an open throttle.
			FlightSync sync = player.getAttached(SYNC);
			throttle = sync != null && sync.throttle();
		}
		// throttleTicks is not reset when the throttle closes, so the count resumes where it
		// stopped.
		if (throttle && ++s.throttleTicks >= 20) {
			s.throttleTicks = 0;
			ItemStack pack = GearLookup.paraglider(player);
			if (pack.has(UpdraftComponents.FUEL) && !player.hasInfiniteMaterials()) {
				// Burns 20 fuel per 20 throttle ticks. On reaching 0 it refills from the player's
				// supply, capped at a full tank.
				int fuel = Math.max(0, ParamotorItem.fuel(pack) - 20);
				if (fuel == 0) {
					fuel = Math.min(ParamotorItem.MAX_FUEL, ParamotorItem.takeFuel(player));
				}
				pack.set(UpdraftComponents.FUEL, fuel);
			}
		}
	}

	// ===== Running accounting =====

	private static void milestones(ServerPlayer player, FlightSession s) {
		if (s.mode == FlightMode.FREEFALL && observedSink(s) >= 52.0) {
			UpdraftCriteria.trigger(player, "terminal");
		}
		// Equality fires once as the counter passes 200.
		if (s.mode == FlightMode.WINGSUIT && s.ticksInMode == 200) {
			UpdraftCriteria.trigger(player, "spread_wings");
		}

		// Top speed as observed by the server.
		double speed = observedSpeed(s);
		s.serverMaxSpeed = Math.max(s.serverMaxSpeed, speed);

		if (s.mode == FlightMode.FREEFALL || s.mode == FlightMode.WINGSUIT) {
			s.freefallTicks++;
		}
		// Wingsuit proximity scoring.
		if (s.mode == FlightMode.WINGSUIT) {
			s.flownWingsuit = true;
			double terrain = ProximityScore.nearestTerrain(player.level(), player);
			s.proximityScore += ProximityScore.tickPoints(speed, terrain);
			if (s.gapCooldown > 0) {
				s.gapCooldown--;
			}
		}
		if (s.mode == FlightMode.WINGSUIT && speed >= 32.0 && nearTerrain(player, 2)) {
			// Fires once per unbroken run of 60 qualifying ticks; any break resets the run.
			if (++s.proximityTicks == 60) {
				UpdraftCriteria.trigger(player, "proximity");
			}
		} else {
			s.proximityTicks = 0;
		}
		if (s.mode == FlightMode.WINGSUIT && speed >= ProximityScore.MIN_SPEED
				&& ProximityScore.inGap(player.level(), player, s.state.heading)) {
			UpdraftCriteria.trigger(player, "thread_the_needle");
			// The advancement triggers every tick in a gap, but the gap bonus needs a
			// 10-tick cooldown.
			if (s.gapCooldown == 0) {
				s.proximityScore += ProximityScore.GAP_BONUS;
				s.gapCooldown = 10;
			}
		}

		if (s.mode == FlightMode.GLIDER || s.mode == FlightMode.PARAGLIDER) {
			// Sampled every 10 ticks, which is why thermalLostTicks advances by 10.
			if (player.tickCount % 10 == 0) {
				thermalClimb(player, s);
			}
		} else {
			s.thermalBaseY = Double.NaN;
		}
	}

	/** Average speed over the recent motion samples, in blocks per second. */
	static double observedSpeed(FlightSession s) {
		int samples = s.recentMotion.length / 3;
		double sx = 0.0;
		double sy = 0.0;
		double sz = 0.0;
		for (int i = 0; i < samples; i++) {
			sx += s.recentMotion[i * 3];
			sy += s.recentMotion[i * 3 + 1];
			sz += s.recentMotion[i * 3 + 2];
		}
		return Math.sqrt(sx * sx + sy * sy + sz * sz) * 20.0 / samples;
	}

	/** Any block with a collision shape within {@code range} of the player. */
	private static boolean nearTerrain(ServerPlayer player, int range) {
		BlockPos centre = player.blockPosition();
		ServerLevel level = player.level();
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int dx = -range; dx <= range; dx++) {
			for (int dy = -range; dy <= range; dy++) {
				for (int dz = -range; dz <= range; dz++) {
					pos.setWithOffset(centre, dx, dy, dz);
					if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Sample reused for the thermal query and the speed check (the server tick is single-threaded). */
	private static final WindSample THERMAL_SAMPLE = new WindSample();

	private static void thermalClimb(ServerPlayer player, FlightSession s) {
		WindSample here = THERMAL_SAMPLE;
		Winds.get(player.level()).sample(player.getX(), player.getY(), player.getZ(), 0.0F, here);
		if (here.thermal >= 0.5) {
			s.thermalLostTicks = 0;
			// The base tracks the lowest height seen inside the thermal.
			if (Double.isNaN(s.thermalBaseY) || player.getY() < s.thermalBaseY) {
				s.thermalBaseY = player.getY();
			}
		} else if (!Double.isNaN(s.thermalBaseY) && (s.thermalLostTicks += 10) > 200) {
			s.thermalBaseY = Double.NaN;
		}
		if (!Double.isNaN(s.thermalBaseY) && player.getY() - s.thermalBaseY >= 100.0) {
			UpdraftCriteria.trigger(player, "thermal_rider");
		}
	}

	private static final int WET_TICKS = 3600;

	private static void dry(ServerPlayer player, ItemStack rig) {
		int wet = rig.getOrDefault(UpdraftComponents.WET, 0);
		if (wet <= 0 || player.tickCount % 20 != 0) {
			return;
		}
		ServerLevel level = player.level();
		BlockPos pos = player.blockPosition();
		if (level.isRainingAt(pos) || player.isInWater()) {
			return;
		}
		// From 3600 wet ticks, drying in sunlight takes 90 checks (1800 ticks); elsewhere 360
		// checks (7200 ticks).
		int rate = level.canSeeSky(pos) && level.isBrightOutside() ? 40 : 10;
		if (player.isOnFire() || level.getBlockState(pos.below()).is(BlockTags.CAMPFIRES)) {
			rate += 80;
		}
		int next = Math.max(0, wet - rate);
		if (next == 0) {
			// Removed rather than stored as 0, so a dry rig carries no WET component.
			rig.remove(UpdraftComponents.WET);
		} else {
			rig.set(UpdraftComponents.WET, next);
		}
	}

	private static boolean allowDamage(LivingEntity entity, DamageSource source, float amount) {
		if (!(entity instanceof ServerPlayer player) || !source.is(DamageTypeTags.IS_FALL)) {
			return true;
		}
		FlightSession s = FlightHolder.of(player);
		if (s.mode.active()) {
			return false;
		}
		// Fall damage returns only after more than 10 ticks since the last flight tick or clear.
		return MathUtil.ticksSince(player.level().getGameTime(), s.lastFlightTick) > 10;
	}
}
