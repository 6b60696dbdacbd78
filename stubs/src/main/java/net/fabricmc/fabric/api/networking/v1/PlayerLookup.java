// Stand-in for Fabric API: finds players to send to.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.server.level.*;
import java.util.*;

public final class PlayerLookup {
	private PlayerLookup() {}

	public static Collection<ServerPlayer> level(ServerLevel level) {
		return new ArrayList<>(level.players());
	}
}
