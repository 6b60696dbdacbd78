// Stand-in for Minecraft: whether damage scales with difficulty.
package net.minecraft.world.damagesource;

import com.mojang.serialization.Codec;
import java.util.Locale;

public enum DamageScaling {
	NEVER,
	WHEN_CAUSED_BY_LIVING_NON_PLAYER,
	ALWAYS;

	public static final Codec<DamageScaling> CODEC = Codec.STRING.xmap(
			s -> valueOf(s.toUpperCase(Locale.ROOT)), d -> d.name().toLowerCase(Locale.ROOT));
}
