// Stand-in for Minecraft: an immutable description of a stack (item, count, changed components), e.g. a recipe result.
package net.minecraft.world.item;

import java.util.*;
import com.google.gson.*;
import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;

public record ItemStackTemplate(Item item, int count, Map<DataComponentType<?>, Object> components) {
	public static final Codec<ItemStackTemplate> CODEC = Codec.of(t -> {
		JsonObject o = new JsonObject();
		o.add("id", Item.CODEC.encode(t.item));
		if (t.count != 1) o.addProperty("count", t.count);
		JsonObject patch = ItemStack.encodePatch(t.item, t.create().getComponents());
		if (patch.size() > 0) o.add("components", patch);
		return o;
	}, json -> {
		if (!json.isJsonObject()) throw new JsonParseException("Not an item stack template: " + json);
		JsonObject o = json.getAsJsonObject();
		Item item = Item.CODEC.decode(o.get("id"));
		Map<DataComponentType<?>, Object> components = new LinkedHashMap<>(item.components());
		if (o.has("components")) ItemStack.decodePatch(o.getAsJsonObject("components"), components);
		components.entrySet().removeIf(e -> e.getValue().equals(item.components().get(e.getKey())));
		return new ItemStackTemplate(item, o.has("count") ? o.get("count").getAsInt() : 1, components);
	});
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = StreamCodec.of((buf, t) -> {
		ByteBufCodecs.VAR_INT.encode(buf, BuiltInRegistries.ITEM.getId(t.item));
		ByteBufCodecs.VAR_INT.encode(buf, t.count);
		Map<DataComponentType<?>, Object> sent = new LinkedHashMap<>(t.components);
		sent.keySet().removeIf(type -> type.streamCodec() == null);
		ByteBufCodecs.VAR_INT.encode(buf, sent.size());
		sent.forEach((type, value) -> {
			ByteBufCodecs.VAR_INT.encode(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getId(type));
			write(buf, type, value);
		});
	}, buf -> {
		Item item = BuiltInRegistries.ITEM.byId(ByteBufCodecs.VAR_INT.decode(buf));
		int count = ByteBufCodecs.VAR_INT.decode(buf);
		Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
		for (int n = ByteBufCodecs.VAR_INT.decode(buf); n > 0; n--) {
			DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.byId(ByteBufCodecs.VAR_INT.decode(buf));
			components.put(type, type.streamCodec().decode(buf));
		}
		return new ItemStackTemplate(item, count, components);
	});

	public ItemStackTemplate {
		components = Collections.unmodifiableMap(new LinkedHashMap<>(components));
	}

	public ItemStackTemplate(Item item) {
		this(item, 1);
	}

	public ItemStackTemplate(Item item, int count) {
		this(item, count, Map.of());
	}

	public ItemStack create() {
		ItemStack stack = new ItemStack(item, count);
		components.forEach((type, value) -> put(stack, type, value));
		return stack;
	}

	@SuppressWarnings("unchecked")
	private static <T> void put(ItemStack stack, DataComponentType<T> type, Object value) {
		stack.set(type, (T) value);
	}

	@SuppressWarnings("unchecked")
	private static <T> void write(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) {
		type.streamCodec().encode(buf, (T) value);
	}
}
