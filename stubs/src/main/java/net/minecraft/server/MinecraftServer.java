// Stand-in for Minecraft: the integrated server: its levels, players and tick.
package net.minecraft.server;

import java.util.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import org.jspecify.annotations.Nullable;

public class MinecraftServer {
	private final RegistryAccess registryAccess;
	private final @Nullable NameAndId singleplayerOwner;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final GameRules gameRules = new GameRules();
	private int tickCount;

	public MinecraftServer(RegistryAccess registryAccess, @Nullable NameAndId singleplayerOwner, long seed) {
		this.registryAccess = registryAccess;
		this.singleplayerOwner = singleplayerOwner;
		// Only these three dimensions are created, whereas Minecraft builds a level for each
		// dimension the world defines, including ones added by data packs.
		for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
			levels.put(key, new ServerLevel(this, key, seed));
		}
	}

	public void loadLevels() {
		for (ServerLevel level : levels.values()) ServerLevelEvents.LOAD.invoker().onLevelLoad(this, level);
	}

	/**
	 * Only the end-of-tick server and level events fire here, whereas Fabric also fires matching
	 * start-of-tick events before the levels tick.
	 */
	public void tickServer() {
		ServerPlayNetworking.deliverPending(this);
		tickCount++;
		for (ServerLevel level : levels.values()) level.tick();
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
		for (ServerLevel level : levels.values()) level.sendChanges();
	}

	public int getTickCount() {
		return tickCount;
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public GameRules getGameRules() {
		return gameRules;
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public Iterable<ServerLevel> getAllLevels() {
		return levels.values();
	}

	public boolean isSingleplayerOwner(NameAndId player) {
		return singleplayerOwner != null && singleplayerOwner.id().equals(player.id());
	}
}
