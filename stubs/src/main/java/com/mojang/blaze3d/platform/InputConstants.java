// Stand-in for Minecraft: com.mojang.blaze3d.platform.InputConstants
package com.mojang.blaze3d.platform;

import java.util.*;
import net.minecraft.network.chat.Component;

public final class InputConstants {
	public static final int KEY_SPACE = 32;
	public static final int KEY_A = 65;
	public static final int KEY_D = 68;
	public static final int KEY_P = 80;
	public static final int KEY_S = 83;
	public static final int KEY_W = 87;
	public static final int KEY_Y = 89;
	public static final int KEY_ESCAPE = 256;
	public static final int KEY_LSHIFT = 340;
	public static final int MOUSE_BUTTON_LEFT = 0;
	public static final int MOUSE_BUTTON_RIGHT = 1;

	private InputConstants() {}

	public enum Type {
		KEYBOARD,
		MOUSE;

		private final Map<Integer, Key> keys = new HashMap<>();

		public Key getOrCreate(int code) {
			return keys.computeIfAbsent(code, c -> new Key(this, c));
		}
	}

	public static final class Key {
		private final Type type;
		private final int value;
		private final String name;

		private Key(Type type, int value) {
			this.type = type;
			this.value = value;
			// Names are fixed English text here, unlike Minecraft, which builds them from
			// translation keys (or from GLFW's layout name for printable keys), so they follow
			// neither language nor layout.
			this.name = type == Type.MOUSE ? mouseName(value) : keyName(value);
		}

		public Component getDisplayName() {
			return Component.literal(name);
		}

		private static String mouseName(int button) {
			return switch (button) {
				case MOUSE_BUTTON_LEFT -> "Left Button";
				case MOUSE_BUTTON_RIGHT -> "Right Button";
				case 2 -> "Middle Button";
				default -> "Button " + (button + 1);
			};
		}

		private static String keyName(int code) {
			if (code >= 65 && code <= 90 || code >= 48 && code <= 57) return String.valueOf((char) code);
			if (code >= 290 && code <= 314) return "F" + (code - 289);
			return switch (code) {
				case KEY_SPACE -> "Space";
				case 257 -> "Enter";
				case 258 -> "Tab";
				case 259 -> "Backspace";
				case KEY_ESCAPE -> "Escape";
				case 262 -> "Right Arrow";
				case 263 -> "Left Arrow";
				case 264 -> "Down Arrow";
				case 265 -> "Up Arrow";
				case KEY_LSHIFT -> "Left Shift";
				case 341 -> "Left Control";
				case 342 -> "Left Alt";
				case 344 -> "Right Shift";
				case 345 -> "Right Control";
				case 346 -> "Right Alt";
				default -> "Unknown";
			};
		}
	}
}
