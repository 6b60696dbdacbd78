// Stand-in for DataFixerUpper: a codec for a group of fields inside a JSON object.
package com.mojang.serialization;

import com.google.gson.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.*;

/**
 * Reads and writes a Gson JsonObject and throws on error, unlike DataFixerUpper, whose MapCodec
 * works through DynamicOps and returns DataResult.
 */
public abstract class MapCodec<A> {
	public abstract void encode(A value, JsonObject out);

	public abstract A decode(JsonObject in);

	public static <A> MapCodec<A> of(BiConsumer<? super A, JsonObject> encoder, Function<JsonObject, ? extends A> decoder) {
		return new MapCodec<>() {
			@Override
			public void encode(A value, JsonObject out) {
				encoder.accept(value, out);
			}

			@Override
			public A decode(JsonObject in) {
				return decoder.apply(in);
			}
		};
	}

	public static <A> MapCodec<A> unit(Supplier<A> value) {
		return of((v, out) -> { }, in -> value.get());
	}

	public Codec<A> codec() {
		return Codec.of(value -> {
			JsonObject out = new JsonObject();
			encode(value, out);
			return out;
		}, (JsonElement json) -> {
			if (!json.isJsonObject()) throw new JsonParseException("Not an object: " + json);
			return decode(json.getAsJsonObject());
		});
	}

	public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return of((s, out) -> encode(from.apply(s), out), in -> to.apply(decode(in)));
	}

	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(getter, this);
	}
}
