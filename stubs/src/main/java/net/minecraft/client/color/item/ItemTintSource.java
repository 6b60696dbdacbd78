// Stand-in for Minecraft: a colour for one layer of an item model; its type() codec must be in ItemTintSources.ID_MAPPER.
package net.minecraft.client.color.item;

import com.mojang.serialization.MapCodec;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

public interface ItemTintSource {
	int calculate(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity owner);

	MapCodec<? extends ItemTintSource> type();
}
