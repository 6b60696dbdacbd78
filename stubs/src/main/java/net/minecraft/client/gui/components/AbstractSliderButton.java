// Stand-in for Minecraft: net.minecraft.client.gui.components.AbstractSliderButton
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		this.value = value;
	}

	public boolean setValue(double value) {
		if (!active) return false;
		this.value = Math.max(0.0, Math.min(1.0, value));
		// Runs even when the clamped value is unchanged; Minecraft applies the value only when it
		// changes.
		applyValue();
		updateMessage();
		return true;
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();
}
