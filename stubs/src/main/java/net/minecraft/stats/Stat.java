// Stand-in for Minecraft: one statistic, e.g. "item used: feather".
package net.minecraft.stats;

public final class Stat<T> {
	private final StatType<T> type;
	private final T value;

	Stat(StatType<T> type, T value) {
		this.type = type;
		this.value = value;
	}

	@Override
	public String toString() {
		return type.getName() + ":" + value;
	}
}
