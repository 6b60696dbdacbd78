// Stand-in for Minecraft: a whole number a loot table rolls (a constant, or uniform between two bounds).
package net.minecraft.world.level.storage.loot.providers.number.ints;

import com.google.gson.*;
import java.util.Random;

public record ContextIntProvider(int min, int max) {
	public int getInt(Random random) {
		return min + random.nextInt(max - min + 1);
	}

	public JsonElement toJson() {
		if (min == max) return new JsonPrimitive(min);
		JsonObject o = new JsonObject();
		o.addProperty("type", "minecraft:uniform");
		o.addProperty("min", min);
		o.addProperty("max", max);
		return o;
	}

	public static ContextIntProvider fromJson(JsonElement json) {
		if (json.isJsonPrimitive()) return ContextIntProviders.exactly(json.getAsInt());
		JsonObject o = json.getAsJsonObject();
		return o.has("value") ? ContextIntProviders.exactly(o.get("value").getAsInt())
				: ContextIntProviders.between(o.get("min").getAsInt(), o.get("max").getAsInt());
	}
}
