// Stand-in for Minecraft: game modes and the abilities they grant.
package net.minecraft.world.level;

import java.util.Locale;
import net.minecraft.world.entity.player.Abilities;

public enum GameType {
	SURVIVAL,
	CREATIVE,
	ADVENTURE,
	SPECTATOR;

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}

	public static GameType byName(String name) {
		return valueOf(name.toUpperCase(Locale.ROOT));
	}

	public boolean isCreative() {
		return this == CREATIVE;
	}

	public void updatePlayerAbilities(Abilities abilities) {
		abilities.mayfly = this == CREATIVE || this == SPECTATOR;
		abilities.instabuild = this == CREATIVE;
		abilities.invulnerable = this == CREATIVE || this == SPECTATOR;
		abilities.flying = this == SPECTATOR || (abilities.flying && abilities.mayfly);
		abilities.mayBuild = this == SURVIVAL || this == CREATIVE;
	}
}
