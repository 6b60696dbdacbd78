// Stand-in for Minecraft: a menu provider from a constructor and a title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;

public final class SimpleMenuProvider implements MenuProvider {
	private final MenuConstructor constructor;
	private final Component title;

	public SimpleMenuProvider(MenuConstructor constructor, Component title) {
		this.constructor = constructor;
		this.title = title;
	}

	@Override
	public Component getDisplayName() {
		return title;
	}

	@Override
	public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
		return constructor.createMenu(containerId, inventory, player);
	}
}
