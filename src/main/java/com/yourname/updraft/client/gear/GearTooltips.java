/*
 * Adds Updraft lines to item tooltips: register hooks the Fabric tooltip callback, and append
 * reads the stack's rig, harness and wet components and its item class. It then adds pack, flag,
 * fuel and condition lines in that fixed order. pack and fuel build the styled lines, and time
 * turns tick counts into minutes and seconds.
 */
package com.yourname.updraft.client.gear;

import com.yourname.updraft.client.hud.FlightHud;
import com.yourname.updraft.gear.Balloons;
import com.yourname.updraft.gear.GearItem;
import com.yourname.updraft.gear.GearType;
import com.yourname.updraft.gear.HotAirBalloonItem;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.gear.RigState;
import com.yourname.updraft.gear.UpdraftComponents;

import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Gear tooltips: the rig's pack state and packing quality, wetness, the harness, fuel and the
 * gear's condition.
 */
public final class GearTooltips {
    private GearTooltips() {}

    public static void register() {
        // The callback runs for every tooltip; append ignores context and flag and only adds
        // lines, so stacks without these components or item classes get none.
        ItemTooltipCallback.EVENT.register((stack, context, flag, lines) -> append(stack, lines));
    }

    private static void append(ItemStack stack, List<Component> lines) {
        RigState rig = stack.get(UpdraftComponents.RIG);
        if (rig != null) {
            // A rig always shows its main canopy line; the reserve line is added only when
            // hasReserve is true.
            lines.add(pack("tooltip.updraft.main", rig.main(), rig.mainQuality()));
            if (rig.hasReserve()) {
                lines.add(pack("tooltip.updraft.reserve", rig.reserve(), rig.reserveQuality()));
            }
            if (rig.autoDeploy()) {
                lines.add(Component.translatable("tooltip.updraft.auto_deploy").withStyle(ChatFormatting.GRAY));
            }
        }
        if (stack.has(UpdraftComponents.HARNESSED)) {
            lines.add(Component.translatable("tooltip.updraft.harnessed").withStyle(ChatFormatting.GOLD));
        }
        if (stack.has(UpdraftComponents.WET)) {
            lines.add(Component.translatable("tooltip.updraft.wet").withStyle(ChatFormatting.AQUA));
        }
        if (stack.getItem() instanceof ParamotorItem) {
            lines.add(fuel(ParamotorItem.fuel(stack), ParamotorItem.MAX_FUEL));
        } else if (stack.getItem() instanceof HotAirBalloonItem) {
            // Balloon capacity is looked up from Balloons for the client's current level, while
            // the paramotor uses its fixed MAX_FUEL.
            lines.add(fuel(HotAirBalloonItem.fuel(stack), Balloons.get(Minecraft.getInstance().level).fuelCapacity()));
        }
        if (stack.getItem() instanceof GearType.Holder && stack.isDamageableItem()) {
            // Worn-out gear gets the red line in place of a percentage.
            if (!GearItem.isUsable(stack)) {
                lines.add(Component.translatable("tooltip.updraft.worn_out").withStyle(ChatFormatting.RED));
            } else {
                // Remaining durability in percent, as the rigging table shows it.
                int condition = Math.round(100f * (stack.getMaxDamage() - stack.getDamageValue()) / stack.getMaxDamage());
                // For example, max damage 200 and damage 160 give round(100 × 40 / 200) = 20,
                // which is below 25 and so shown in gold.
                lines.add(Component.translatable("tooltip.updraft.condition", condition)
                        .withStyle(condition < 25 ? ChatFormatting.GOLD : ChatFormatting.GRAY));
            }
        }
    }

    /** "Main: Packed, quality 90%"; the quality only means something for a packed canopy. */
    private static Component pack(String key, PackState state, int quality) {
        // copy() gives a mutable component, so the quality can be appended without changing the
        // one FlightHud.pack returned.
        MutableComponent name = FlightHud.pack(state).copy();
        if (state == PackState.PACKED) {
            name = name.append(Component.translatable("tooltip.updraft.quality", quality).withStyle(ChatFormatting.GRAY));
        }
        return Component.translatable(key, name).withStyle(ChatFormatting.GRAY);
    }

    /** Fuel and capacity as burn time, m:ss. */
    private static Component fuel(int ticks, int capacity) {
        return Component.translatable("tooltip.updraft.fuel", time(ticks), time(capacity))
                .withStyle(ticks > 0 ? ChatFormatting.GRAY : ChatFormatting.RED);
    }

    private static String time(int ticks) {
        // Uses 20 ticks per second and integer division, so 1250 ticks become 62 s and show as
        // "1:02", with part-seconds dropped.
        int secs = ticks / 20;
        return String.format(Locale.ROOT, "%d:%02d", secs / 60, secs % 60);
    }
}
