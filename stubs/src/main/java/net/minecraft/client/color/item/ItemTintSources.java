// Stand-in for Minecraft: the tint source types by id; a tint is written {"type": id, ...its fields}.
package net.minecraft.client.color.item;

import com.google.gson.*;
import com.mojang.serialization.*;
import net.minecraft.resources.Identifier;
import java.util.*;

public final class ItemTintSources {
	public static final Map<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER = new LinkedHashMap<>();
	public static final Codec<ItemTintSource> CODEC = Codec.of(ItemTintSources::encode, ItemTintSources::decode);

	static {
		// Only the constant type is registered here; Minecraft's registry also holds its other
		// tint sources, such as dye and potion.
		ID_MAPPER.put(Identifier.withDefaultNamespace("constant"), Constant.MAP_CODEC);
	}

	private ItemTintSources() {}

	@SuppressWarnings("unchecked")
	private static JsonElement encode(ItemTintSource source) {
		Identifier id = ID_MAPPER.entrySet().stream().filter(e -> e.getValue() == source.type()).map(Map.Entry::getKey)
				.findFirst().orElseThrow(() -> new IllegalStateException("Unregistered tint source type " + source));
		JsonObject o = new JsonObject();
		o.addProperty("type", id.toString());
		((MapCodec<ItemTintSource>) source.type()).encode(source, o);
		return o;
	}

	private static ItemTintSource decode(JsonElement json) {
		JsonObject o = json.getAsJsonObject();
		MapCodec<? extends ItemTintSource> codec = ID_MAPPER.get(Identifier.parse(o.get("type").getAsString()));
		if (codec == null) throw new JsonParseException("Unknown tint source type " + o.get("type"));
		return codec.decode(o);
	}
}
