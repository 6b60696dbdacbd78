// Stand-in for Minecraft: a block-state property over (some of) an enum's constants.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.util.StringRepresentable;

public final class EnumProperty<E extends Enum<E>> extends Property<E> {
	private final List<E> values;

	private EnumProperty(String name, Class<E> clazz, List<E> values) {
		super(name, clazz);
		this.values = values;
	}

	public static <E extends Enum<E>> EnumProperty<E> create(String name, Class<E> clazz, Predicate<E> filter) {
		return new EnumProperty<>(name, clazz, Arrays.stream(clazz.getEnumConstants()).filter(filter).toList());
	}

	@Override
	public List<E> getPossibleValues() {
		return values;
	}

	@Override
	public String getName(E value) {
		// Enums that are not StringRepresentable use their lower-case name here; Minecraft's
		// EnumProperty accepts only StringRepresentable enums.
		return value instanceof StringRepresentable s ? s.getSerializedName() : value.name().toLowerCase(Locale.ROOT);
	}
}
