// Stand-in for Minecraft: net.minecraft.client.gui.screens.options.OptionsSubScreen
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class OptionsSubScreen extends Screen {
	protected final Screen lastScreen;
	protected final Options options;
	protected OptionsList list;

	public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
		super(title);
		this.lastScreen = lastScreen;
		this.options = options;
	}

	@Override
	protected void init() {
		list = addRenderableWidget(new OptionsList(minecraft, width, this));
		addOptions();
		addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
				.bounds(width / 2 - 100, height - 27, 200, 20).build());
	}

	protected abstract void addOptions();

	/**
	 * Empty here; Minecraft saves the options file when an options screen is removed.
	 */
	@Override
	public void removed() {
	}

	@Override
	public void onClose() {
		minecraft.gui.setScreen(lastScreen);
	}
}
