// Stand-in for Minecraft: a loot pool entry that yields one item, chosen by weight.
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import java.util.*;

/**
 * Unlike Minecraft's item entry, this record has no quality or conditions and takes only set_count
 * functions, so any other function type makes fromJson throw.
 */
public record LootItem(Item item, int weight, List<SetItemCountFunction> functions) {
	public static Builder lootTableItem(ItemLike item) {
		return new Builder(item.asItem());
	}

	public ItemStack createItemStack(Random random) {
		ItemStack stack = new ItemStack(item);
		for (SetItemCountFunction function : functions) {
			stack = function.apply(stack, random);
		}
		return stack;
	}

	public JsonObject toJson() {
		JsonObject o = new JsonObject();
		o.addProperty("type", "minecraft:item");
		o.add("name", Item.CODEC.encode(item));
		if (weight != 1) o.addProperty("weight", weight);
		if (!functions.isEmpty()) {
			JsonArray array = new JsonArray();
			functions.forEach(f -> array.add(f.toJson()));
			o.add("functions", array);
		}
		return o;
	}

	public static LootItem fromJson(JsonObject json) {
		Item item = Item.CODEC.decode(json.get("name"));
		List<SetItemCountFunction> functions = new ArrayList<>();
		if (json.has("functions")) {
			json.getAsJsonArray("functions").forEach(f -> functions.add(SetItemCountFunction.fromJson(f.getAsJsonObject())));
		}
		return new LootItem(item, json.has("weight") ? json.get("weight").getAsInt() : 1, List.copyOf(functions));
	}

	public static final class Builder {
		private final Item item;
		private int weight = 1;
		private final List<SetItemCountFunction> functions = new ArrayList<>();

		private Builder(Item item) {
			this.item = item;
		}

		public Builder setWeight(int weight) {
			this.weight = weight;
			return this;
		}

		public Builder apply(SetItemCountFunction function) {
			functions.add(function);
			return this;
		}

		public LootItem build() {
			return new LootItem(item, weight, List.copyOf(functions));
		}
	}
}
