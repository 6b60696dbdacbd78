// Stand-in for Minecraft: vanilla damage type tags in use.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
	private DamageTypeTags() {}

	public static final TagKey<DamageType> BYPASSES_ARMOR = create("bypasses_armor");
	public static final TagKey<DamageType> NO_KNOCKBACK = create("no_knockback");
	public static final TagKey<DamageType> IS_FALL = create("is_fall");

	private static TagKey<DamageType> create(String name) {
		return TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
	}
}
