// Stand-in for Minecraft: encodes and decodes a value over a buffer.
package net.minecraft.network.codec;

import com.mojang.datafixers.util.*;
import java.util.function.*;

public interface StreamCodec<B, V> extends StreamDecoder<B, V>, StreamEncoder<B, V> {
	static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
		return new StreamCodec<>() {
			@Override
			public V decode(B buf) {
				return decoder.decode(buf);
			}

			@Override
			public void encode(B buf, V value) {
				encoder.encode(buf, value);
			}
		};
	}

	static <B, V> StreamCodec<B, V> ofMember(StreamMemberEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
		return of((buf, value) -> encoder.encode(value, buf), decoder);
	}

	static <B, V> StreamCodec<B, V> unit(V value) {
		// Encoding ignores the given value here, while vanilla's unit throws IllegalStateException
		// when it differs from the fixed value.
		return of((buf, v) -> { }, buf -> value);
	}

	default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) {
		return operation.apply(this);
	}

	default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
		return of((buf, value) -> encode(buf, from.apply(value)), buf -> to.apply(decode(buf)));
	}

	@FunctionalInterface
	interface CodecOperation<B, S, T> {
		StreamCodec<B, T> apply(StreamCodec<B, S> codec);
	}

	static <B, C, T1> StreamCodec<B, C> composite(
			StreamCodec<? super B, T1> c1, Function<C, T1> g1,
			Function<T1, C> factory) {
		return of((buf, value) -> { c1.encode(buf, g1.apply(value)); }, buf -> {
			T1 v1 = c1.decode(buf);
			return factory.apply(v1);
		});
	}

	static <B, C, T1, T2> StreamCodec<B, C> composite(
			StreamCodec<? super B, T1> c1, Function<C, T1> g1,
			StreamCodec<? super B, T2> c2, Function<C, T2> g2,
			BiFunction<T1, T2, C> factory) {
		return of((buf, value) -> { c1.encode(buf, g1.apply(value)); c2.encode(buf, g2.apply(value)); }, buf -> {
			T1 v1 = c1.decode(buf);
			T2 v2 = c2.decode(buf);
			return factory.apply(v1, v2);
		});
	}

	static <B, C, T1, T2, T3> StreamCodec<B, C> composite(
			StreamCodec<? super B, T1> c1, Function<C, T1> g1,
			StreamCodec<? super B, T2> c2, Function<C, T2> g2,
			StreamCodec<? super B, T3> c3, Function<C, T3> g3,
			Function3<T1, T2, T3, C> factory) {
		return of((buf, value) -> { c1.encode(buf, g1.apply(value)); c2.encode(buf, g2.apply(value)); c3.encode(buf, g3.apply(value)); }, buf -> {
			T1 v1 = c1.decode(buf);
			T2 v2 = c2.decode(buf);
			T3 v3 = c3.decode(buf);
			return factory.apply(v1, v2, v3);
		});
	}

	static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(
			StreamCodec<? super B, T1> c1, Function<C, T1> g1,
			StreamCodec<? super B, T2> c2, Function<C, T2> g2,
			StreamCodec<? super B, T3> c3, Function<C, T3> g3,
			StreamCodec<? super B, T4> c4, Function<C, T4> g4,
			Function4<T1, T2, T3, T4, C> factory) {
		return of((buf, value) -> { c1.encode(buf, g1.apply(value)); c2.encode(buf, g2.apply(value)); c3.encode(buf, g3.apply(value)); c4.encode(buf, g4.apply(value)); }, buf -> {
			T1 v1 = c1.decode(buf);
			T2 v2 = c2.decode(buf);
			T3 v3 = c3.decode(buf);
			T4 v4 = c4.decode(buf);
			return factory.apply(v1, v2, v3, v4);
		});
	}

	/**
	 * Vanilla also has composite overloads for more than five fields, but this stub stops at five.
	 */
	static <B, C, T1, T2, T3, T4, T5> StreamCodec<B, C> composite(
			StreamCodec<? super B, T1> c1, Function<C, T1> g1,
			StreamCodec<? super B, T2> c2, Function<C, T2> g2,
			StreamCodec<? super B, T3> c3, Function<C, T3> g3,
			StreamCodec<? super B, T4> c4, Function<C, T4> g4,
			StreamCodec<? super B, T5> c5, Function<C, T5> g5,
			Function5<T1, T2, T3, T4, T5, C> factory) {
		return of((buf, value) -> { c1.encode(buf, g1.apply(value)); c2.encode(buf, g2.apply(value)); c3.encode(buf, g3.apply(value)); c4.encode(buf, g4.apply(value)); c5.encode(buf, g5.apply(value)); }, buf -> {
			T1 v1 = c1.decode(buf);
			T2 v2 = c2.decode(buf);
			T3 v3 = c3.decode(buf);
			T4 v4 = c4.decode(buf);
			T5 v5 = c5.decode(buf);
			return factory.apply(v1, v2, v3, v4, v5);
		});
	}
}
