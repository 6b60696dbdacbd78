// Stand-in for Minecraft: a loot table; rolls its pools into item stacks, read from data/<ns>/loot_table/<path>.json.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import standin.datagen.DataResources;

public record LootTable(ContextKeySet paramSet, List<LootPool> pools) {
	public static final LootTable EMPTY = new LootTable(null, List.of());
	private static final Map<ResourceKey<LootTable>, LootTable> LOADED = new ConcurrentHashMap<>();

	public static Builder lootTable() {
		return new Builder();
	}

	public static LootTable get(ResourceKey<LootTable> key) {
		return LOADED.computeIfAbsent(key, k -> {
			JsonElement json = DataResources.read(k.identifier(), "loot_table");
			return json == null ? EMPTY : fromJson(json.getAsJsonObject());
		});
	}

	public List<ItemStack> getRandomItems(long seed) {
		Random random = new Random(seed);
		List<ItemStack> items = new ArrayList<>();
		for (LootPool pool : pools) {
			pool.addRandomItems(random, items::add);
		}
		return items;
	}

	/**
	 * Each stack goes whole into a random empty slot and leftovers are dropped silently;
	 * Minecraft's fill also splits stacks across the free slots before placing them and logs a
	 * warning when the container overflows.
	 */
	public void fill(Container container, long seed) {
		Random random = new Random(seed ^ 0x5DEECE66DL);
		List<Integer> free = new ArrayList<>();
		for (int i = 0; i < container.getContainerSize(); i++) {
			if (container.getItem(i).isEmpty()) free.add(i);
		}
		for (ItemStack stack : getRandomItems(seed)) {
			if (free.isEmpty()) break;
			container.setItem(free.remove(random.nextInt(free.size())), stack);
		}
	}

	public JsonObject toJson() {
		JsonObject o = new JsonObject();
		if (paramSet != null) o.addProperty("type", paramSet.name());
		JsonArray array = new JsonArray();
		pools.forEach(p -> array.add(p.toJson()));
		o.add("pools", array);
		return o;
	}

	public static LootTable fromJson(JsonObject json) {
		List<LootPool> pools = new ArrayList<>();
		if (json.has("pools")) json.getAsJsonArray("pools").forEach(p -> pools.add(LootPool.fromJson(p.getAsJsonObject())));
		return new LootTable(json.has("type") ? new ContextKeySet(json.get("type").getAsString()) : null, List.copyOf(pools));
	}

	public static final class Builder {
		private final List<LootPool> pools = new ArrayList<>();
		private ContextKeySet paramSet;

		public Builder withPool(LootPool.Builder pool) {
			pools.add(pool.build());
			return this;
		}

		public Builder setParamSet(ContextKeySet paramSet) {
			this.paramSet = paramSet;
			return this;
		}

		public LootTable build() {
			return new LootTable(paramSet, List.copyOf(pools));
		}
	}
}
