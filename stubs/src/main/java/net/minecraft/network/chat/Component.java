// Stand-in for Minecraft: a piece of chat text (literal, translated or a key binding) with siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
	String getString();

	MutableComponent copy();

	Style getStyle();

	List<Component> getSiblings();

	static MutableComponent literal(String text) {
		return new MutableComponent(MutableComponent.Kind.LITERAL, text, new Object[0]);
	}

	static MutableComponent empty() {
		return literal("");
	}

	static MutableComponent translatable(String key) {
		return new MutableComponent(MutableComponent.Kind.TRANSLATABLE, key, new Object[0]);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(MutableComponent.Kind.TRANSLATABLE, key, args.clone());
	}

	static MutableComponent keybind(String name) {
		return new MutableComponent(MutableComponent.Kind.KEYBIND, name, new Object[0]);
	}
}
