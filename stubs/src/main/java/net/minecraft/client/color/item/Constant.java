// Stand-in for Minecraft: a fixed ARGB tint.
package net.minecraft.client.color.item;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

public record Constant(int value) implements ItemTintSource {
	public static final MapCodec<Constant> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			Codec.INT.fieldOf("value").forGetter(Constant::value)).apply(i, Constant::new));

	@Override
	public int calculate(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity owner) {
		// Returns the value exactly as given, alpha included, whereas Minecraft's Constant makes
		// the tint opaque when it is built.
		return value;
	}

	@Override
	public MapCodec<Constant> type() {
		return MAP_CODEC;
	}
}
