// Stand-in for Minecraft: collects registry bootstraps and runs them into fresh registries.
package net.minecraft.core;

import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import java.util.*;

public class RegistrySetBuilder {
	private final List<Entry<?>> entries = new ArrayList<>();

	@FunctionalInterface
	public interface RegistryBootstrap<T> {
		void run(BootstrapContext<T> context);
	}

	private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
		void run(RegistryAccess.Writable access) {
			MappedRegistry<T> registry = access.add(new MappedRegistry<>(key));
			bootstrap.run(new BootstrapContext<>() {
				@Override
				public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
					return registry.register(entryKey, value);
				}

				@Override
				public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> other) {
					// Only registries bootstrapped earlier, or built-in ones, resolve here;
					// Minecraft's builder also allows references to entries registered later.
					return access.lookupOrThrow(other);
				}
			});
		}
	}

	public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
		entries.add(new Entry<>(key, bootstrap));
		return this;
	}

	public RegistryAccess.Writable build() {
		RegistryAccess.Writable access = new RegistryAccess.Writable();
		entries.forEach(e -> e.run(access));
		return access;
	}
}
