// Stand-in for Minecraft: the textures a model template's slots take.
package net.minecraft.client.data.models.model;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import java.util.*;

public final class TextureMapping {
	private final Map<String, Identifier> slots = new LinkedHashMap<>();

	public TextureMapping put(String slot, Identifier texture) {
		slots.put(slot, texture);
		return this;
	}

	/**
	 * Looks up the exact slot name only; Minecraft's lookup also falls back to a slot's parent
	 * slot before it throws.
	 */
	public Identifier get(String slot) {
		Identifier texture = slots.get(slot);
		if (texture == null) throw new IllegalStateException("No texture for slot " + slot);
		return texture;
	}

	public static TextureMapping layered(Identifier... layers) {
		TextureMapping mapping = new TextureMapping();
		for (int i = 0; i < layers.length; i++) {
			mapping.put("layer" + i, layers[i]);
		}
		return mapping;
	}

	public static Identifier getItemTexture(Item item) {
		return getItemTexture(item, "");
	}

	public static Identifier getItemTexture(Item item, String suffix) {
		return BuiltInRegistries.ITEM.getKey(item).withPrefix("item/").withSuffix(suffix);
	}

	public static Identifier getBlockTexture(Block block, String suffix) {
		return BuiltInRegistries.BLOCK.getKey(block).withPrefix("block/").withSuffix(suffix);
	}
}
