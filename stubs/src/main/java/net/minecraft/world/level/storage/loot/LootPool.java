// Stand-in for Minecraft: a loot pool; each roll picks one entry by weight.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.providers.number.ints.*;
import java.util.*;
import java.util.function.Consumer;

public record LootPool(ContextIntProvider rolls, List<LootItem> entries) {
	public static Builder lootPool() {
		return new Builder();
	}

	/**
	 * Raw weights are used; Minecraft adjusts each entry's weight by its quality times luck.
	 */
	public void addRandomItems(Random random, Consumer<ItemStack> out) {
		int total = entries.stream().mapToInt(LootItem::weight).sum();
		for (int n = rolls.getInt(random); n > 0 && total > 0; n--) {
			int pick = random.nextInt(total);
			for (LootItem entry : entries) {
				pick -= entry.weight();
				if (pick < 0) {
					out.accept(entry.createItemStack(random));
					break;
				}
			}
		}
	}

	/**
	 * bonus_rolls is always written as 0 and fromJson ignores it, unlike Minecraft, which adds
	 * luck-scaled bonus rolls.
	 */
	public JsonObject toJson() {
		JsonObject o = new JsonObject();
		o.add("rolls", rolls.toJson());
		JsonArray array = new JsonArray();
		entries.forEach(e -> array.add(e.toJson()));
		o.add("entries", array);
		o.addProperty("bonus_rolls", 0);
		return o;
	}

	public static LootPool fromJson(JsonObject json) {
		List<LootItem> entries = new ArrayList<>();
		json.getAsJsonArray("entries").forEach(e -> entries.add(LootItem.fromJson(e.getAsJsonObject())));
		return new LootPool(ContextIntProvider.fromJson(json.get("rolls")), List.copyOf(entries));
	}

	public static final class Builder {
		private ContextIntProvider rolls = ContextIntProviders.exactly(1);
		private final List<LootItem> entries = new ArrayList<>();

		public Builder setRolls(ContextIntProvider rolls) {
			this.rolls = rolls;
			return this;
		}

		public Builder add(LootItem.Builder entry) {
			entries.add(entry.build());
			return this;
		}

		public LootPool build() {
			return new LootPool(rolls, List.copyOf(entries));
		}
	}
}
