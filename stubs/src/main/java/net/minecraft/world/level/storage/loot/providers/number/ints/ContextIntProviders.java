// Stand-in for Minecraft: factories of loot-table whole numbers.
package net.minecraft.world.level.storage.loot.providers.number.ints;

public final class ContextIntProviders {
	private ContextIntProviders() {}

	public static ContextIntProvider exactly(int value) {
		return new ContextIntProvider(value, value);
	}

	public static ContextIntProvider between(int min, int max) {
		if (max < min) throw new IllegalArgumentException("Empty range " + min + ".." + max);
		return new ContextIntProvider(min, max);
	}
}
