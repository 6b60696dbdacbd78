// Stand-in for DataFixerUpper: a codec that encodes to and decodes from Gson JSON.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.*;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper, where codecs work through DynamicOps and report failures as DataResult
 * errors, these read and write Gson trees and throw JsonParseException, so one bad field aborts
 * the whole decode.
 */
public interface Codec<A> {
	JsonElement encode(A value);

	A decode(JsonElement json);

	static <A> Codec<A> of(Function<? super A, ? extends JsonElement> encoder, Function<JsonElement, ? extends A> decoder) {
		return new Codec<>() {
			@Override
			public JsonElement encode(A value) {
				return encoder.apply(value);
			}

			@Override
			public A decode(JsonElement json) {
				if (json == null || json.isJsonNull()) throw new JsonParseException("Missing value");
				return decoder.apply(json);
			}
		};
	}

	private static JsonPrimitive primitive(JsonElement json, String what) {
		if (json.isJsonPrimitive()) {
			JsonPrimitive p = json.getAsJsonPrimitive();
			if (what.equals("number") ? p.isNumber() : what.equals("boolean") ? p.isBoolean() : p.isString()) return p;
		}
		throw new JsonParseException("Not a " + what + ": " + json);
	}

	Codec<Boolean> BOOL = of(JsonPrimitive::new, j -> primitive(j, "boolean").getAsBoolean());
	Codec<Integer> INT = of(JsonPrimitive::new, j -> primitive(j, "number").getAsInt());
	Codec<Float> FLOAT = of(JsonPrimitive::new, j -> primitive(j, "number").getAsFloat());
	Codec<Double> DOUBLE = of(JsonPrimitive::new, j -> primitive(j, "number").getAsDouble());
	Codec<String> STRING = of(JsonPrimitive::new, j -> primitive(j, "string").getAsString());

	private static <N extends Comparable<N>> Codec<N> range(Codec<N> codec, N min, N max) {
		Function<N, N> check = n -> {
			if (n.compareTo(min) < 0 || n.compareTo(max) > 0) {
				throw new JsonParseException("Value " + n + " outside of range [" + min + ":" + max + "]");
			}
			return n;
		};
		return of(n -> codec.encode(check.apply(n)), j -> check.apply(codec.decode(j)));
	}

	static Codec<Integer> intRange(int min, int max) {
		return range(INT, min, max);
	}

	static Codec<Double> doubleRange(double min, double max) {
		return range(DOUBLE, min, max);
	}

	static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
		return of(map -> {
			JsonObject o = new JsonObject();
			map.forEach((k, v) -> o.add(keyCodec.encode(k).getAsString(), valueCodec.encode(v)));
			return o;
		}, j -> {
			if (!j.isJsonObject()) throw new JsonParseException("Not a map: " + j);
			Map<K, V> map = new LinkedHashMap<>();
			for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet()) {
				map.put(keyCodec.decode(new JsonPrimitive(e.getKey())), valueCodec.decode(e.getValue()));
			}
			return map;
		});
	}

	default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
		return of(s -> encode(from.apply(s)), j -> to.apply(decode(j)));
	}

	default Codec<List<A>> listOf() {
		return listOf(0, Integer.MAX_VALUE);
	}

	default Codec<List<A>> listOf(int min, int max) {
		Function<List<A>, List<A>> check = list -> {
			if (list.size() < min || list.size() > max) {
				throw new JsonParseException("List size " + list.size() + " outside of range [" + min + ":" + max + "]");
			}
			return list;
		};
		return of(list -> {
			JsonArray array = new JsonArray();
			check.apply(list).forEach(v -> array.add(encode(v)));
			return array;
		}, j -> {
			if (!j.isJsonArray()) throw new JsonParseException("Not a list: " + j);
			List<A> list = new ArrayList<>();
			j.getAsJsonArray().forEach(e -> list.add(decode(e)));
			return check.apply(List.copyOf(list));
		});
	}

	default MapCodec<A> fieldOf(String name) {
		return MapCodec.of((value, out) -> out.add(name, encode(value)), in -> {
			if (!in.has(name)) throw new JsonParseException("No key " + name + " in " + in);
			return decode(in.get(name));
		});
	}

	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		return MapCodec.of((value, out) -> value.ifPresent(v -> out.add(name, encode(v))),
				in -> in.has(name) && !in.get(name).isJsonNull() ? Optional.of(decode(in.get(name))) : Optional.empty());
	}

	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
				v -> Objects.equals(v, defaultValue) ? Optional.empty() : Optional.of(v));
	}
}
