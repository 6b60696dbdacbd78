/*
 * Draws the client screen for the rigging table menu: a background, a side panel describing the
 * gear in the table, and buttons that send numeric ids to the server through the game mode. The
 * screen changes no gear itself; each button only calls click or cyclePattern with a
 * RiggingTableMenu id. init creates every button before calling updateButtons, which dereferences
 * them all. updateButtons then runs again on each container tick, so active states, visibility and
 * tooltips follow the gear as it changes. extractBackground draws the texture, then ghost sprites
 * over empty slots, then the panel text and canopy preview.
 */
package com.yourname.updraft.client.gui;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.block.RiggingTableMenu;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.CanopyPattern;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.RigState;
import com.yourname.updraft.gear.UpdraftComponents;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The rigging table. All the interaction lives in the menu; this is the panel
 * around it, with one button per job and the state of the gear in the table.
 */
public class RiggingTableScreen extends AbstractContainerScreen<RiggingTableMenu> {

    private static final Identifier BACKGROUND =
            Updraft.id("textures/gui/container/rigging_table.png");
    /**
     * Sprites drawn by ghost over empty slots; both dye slots share DYE_SLOT.
     */
    private static final Identifier GEAR_SLOT =
            Updraft.id("container/rigging_table/gear_slot");
    private static final Identifier MATERIAL_SLOT =
            Updraft.id("container/rigging_table/material_slot");
    private static final Identifier DYE_SLOT =
            Updraft.id("container/rigging_table/dye_slot");

    /** Where the panel sits, in GUI pixels, relative to the window's corner. */
    private static final int PANEL_X = 80;
    private static final int PANEL_Y = 18;
    private static final int PANEL_W = 88;

    /** Number of cells in the canopy colour preview. */
    private static final int PREVIEW_CELLS = 9;

    /**
     * Opaque ARGB colours: TEXT for the gear name and status, DIM for the empty-table hint.
     */
    private static final int TEXT = 0xFFE0E0E0;
    private static final int DIM = 0xFF8C8C8C;

    /**
     * Assigned in init and read by updateButtons, so they are null before init runs.
     */
    private Button pack;
    private Button repair;
    private Button dye;
    private Button autoDeploy;
    private Button previousPattern;
    private Button nextPattern;

    public RiggingTableScreen(RiggingTableMenu menu, Inventory inventory, Component title) {
        // 176 by 166 becomes imageWidth and imageHeight, which also size the region blitted from
        // the background texture.
        super(menu, inventory, title, 176, 166);
    }

    @Override
    protected void init() {
        super.init();
        // x and y are the panel origin. The pack, repair and dye row below spans widths 26, 36 and
        // 24 with 1 px gaps, which is 88 px and exactly PANEL_W.
        int x = leftPos + PANEL_X;
        int y = topPos + PANEL_Y;

        pack = addRenderableWidget(Button.builder(
                        Component.translatable("gui.updraft.rigging.pack"),
                        b -> click(RiggingTableMenu.BUTTON_PACK))
                .bounds(x, y + 38, 26, 13).build());
        repair = addRenderableWidget(Button.builder(
                        Component.translatable("gui.updraft.rigging.repair"),
                        b -> click(RiggingTableMenu.BUTTON_REPAIR))
                .bounds(x + 27, y + 38, 36, 13).build());
        dye = addRenderableWidget(Button.builder(
                        Component.translatable("gui.updraft.rigging.dye"),
                        b -> click(RiggingTableMenu.BUTTON_DYE))
                .bounds(x + 64, y + 38, 24, 13).build());

        // The arrows sit at y + 26, beside the preview drawn from y + 27. The right arrow starts
        // at x + 79, so its edge meets the panel's right edge.
        previousPattern = addRenderableWidget(Button.builder(Component.literal("<"),
                        b -> cyclePattern(-1))
                .bounds(x, y + 26, 9, 10).build());
        nextPattern = addRenderableWidget(Button.builder(Component.literal(">"),
                        b -> cyclePattern(1))
                .bounds(x + PANEL_W - 9, y + 26, 9, 10).build());

        // Sits in the panel's top-right corner. drawPanel trims the gear name to PANEL_W - 13 px
        // so the name stops short of this button.
        autoDeploy = addRenderableWidget(Button.builder(Component.literal("A"),
                        b -> click(RiggingTableMenu.BUTTON_AUTO_DEPLOY))
                .bounds(x + PANEL_W - 11, y, 11, 10).build());

        previousPattern.setTooltip(Tooltip.create(Component.translatable("gui.updraft.rigging.pattern")));
        nextPattern.setTooltip(Tooltip.create(Component.translatable("gui.updraft.rigging.pattern")));

        // Sets the initial button state so it is correct before the first container tick.
        updateButtons();
    }

    private void click(int id) {
        // Only the id is sent; the menu's server-side button handler decides what happens.
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
    }

    /**
     * Without canopy colours on the gear nothing is sent. Otherwise the current ordinal plus step,
     * wrapped, selects the pattern id; stepping forward from the last ordinal gives 0.
     */
    private void cyclePattern(int step) {
        CanopyColors colors = menu.gear().get(UpdraftComponents.COLORS);
        if (colors == null) return;
        CanopyPattern[] patterns = CanopyPattern.values();
        // floorMod wraps in both directions: ordinal 0 stepped by -1 gives the last pattern
        // rather than -1.
        int next = Math.floorMod(colors.pattern().ordinal() + step, patterns.length);
        // Pattern buttons are ids 10 and up, one per pattern ordinal.
        click(RiggingTableMenu.BUTTON_PATTERN + next);
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Refreshing every tick keeps the buttons in step with gear changes synced from the
        // server.
        updateButtons();
    }

    private void updateButtons() {
        ItemStack gear = menu.gear();
        pack.active = menu.canPack();
        repair.active = menu.canRepair();
        dye.active = menu.canDye();

        boolean hasColors = gear.has(UpdraftComponents.COLORS);
        previousPattern.visible = hasColors;
        nextPattern.visible = hasColors;

        RigState rig = gear.get(UpdraftComponents.RIG);
        // Only rigs show the auto-deploy toggle; its letter is green when on and dark grey when
        // off.
        autoDeploy.visible = rig != null;
        if (rig != null) {
            autoDeploy.setMessage(Component.literal("A").withStyle(rig.autoDeploy()
                    ? ChatFormatting.GREEN : ChatFormatting.DARK_GRAY));
            autoDeploy.setTooltip(Tooltip.create(Component.translatable(rig.autoDeploy()
                    ? "gui.updraft.rigging.auto_on" : "gui.updraft.rigging.auto_off")));
        }

        // The pack tooltip shows the canopy cost only when the menu needs a new canopy. The repair
        // tooltip shows REPAIR_SHARE as a rounded percent, so a share of 0.25 would read 25.
        pack.setTooltip(Tooltip.create(menu.needsNewCanopy()
                ? Component.translatable("gui.updraft.rigging.pack.replace", RiggingTableMenu.NEW_CANOPY_COST)
                : Component.translatable("gui.updraft.rigging.pack.tooltip")));
        repair.setTooltip(Tooltip.create(Component.translatable("gui.updraft.rigging.repair.tooltip",
                Math.round(RiggingTableMenu.REPAIR_SHARE * 100))));
        dye.setTooltip(Tooltip.create(Component.translatable("gui.updraft.rigging.dye.tooltip")));
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(g, mouseX, mouseY, partialTick);
        // Copies the top-left imageWidth by imageHeight region of a 256 by 256 texture to the
        // window corner.
        g.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, leftPos, topPos, 0, 0, imageWidth, imageHeight,
                256, 256);

        ghost(g, RiggingTableMenu.GEAR, GEAR_SLOT);
        ghost(g, RiggingTableMenu.MATERIAL, MATERIAL_SLOT);
        ghost(g, RiggingTableMenu.PRIMARY_DYE, DYE_SLOT);
        ghost(g, RiggingTableMenu.SECONDARY_DYE, DYE_SLOT);

        // The panel is drawn last, so it sits over the background and the slot sprites.
        drawPanel(g);
    }

    private void ghost(GuiGraphicsExtractor g, int index, Identifier sprite) {
        Slot slot = menu.getSlot(index);
        // An occupied slot shows its item instead, so the sprite is skipped. Slot coordinates are
        // relative to leftPos and topPos.
        if (slot.hasItem()) return;
        g.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, leftPos + slot.x, topPos + slot.y, 16, 16);
    }

    private void drawPanel(GuiGraphicsExtractor g) {
        int x = leftPos + PANEL_X;
        int y = topPos + PANEL_Y;
        ItemStack gear = menu.gear();

        // With nothing in the table, only the wrapped hint is drawn, within PANEL_W - 2 px.
        if (gear.isEmpty()) {
            g.textWithWordWrap(font, Component.translatable("gui.updraft.rigging.empty"),
                    x + 1, y + 2, PANEL_W - 2, DIM, false);
            return;
        }

        g.text(font, font.plainSubstrByWidth(gear.getHoverName().getString(), PANEL_W - 13),
                x + 1, y + 1, TEXT, false);

        RigState rig = gear.get(UpdraftComponents.RIG);
        Component status;
        // Rig pack states take precedence, then durability for damageable items, otherwise the
        // status line is blank.
        if (rig != null) {
            status = Component.empty().append(word("gui.updraft.rigging.main", rig.main()));
            if (rig.hasReserve()) {
                // status is typed as Component, so copy() gives a mutable one to append the
                // reserve after two spaces.
                status = status.copy().append("  ").append(
                        word("gui.updraft.rigging.reserve", rig.reserve()));
            }
        } else if (gear.isDamageableItem()) {
            // Remaining durability as a percent. With max damage 200 and damage 50: 100 × 150 /
            // 200 = 75. The float factor keeps the division from truncating.
            int condition = Math.round(100f * (gear.getMaxDamage() - gear.getDamageValue())
                    / gear.getMaxDamage());
            status = Component.translatable("gui.updraft.rigging.condition", condition);
        } else {
            status = Component.empty();
        }
        g.text(font, status, x + 1, y + 12, TEXT, false);

        // Canopy preview: the pattern's colours across the cells, bowed into an arc.
        CanopyColors colors = gear.get(UpdraftComponents.COLORS);
        if (colors != null) {
            int cell = 7;
            // 9 cells of 7 px with 1 px gaps give 71 px. Centring in 88 gives left = x + 8.
            int width = PREVIEW_CELLS * (cell + 1) - 1;
            int left = x + (PANEL_W - width) / 2;
            int top = y + 27;
            for (int i = 0; i < PREVIEW_CELLS; i++) {
                // The arc peaks in the middle: i = 4 gives round(2.5) = 3 px of lift, while i = 0
                // gives cos(80°) × 2.5 ≈ 0.43, rounded to 0.
                int lift = (int) Math.round(2.5 * Math.cos((i - 4.0) / 9.0 * Math.PI));
                // Forces full alpha on the pattern colour for cell i of 9.
                int color = 0xFF000000 | colors.colorOf(i, PREVIEW_CELLS, 0);
                g.fill(left + i * (cell + 1), top + 2 - lift,
                        left + i * (cell + 1) + cell, top + 8 - lift, color);
            }
        }
    }

    private static Component word(String key, PackState state) {
        // The switch covers all four states, so every state gets a colour: green for packed, gold
        // for unpacked, red otherwise.
        ChatFormatting color = switch (state) {
            case PACKED -> ChatFormatting.GREEN;
            case UNPACKED -> ChatFormatting.GOLD;
            case CUT_AWAY, NONE -> ChatFormatting.RED;
        };
        return Component.translatable(key).withStyle(color);
    }
}
