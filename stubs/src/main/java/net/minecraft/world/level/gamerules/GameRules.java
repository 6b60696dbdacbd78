// Stand-in for Minecraft: a level's game rule values.
package net.minecraft.world.level.gamerules;

import java.util.*;

public class GameRules {
	public static final GameRule<Boolean> ENTITY_DROPS = new GameRule<>("minecraft:entity_drops", true);
	public static final GameRule<Boolean> PLAYER_MOVEMENT_CHECK = new GameRule<>("minecraft:player_movement_check", true);

	private final Map<GameRule<?>, Object> values = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <T> T get(GameRule<T> rule) {
		// Always returns the default here; Minecraft rules can change.
		return (T) values.getOrDefault(rule, rule.defaultValue());
	}
}
