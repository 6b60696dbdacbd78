// Stand-in for Minecraft: a place to save named values into.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import org.jspecify.annotations.Nullable;

public interface ValueOutput {
	void putInt(String key, int value);

	void putFloat(String key, float value);

	void putString(String key, String value);

	<T> void store(String key, Codec<T> codec, T value);
}
