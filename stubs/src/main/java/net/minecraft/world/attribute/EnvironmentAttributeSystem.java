// Stand-in for Minecraft: reads environment attributes for a level's dimension.
package net.minecraft.world.attribute;

import java.util.Map;

public class EnvironmentAttributeSystem {
	private final Map<EnvironmentAttribute<?>, Object> dimensionValues;

	public EnvironmentAttributeSystem(Map<EnvironmentAttribute<?>, Object> dimensionValues) {
		this.dimensionValues = dimensionValues;
	}

	@SuppressWarnings("unchecked")
	public <T> T getDimensionValue(EnvironmentAttribute<T> attribute) {
		return (T) dimensionValues.getOrDefault(attribute, attribute.defaultValue());
	}
}
