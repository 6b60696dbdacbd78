// Stand-in for Minecraft: holder lookups that can also list their entries.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import java.util.Optional;
import java.util.stream.Stream;

public interface HolderLookup<T> extends HolderGetter<T> {
	Stream<Holder.Reference<T>> listElements();

	interface RegistryLookup<T> extends HolderLookup<T> {
		ResourceKey<? extends Registry<? extends T>> key();
	}

	interface Provider {
		<T> Optional<? extends RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);

		Stream<ResourceKey<? extends Registry<?>>> listRegistryKeys();

		default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
			return lookup(key).orElseThrow(() -> new IllegalStateException("Registry " + key.identifier() + " not found"));
		}
	}
}
