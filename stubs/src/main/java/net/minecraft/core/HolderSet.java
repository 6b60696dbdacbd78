// Stand-in for Minecraft: a set of registry entries, e.g. a tag's contents.
package net.minecraft.core;

import net.minecraft.tags.TagKey;
import java.util.*;
import java.util.stream.Stream;

public interface HolderSet<T> extends Iterable<Holder<T>> {
	List<Holder<T>> contents();

	default Stream<Holder<T>> stream() {
		return contents().stream();
	}

	@Override
	default Iterator<Holder<T>> iterator() {
		return contents().iterator();
	}

	final class Named<T> implements HolderSet<T> {
		private final TagKey<T> key;
		/**
		 * This reads as empty before bind; Minecraft's Named throws an IllegalStateException when
		 * an unbound tag is read.
		 */
		private List<Holder<T>> contents = List.of();

		Named(TagKey<T> key) {
			this.key = key;
		}

		public TagKey<T> key() {
			return key;
		}

		void bind(List<Holder<T>> contents) {
			this.contents = List.copyOf(contents);
		}

		@Override
		public List<Holder<T>> contents() {
			return contents;
		}

		@Override
		public String toString() {
			return "Named{" + key + ", " + contents.size() + " entries}";
		}
	}
}
