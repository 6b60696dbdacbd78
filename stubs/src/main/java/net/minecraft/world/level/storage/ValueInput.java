// Stand-in for Minecraft: saved named values to load from.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

public interface ValueInput {
	int getIntOr(String key, int fallback);

	float getFloatOr(String key, float fallback);

	String getStringOr(String key, String fallback);

	<T> Optional<T> read(String key, Codec<T> codec);
}
