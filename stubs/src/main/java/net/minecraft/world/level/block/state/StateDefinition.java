// Stand-in for Minecraft: the properties of a block and its interned states, one per value combination.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
	private final O owner;
	private final List<Property<?>> properties;
	private final BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory;
	private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();

	private StateDefinition(O owner, List<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
		this.owner = owner;
		this.properties = List.copyOf(properties);
		this.factory = factory;
	}

	public S any() {
		Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
		for (Property<?> p : properties) values.put(p, p.getPossibleValues().get(0));
		return state(values);
	}

	/**
	 * States are built lazily here, one per distinct value map asked for, and then cached;
	 * Minecraft builds every combination when the definition is created and links neighbours for
	 * setValue.
	 */
	public S state(Map<Property<?>, Comparable<?>> values) {
		if (!values.keySet().equals(new java.util.HashSet<>(properties))) {
			throw new IllegalArgumentException("Properties " + values.keySet() + " do not match " + properties);
		}
		S state = states.get(values);
		if (state == null) {
			Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>();
			for (Property<?> p : properties) copy.put(p, values.get(p));
			state = factory.apply(owner, java.util.Collections.unmodifiableMap(copy));
			states.put(copy, state);
		}
		return state;
	}

	public static final class Builder<O, S> {
		private final O owner;
		private final List<Property<?>> properties = new ArrayList<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		public Builder<O, S> add(Property<?>... added) {
			for (Property<?> p : added) {
				if (properties.stream().anyMatch(q -> q.getName().equals(p.getName()))) {
					throw new IllegalArgumentException("Duplicate property " + p);
				}
				properties.add(p);
			}
			return this;
		}

		public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
			return new StateDefinition<>(owner, properties, factory);
		}
	}
}
