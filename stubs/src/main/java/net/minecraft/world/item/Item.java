// Stand-in for Minecraft: an item type, its default data components and its use hooks.
package net.minecraft.world.item;

import java.util.*;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	public static final Codec<Item> CODEC = Identifier.CODEC.xmap(id -> {
		Item item = Items.AIR != null ? BuiltInRegistries.ITEM.getValue(id) : null;
		if (item == null) throw new JsonParseException("Unknown item " + id);
		return item;
	}, item -> BuiltInRegistries.ITEM.getKey(item));

	private final Map<DataComponentType<?>, Object> components;
	private final String descriptionId;

	public Item(Properties properties) {
		if (properties.id == null) throw new NullPointerException("Item id not set");
		Identifier id = properties.id.identifier();
		this.descriptionId = "item." + id.getNamespace() + "." + id.getPath();
		this.components = Collections.unmodifiableMap(new LinkedHashMap<>(properties.components));
	}

	public Map<DataComponentType<?>, Object> components() {
		return components;
	}

	public String getDescriptionId() {
		return descriptionId;
	}

	public Component getName() {
		return Component.translatable(getDescriptionId());
	}

	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
		// Minecraft first starts consuming items that have a consumable component; this stub
		// handles only swappable equipment.
		return equippable != null && equippable.swappable() ? equippable.swapWithEquipmentSlot(stack, player, hand) : InteractionResult.PASS;
	}

	public InteractionResult useOn(UseOnContext context) {
		return InteractionResult.PASS;
	}

	public int getUseDuration(ItemStack stack, LivingEntity user) {
		// Fixed at zero here; Minecraft returns a consumable item's consume time.
		return 0;
	}

	public ItemUseAnimation getUseAnimation(ItemStack stack) {
		return ItemUseAnimation.NONE;
	}

	public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingUseDuration) {
	}

	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
		return stack;
	}

	public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot, ClickAction action,
											Player player, SlotAccess access) {
		return false;
	}

	@Override
	public Item asItem() {
		return this;
	}

	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
	}

	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() { };
	}

	public static class Properties {
		ResourceKey<Item> id;
		final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

		public Properties() {
			// Minecraft starts from its common default components; this stub seeds only a stack
			// size of 64.
			components.put(DataComponents.MAX_STACK_SIZE, 64);
		}

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		public <T> Properties component(DataComponentType<T> type, T value) {
			components.put(type, value);
			return this;
		}

		public Properties stacksTo(int max) {
			return component(DataComponents.MAX_STACK_SIZE, max);
		}

		public Properties durability(int max) {
			component(DataComponents.MAX_DAMAGE, max);
			component(DataComponents.DAMAGE, 0);
			return stacksTo(1);
		}

		public Properties equippable(EquipmentSlot slot) {
			return component(DataComponents.EQUIPPABLE, Equippable.builder(slot).build());
		}

		public Properties useBlockDescriptionPrefix() {
			// Does nothing here; in Minecraft it gives the item its block's description id.
			return this;
		}
	}
}
