// Stand-in for Minecraft: components as JSON ({"text"|"translate"+"with"|"keybind", "extra", styles}).
package net.minecraft.network.chat;

import com.google.gson.*;
import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.ChatFormatting;
import net.minecraft.network.codec.*;
import java.util.Map;

public final class ComponentSerialization {
	public static final Codec<Component> CODEC = Codec.of(ComponentSerialization::encode, ComponentSerialization::decode);
	/**
	 * Vanilla's STREAM_CODEC is registry-aware and sends components as NBT, but this one writes
	 * the JSON text as a UTF-8 string of at most 32767 chars.
	 */
	public static final StreamCodec<ByteBuf, Component> STREAM_CODEC =
			ByteBufCodecs.STRING_UTF8.map(s -> decode(JsonParser.parseString(s)), c -> encode(c).toString());

	private ComponentSerialization() {}

	private static JsonElement encode(Component component) {
		MutableComponent c = (MutableComponent) component;
		JsonObject o = new JsonObject();
		switch (c.kind) {
			case LITERAL -> o.addProperty("text", c.text);
			case KEYBIND -> o.addProperty("keybind", c.text);
			case TRANSLATABLE -> {
				o.addProperty("translate", c.text);
				JsonArray with = new JsonArray();
				for (Object arg : c.args) {
					with.add(arg instanceof Component a ? encode(a)
							: arg instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(arg)));
				}
				if (!with.isEmpty()) o.add("with", with);
			}
		}
		for (ChatFormatting f : c.getStyle().getFormats()) {
			if (f.isColor()) o.addProperty("color", f.getName());
			else o.addProperty(f.getName(), true);
		}
		if (!c.getSiblings().isEmpty()) {
			JsonArray extra = new JsonArray();
			c.getSiblings().forEach(s -> extra.add(encode(s)));
			o.add("extra", extra);
		}
		return o;
	}

	private static Component decode(JsonElement json) {
		if (json.isJsonPrimitive()) return Component.literal(json.getAsString());
		// A JSON array is rejected here, while vanilla reads it as its first component with the
		// rest appended as siblings.
		if (!json.isJsonObject()) throw new JsonParseException("Not a component: " + json);
		JsonObject o = json.getAsJsonObject();
		MutableComponent c;
		if (o.has("text")) {
			c = Component.literal(o.get("text").getAsString());
		} else if (o.has("keybind")) {
			c = Component.keybind(o.get("keybind").getAsString());
		} else if (o.has("translate")) {
			JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
			Object[] args = new Object[with.size()];
			for (int i = 0; i < args.length; i++) {
				JsonElement a = with.get(i);
				args[i] = a.isJsonObject() ? decode(a) : a.getAsJsonPrimitive().isNumber() ? a.getAsNumber() : a.getAsString();
			}
			c = Component.translatable(o.get("translate").getAsString(), args);
		} else {
			throw new JsonParseException("Unknown component: " + json);
		}
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			ChatFormatting f = ChatFormatting.getByName(e.getKey().equals("color") ? e.getValue().getAsString() : e.getKey());
			if (f != null && (e.getKey().equals("color") || e.getValue().getAsBoolean())) c.withStyle(f);
		}
		if (o.has("extra")) o.getAsJsonArray("extra").forEach(s -> c.append(decode(s)));
		return c;
	}
}
