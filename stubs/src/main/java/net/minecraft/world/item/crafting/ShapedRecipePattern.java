// Stand-in for Minecraft: the grid of a shaped recipe — rows of key characters, space for an empty slot.
package net.minecraft.world.item.crafting;

import java.util.*;
import com.google.gson.JsonParseException;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.ItemStack;

public final class ShapedRecipePattern {
	private static final Codec<Character> SYMBOL = Codec.STRING.xmap(s -> {
		if (s.length() != 1 || s.equals(" ")) throw new JsonParseException("Invalid key entry: '" + s + "'");
		return s.charAt(0);
	}, String::valueOf);
	public static final MapCodec<ShapedRecipePattern> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			Codec.unboundedMap(SYMBOL, Ingredient.CODEC).fieldOf("key").forGetter((ShapedRecipePattern p) -> p.key),
			Codec.STRING.listOf(1, 3).fieldOf("pattern").forGetter((ShapedRecipePattern p) -> p.rows))
			.apply(i, ShapedRecipePattern::of));
	public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipePattern> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), p -> List.copyOf(p.key.keySet().stream().map(String::valueOf).toList()),
			Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), p -> List.copyOf(p.key.values()),
			ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), p -> p.rows,
			(symbols, ingredients, rows) -> {
				Map<Character, Ingredient> key = new LinkedHashMap<>();
				for (int n = 0; n < symbols.size(); n++) key.put(symbols.get(n).charAt(0), ingredients.get(n));
				return of(key, rows);
			});

	private final Map<Character, Ingredient> key;
	private final List<String> rows;
	private final int width;
	private final int height;
	private final List<Ingredient> cells = new ArrayList<>();

	/**
	 * Minecraft also rejects key symbols that the pattern never uses and rows wider than three
	 * characters; this stub accepts both. Faults here throw JsonParseException, where Minecraft's
	 * codec reports a decoding error.
	 */
	private ShapedRecipePattern(Map<Character, Ingredient> key, List<String> rows) {
		this.key = Collections.unmodifiableMap(new LinkedHashMap<>(key));
		this.rows = List.copyOf(rows);
		int left = Integer.MAX_VALUE, right = -1, top = -1, bottom = -1;
		for (int y = 0; y < rows.size(); y++) {
			String row = rows.get(y);
			if (row.length() != rows.get(0).length()) throw new JsonParseException("Pattern rows must be the same width");
			for (int x = 0; x < row.length(); x++) {
				char c = row.charAt(x);
				if (c == ' ') continue;
				if (!key.containsKey(c)) throw new JsonParseException("Pattern references symbol '" + c + "' but it's not defined in the key");
				left = Math.min(left, x);
				right = Math.max(right, x);
				if (top < 0) top = y;
				bottom = y;
			}
		}
		if (right < 0) throw new JsonParseException("Empty pattern");
		this.width = right - left + 1;
		this.height = bottom - top + 1;
		for (int y = top; y <= bottom; y++) {
			for (int x = left; x <= right; x++) {
				char c = rows.get(y).charAt(x);
				cells.add(c == ' ' ? null : key.get(c));
			}
		}
	}

	public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> rows) {
		return new ShapedRecipePattern(key, rows);
	}

	public boolean matches(CraftingInput input) {
		if (input.width() != width || input.height() != height) return false;
		return matches(input, false) || matches(input, true);
	}

	private boolean matches(CraftingInput input, boolean mirrored) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				Ingredient want = cells.get(y * width + (mirrored ? width - 1 - x : x));
				ItemStack stack = input.getItem(x, y);
				if (want == null ? !stack.isEmpty() : !want.test(stack)) return false;
			}
		}
		return true;
	}
}
