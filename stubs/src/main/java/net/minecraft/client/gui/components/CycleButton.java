// Stand-in for Minecraft: net.minecraft.client.gui.components.CycleButton
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
	private final Component name;
	private final List<T> values;
	private final Function<T, Component> valueString;
	private final OnValueChange<T> onValueChange;
	private T value;

	public CycleButton(int x, int y, int width, int height, Component name, List<T> values, T initial,
					   Function<T, Component> valueString, OnValueChange<T> onValueChange) {
		super(x, y, width, height, name);
		this.name = name;
		this.values = values;
		this.valueString = valueString;
		this.onValueChange = onValueChange;
		setValue(initial);
	}

	public void setValue(T value) {
		this.value = value;
		setMessage(Component.empty().append(name).append(": ").append(valueString.apply(value)));
	}

	@Override
	protected void onClick() {
		// Always steps forward; Minecraft steps backward when Shift is held.
		int index = values.indexOf(value);
		set(values.get((index + 1) % values.size()));
	}

	private void set(T next) {
		setValue(next);
		onValueChange.onValueChange(this, next);
	}

	@FunctionalInterface
	public interface OnValueChange<T> {
		void onValueChange(CycleButton<T> button, T value);
	}
}
