// Stand-in for Minecraft: an entity's synced values, with dirty tracking so they can be copied to a client entity.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();

	private final SyncedDataHolder owner;
	private final Map<Integer, DataItem<?>> items;

	private SynchedEntityData(SyncedDataHolder owner, Map<Integer, DataItem<?>> items) {
		this.owner = owner;
		this.items = items;
	}

	/**
	 * The owner class is ignored and ids come from one global counter, so they never repeat across
	 * entity types, whereas Minecraft numbers ids per class hierarchy and rejects ids above 254.
	 */
	public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
		return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
	}

	@SuppressWarnings("unchecked")
	private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
		DataItem<T> item = (DataItem<T>) items.get(accessor.id());
		if (item == null) throw new IllegalArgumentException("Data value id not defined: " + accessor.id());
		return item;
	}

	public <T> T get(EntityDataAccessor<T> accessor) {
		return item(accessor).value;
	}

	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		DataItem<T> item = item(accessor);
		if (!Objects.equals(item.value, value)) {
			item.value = value;
			item.dirty = true;
			owner.onSyncedDataUpdated(accessor);
		}
	}

	/**
	 * Returns an empty list when nothing is dirty, where Minecraft returns null.
	 */
	public List<DataValue<?>> packDirty() {
		List<DataValue<?>> values = new ArrayList<>();
		for (DataItem<?> item : items.values()) {
			if (item.dirty) {
				item.dirty = false;
				values.add(item.pack());
			}
		}
		return values;
	}

	public List<DataValue<?>> packAll() {
		List<DataValue<?>> values = new ArrayList<>();
		for (DataItem<?> item : items.values()) values.add(item.pack());
		return values;
	}

	public void assignValues(List<DataValue<?>> values) {
		values.forEach(this::assign);
	}

	private <T> void assign(DataValue<T> value) {
		// The value's serializer is not checked against the defined one, whereas Minecraft throws
		// IllegalStateException on a mismatch.
		DataItem<T> item = item(value.accessor());
		item.value = value.value();
		owner.onSyncedDataUpdated(value.accessor());
	}

	public record DataValue<T>(EntityDataAccessor<T> accessor, T value) {
	}

	private static final class DataItem<T> {
		final EntityDataAccessor<T> accessor;
		T value;
		boolean dirty;

		DataItem(EntityDataAccessor<T> accessor, T value) {
			this.accessor = accessor;
			this.value = value;
		}

		DataValue<T> pack() {
			return new DataValue<>(accessor, value);
		}
	}

	public static class Builder {
		private final SyncedDataHolder owner;
		private final Map<Integer, DataItem<?>> items = new LinkedHashMap<>();

		public Builder(SyncedDataHolder owner) {
			this.owner = owner;
		}

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			if (items.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id());
			items.put(accessor.id(), new DataItem<>(accessor, value));
			return this;
		}

		public SynchedEntityData build() {
			return new SynchedEntityData(owner, items);
		}
	}
}
