// Stand-in for Minecraft: the registry implementation (insertion-ordered maps both ways, tags).
package net.minecraft.core;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import java.util.*;
import java.util.stream.*;

public class MappedRegistry<T> implements Registry<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final List<Holder.Reference<T>> byId = new ArrayList<>();
	private final Map<Identifier, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();

	public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
		this.key = key;
	}

	/**
	 * Accepts entries at any time; this stub has no freezing, while Minecraft's registry throws
	 * once frozen.
	 */
	public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
		if (byLocation.containsKey(entryKey.identifier())) {
			throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
		}
		if (byValue.containsKey(value)) {
			throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.identifier());
		}
		Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
		byId.add(holder);
		byLocation.put(entryKey.identifier(), holder);
		byValue.put(value, holder);
		return holder;
	}

	@Override
	public void bindTag(TagKey<T> tag, Collection<? extends T> values) {
		HolderSet.Named<T> set = tags.computeIfAbsent(tag, HolderSet.Named::new);
		set.contents().forEach(h -> ((Holder.Reference<T>) h).tags.remove(tag));
		List<Holder<T>> holders = new ArrayList<>();
		for (T value : values) {
			Holder.Reference<T> holder = byValue.get(value);
			if (holder == null) throw new IllegalStateException("Tag " + tag + " holds unregistered " + value);
			holder.tags.add(tag);
			holders.add(holder);
		}
		set.bind(holders);
	}

	@Override
	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	@Override
	public Identifier getKey(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder == null ? null : holder.key().identifier();
	}

	@Override
	public Optional<ResourceKey<T>> getResourceKey(T value) {
		return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
	}

	@Override
	public int getId(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder == null ? -1 : byId.indexOf(holder);
	}

	@Override
	public T byId(int id) {
		return id >= 0 && id < byId.size() ? byId.get(id).value() : null;
	}

	@Override
	public T getValue(Identifier id) {
		Holder.Reference<T> holder = byLocation.get(id);
		return holder == null ? null : holder.value();
	}

	@Override
	public Optional<Holder.Reference<T>> get(Identifier id) {
		return Optional.ofNullable(byLocation.get(id));
	}

	@Override
	public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
		return get(entryKey.identifier());
	}

	@Override
	public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
		// Creates an empty tag for any unknown key, so this never returns empty and getOrThrow
		// never throws for tags; Minecraft's registry, once tags are bound, gives empty for an
		// unknown tag.
		return Optional.of(tags.computeIfAbsent(tag, HolderSet.Named::new));
	}

	@Override
	public boolean containsKey(Identifier id) {
		return byLocation.containsKey(id);
	}

	@Override
	public Holder<T> wrapAsHolder(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder != null ? holder : Holder.direct(value);
	}

	@Override
	public Stream<Holder.Reference<T>> listElements() {
		return byId.stream();
	}

	@Override
	public Stream<T> stream() {
		return byId.stream().map(Holder.Reference::value);
	}

	@Override
	public Iterator<T> iterator() {
		return stream().iterator();
	}

	@Override
	public String toString() {
		return "Registry[" + key.identifier() + "]";
	}
}
