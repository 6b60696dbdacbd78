// Stand-in for Minecraft: per-item use cooldowns of a player, counted in ticks.
package net.minecraft.world.item;

import java.util.*;

public class ItemCooldowns {
	private final Map<Item, int[]> cooldowns = new HashMap<>();
	private int tickCount;

	public boolean isOnCooldown(ItemStack stack) {
		return getCooldownPercent(stack, 0F) > 0F;
	}

	public float getCooldownPercent(ItemStack stack, float partialTick) {
		int[] c = cooldowns.get(stack.getItem());
		if (c == null) return 0F;
		float total = c[1] - c[0];
		float left = c[1] - (tickCount + partialTick);
		return Math.max(0F, Math.min(1F, left / total));
	}

	public void addCooldown(ItemStack stack, int ticks) {
		// Keyed only by item, whereas Minecraft uses the stack's use_cooldown group when one is
		// set.
		if (ticks > 0) cooldowns.put(stack.getItem(), new int[] {tickCount, tickCount + ticks});
	}

	public void tick() {
		tickCount++;
		cooldowns.values().removeIf(c -> c[1] <= tickCount);
	}
}
