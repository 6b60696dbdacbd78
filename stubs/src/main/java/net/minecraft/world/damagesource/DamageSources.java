// Stand-in for Minecraft: makes damage sources from the level's damage type registry.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.*;
import org.jspecify.annotations.Nullable;

public class DamageSources {
	private final RegistryAccess registries;

	public DamageSources(RegistryAccess registries) {
		this.registries = registries;
	}

	public DamageSource source(ResourceKey<DamageType> key) {
		return source(key, null);
	}

	public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity causing) {
		Holder<DamageType> holder = registries.lookup(Registries.DAMAGE_TYPE)
				.flatMap(r -> r.get(key.identifier())).orElse(null);
		// Unlike Minecraft, which takes the type only from the registry, a key missing there falls
		// back to the built-in table.
		DamageType type = holder != null ? holder.value() : DamageTypes.BUILT_IN.get(key);
		if (type == null) throw new IllegalStateException("Unknown damage type " + key.identifier());
		return new DamageSource(key, type, holder, DamageTypes.BUILT_IN_TAGS.getOrDefault(key, Set.of()), causing);
	}

	public DamageSource fall() {
		return source(DamageTypes.FALL);
	}

	public DamageSource flyIntoWall() {
		return source(DamageTypes.FLY_INTO_WALL);
	}

	public DamageSource mobAttack(LivingEntity attacker) {
		return source(DamageTypes.MOB_ATTACK, attacker);
	}
}
