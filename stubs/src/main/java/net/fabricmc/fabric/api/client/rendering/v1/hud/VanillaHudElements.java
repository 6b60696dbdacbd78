// Stand-in for Fabric API: ids of the vanilla HUD layers, in draw order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;
import java.util.List;

public final class VanillaHudElements {
	private VanillaHudElements() {}

	public static final Identifier HOTBAR = Identifier.withDefaultNamespace("hotbar");
	public static final Identifier BOSS_BAR = Identifier.withDefaultNamespace("boss_bar");
	public static final Identifier CHAT = Identifier.withDefaultNamespace("chat");

	static final List<Identifier> ORDER = List.of(HOTBAR, BOSS_BAR, CHAT);
}
