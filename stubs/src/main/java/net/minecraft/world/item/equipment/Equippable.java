// Stand-in for Minecraft: the item component that lets an item be worn in an equipment slot.
package net.minecraft.world.item.equipment;

import java.util.Locale;
import com.google.gson.*;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.*;
import net.minecraft.stats.Stats;
import net.minecraft.world.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public record Equippable(EquipmentSlot slot, Holder<SoundEvent> equipSound, boolean swappable) {
	public static final Codec<Equippable> CODEC = Codec.of(e -> {
		JsonObject o = new JsonObject();
		o.addProperty("slot", e.slot.getName());
		if (e.equipSound != null) o.addProperty("equip_sound", e.equipSound.value().location().toString());
		if (!e.swappable) o.addProperty("swappable", false);
		return o;
	}, json -> {
		if (!json.isJsonObject()) throw new JsonParseException("Not an object: " + json);
		JsonObject o = json.getAsJsonObject();
		EquipmentSlot slot = EquipmentSlot.byName(o.get("slot").getAsString().toLowerCase(Locale.ROOT));
		// A missing equip_sound stays null, as in the builder, so no sound plays. Minecraft
		// defaults both to the generic armor equip sound.
		Holder<SoundEvent> sound = null;
		if (o.has("equip_sound")) {
			Identifier id = Identifier.parse(o.get("equip_sound").getAsString());
			sound = BuiltInRegistries.SOUND_EVENT.get(id).<Holder<SoundEvent>>map(h -> h)
					.orElseGet(() -> Holder.direct(SoundEvent.createVariableRangeEvent(id)));
		}
		return new Equippable(slot, sound, !o.has("swappable") || o.get("swappable").getAsBoolean());
	});

	public static Builder builder(EquipmentSlot slot) {
		return new Builder(slot);
	}

	/**
	 * Unlike Minecraft, this stub skips the checks on slot use and on enchantments that block
	 * removal, and it gives creative players no kept copy.
	 */
	public InteractionResult swapWithEquipmentSlot(ItemStack stack, Player player, InteractionHand hand) {
		ItemStack worn = player.getItemBySlot(slot);
		if (ItemStack.isSameItemSameComponents(stack, worn)) return InteractionResult.FAIL;
		if (!player.level().isClientSide()) player.awardStat(Stats.ITEM_USED.get(stack.getItem()));
		player.setItemSlot(slot, stack.copyWithCount(1));
		if (stack.getCount() > 1) {
			stack.shrink(1);
			if (!worn.isEmpty() && !player.getInventory().add(worn)) player.drop(worn, false);
		} else {
			player.setItemInHand(hand, worn.copy());
		}
		if (equipSound != null) {
			player.level().playSound(null, player.getX(), player.getY(), player.getZ(), equipSound.value(),
					SoundSource.PLAYERS, 1F, 1F);
		}
		return InteractionResult.SUCCESS;
	}

	public static final class Builder {
		private final EquipmentSlot slot;
		private Holder<SoundEvent> equipSound;
		private boolean swappable = true;

		private Builder(EquipmentSlot slot) {
			this.slot = slot;
		}

		public Builder setEquipSound(Holder<SoundEvent> sound) {
			this.equipSound = sound;
			return this;
		}

		public Equippable build() {
			return new Equippable(slot, equipSound, swappable);
		}
	}
}
