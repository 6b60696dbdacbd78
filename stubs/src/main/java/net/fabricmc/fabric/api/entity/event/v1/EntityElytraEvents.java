// Stand-in for Fabric API: whether elytra flight may start.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.world.entity.LivingEntity;

public final class EntityElytraEvents {
	private EntityElytraEvents() {}

	public static final Event<Allow> ALLOW = EventFactory.createArrayBacked(Allow.class, listeners -> entity -> {
		for (Allow l : listeners) {
			if (!l.allowElytraFlight(entity)) return false;
		}
		return true;
	});

	@FunctionalInterface
	public interface Allow {
		boolean allowElytraFlight(LivingEntity entity);
	}
}
