// Stand-in for Minecraft: turns a key mapping name into the name of the key bound to it.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.Component;
import java.util.function.*;

public final class KeybindResolver {
	private static Function<String, Supplier<Component>> keyResolver = name -> () -> Component.literal(name);

	private KeybindResolver() {}

	public static void setKeyResolver(Function<String, Supplier<Component>> resolver) {
		keyResolver = resolver;
	}

	public static Component resolve(String name) {
		return keyResolver.apply(name).get();
	}
}
