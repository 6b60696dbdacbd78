// Stand-in for Minecraft: the vanilla items in use (ingredients, fuels, armour, dyes, block items), with their tags.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Function;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.*;

public final class Items {
	private Items() {}

	public static final Item AIR = register("air", Item::new, new Item.Properties());
	public static final Item AMETHYST_SHARD = register("amethyst_shard");
	public static final Item BAMBOO = register("bamboo");
	public static final Item BLAZE_POWDER = register("blaze_powder");
	public static final Item BOOK = register("book");
	public static final Item BREAD = register("bread");
	public static final Item BREEZE_ROD = register("breeze_rod");
	public static final Item CHARCOAL = register("charcoal");
	public static final Item COAL = register("coal");
	public static final Item COOKED_MUTTON = register("cooked_mutton");
	public static final Item COPPER_INGOT = register("copper_ingot");
	public static final Item FEATHER = register("feather");
	/**
	 * A plain Item here, so using it lights nothing, unlike Minecraft's flint and steel.
	 */
	public static final Item FLINT_AND_STEEL = register("flint_and_steel", Item::new, new Item.Properties().durability(64));
	public static final Item GOLD_INGOT = register("gold_ingot");
	public static final Item IRON_INGOT = register("iron_ingot");
	public static final Item IRON_NUGGET = register("iron_nugget");
	public static final Item LEAD = register("lead");
	public static final Item LEATHER = register("leather");
	public static final Item PAPER = register("paper");
	public static final Item PHANTOM_MEMBRANE = register("phantom_membrane");
	public static final Item REDSTONE = register("redstone");
	public static final Item STRING = register("string");
	/**
	 * A plain Item here, so using it places no water, unlike Minecraft's bucket.
	 */
	public static final Item WATER_BUCKET = register("water_bucket", Item::new, new Item.Properties().stacksTo(1));
	public static final Item WIND_CHARGE = register("wind_charge");
	public static final Item ELYTRA = armor("elytra", EquipmentSlot.CHEST, 432);
	public static final Item LEATHER_BOOTS = armor("leather_boots", EquipmentSlot.FEET, 65);
	public static final Item LEATHER_CHESTPLATE = armor("leather_chestplate", EquipmentSlot.CHEST, 80);
	public static final Item CHAINMAIL_CHESTPLATE = armor("chainmail_chestplate", EquipmentSlot.CHEST, 240);
	public static final Item IRON_CHESTPLATE = armor("iron_chestplate", EquipmentSlot.CHEST, 240);
	public static final Item GOLDEN_CHESTPLATE = armor("golden_chestplate", EquipmentSlot.CHEST, 112);
	public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", EquipmentSlot.CHEST, 528);
	public static final Item NETHERITE_CHESTPLATE = armor("netherite_chestplate", EquipmentSlot.CHEST, 592);
	public static final Item WHITE_DYE = dye(DyeColor.WHITE);
	public static final Item ORANGE_DYE = dye(DyeColor.ORANGE);
	public static final Item MAGENTA_DYE = dye(DyeColor.MAGENTA);
	public static final Item LIGHT_BLUE_DYE = dye(DyeColor.LIGHT_BLUE);
	public static final Item YELLOW_DYE = dye(DyeColor.YELLOW);
	public static final Item LIME_DYE = dye(DyeColor.LIME);
	public static final Item PINK_DYE = dye(DyeColor.PINK);
	public static final Item GRAY_DYE = dye(DyeColor.GRAY);
	public static final Item LIGHT_GRAY_DYE = dye(DyeColor.LIGHT_GRAY);
	public static final Item CYAN_DYE = dye(DyeColor.CYAN);
	public static final Item PURPLE_DYE = dye(DyeColor.PURPLE);
	public static final Item BLUE_DYE = dye(DyeColor.BLUE);
	public static final Item BROWN_DYE = dye(DyeColor.BROWN);
	public static final Item GREEN_DYE = dye(DyeColor.GREEN);
	public static final Item RED_DYE = dye(DyeColor.RED);
	public static final Item BLACK_DYE = dye(DyeColor.BLACK);
	public static final Item DRIED_KELP_BLOCK = block(Blocks.DRIED_KELP_BLOCK);
	public static final Item FURNACE = block(Blocks.FURNACE);
	public static final Item GLASS_PANE = block(Blocks.GLASS_PANE);
	public static final Item NOTE_BLOCK = block(Blocks.NOTE_BLOCK);
	public static final Item OAK_LEAVES = block(Blocks.OAK_LEAVES);
	public static final Item PISTON = block(Blocks.PISTON);
	public static final Item SMITHING_TABLE = block(Blocks.SMITHING_TABLE);
	public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
	public static final Item SPRUCE_PLANKS = block(Blocks.SPRUCE_PLANKS);
	public static final ColorSet WOOL = new ColorSet(Blocks.WOOL);
	public static final ColorSet CARPET = new ColorSet(Blocks.CARPET);

	static {
		for (Block block : List.copyOf(BuiltInRegistries.BLOCK.stream().toList())) {
			Identifier id = BuiltInRegistries.BLOCK.getKey(block);
			if (id.getNamespace().equals(Identifier.DEFAULT_NAMESPACE) && !Item.BY_BLOCK.containsKey(block)
					&& block != Blocks.AIR && block != Blocks.WATER && block != Blocks.LAVA && block != Blocks.FIRE) {
				block(block);
			}
		}
		tag(ItemTags.WOOL, WOOL.all());
		// Minecraft's planks tag holds every plank type; only these two are bound here.
		tag(ItemTags.PLANKS, List.of(OAK_PLANKS, SPRUCE_PLANKS));
		List<Item> chest = List.of(LEATHER_CHESTPLATE, CHAINMAIL_CHESTPLATE, IRON_CHESTPLATE, GOLDEN_CHESTPLATE,
				DIAMOND_CHESTPLATE, NETHERITE_CHESTPLATE);
		tag(ItemTags.CHEST_ARMOR, chest);
		List<Item> durable = new ArrayList<>(chest);
		durable.add(LEATHER_BOOTS);
		durable.add(FLINT_AND_STEEL);
		// Minecraft's durability_enchantable tag holds many more items, such as tools and weapons;
		// only these are bound here.
		tag(ItemTags.DURABILITY_ENCHANTABLE, durable);
	}

	public static final class ColorSet {
		private final Map<DyeColor, Item> items = new EnumMap<>(DyeColor.class);

		private ColorSet(Map<DyeColor, Block> blocks) {
			blocks.forEach((color, block) -> items.put(color, block(block)));
		}

		public Item pick(DyeColor color) {
			return items.get(color);
		}

		public Collection<Item> all() {
			return items.values();
		}
	}

	private static Item register(String name) {
		return register(name, Item::new, new Item.Properties());
	}

	private static Item armor(String name, EquipmentSlot slot, int durability) {
		return register(name, Item::new, new Item.Properties().durability(durability).equippable(slot));
	}

	private static Item dye(DyeColor color) {
		return register(color.getName() + "_dye", p -> new DyeItem(color, p), new Item.Properties());
	}

	private static Item block(Block block) {
		return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), p -> new BlockItem(block, p), new Item.Properties());
	}

	private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
		ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
	}

	private static void tag(TagKey<Item> tag, Collection<Item> items) {
		((MappedRegistry<Item>) BuiltInRegistries.ITEM).bindTag(tag, items);
	}
}
