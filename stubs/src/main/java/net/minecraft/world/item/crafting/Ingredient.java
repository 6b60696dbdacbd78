// Stand-in for Minecraft: a recipe slot's accepted items (a list of items, or an item tag).
package net.minecraft.world.item.crafting;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import com.google.gson.*;
import com.mojang.serialization.Codec;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
	public static final Codec<Ingredient> CODEC = Codec.of(Ingredient::toJson, Ingredient::fromJson);
	/**
	 * Items are sent by numeric registry id, so a tag ingredient arrives as a plain list of its
	 * current items. Minecraft's holder-set stream codec sends a tag by its key instead.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC =
			StreamCodec.<RegistryFriendlyByteBuf, Item>of(
					(buf, item) -> ByteBufCodecs.VAR_INT.encode(buf, BuiltInRegistries.ITEM.getId(item)),
					buf -> BuiltInRegistries.ITEM.byId(ByteBufCodecs.VAR_INT.decode(buf)))
					.apply(ByteBufCodecs.list())
					.map(items -> of(items.stream()), Ingredient::itemList);

	private final HolderSet<Item> values;

	private Ingredient(HolderSet<Item> values) {
		this.values = values;
	}

	public static Ingredient of(ItemLike... items) {
		return of(Arrays.stream(items).map(ItemLike::asItem));
	}

	public static Ingredient of(Stream<? extends ItemLike> items) {
		List<Holder<Item>> holders = items.map(i -> BuiltInRegistries.ITEM.wrapAsHolder(i.asItem())).toList();
		return new Ingredient(() -> holders);
	}

	public static Ingredient of(HolderSet<Item> values) {
		return new Ingredient(values);
	}

	public static boolean testOptionalIngredient(Optional<Ingredient> ingredient, ItemStack stack) {
		return ingredient.map(i -> i.test(stack)).orElse(stack.isEmpty());
	}

	@Override
	public boolean test(ItemStack stack) {
		return !stack.isEmpty() && values.stream().anyMatch(h -> h.value() == stack.getItem());
	}

	private List<Item> itemList() {
		return values.stream().map(Holder::value).toList();
	}

	public SlotDisplay display() {
		if (values instanceof HolderSet.Named<Item> tag) return new SlotDisplay.TagSlotDisplay(tag.key());
		List<SlotDisplay> each = itemList().stream().<SlotDisplay>map(SlotDisplay.ItemSlotDisplay::new).toList();
		return each.size() == 1 ? each.get(0) : new SlotDisplay.Composite(each);
	}

	private JsonElement toJson() {
		if (values instanceof HolderSet.Named<Item> tag) return new JsonPrimitive("#" + tag.key().location());
		List<Item> items = itemList();
		if (items.size() == 1) return Item.CODEC.encode(items.get(0));
		JsonArray array = new JsonArray();
		items.forEach(i -> array.add(Item.CODEC.encode(i)));
		return array;
	}

	private static Ingredient fromJson(JsonElement json) {
		if (json.isJsonArray()) {
			// An empty array gives an ingredient that matches nothing, whereas Minecraft's codec
			// rejects an empty ingredient.
			return of(json.getAsJsonArray().asList().stream().map(Item.CODEC::decode));
		}
		String id = json.getAsString();
		if (id.startsWith("#")) {
			return of(BuiltInRegistries.ITEM.getOrThrow(TagKey.create(Registries.ITEM, Identifier.parse(id.substring(1)))));
		}
		return of(Item.CODEC.decode(json));
	}

	@Override
	public String toString() {
		return "Ingredient" + toJson();
	}
}
