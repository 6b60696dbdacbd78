// Stand-in for Minecraft: the vanilla item data components in use.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
	private DataComponents() {}

	public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name",
			DataComponentType.<Component>builder().persistent(ComponentSerialization.CODEC).networkSynchronized(ComponentSerialization.STREAM_CODEC));
	public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size",
			DataComponentType.<Integer>builder().persistent(Codec.intRange(1, 99)).networkSynchronized(ByteBufCodecs.VAR_INT));
	public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage",
			DataComponentType.<Integer>builder().persistent(Codec.intRange(1, Integer.MAX_VALUE)).networkSynchronized(ByteBufCodecs.VAR_INT));
	public static final DataComponentType<Integer> DAMAGE = register("damage",
			DataComponentType.<Integer>builder().persistent(Codec.intRange(0, Integer.MAX_VALUE)).networkSynchronized(ByteBufCodecs.VAR_INT));
	/**
	 * Has no network codec here, so streamCodec() gives null; Minecraft's equippable component is
	 * network-synchronized too.
	 */
	public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable",
			DataComponentType.<Equippable>builder().persistent(Equippable.CODEC));

	private static <T> DataComponentType<T> register(String name, DataComponentType.Builder<T> builder) {
		return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name), builder.build());
	}
}
