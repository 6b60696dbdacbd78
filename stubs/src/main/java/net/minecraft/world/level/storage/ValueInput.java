// Stand-in for Minecraft: saved named values to load from.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

public interface ValueInput {
	int getIntOr(String key, int fallback);

	long getLongOr(String key, long fallback);

	float getFloatOr(String key, float fallback);

	double getDoubleOr(String key, double fallback);

	boolean getBooleanOr(String key, boolean fallback);

	String getStringOr(String key, String fallback);

	<T> Optional<T> read(String key, Codec<T> codec);

	Optional<ValueInput> child(String key);
}
