// Stand-in for Fabric API: registries loaded from data packs, declared by mods.
package net.fabricmc.fabric.api.event.registry;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import java.util.*;

public final class DynamicRegistries {
	private static final List<Entry<?>> ENTRIES = new ArrayList<>();

	private DynamicRegistries() {}

	public record Entry<T>(ResourceKey<? extends Registry<T>> key, Codec<T> codec) {
	}

	/**
	 * A key given twice is listed twice; Fabric API throws IllegalArgumentException instead.
	 */
	public static <T> void registerSynced(ResourceKey<? extends Registry<T>> key, Codec<T> codec) {
		ENTRIES.add(new Entry<>(key, codec));
	}

	public static List<Entry<?>> entries() {
		return Collections.unmodifiableList(ENTRIES);
	}
}
