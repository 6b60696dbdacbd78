package com.yourname.updraft.client.render;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.yourname.updraft.Updraft;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.UpdraftComponents;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Tints an item layer with the gear's own colours: the primary or secondary of its
 * {@link UpdraftComponents#COLORS}, else the item's default.
 */
public record GearColorTint(boolean secondary, int defaultRgb) implements ItemTintSource {
    public static final MapCodec<GearColorTint> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.BOOL.optionalFieldOf("secondary", false).forGetter(GearColorTint::secondary),
            Codec.INT.fieldOf("default").forGetter(GearColorTint::defaultRgb)
    ).apply(i, GearColorTint::new));

    private static boolean registered;

    /** Registers the tint type; both the client and the model generator call it, so only once. */
    public static void register() {
        if (registered) return;
        registered = true;
        ItemTintSources.ID_MAPPER.put(Updraft.id("gear_color"), MAP_CODEC);
    }

    @Override
    public int calculate(ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity owner) {
        CanopyColors colors = stack.get(UpdraftComponents.COLORS);
        int rgb = colors == null ? defaultRgb : secondary ? colors.secondary() : colors.primary();
        // Colours are stored without alpha; a tint must be opaque.
        return 0xFF000000 | rgb;
    }

    @Override
    public MapCodec<GearColorTint> type() {
        return MAP_CODEC;
    }
}
