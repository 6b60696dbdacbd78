// Stand-in for Minecraft: one instance of damage: its type, tags and the entities behind it.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.*;
import org.jspecify.annotations.Nullable;

public class DamageSource {
	private final ResourceKey<DamageType> key;
	private final DamageType type;
	private final @Nullable Holder<DamageType> holder;
	private final Set<TagKey<DamageType>> builtInTags;
	private final @Nullable Entity causingEntity;

	public DamageSource(ResourceKey<DamageType> key, DamageType type, @Nullable Holder<DamageType> holder,
			Set<TagKey<DamageType>> builtInTags, @Nullable Entity causingEntity) {
		this.key = key;
		this.type = type;
		this.holder = holder;
		this.builtInTags = builtInTags;
		this.causingEntity = causingEntity;
	}

	public boolean is(TagKey<DamageType> tag) {
		return builtInTags.contains(tag) || holder != null && holder.is(tag);
	}

	public @Nullable Entity getEntity() {
		return causingEntity;
	}

	public Component getLocalizedDeathMessage(LivingEntity victim) {
		String base = "death.attack." + type.msgId();
		// Minecraft uses the ".player" key only for a kill credit when no entity caused the
		// damage. With an entity, it keeps the base key.
		return causingEntity != null
				? Component.translatable(base + ".player", victim.getDisplayName(), causingEntity.getDisplayName())
				: Component.translatable(base, victim.getDisplayName());
	}

	@Override
	public String toString() {
		return "DamageSource (" + type.msgId() + ")";
	}
}
