package com.yourname.updraft.gear;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Finds a player's gear by {@link GearType}.
 *
 * <p>Shapes of gear:
 * <ul>
 *   <li><b>Rigged</b> — a {@link GearType#RIG}-typed item in the chest slot.</li>
 *   <li><b>Harnessed</b> — a chest item carrying the harness and rig
 *       components ({@link #isHarnessed}); treated as a rig.</li>
 *   <li><b>Loose</b> — wingsuit (legs slot), glider (main hand),
 *       paraglider (chest slot).</li>
 * </ul>
 */
public final class GearLookup {

    private GearLookup() {}

    public static boolean is(ItemStack stack, GearType type) {
        // Any Holder counts, not just GearItem. An empty stack is never gear.
        return !stack.isEmpty() && stack.getItem() instanceof GearType.Holder holder
                && holder.gearType() == type;
    }

    // ---- Rigged gear (chest = rig) ----------------------------------------------

    public static ItemStack rig(Player player) {
        final ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        // A harnessed chest item counts as the rig even when its item type is not RIG.
        return (is(chest, GearType.RIG) || isHarnessed(chest))
                ? chest : ItemStack.EMPTY;
    }

    /**
     * Whether {@code stack} is harnessed: it carries both the
     * {@code HARNESSED} and the {@code RIG} component.
     */
    public static boolean isHarnessed(ItemStack stack) {
        // Both components are required. Either one alone does not make the item a rig.
        return !stack.isEmpty()
                && stack.has(UpdraftComponents.HARNESSED)
                && stack.has(UpdraftComponents.RIG);
    }

    // ---- Loose gear ------------------------------------------------------------

    public static ItemStack wingsuit(Player player) {
        final ItemStack legs = player.getItemBySlot(EquipmentSlot.LEGS);
        return is(legs, GearType.WINGSUIT) ? legs : ItemStack.EMPTY;
    }

    /** The hang glider held in the main hand, if any. */
    public static ItemStack glider(Player player) {
        final ItemStack main = player.getMainHandItem();
        return is(main, GearType.HANG_GLIDER) ? main : ItemStack.EMPTY;
    }

    public static ItemStack paraglider(Player player) {
        final ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        return is(chest, GearType.PARAGLIDER) ? chest : ItemStack.EMPTY;
    }

    // ---- Session gates -----------------------------------------------------------

    /** Whether the player wears any gear that allows a free-fall session. */
    public static boolean hasFreefallGear(Player player) {
        // A glider in the hand does not count here. Only chest and legs gear opens a free-fall
        // session.
        return !rig(player).isEmpty() || !wingsuit(player).isEmpty() || !paraglider(player).isEmpty();
    }

    /** Whether {@code type} gear is carried anywhere in the inventory. */
    public static boolean carries(Player player, GearType type) {
        final Inventory inv = player.getInventory();
        // This stops at the first match and ignores wear, so a spent piece still counts as
        // carried.
        for (int slot = 0; slot < inv.getContainerSize(); slot++) {
            if (is(inv.getItem(slot), type)) return true;
        }
        return false;
    }

    // ---- Component reads with defaults ----------------------------------------------

    /** The rig's state, defaulting to {@link RigState#MAIN_ONLY}. */
    public static RigState rigState(ItemStack rig) {
        final RigState state = rig.get(UpdraftComponents.RIG);
        // A rig without the component behaves as MAIN_ONLY.
        return state == null ? RigState.MAIN_ONLY : state;
    }

    /** The gear's flying profile, defaulting to freefall. */
    public static GearProfile profile(ItemStack stack) {
        final GearProfile profile = stack.get(UpdraftComponents.GEAR);
        // Gear without the GEAR component flies as FREEFALL with no reserve.
        return profile == null ? GearProfile.of(Wings.FREEFALL) : profile;
    }
}
