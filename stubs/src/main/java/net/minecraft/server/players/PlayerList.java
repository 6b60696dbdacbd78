// Stand-in for Minecraft: the players on the server: joining, leaving, respawning and broadcast chat.
package net.minecraft.server.players;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.levelgen.Heightmap;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public List<ServerPlayer> getPlayers() {
		return players;
	}

	public void placeNewPlayer(ServerPlayer player) {
		player.connection = new ServerGamePacketListenerImpl(server, player);
		players.add(player);
		player.level().addFreshEntity(player);
		ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, ServerPlayNetworking.getSender(player), server);
	}

	public void remove(ServerPlayer player) {
		if (player.connection != null) ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, server);
		player.stopRiding();
		player.level().removeEntityFromLevel(player);
		players.remove(player);
	}

	public ServerPlayer respawn(ServerPlayer old, boolean alive, Entity.RemovalReason reason) {
		// Always respawns in the overworld above block 0,0, whereas Minecraft uses the player's
		// bed or anchor, else the world spawn, and may pick another dimension.
		ServerLevel level = server.overworld();
		old.stopRiding();
		old.level().removeEntityFromLevel(old);
		old.remove(reason);
		ServerPlayer player = new ServerPlayer(server, level, old.nameAndId());
		player.setId(old.getId());
		player.connection = old.connection;
		player.restoreFrom(old, alive);
		player.snapTo(0.5, level.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5, 0, 0);
		if (player.connection != null) {
			player.connection.player = player;
			player.connection.teleport(player.getX(), player.getY(), player.getZ(), 0, 0);
		}
		players.set(players.indexOf(old), player);
		level.addFreshEntity(player);
		ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, alive);
		return player;
	}

	public void broadcastSystemMessage(Component message, boolean overlay) {
		for (ServerPlayer player : players) player.displayClientMessage(message, overlay);
	}
}
