// Stand-in for Minecraft: what a registry bootstrap registers entries into, and looks other registries up through.
package net.minecraft.data.worldgen;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;

public interface BootstrapContext<T> {
	Holder.Reference<T> register(ResourceKey<T> key, T value);

	<S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registry);
}
