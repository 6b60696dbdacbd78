// Stand-in for Minecraft: the loot function that sets a rolled stack's size.
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProvider;
import java.util.Random;

public record SetItemCountFunction(ContextIntProvider count) {
	public static SetItemCountFunction setCount(ContextIntProvider count) {
		return new SetItemCountFunction(count);
	}

	/**
	 * This always sets the count and never adds to it; Minecraft's set_count also has an add flag
	 * and conditions, which this record lacks.
	 */
	public ItemStack apply(ItemStack stack, Random random) {
		return stack.copyWithCount(count.getInt(random));
	}

	public JsonObject toJson() {
		JsonObject o = new JsonObject();
		o.addProperty("function", "minecraft:set_count");
		o.add("count", count.toJson());
		return o;
	}

	public static SetItemCountFunction fromJson(JsonObject json) {
		String function = json.get("function").getAsString();
		if (!function.equals("minecraft:set_count") && !function.equals("set_count")) {
			throw new IllegalArgumentException("Unknown loot function " + function);
		}
		return setCount(ContextIntProvider.fromJson(json.get("count")));
	}
}
