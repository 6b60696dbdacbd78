// Stand-in for Minecraft: the vanilla entity types the host uses.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;

public final class EntityTypes {
	/**
	 * The player keeps the builder's default tracking range and update interval here, whereas
	 * Minecraft sets 32 chunks and every 2 ticks.
	 */
	public static final EntityType<Player> PLAYER = register("player",
			EntityType.Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F).noLootTable());
	public static final EntityType<ItemEntity> ITEM = register("item",
			EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).eyeHeight(0.2125F));
	public static final EntityType<Phantom> PHANTOM = register("phantom",
			EntityType.Builder.<Phantom>of(Phantom::new, MobCategory.MONSTER).sized(0.9F, 0.5F).eyeHeight(0.175F));

	private EntityTypes() {}

	private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
		ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
	}
}
