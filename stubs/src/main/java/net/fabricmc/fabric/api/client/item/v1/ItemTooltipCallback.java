// Stand-in for Fabric API: lets mods add lines to item tooltips.
package net.fabricmc.fabric.api.client.item.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import java.util.List;

@FunctionalInterface
public interface ItemTooltipCallback {
	Event<ItemTooltipCallback> EVENT = EventFactory.createArrayBacked(ItemTooltipCallback.class, listeners -> (stack, context, flag, lines) -> {
		for (ItemTooltipCallback l : listeners) l.getTooltip(stack, context, flag, lines);
	});

	void getTooltip(ItemStack stack, Item.TooltipContext context, TooltipFlag flag, List<Component> lines);
}
