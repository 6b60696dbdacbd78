// Stand-in for Minecraft: keys of the vanilla damage types the host uses, with their built-in values and tags.
package net.minecraft.world.damagesource;

import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public final class DamageTypes {
	public static final ResourceKey<DamageType> FALL = key("fall");
	public static final ResourceKey<DamageType> FLY_INTO_WALL = key("fly_into_wall");
	public static final ResourceKey<DamageType> GENERIC = key("generic");
	public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");

	/**
	 * Minecraft resolves these keys through the damage type registry and tags, which data packs
	 * can change; this stub fixes their values and tags in code.
	 */
	static final Map<ResourceKey<DamageType>, DamageType> BUILT_IN = Map.of(
			FALL, new DamageType("fall", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F),
			FLY_INTO_WALL, new DamageType("flyIntoWall", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F),
			GENERIC, new DamageType("generic", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.0F),
			MOB_ATTACK, new DamageType("mob", DamageScaling.WHEN_CAUSED_BY_LIVING_NON_PLAYER, 0.1F));

	static final Map<ResourceKey<DamageType>, Set<TagKey<DamageType>>> BUILT_IN_TAGS = Map.of(
			FALL, Set.of(DamageTypeTags.IS_FALL, DamageTypeTags.BYPASSES_ARMOR),
			FLY_INTO_WALL, Set.of(DamageTypeTags.BYPASSES_ARMOR));

	private DamageTypes() {}

	private static ResourceKey<DamageType> key(String name) {
		return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
	}
}
