// Stand-in for Minecraft: the entries a tag provider puts in one tag ({"values": [...]}).
package net.minecraft.data.tags;

import com.google.gson.*;
import net.minecraft.resources.ResourceKey;
import java.util.*;

public final class TagAppender<T> {
	private final Set<String> values = new LinkedHashSet<>();

	public TagAppender<T> add(ResourceKey<T> key) {
		values.add(key.identifier().toString());
		return this;
	}

	public JsonObject toJson() {
		JsonArray array = new JsonArray();
		values.forEach(array::add);
		JsonObject o = new JsonObject();
		o.add("values", array);
		return o;
	}
}
