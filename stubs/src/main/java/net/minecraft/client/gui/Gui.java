// Stand-in for Minecraft: net.minecraft.client.gui.Gui
package net.minecraft.client.gui;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.level.Level;

public class Gui {
	public final Hud hud = new Hud();
	private final Minecraft minecraft;
	private Screen screen;

	public Gui(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public Screen screen() {
		return screen;
	}

	public void setScreen(Screen screen) {
		Screen old = this.screen;
		this.screen = screen;
		if (old != null) old.removed();
		if (screen != null) {
			KeyMapping.releaseAll();
			screen.init(minecraft, GuiGraphicsExtractor.WIDTH, GuiGraphicsExtractor.HEIGHT);
			// Each opened or closed screen is also printed to Level.output, a report Minecraft
			// itself does not make.
			Level.output.accept("[screen] " + screen.getTitle().getString());
		} else if (old != null) {
			Level.output.accept("[screen] closed " + old.getTitle().getString());
		}
	}

	public void tick() {
		if (screen != null) screen.tick();
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		if (!hud.isHidden()) HudElementRegistry.extractAll(graphics, deltaTracker);
	}

	public final class Hud {
		public boolean isHidden() {
			return minecraft.options.hideGui;
		}
	}
}
