/*
 * A rig item whose unpacked main canopy can be packed again by holding use for a configured time
 * while standing still on the ground. canFieldPack gates every step: use, use duration, animation
 * and the finishing step each check it. A stack with no RIG component, a main canopy that is not
 * unpacked, or field packing turned off in the config falls back to GearItem's use and gets no
 * duration. onUseTick ends the hold as soon as the user leaves the ground or moves. On completion
 * the server marks the main canopy PACKED with a random quality between the two bounds and fires
 * the "field_pack" criterion for players.
 */
package com.yourname.updraft.gear;

import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.config.CommonConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

/**
 * A rig whose unpacked main canopy can be packed in the field: holding use while
 * standing still packs it again, at a reduced quality.
 */
public class RigItem extends GearItem {
    /**
     * Bounds for field-pack quality; both are inclusive.
     */
    public static final int FIELD_PACK_QUALITY_MIN = 55;
    public static final int FIELD_PACK_QUALITY_MAX = 75;

    public RigItem(Item.Properties props) {
        super(GearType.RIG, props);
    }

    /**
     * All three conditions must hold; a stack without a RIG component never qualifies.
     */
    public static boolean canFieldPack(ItemStack stack) {
        RigState state = stack.get(UpdraftComponents.RIG);
        return state != null
            && state.main() == PackState.UNPACKED
            && CommonConfig.get().fieldPacking;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!canFieldPack(stack)) {
            return super.use(level, player, hand);
        }
        // Starting the hold makes the game call onUseTick every tick and finishUsingItem once
        // getUseDuration runs out.
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }


    /**
     * The config gives seconds and this converts them to ticks at 20 per second, e.g. 5 seconds
     * becomes 100 ticks.
     */
    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        // No duration when there is nothing to pack.
        return canFieldPack(stack) ? CommonConfig.get().fieldPackSeconds * 20 : 0;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return canFieldPack(stack) ? ItemUseAnimation.BRUSH : ItemUseAnimation.NONE;
    }

    // Packing only goes on while the user stands still on the ground.
    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int timeLeft) {
        // The limit applies to squared speed, so 0.0025 means 0.05 blocks per tick of horizontal
        // movement; vertical motion is not counted.
        if (!user.onGround() || user.getDeltaMovement().horizontalDistanceSqr() > 0.0025) {
            user.stopUsingItem();
            return;
        }
        // A packing rustle every 30 ticks.
        if (timeLeft % 30 == 0) {
            // With a null source player, the server sends the sound to all nearby players, the
            // user included.
            level.playSound(null, user.getX(), user.getY(), user.getZ(),
                SoundEvents.WOOL_PLACE, SoundSource.PLAYERS,
                0.5F, 0.8F + user.getRandom().nextFloat() * 0.3F);
        }
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // The state is checked again because the rig or the config may have changed during the
        // hold; on the client the stack is returned unchanged.
        if (!(level instanceof ServerLevel) || !canFieldPack(stack)) {
            return stack;
        }
        RigState state = stack.get(UpdraftComponents.RIG);
        // nextInt(75 - 55 + 1) = nextInt(21) gives 0..20, so the quality falls in 55..75.
        int quality = FIELD_PACK_QUALITY_MIN + entity.getRandom().nextInt(FIELD_PACK_QUALITY_MAX - FIELD_PACK_QUALITY_MIN + 1);
        // withMain keeps the reserve and the auto-deploy flag as they were.
        stack.set(UpdraftComponents.RIG, state.withMain(PackState.PACKED, quality));
        level.playSound(null, entity.getX(), entity.getY(), entity.getZ(),
            SoundEvents.ARMOR_EQUIP_LEATHER.value(), SoundSource.PLAYERS, 1.0F, 1.0F);
        if (entity instanceof ServerPlayer player) {
            UpdraftCriteria.trigger(player, "field_pack");
        }
        return stack;
    }
}
