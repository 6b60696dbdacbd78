// Stand-in for Fabric API: player respawn.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayerEvents {
	private ServerPlayerEvents() {}

	public static final Event<AfterRespawn> AFTER_RESPAWN = EventFactory.createArrayBacked(AfterRespawn.class, listeners -> (oldPlayer, newPlayer, alive) -> {
		for (AfterRespawn l : listeners) l.afterRespawn(oldPlayer, newPlayer, alive);
	});

	@FunctionalInterface
	public interface AfterRespawn {
		void afterRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive);
	}
}
