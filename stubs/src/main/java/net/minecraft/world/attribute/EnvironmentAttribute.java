// Stand-in for Minecraft: a per-dimension environment value such as cloud height.
package net.minecraft.world.attribute;

public final class EnvironmentAttribute<T> {
	private final String name;
	private final T defaultValue;

	public EnvironmentAttribute(String name, T defaultValue) {
		this.name = name;
		this.defaultValue = defaultValue;
	}

	public T defaultValue() {
		return defaultValue;
	}

	@Override
	public String toString() {
		return name;
	}
}
