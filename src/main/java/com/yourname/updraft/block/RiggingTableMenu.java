package com.yourname.updraft.block;

import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.CanopyPattern;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.RigState;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.registry.UpdraftSounds;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;

/**
 * The rigging table's menu: a gear slot, a ripstop canvas slot and two dye slots, and the jobs
 * the screen's buttons ask for. Packing repacks every unpacked canopy at {@link #TABLE_QUALITY};
 * a cut-away main is replaced first, for {@link #NEW_CANOPY_COST} canvas. Repair restores a
 * quarter of the durability per canvas. The dyes colour the primary and secondary.
 */
public class RiggingTableMenu extends AbstractContainerMenu {
    public static final int GEAR = 0;
    public static final int MATERIAL = 1;
    public static final int PRIMARY_DYE = 2;
    public static final int SECONDARY_DYE = 3;

    public static final int BUTTON_PACK = 0;
    public static final int BUTTON_REPAIR = 1;
    public static final int BUTTON_DYE = 2;
    public static final int BUTTON_AUTO_DEPLOY = 3;
    /** Pattern buttons are this plus the pattern's ordinal. */
    public static final int BUTTON_PATTERN = 10;

    /** A table pack is a perfect pack; a field pack gives 55 to 75. */
    public static final int TABLE_QUALITY = 100;
    public static final int NEW_CANOPY_COST = 3;
    public static final double REPAIR_SHARE = 0.25;

    private final SimpleContainer table = new SimpleContainer(4);
    private final ContainerLevelAccess access;

    /** The client's copy; the server's is opened by {@link RiggingTableBlock}. */
    public RiggingTableMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public RiggingTableMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(UpdraftBlocks.RIGGING_TABLE_MENU, containerId);
        this.access = access;
        slot(GEAR, 26, 22, 1, stack -> stack.has(UpdraftComponents.RIG)
                || stack.has(UpdraftComponents.COLORS) || stack.isDamageableItem());
        slot(MATERIAL, 26, 48, 64, stack -> stack.is(UpdraftItems.RIPSTOP_CANVAS));
        slot(PRIMARY_DYE, 52, 22, 64, stack -> stack.getItem() instanceof DyeItem);
        slot(SECONDARY_DYE, 52, 48, 64, stack -> stack.getItem() instanceof DyeItem);
        addStandardInventorySlots(inventory, 8, 84);
    }

    private void slot(int index, int x, int y, int max, Predicate<ItemStack> accepts) {
        addSlot(new Slot(table, index, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return accepts.test(stack);
            }

            @Override
            public int getMaxStackSize() {
                return max;
            }
        });
    }

    public ItemStack gear() {
        return table.getItem(GEAR);
    }

    private ItemStack material() {
        return table.getItem(MATERIAL);
    }

    /** A rig with an unpacked canopy, or a cut-away main and the canvas to replace it. */
    public boolean canPack() {
        RigState rig = gear().get(UpdraftComponents.RIG);
        if (rig == null) return false;
        return rig.main() == PackState.UNPACKED || rig.reserve() == PackState.UNPACKED
                || needsNewCanopy() && material().getCount() >= NEW_CANOPY_COST;
    }

    /** The main was cut away, so packing first sews in a new one. */
    public boolean needsNewCanopy() {
        RigState rig = gear().get(UpdraftComponents.RIG);
        return rig != null && rig.main() == PackState.CUT_AWAY;
    }

    public boolean canRepair() {
        ItemStack gear = gear();
        return gear.isDamageableItem() && gear.getDamageValue() > 0 && !material().isEmpty();
    }

    public boolean canDye() {
        return gear().has(UpdraftComponents.COLORS)
                && !(table.getItem(PRIMARY_DYE).isEmpty() && table.getItem(SECONDARY_DYE).isEmpty());
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        ItemStack gear = gear();
        RigState rig = gear.get(UpdraftComponents.RIG);
        CanopyColors colors = gear.get(UpdraftComponents.COLORS);
        if (id == BUTTON_PACK && canPack()) {
            if (needsNewCanopy() && material().getCount() >= NEW_CANOPY_COST) {
                material().shrink(NEW_CANOPY_COST);
                rig = rig.withMain(PackState.UNPACKED, 0);
            }
            if (rig.main() == PackState.UNPACKED) rig = rig.withMain(PackState.PACKED, TABLE_QUALITY);
            if (rig.reserve() == PackState.UNPACKED) rig = rig.withReserve(PackState.PACKED, TABLE_QUALITY);
            gear.set(UpdraftComponents.RIG, rig);
            if (player instanceof ServerPlayer serverPlayer) UpdraftCriteria.trigger(serverPlayer, "rigger");
            return done(UpdraftSounds.RIGGING_PACK);
        }
        if (id == BUTTON_REPAIR && canRepair()) {
            int restored = (int) Math.ceil(gear.getMaxDamage() * REPAIR_SHARE);
            gear.setDamageValue(Math.max(0, gear.getDamageValue() - restored));
            material().shrink(1);
            return done(SoundEvents.WOOL_PLACE);
        }
        if (id == BUTTON_DYE && canDye()) {
            ItemStack primary = table.getItem(PRIMARY_DYE);
            ItemStack secondary = table.getItem(SECONDARY_DYE);
            if (primary.getItem() instanceof DyeItem dye) {
                colors = colors.withPrimary(dye.getDyeColor().getTextureDiffuseColor());
                primary.shrink(1);
            }
            if (secondary.getItem() instanceof DyeItem dye) {
                colors = colors.withSecondary(dye.getDyeColor().getTextureDiffuseColor());
                secondary.shrink(1);
            }
            gear.set(UpdraftComponents.COLORS, colors);
            return done(SoundEvents.WOOL_PLACE);
        }
        if (id == BUTTON_AUTO_DEPLOY && rig != null) {
            gear.set(UpdraftComponents.RIG, rig.withAutoDeploy(!rig.autoDeploy()));
            return done(SoundEvents.WOOL_PLACE);
        }
        int pattern = id - BUTTON_PATTERN;
        if (colors != null && pattern >= 0 && pattern < CanopyPattern.values().length) {
            gear.set(UpdraftComponents.COLORS, colors.withPattern(CanopyPattern.values()[pattern]));
            return done(SoundEvents.WOOL_PLACE);
        }
        return false;
    }

    /** Marks the table changed, sends it to the client and plays {@code sound} at the table. */
    private boolean done(SoundEvent sound) {
        table.setChanged();
        broadcastChanges();
        access.execute((level, pos) -> level.playSound(null, pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5,
                sound, SoundSource.BLOCKS, 1.0F, 1.0F));
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Table slots go to the inventory; inventory stacks go to the first table slot taking them.
        boolean moved = index < 4 ? moveItemStackTo(stack, 4, slots.size(), true)
                : moveItemStackTo(stack, 0, 4, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, UpdraftBlocks.RIGGING_TABLE);
    }

    /** Whatever is left on the table goes back to the player. */
    @Override
    public void removed(Player player) {
        super.removed(player);
        access.execute((level, pos) -> clearContainer(player, table));
    }
}
