// Stand-in for Minecraft: a value with a stable lower-case name, e.g. for codecs and block state properties.
package net.minecraft.util;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {
	String getSerializedName();

	static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
		E[] constants = values.get();
		return Codec.STRING.xmap(name -> Arrays.stream(constants)
				.filter(e -> e.getSerializedName().equals(name)).findFirst()
				.orElseThrow(() -> new JsonParseException("Unknown element name: " + name)), StringRepresentable::getSerializedName);
	}
}
