// Stand-in for Fabric API: a player moved to another level.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.level.*;

public final class ServerEntityLevelChangeEvents {
	private ServerEntityLevelChangeEvents() {}

	public static final Event<AfterPlayerChange> AFTER_PLAYER_CHANGE_LEVEL = EventFactory.createArrayBacked(AfterPlayerChange.class, listeners -> (player, origin, destination) -> {
		for (AfterPlayerChange l : listeners) l.afterChangeLevel(player, origin, destination);
	});

	@FunctionalInterface
	public interface AfterPlayerChange {
		void afterChangeLevel(ServerPlayer player, ServerLevel origin, ServerLevel destination);
	}
}
