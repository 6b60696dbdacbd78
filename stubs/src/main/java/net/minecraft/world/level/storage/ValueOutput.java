// Stand-in for Minecraft: a place to save named values into.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import org.jspecify.annotations.Nullable;

public interface ValueOutput {
	void putInt(String key, int value);

	void putLong(String key, long value);

	void putFloat(String key, float value);

	void putDouble(String key, double value);

	void putBoolean(String key, boolean value);

	void putString(String key, String value);

	<T> void store(String key, Codec<T> codec, T value);

	default <T> void storeNullable(String key, Codec<T> codec, @Nullable T value) {
		if (value != null) store(key, codec, value);
	}

	ValueOutput child(String key);
}
