// Stand-in for Minecraft: an entity kind: how to create it and its size.
package net.minecraft.world.entity;

import java.util.function.Function;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class EntityType<T extends Entity> {
	private final EntityFactory<T> factory;
	private final MobCategory category;
	private final EntityDimensions dimensions;
	private final ResourceKey<EntityType<?>> key;
	private final boolean lootTable;
	private final int clientTrackingRange;
	private final int updateInterval;

	EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, ResourceKey<EntityType<?>> key,
			boolean lootTable, int clientTrackingRange, int updateInterval) {
		this.factory = factory;
		this.category = category;
		this.dimensions = dimensions;
		this.key = key;
		this.lootTable = lootTable;
		this.clientTrackingRange = clientTrackingRange;
		this.updateInterval = updateInterval;
	}

	/**
	 * Unlike Minecraft, which gives null when the type's feature flags are not enabled in the
	 * level, this stub always calls the factory and ignores the reason.
	 */
	public @Nullable T create(Level level, EntitySpawnReason reason) {
		return factory.create(this, level);
	}

	public static <E extends Entity> Function<E, E> createDefaultStackConfig(ServerLevel level, ItemStack stack, @Nullable Player player) {
		// Only the custom name is copied onto the entity here; Minecraft's version also applies
		// entity data stored on the stack.
		Component name = stack.get(DataComponents.CUSTOM_NAME);
		return entity -> {
			if (name != null) entity.setCustomName(name);
			return entity;
		};
	}

	public EntityDimensions getDimensions() {
		return dimensions;
	}

	public String getDescriptionId() {
		return "entity." + key.identifier().getNamespace() + "." + key.identifier().getPath();
	}

	public Component getDescription() {
		return Component.translatable(getDescriptionId());
	}

	@Override
	public String toString() {
		return key.identifier().toString();
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		@Nullable T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
		private boolean lootTable = true;
		private int clientTrackingRange = 5;
		private int updateInterval = 3;

		private Builder(EntityFactory<T> factory, MobCategory category) {
			this.factory = factory;
			this.category = category;
		}

		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory, category);
		}

		public Builder<T> sized(float width, float height) {
			dimensions = EntityDimensions.scalable(width, height);
			return this;
		}

		public Builder<T> eyeHeight(float eyeHeight) {
			dimensions = dimensions.withEyeHeight(eyeHeight);
			return this;
		}

		public Builder<T> noLootTable() {
			lootTable = false;
			return this;
		}

		public Builder<T> clientTrackingRange(int chunks) {
			clientTrackingRange = chunks;
			return this;
		}

		public Builder<T> updateInterval(int ticks) {
			updateInterval = ticks;
			return this;
		}

		public EntityType<T> build(ResourceKey<EntityType<?>> key) {
			return new EntityType<>(factory, category, dimensions, key, lootTable, clientTrackingRange, updateInterval);
		}
	}
}
