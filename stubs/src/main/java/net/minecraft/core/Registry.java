// Stand-in for Minecraft: a registry of values by id, with holders and tags.
package net.minecraft.core;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import java.util.*;
import java.util.stream.Stream;

public interface Registry<T> extends HolderLookup.RegistryLookup<T>, Iterable<T> {
	@Override
	ResourceKey<? extends Registry<T>> key();

	Identifier getKey(T value);

	Optional<ResourceKey<T>> getResourceKey(T value);

	int getId(T value);

	T byId(int id);

	T getValue(Identifier id);

	Optional<Holder.Reference<T>> get(Identifier id);

	boolean containsKey(Identifier id);

	Holder<T> wrapAsHolder(T value);

	Stream<T> stream();

	void bindTag(TagKey<T> tag, Collection<? extends T> values);

	static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		return register(registry, ResourceKey.create(registry.key(), id), value);
	}

	static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
		((MappedRegistry<V>) registry).register(key, value);
		return value;
	}

	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
		return registerForHolder(registry, ResourceKey.create(registry.key(), id), value);
	}

	static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
		return ((MappedRegistry<T>) registry).register(key, value);
	}
}
