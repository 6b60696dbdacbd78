// Stand-in for Minecraft: a count of an item plus its data components (the item's defaults, changed per stack).
package net.minecraft.world.item;

import java.util.*;
import com.google.gson.*;
import com.mojang.serialization.Codec;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack();
	public static final Codec<ItemStack> CODEC = Codec.of(stack -> {
		JsonObject o = new JsonObject();
		o.add("id", Item.CODEC.encode(stack.getItem()));
		if (stack.count != 1) o.addProperty("count", stack.count);
		JsonObject patch = encodePatch(stack.getItem(), stack.components);
		if (patch.size() > 0) o.add("components", patch);
		return o;
	}, json -> {
		if (!json.isJsonObject()) throw new JsonParseException("Not an item stack: " + json);
		JsonObject o = json.getAsJsonObject();
		ItemStack stack = new ItemStack(Item.CODEC.decode(o.get("id")), o.has("count") ? o.get("count").getAsInt() : 1);
		if (o.has("components")) decodePatch(o.getAsJsonObject("components"), stack.components);
		return stack;
	});

	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components;

	private ItemStack() {
		this.item = null;
		this.components = Collections.emptyMap();
	}

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item.asItem();
		this.count = count;
		this.components = new LinkedHashMap<>(this.item.components());
	}

	public boolean isEmpty() {
		return this == EMPTY || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void setCount(int count) {
		if (this != EMPTY) this.count = count;
	}

	public void grow(int amount) {
		setCount(count + amount);
	}

	public void shrink(int amount) {
		grow(-amount);
	}

	public void consume(int amount, LivingEntity user) {
		if (!(user instanceof Player player) || !player.hasInfiniteMaterials()) shrink(amount);
	}

	public int getMaxStackSize() {
		return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
	}

	public ItemStack copy() {
		return copyWithCount(getCount());
	}

	public ItemStack copyWithCount(int count) {
		if (isEmpty()) return EMPTY;
		ItemStack copy = new ItemStack(item, count);
		copy.components.clear();
		copy.components.putAll(components);
		return copy;
	}

	public ItemStack transmuteCopy(ItemLike newItem, int count) {
		ItemStack out = new ItemStack(newItem, count);
		// An empty source still yields a stack of newItem here, whereas Minecraft returns EMPTY.
		if (isEmpty()) return out;
		components.forEach((type, value) -> {
			if (!Objects.equals(item.components().get(type), value)) out.components.put(type, value);
		});
		item.components().keySet().forEach(type -> {
			if (!components.containsKey(type)) out.components.remove(type);
		});
		return out;
	}

	public ItemStack split(int amount) {
		int taken = Math.min(amount, getCount());
		ItemStack part = copyWithCount(taken);
		shrink(taken);
		return part;
	}

	public boolean has(DataComponentType<?> type) {
		return components.containsKey(type);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		return (T) components.get(type);
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = get(type);
		return value != null ? value : fallback;
	}

	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<T> type, T value) {
		if (this == EMPTY) return null;
		return (T) (value == null ? components.remove(type) : components.put(type, value));
	}

	@SuppressWarnings("unchecked")
	public <T> T remove(DataComponentType<? extends T> type) {
		return this == EMPTY ? null : (T) components.remove(type);
	}

	public Map<DataComponentType<?>, Object> getComponents() {
		return Collections.unmodifiableMap(components);
	}

	public boolean isDamageableItem() {
		// Unlike Minecraft, an unbreakable component does not make the stack non-damageable here.
		return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
	}

	public int getMaxDamage() {
		return getOrDefault(DataComponents.MAX_DAMAGE, 0);
	}

	public int getDamageValue() {
		return Mth.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage());
	}

	public void setDamageValue(int damage) {
		set(DataComponents.DAMAGE, Mth.clamp(damage, 0, getMaxDamage()));
	}

	public Component getHoverName() {
		Component custom = get(DataComponents.CUSTOM_NAME);
		// Minecraft falls back to the item_name component before the item's translated name; this
		// stub skips that step.
		return custom != null ? custom : getItem().getName();
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		if (a.isEmpty() || b.isEmpty()) return a.isEmpty() && b.isEmpty();
		return a.item == b.item && a.components.equals(b.components);
	}

	public static boolean matches(ItemStack a, ItemStack b) {
		return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem();
	}

	static JsonObject encodePatch(Item item, Map<DataComponentType<?>, Object> components) {
		JsonObject out = new JsonObject();
		components.forEach((type, value) -> {
			if (type.codec() != null && !Objects.equals(item.components().get(type), value)) {
				out.add(String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type)), encode(type, value));
			}
		});
		for (DataComponentType<?> type : item.components().keySet()) {
			if (!components.containsKey(type)) out.add("!" + BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type), new JsonObject());
		}
		return out;
	}

	static void decodePatch(JsonObject patch, Map<DataComponentType<?>, Object> into) {
		for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
			boolean removed = e.getKey().startsWith("!");
			Identifier id = Identifier.parse(removed ? e.getKey().substring(1) : e.getKey());
			DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id);
			if (type == null || type.codec() == null) throw new JsonParseException("Unknown component " + id);
			if (removed) into.remove(type);
			else into.put(type, type.codec().decode(e.getValue()));
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> JsonElement encode(DataComponentType<T> type, Object value) {
		return type.codec().encode((T) value);
	}
}
