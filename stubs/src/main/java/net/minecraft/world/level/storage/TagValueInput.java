// Stand-in for Minecraft: a ValueInput reading from a Gson object.
package net.minecraft.world.level.storage;

import com.google.gson.*;
import com.mojang.serialization.Codec;
import java.util.Optional;
import java.util.function.Function;

public class TagValueInput implements ValueInput {
	private final JsonObject json;

	public TagValueInput(JsonObject json) {
		this.json = json;
	}

	private <T> T get(String key, T fallback, Function<JsonElement, T> read) {
		JsonElement e = json.get(key);
		if (e == null || !e.isJsonPrimitive()) return fallback;
		try {
			return read.apply(e);
		} catch (RuntimeException ex) {
			return fallback;
		}
	}

	@Override
	public int getIntOr(String key, int fallback) {
		return get(key, fallback, JsonElement::getAsInt);
	}

	@Override
	public long getLongOr(String key, long fallback) {
		return get(key, fallback, JsonElement::getAsLong);
	}

	@Override
	public float getFloatOr(String key, float fallback) {
		return get(key, fallback, JsonElement::getAsFloat);
	}

	@Override
	public double getDoubleOr(String key, double fallback) {
		return get(key, fallback, JsonElement::getAsDouble);
	}

	@Override
	public boolean getBooleanOr(String key, boolean fallback) {
		return get(key, fallback, JsonElement::getAsBoolean);
	}

	@Override
	public String getStringOr(String key, String fallback) {
		return get(key, fallback, JsonElement::getAsString);
	}

	@Override
	public <T> Optional<T> read(String key, Codec<T> codec) {
		JsonElement e = json.get(key);
		if (e == null || e.isJsonNull()) return Optional.empty();
		try {
			return Optional.of(codec.decode(e));
		} catch (JsonParseException | IllegalStateException | UnsupportedOperationException ex) {
			return Optional.empty();
		}
	}

	@Override
	public Optional<ValueInput> child(String key) {
		JsonElement e = json.get(key);
		return e != null && e.isJsonObject() ? Optional.of(new TagValueInput(e.getAsJsonObject())) : Optional.empty();
	}
}
