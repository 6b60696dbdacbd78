// Stand-in for Minecraft: equipment slots of a living entity.
package net.minecraft.world.entity;

import java.util.Locale;

public enum EquipmentSlot {
	MAINHAND(Type.HAND),
	OFFHAND(Type.HAND),
	FEET(Type.HUMANOID_ARMOR),
	LEGS(Type.HUMANOID_ARMOR),
	CHEST(Type.HUMANOID_ARMOR),
	HEAD(Type.HUMANOID_ARMOR);

	private final Type type;

	EquipmentSlot(Type type) {
		this.type = type;
	}

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}

	public static EquipmentSlot byName(String name) {
		// Any letter case matches here; Minecraft accepts only the lowercase names.
		return valueOf(name.toUpperCase(Locale.ROOT));
	}

	public enum Type {
		HAND,
		HUMANOID_ARMOR
	}
}
