// Stand-in for Minecraft: a ValueOutput writing into a Gson object.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public class TagValueOutput implements ValueOutput {
	private final JsonObject json;

	public TagValueOutput(JsonObject json) {
		this.json = json;
	}

	public static TagValueOutput create() {
		return new TagValueOutput(new JsonObject());
	}

	public JsonObject buildResult() {
		return json;
	}

	@Override
	public void putInt(String key, int value) {
		json.addProperty(key, value);
	}

	@Override
	public void putLong(String key, long value) {
		json.addProperty(key, value);
	}

	@Override
	public void putFloat(String key, float value) {
		json.addProperty(key, value);
	}

	@Override
	public void putDouble(String key, double value) {
		json.addProperty(key, value);
	}

	@Override
	public void putBoolean(String key, boolean value) {
		json.addProperty(key, value);
	}

	@Override
	public void putString(String key, String value) {
		json.addProperty(key, value);
	}

	@Override
	public <T> void store(String key, Codec<T> codec, T value) {
		json.add(key, codec.encode(value));
	}

	@Override
	public ValueOutput child(String key) {
		JsonObject child = new JsonObject();
		json.add(key, child);
		return new TagValueOutput(child);
	}
}
