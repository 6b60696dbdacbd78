// Stand-in for Minecraft: vibration game events.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public record GameEvent(int notificationRadius) {
	public static final Holder<GameEvent> HIT_GROUND = register("hit_ground");
	public static final Holder<GameEvent> ENTITY_INTERACT = register("entity_interact");
	public static final Holder<GameEvent> ENTITY_PLACE = register("entity_place");

	private static Holder<GameEvent> register(String name) {
		return Registry.registerForHolder(BuiltInRegistries.GAME_EVENT, Identifier.withDefaultNamespace(name), new GameEvent(16));
	}
}
