// Stand-in for Minecraft: the registries a level or connection sees (its own, then the built-in ones).
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import java.util.*;
import java.util.stream.Stream;

public interface RegistryAccess extends HolderLookup.Provider {
	@Override
	<E> Optional<Registry<E>> lookup(ResourceKey<? extends Registry<? extends E>> key);

	@Override
	default <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		return this.<E>lookup(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key.identifier()));
	}

	final class Writable implements RegistryAccess {
		private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

		public <E> MappedRegistry<E> add(MappedRegistry<E> registry) {
			registries.put(registry.key(), registry);
			return registry;
		}

		@Override
		@SuppressWarnings("unchecked")
		public <E> Optional<Registry<E>> lookup(ResourceKey<? extends Registry<? extends E>> key) {
			Registry<?> own = registries.get(key);
			return Optional.ofNullable((Registry<E>) (own != null ? own : BuiltInRegistries.REGISTRY.getValue(key.identifier())));
		}

		@Override
		public Stream<ResourceKey<? extends Registry<?>>> listRegistryKeys() {
			return Stream.concat(registries.values().stream().map(Registry::key),
					BuiltInRegistries.REGISTRY.stream().map(Registry::key));
		}
	}
}
