// Stand-in for Minecraft: net.minecraft.client.player.LocalPlayer
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
	public LocalPlayer(ClientLevel level, NameAndId nameAndId) {
		super(level, nameAndId);
	}

	@Override
	public boolean isLocalPlayer() {
		return true;
	}

	/**
	 * Prints to Level.output rather than the chat or action bar.
	 */
	@Override
	public void displayClientMessage(Component message, boolean overlay) {
		Level.output.accept((overlay ? "[actionbar] " : "[chat] ") + message.getString());
	}
}
