/*
 * Plays rigging table, landing target and drop zone scripts through GearTest.play and matches the
 * console output against regular expressions, while tableRules drives RiggingTableMenu directly
 * with no world. Each pattern starts with (?s), so every .* can span lines, and the quoted
 * fragments must turn up in the given order.
 */
package com.yourname.updraft.block;

import static org.junit.jupiter.api.Assertions.*;

import com.yourname.updraft.gear.*;
import java.util.List;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class BlocksTest {
    @Test
    void riggingTable() {
        // The table is placed twice, with a deploy, cutaway, reserve deploy and landing in
        // between; three shift-clicks then move inventory stacks into the table before the Pack,
        // Repair and Dye buttons are pressed.
        String out = GearTest.play("give rigging_table;useon 2 63 0;useon 2 64 0;click Pack;screen;close;equip chest sport_rig;tp 0 300 0;tick 20;"
                + "press key.updraft.deploy;tick 80;press key.updraft.cutaway;tick 10;press key.updraft.deploy;tick 900;tp 2 64 2;give sport_rig;"
                + "use;give ripstop_canvas 4;give red_dye;useon 2 64 0;slot 31 shift;slot 32 shift;slot 33 shift;tick;screen;click Pack;"
                + "click Repair;click Dye;click >;click A;tick;click Pack;screen;tooltip 0");
        // The fragments run in the same order as the script: an inactive screen on the empty
        // table, the pack step, the repaired and dyed colours, and finally tooltips showing both
        // canopies packed at 100%.
        assertTrue(out.matches("(?s).*inactive.*Place a rig.*costs 3.*rigger\n.*rigging_pack.*Pack\n.*inactive.*: on.*"
                + "#B02E26 #F2C12B TIPS\n.*1 empty.*Main: Packed, quality 100%\n.*Packed, quality 100%.*100%"));
    }

    @Test
    void tableRules() {
        RiggingTableMenu m = new RiggingTableMenu(0, new Inventory(null));
        ItemStack rig = new ItemStack(UpdraftItems.SWOOP_RIG), canvas = new ItemStack(UpdraftItems.RIPSTOP_CANVAS, 3);
        // The rig starts with its main cut away and 300 damage, so packing and repair both have
        // work to do.
        rig.set(UpdraftComponents.RIG, RigState.MAIN_AND_RESERVE.withMain(PackState.CUT_AWAY, 0));
        rig.setDamageValue(300);
        m.getSlot(0).set(rig);
        m.getSlot(1).set(canvas);
        m.getSlot(3).set(new ItemStack(Items.BLUE_DYE));
        // With only three canvas, buttons 1 and 2 succeed and button 0 (repair) refuses.
        assertTrue(m.clickMenuButton(null, 1) && m.clickMenuButton(null, 2) && !m.clickMenuButton(null, 0));
        canvas.grow(1);
        // After growing the stack to four, repair uses all of it and lowers the damage from 300 to
        // 212.
        assertTrue(m.clickMenuButton(null, 0) && canvas.isEmpty() && rig.getDamageValue() == 212);
        // Button 1 or 2 restored both canopies, and the other one recoloured the canopy using the
        // blue dye in slot 3.
        assertEquals(List.of(RigState.MAIN_AND_RESERVE, new CanopyColors(0xD6302B, 0x3C44AA, CanopyPattern.TIPS)),
                List.of(rig.get(UpdraftComponents.RIG), rig.get(UpdraftComponents.COLORS)));
    }

    @Test
    void landingTarget() {
        assertTrue(GearTest.play("give landing_target;useon 1 63 8;give bamboo_hang_glider;tp 0 70 0;tick 100")
                .matches("(?s).*wool.place 1.5 64.5 8.5.*updraft:landing_target .*bullseye.*"));
    }

    @Test
    void dropZone() {
        String ground = "";
        // Builds a 7×7 stone pad at y 123 from i/7 and i%7; for example, i = 8 gives block 38 123
        // 38, so the pad covers x and z 37 to 43, centred on the drop zone at 40 125 40.
        for (int i = 0; i < 49; i++) ground += ";setblock " + (37 + i / 7) + " 123 " + (37 + i % 7) + " stone";
        assertTrue(GearTest.play(ground + ";tp 40 125 40;/place feature updraft:drop_zone;tick;render;useon 39 125 42;close;useon 41 125 42;screen")
                .matches("(?s).*Placed.*40, 125, 40.*canopy.png.*Rigging Table.*] \\d+ updraft:.*"));
    }
}
