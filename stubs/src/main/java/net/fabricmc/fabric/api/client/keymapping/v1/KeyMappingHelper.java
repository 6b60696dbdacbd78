// Stand-in for Fabric API: mods' key mappings, for the game's options and key input.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import java.util.*;

public final class KeyMappingHelper {
	private static final List<KeyMapping> MAPPINGS = new ArrayList<>();

	private KeyMappingHelper() {}

	public static KeyMapping registerKeyMapping(KeyMapping mapping) {
		if (MAPPINGS.contains(mapping)) throw new IllegalArgumentException("Key mapping registered twice");
		MAPPINGS.add(mapping);
		return mapping;
	}
}
