// Stand-in for Minecraft: a server level: ticking, weather, particles sent to players, and the copy of itself it keeps the client's level in step with.
package net.minecraft.server.level;

import java.util.*;
import net.fabricmc.fabric.api.attachment.v1.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import org.jspecify.annotations.Nullable;

public class ServerLevel extends Level implements WorldGenLevel {
	private final MinecraftServer server;
	private final long seed;
	private boolean raining;
	private boolean thundering;
	private int weatherTime;
	public @Nullable Level clientMirror;
	private final Map<Integer, Entity> mirrored = new HashMap<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
		super(dimension, server.registryAccess(), false);
		this.server = server;
		this.seed = seed;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public long getSeed() {
		return seed;
	}

	@Override
	public GameRules getGameRules() {
		return server.getGameRules();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ServerPlayer> players() {
		return (List<ServerPlayer>) (List<?>) super.players().stream().filter(p -> p instanceof ServerPlayer).toList();
	}

	@Override
	public long getOverworldClockTime() {
		return server.overworld().getDayTime();
	}

	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		boolean changed = super.setBlock(pos, state, flags);
		if (changed && clientMirror != null) clientMirror.setBlock(pos, state, flags);
		return changed;
	}

	/**
	 * Only weather, time, entities and block entities advance here, whereas Minecraft also runs
	 * chunk, scheduled and random block ticks.
	 */
	public void tick() {
		tickWeather();
		tickTime();
		tickEntities();
		tickBlockEntities();
		ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(this);
	}

	public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
		this.raining = raining;
		this.thundering = thundering;
		// One countdown serves both states, so the clear time is dropped when raining and the
		// weather time when clear, whereas Minecraft keeps separate clear, rain and thunder
		// timers.
		this.weatherTime = raining ? weatherTime : clearTime;
	}

	private void tickWeather() {
		if (!dimensionType().hasSkyLight()) return;
		// When the countdown reaches zero, rain and thunder stop and nothing starts them again,
		// whereas Minecraft starts new weather at random while the weather cycle rule is on.
		if (weatherTime > 0 && --weatherTime == 0) raining = thundering = false;
		rainLevel = Math.max(0F, Math.min(1F, rainLevel + (raining ? 0.01F : -0.01F)));
		thunderLevel = Math.max(0F, Math.min(1F, thunderLevel + (thundering ? 0.01F : -0.01F)));
	}

	public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
			double dx, double dy, double dz, double speed) {
		// Every player in the level counts, at any distance, whereas Minecraft sends only to
		// players in range and returns how many it reached.
		int players = players().size();
		if (players > 0) {
			output.accept(String.format(Locale.ROOT, "[particle] %s %.1f %.1f %.1f x%d", particleId(particle), x, y, z, count));
		}
		return players;
	}

	public void pairWithClient(Entity serverEntity, Entity clientEntity) {
		mirrored.put(serverEntity.getId(), clientEntity);
		sendAttachments(serverEntity);
	}

	/** A new client copy gets the entity's synced attachments. */
	private static void sendAttachments(Entity e) {
		for (AttachmentType<?> type : List.copyOf(e.attachmentMap().keySet())) if (type.isSynced()) AttachmentRegistry.changed(e, type);
	}

	public void sendChanges() {
		Level client = clientMirror;
		if (client == null) return;
		client.setGameTime(getGameTime());
		client.setDayTime(getOverworldClockTime());
		client.setRainLevel(rainLevel);
		client.setThunderLevel(thunderLevel);
		List<Entity> all = new ArrayList<>();
		getAllEntities().forEach(all::add);
		for (Entity e : all) {
			if (e.isRemoved()) continue;
			Entity copy = mirrored.get(e.getId());
			if (copy == null) {
				copy = e instanceof Player p ? new AbstractClientPlayer((ClientLevel) client, p.nameAndId()) {} : e.getType().create(client, EntitySpawnReason.LOAD);
				if (copy == null) continue;
				copy.setId(e.getId());
				copy.setUUID(e.getUUID());
				copy.snapTo(e.getX(), e.getY(), e.getZ(), e.getYRot(), e.getXRot());
				copy.getEntityData().assignValues(e.getEntityData().packAll());
				e.getEntityData().packDirty();
				if (copy instanceof ItemEntity item && e instanceof ItemEntity source) item.setItem(source.getItem().copy());
				client.addFreshEntity(copy);
				mirrored.put(e.getId(), copy);
				sendAttachments(e);
			} else {
				List<SynchedEntityData.DataValue<?>> changed = e.getEntityData().packDirty();
				if (!changed.isEmpty()) copy.getEntityData().assignValues(changed);
			}
			sendState(e, copy);
		}
		for (Entity e : all) {
			Entity copy = mirrored.get(e.getId());
			if (copy == null || e.isRemoved()) continue;
			Entity wanted = e.getVehicle() == null ? null : mirrored.get(e.getVehicle().getId());
			if (copy.getVehicle() != wanted) {
				copy.removeVehicle();
				if (wanted != null) copy.startRiding(wanted, true);
			}
		}
		for (Iterator<Map.Entry<Integer, Entity>> it = mirrored.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<Integer, Entity> entry = it.next();
			Entity e = getEntity(entry.getKey());
			if (e == null || e.isRemoved()) {
				if (!(entry.getValue() instanceof LocalPlayer)) entry.getValue().discard();
				it.remove();
			}
		}
	}

	private static void sendState(Entity e, Entity copy) {
		boolean clientDriven = e instanceof ServerPlayer sp && sp.isClientAuthoritative();
		if (!clientDriven) {
			if (!copy.isPassenger()) copy.moveOrInterpolateTo(e.position(), e.getYRot(), e.getXRot());
			copy.setDeltaMovement(e.getDeltaMovement());
			copy.setOnGround(e.onGround());
			copy.setShiftKeyDown(e.isShiftKeyDown());
			if (copy.getPose() != e.getPose()) copy.setPose(e.getPose());
		}
		copy.setCustomName(e.getCustomName());
		copy.setInvisible(e.isInvisible());
		copy.setRemainingFireTicks(e.getRemainingFireTicks());
		if (e instanceof ServerPlayer sp && copy instanceof Player local) {
			if (sp.connection != null && sp.connection.awaitingPositionFromClient != null) {
				local.snapTo(sp.getX(), sp.getY(), sp.getZ(), sp.getYRot(), sp.getXRot());
				local.setDeltaMovement(sp.getDeltaMovement());
				local.resetFallDistance();
				sp.connection.awaitingPositionFromClient = null;
			}
			local.getInventory().replaceWith(sp.getInventory());
			if (local.gameMode() != sp.gameMode()) local.setGameMode(sp.gameMode());
			local.setPermissions(sp.permissions());
			if (!sp.isUsingItem() && local.isUsingItem()) local.stopUsingItem();
			if (sp.isFallFlying() && !local.isFallFlying()) local.startFallFlying();
			if (!sp.isFallFlying() && local.isFallFlying()) local.stopFallFlying();
		}
	}
}
