// Stand-in for Minecraft: net.minecraft.client.gui.components.OptionsList
package net.minecraft.client.gui.components;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

/**
 * Nothing scrolls here: each header or option pair just moves rowY down 25, so rows past the
 * list's height still sit below it, unlike Minecraft's scrolling list.
 */
public class OptionsList extends AbstractWidget {
	private static final int ROW = 25;
	private final Minecraft minecraft;
	private final List<AbstractWidget> entries = new ArrayList<>();
	private final Map<OptionInstance<?>, AbstractWidget> optionWidgets = new HashMap<>();
	private int rowY;

	public OptionsList(Minecraft minecraft, int width, OptionsSubScreen screen) {
		super(0, 32, width, screen.height - 64, Component.empty());
		this.minecraft = minecraft;
		this.rowY = 32;
		this.active = false;
	}

	public void addHeader(Component header) {
		StringWidget widget = new StringWidget(header, minecraft.font);
		widget.setPosition((width - widget.getWidth()) / 2, rowY + 8);
		entries.add(widget);
		rowY += ROW;
	}

	public void addSmall(OptionInstance<?>... options) {
		for (int i = 0; i < options.length; i += 2) {
			AbstractWidget left = options[i].createButton(minecraft.options, width / 2 - 155, rowY, 150);
			optionWidgets.put(options[i], left);
			AbstractWidget right = null;
			if (i + 1 < options.length) {
				right = options[i + 1].createButton(minecraft.options, width / 2 + 5, rowY, 150);
				optionWidgets.put(options[i + 1], right);
			}
			addSmall(left, right);
		}
	}

	public void addSmall(AbstractWidget left, AbstractWidget right) {
		left.setPosition(width / 2 - 155, rowY);
		entries.add(left);
		if (right != null) {
			right.setPosition(width / 2 + 5, rowY);
			entries.add(right);
		}
		rowY += ROW;
	}

	public AbstractWidget findOption(OptionInstance<?> option) {
		return optionWidgets.get(option);
	}

	public List<AbstractWidget> children() {
		return Collections.unmodifiableList(entries);
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		for (AbstractWidget entry : entries) entry.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}
}
