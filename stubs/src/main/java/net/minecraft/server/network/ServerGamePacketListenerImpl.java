// Stand-in for Minecraft: the server end of a player's connection: moves and input from the client, teleports back.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;
import org.slf4j.*;

public class ServerGamePacketListenerImpl {
	private static final Logger LOGGER = LoggerFactory.getLogger(ServerGamePacketListenerImpl.class);
	private static final double MAX_SPEED = 100.0;

	public final MinecraftServer server;
	public ServerPlayer player;
	public @Nullable Vec3 awaitingPositionFromClient;
	public @Nullable OpenScreen pendingScreen;

	public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
		this.server = server;
		this.player = player;
	}

	public void handleMovePlayer(double x, double y, double z, float yRot, float xRot, boolean onGround) {
		if (player.isRemoved()) return;
		player.setYRot(yRot);
		player.setXRot(xRot);
		if (player.isPassenger()) return;
		double dx = x - player.getX(), dy = y - player.getY(), dz = z - player.getZ();
		// A step of more than 5 blocks per move (5 × 20 = 100) is rejected, ignoring current
		// velocity and gliding, whereas Minecraft compares the squared distance beyond the
		// expected motion against 100, or 300 while gliding.
		if (Math.sqrt(dx * dx + dy * dy + dz * dz) * 20.0 > MAX_SPEED && shouldCheckPlayerMovement()) {
			LOGGER.warn("{} moved too quickly! {},{},{}", player.getPlainTextName(), dx, dy, dz);
			teleport(player.getX(), player.getY(), player.getZ(), yRot, xRot);
			return;
		}
		player.setPos(x, y, z);
		Vec3 horizontal = new Vec3(dx, 0, dz);
		player.horizontalCollision = horizontal.lengthSqr() > 1.0E-10
				&& !player.level().noCollision(player, player.getBoundingBox().move(horizontal.normalize().scale(0.01)));
		player.setOnGround(onGround);
		player.doCheckFallDamage(dy, onGround);
	}

	private boolean shouldCheckPlayerMovement() {
		return player.level().getGameRules().get(GameRules.PLAYER_MOVEMENT_CHECK);
	}

	public void handlePlayerInput(Input input) {
		player.setLastClientInput(input);
		player.setShiftKeyDown(input.shift());
		player.setSprinting(input.sprint() && input.forward());
	}

	public void teleport(double x, double y, double z, float yRot, float xRot) {
		player.snapTo(x, y, z, yRot, xRot);
		awaitingPositionFromClient = new Vec3(x, y, z);
	}

	public record OpenScreen(int containerId, MenuType<?> type, Component title) {
	}
}
