// Stand-in for Minecraft: the registries available while commands are built.
package net.minecraft.commands;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import java.util.Optional;
import java.util.stream.Stream;

public interface CommandBuildContext extends HolderLookup.Provider {
	/**
	 * Forwards lookups unfiltered; Minecraft's version also filters by feature flags.
	 */
	static CommandBuildContext simple(HolderLookup.Provider registries) {
		return new CommandBuildContext() {
			@Override
			public <T> Optional<? extends HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
				return registries.lookup(key);
			}

			@Override
			public Stream<ResourceKey<? extends Registry<?>>> listRegistryKeys() {
				return registries.listRegistryKeys();
			}
		};
	}
}
