// Stand-in for Minecraft: the "inventory_changed" trigger; met when the inventory holds every listed item (an id or "#tag").
package net.minecraft.advancements.triggers;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.registries.*;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import java.util.*;

public class InventoryChangeTrigger extends SimpleCriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
	@Override
	public Codec<TriggerInstance> codec() {
		return TriggerInstance.CODEC;
	}

	public void trigger(ServerPlayer player, Inventory inventory) {
		List<Item> held = new ArrayList<>();
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			ItemStack stack = inventory.getItem(i);
			if (!stack.isEmpty()) held.add(stack.getItem());
		}
		trigger(player, instance -> instance.matches(held));
	}

	public record TriggerInstance(List<String> items) implements SimpleCriterionTrigger.SimpleInstance {
		/**
		 * Each entry is an object holding only an "items" string, whereas Minecraft's item
		 * predicate also accepts counts, components and lists of ids, and its instance adds player
		 * and slot conditions this stub lacks.
		 */
		public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
				Codec.STRING.fieldOf("items").codec().listOf().fieldOf("items").forGetter(TriggerInstance::items))
				.apply(i, TriggerInstance::new));

		public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
			return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(new TriggerInstance(Arrays.stream(items)
					.map(item -> BuiltInRegistries.ITEM.getKey(item.asItem()).toString())
					.toList()));
		}

		public static Criterion<TriggerInstance> hasItems(TagKey<Item> tag) {
			return CriteriaTriggers.INVENTORY_CHANGED.createCriterion(new TriggerInstance(List.of("#" + tag.location())));
		}

		public boolean matches(List<Item> held) {
			return items.stream().allMatch(entry -> held.stream().anyMatch(item -> entry.startsWith("#")
					? BuiltInRegistries.ITEM.wrapAsHolder(item).is(TagKey.create(Registries.ITEM, Identifier.parse(entry.substring(1))))
					: Identifier.parse(entry).equals(BuiltInRegistries.ITEM.getKey(item))));
		}
	}
}
