// Stand-in for Minecraft: vanilla item tags in use.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
	private ItemTags() {}

	public static final TagKey<Item> WOOL = create("wool");
	public static final TagKey<Item> PLANKS = create("planks");
	public static final TagKey<Item> DURABILITY_ENCHANTABLE = create("enchantable/durability");
	public static final TagKey<Item> CHEST_ARMOR = create("chest_armor");

	private static TagKey<Item> create(String name) {
		return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
	}
}
