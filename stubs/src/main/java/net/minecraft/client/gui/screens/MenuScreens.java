// Stand-in for Minecraft: net.minecraft.client.gui.screens.MenuScreens
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public final class MenuScreens {
	private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

	private MenuScreens() {}

	public static <M extends AbstractContainerMenu, U extends Screen> void register(
			MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
		if (SCREENS.put(type, constructor) != null) {
			throw new IllegalStateException("Duplicate registration for " + type);
		}
	}

	@SuppressWarnings("unchecked")
	public static <M extends AbstractContainerMenu> boolean create(MenuType<M> type, Minecraft minecraft, M menu,
																	Component title) {
		ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(type);
		// An unregistered type just returns false; Minecraft logs a warning instead.
		if (constructor == null) return false;
		minecraft.setScreen(constructor.create(menu, minecraft.player.getInventory(), title));
		return true;
	}

	@FunctionalInterface
	public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
		U create(T menu, Inventory inventory, Component title);
	}
}
