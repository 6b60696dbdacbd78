// Stand-in for Minecraft: net.minecraft.client.KeyMapping
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.KeybindResolver;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

	static {
		KeybindResolver.setKeyResolver(KeyMapping::createNameSupplier);
	}

	private final String name;
	private final Category category;
	/**
	 * Final here, so a mapping cannot be rebound, unlike Minecraft, which lets the player change
	 * the key.
	 */
	private final InputConstants.Key key;
	private boolean isDown;
	private int clickCount;

	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.name = name;
		this.key = type.getOrCreate(keyCode);
		this.category = category;
		ALL.put(name, this);
	}

	public static KeyMapping get(String name) {
		return ALL.get(name);
	}

	public static Collection<KeyMapping> all() {
		return ALL.values();
	}

	public String getName() {
		return name;
	}

	public Category getCategory() {
		return category;
	}

	public static void releaseAll() {
		// Leaves pending clicks in place, whereas Minecraft's release also resets the click count
		// to zero.
		for (KeyMapping mapping : ALL.values()) mapping.setDown(false);
	}

	public boolean isDown() {
		return isDown;
	}

	public void setDown(boolean down) {
		isDown = down;
	}

	public void click() {
		clickCount++;
	}

	public boolean consumeClick() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}

	public Component getTranslatedKeyMessage() {
		return key.getDisplayName();
	}

	private static Supplier<Component> createNameSupplier(String name) {
		KeyMapping mapping = ALL.get(name);
		return mapping == null ? () -> Component.translatable(name) : mapping::getTranslatedKeyMessage;
	}

	public record Category(Identifier id) {
		private static final List<Category> SORT_ORDER = new ArrayList<>();
		public static final Category MOVEMENT = register(Identifier.fromNamespaceAndPath("minecraft", "movement"));
		public static final Category GAMEPLAY = register(Identifier.fromNamespaceAndPath("minecraft", "gameplay"));

		public static Category register(Identifier id) {
			Category category = new Category(id);
			if (SORT_ORDER.contains(category)) throw new IllegalArgumentException("Category '" + id + "' is already registered.");
			SORT_ORDER.add(category);
			return category;
		}
	}
}
