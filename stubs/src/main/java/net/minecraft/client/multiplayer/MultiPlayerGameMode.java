// Stand-in for Minecraft: net.minecraft.client.multiplayer.MultiPlayerGameMode
package net.minecraft.client.multiplayer;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
	private final Supplier<ServerPlayer> serverPlayer;

	public MultiPlayerGameMode(Supplier<ServerPlayer> serverPlayer) {
		this.serverPlayer = serverPlayer;
	}

	/**
	 * Acts directly on the server player's menu instead of sending a packet to the server as the
	 * game does.
	 */
	public void handleInventoryButtonClick(int containerId, int buttonId) {
		ServerPlayer player = serverPlayer.get();
		if (player == null || player.isSpectator()) return;
		AbstractContainerMenu menu = player.containerMenu;
		if (menu != null && menu.containerId == containerId && menu.stillValid(player)) {
			menu.clickMenuButton(player, buttonId);
			menu.broadcastChanges();
		}
	}

	public void handleContainerClose(int containerId) {
		ServerPlayer player = serverPlayer.get();
		if (player != null && player.containerMenu != null && player.containerMenu.containerId == containerId) {
			player.closeContainer();
		}
	}
}
