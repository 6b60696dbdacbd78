/*
 * An item that places a hot air balloon entity when used on a block and keeps burner fuel in its
 * FUEL component. Placement builds the entity on both sides to test for collisions. Only the
 * server copies the item's data onto the entity, adds it to the world and uses up the item. Fuel
 * is loaded one item per right-click onto the balloon stack in an inventory. The burn time per
 * item and the capacity come from the level's balloon definition, and ParamotorItem.fuelValue
 * decides which items count as fuel.
 */
package com.yourname.updraft.gear;

import com.yourname.updraft.entity.HotAirBalloon;
import com.yourname.updraft.entity.UpdraftEntities;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

/**
 * The hot air balloon kit. Using it on a block places a balloon entity; the
 * burner fuel is stored on the item and fed by hand.
 */
public class HotAirBalloonItem extends GearItem {
    public HotAirBalloonItem(Item.Properties props) {
        super(GearType.BALLOON, props);
    }

    /**
     * A stack without FUEL reads as 0, so a new balloon starts empty.
     */
    public static int fuel(ItemStack stack) {
        return stack.getOrDefault(UpdraftComponents.FUEL, 0);
    }

    // Places the balloon on the clicked spot, or beside the clicked face; fails
    // if the balloon would collide with anything there.
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        Player player = ctx.getPlayer();
        ItemStack stack = ctx.getItemInHand();

        // On the top face the balloon sits exactly where the cursor hit; on any other face it goes
        // to the bottom centre of the neighbouring block, e.g. clicking the north side of (4, 64,
        // 9) gives (4.5, 64, 8.5).
        Vec3 spot = ctx.getClickedFace() == Direction.UP
            ? ctx.getClickLocation()
            : Vec3.atBottomCenterOf(ctx.getClickedPos().relative(ctx.getClickedFace()));

        HotAirBalloon balloon = UpdraftEntities.HOT_AIR_BALLOON
            .create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        // A null entity ends the use as a failure, with nothing consumed.
        if (balloon == null) {
            return InteractionResult.FAIL;
        }
        // Position and yaw must be set before the collision test, since the bounding box follows
        // the entity's position; with no player the yaw is 0.
        balloon.snapTo(spot.x, spot.y, spot.z, player == null ? 0F : player.getYRot(), 0F);
        if (!level.noCollision(balloon, balloon.getBoundingBox())) {
            return InteractionResult.FAIL;
        }

        // Only the server spawns the entity and consumes one item; the client still returns
        // SUCCESS.
        if (level instanceof ServerLevel serverLevel) {
            balloon.fromItemStack(stack);
            // Applied after fromItemStack, so the item-stack settings are written last.
            EntityType.createDefaultStackConfig(serverLevel, stack, player).apply(balloon);
            serverLevel.addFreshEntity(balloon);
            level.gameEvent(player, GameEvent.ENTITY_PLACE, spot);
            stack.consume(1, player);
        }

        if (player != null) {
            player.awardStat(Stats.ITEM_USED.get(this));
        }
        return InteractionResult.SUCCESS;
    }

    // Right-clicking the balloon with fuel adds one item's burner time, up to the
    // balloon's fuel capacity.
    @Override
    public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot,
            ClickAction action, Player player, SlotAccess carried) {
        // Burn time and capacity come from the balloon definition for the player's level.
        BalloonDefinition def = Balloons.get(player.level());
        int each = def.burnerTicks(ParamotorItem.fuelValue(other));
        int cap = def.fuelCapacity();
        // Returning false leaves the click to normal inventory handling; this happens for anything
        // but a right-click, non-fuel items, locked slots or a full tank.
        if (action != ClickAction.SECONDARY || each == 0 || !slot.allowModification(player)
                || fuel(self) >= cap) {
            return false;
        }
        // Only one item is taken per click, and the total is clamped: with a capacity of 10000,
        // 9000 stored and 1600 ticks per item, the result is 10000 and the rest of that item's
        // time is not kept.
        self.set(UpdraftComponents.FUEL, Math.min(cap, fuel(self) + each));
        other.shrink(1);
        player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.8F);
        return true;
    }
}
