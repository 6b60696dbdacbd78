// Stand-in for Fabric API: mod HUD elements placed among the vanilla layers; the game draws them each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import java.util.*;

public final class HudElementRegistry {
	/**
	 * Only the three ids in VanillaHudElements seed the order here, so attaching after any other
	 * vanilla layer throws. Fabric API accepts every vanilla HUD layer.
	 */
	private static final List<Identifier> ORDER = new ArrayList<>(VanillaHudElements.ORDER);
	private static final Map<Identifier, HudElement> ELEMENTS = new HashMap<>();

	private HudElementRegistry() {}

	public static void attachElementAfter(Identifier after, Identifier id, HudElement element) {
		int index = ORDER.indexOf(after);
		if (index < 0) throw new IllegalArgumentException("No HUD element " + after);
		add(index + 1, id, element);
	}

	private static void add(int index, Identifier id, HudElement element) {
		if (ORDER.contains(id)) throw new IllegalArgumentException("HUD element " + id + " already exists");
		ORDER.add(index, id);
		ELEMENTS.put(id, element);
	}

	public static void extractAll(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		for (Identifier id : ORDER) {
			HudElement element = ELEMENTS.get(id);
			if (element != null) element.extractRenderState(graphics, deltaTracker);
		}
	}
}
