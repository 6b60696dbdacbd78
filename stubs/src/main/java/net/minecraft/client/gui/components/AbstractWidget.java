// Stand-in for Minecraft: net.minecraft.client.gui.components.AbstractWidget
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	public boolean active = true;
	public boolean visible = true;
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	private Component message;
	private Tooltip tooltip;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public Component getMessage() {
		return message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
	}

	public Tooltip getTooltip() {
		return tooltip;
	}

	public int getWidth() {
		return width;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public boolean click() {
		if (!active || !visible) return false;
		onClick();
		return true;
	}

	protected void onClick() {
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		if (visible) extractWidgetRenderState(graphics, mouseX, mouseY, partialTick);
	}

	/**
	 * Minecraft leaves this abstract; here every widget defaults to a grey box, darker when
	 * inactive, with its message centred.
	 */
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fill(x, y, x + width, y + height, active ? 0xFF6F6F6F : 0xFF2F2F2F);
		graphics.centeredText(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2,
				active ? 0xFFFFFFFF : 0xFFA0A0A0);
	}
}
