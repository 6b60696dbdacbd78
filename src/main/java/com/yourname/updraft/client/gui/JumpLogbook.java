/*
 * Opens a paged jump list when the logbook item is used. register intercepts item use and opens
 * LogbookScreen on the client. The screen reads the player's entries and total once, in its
 * constructor, and init lays out a header, one page of up to five entries, the paging buttons and
 * Done. turn moves the page and rebuilds, which runs init again, and headline and stats format
 * each entry's two lines.
 */
package com.yourname.updraft.client.gui;

import com.yourname.updraft.client.hud.Units;
import com.yourname.updraft.flight.JumpLog;
import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.physics.LandingGrade;

import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

/**
 * The jump logbook: using the item opens a page-by-page list of the jumps {@link JumpLog}
 * recorded, newest first, each with its landing and its numbers.
 */
public final class JumpLogbook {
    private JumpLogbook() {}

    public static void register() {
        UseItemCallback.EVENT.register((player, level, hand) -> {
            // PASS for any other item leaves the use to other handlers and vanilla.
            if (!player.getItemInHand(hand).is(UpdraftItems.JUMP_LOGBOOK)) return InteractionResult.PASS;
            // Only the client opens the screen, but both sides return SUCCESS so the use is
            // consumed.
            if (level.isClientSide()) Minecraft.getInstance().gui.setScreen(new LogbookScreen(player));
            return InteractionResult.SUCCESS;
        });
    }

    static final class LogbookScreen extends Screen {
        private static final int PER_PAGE = 5;
        private static final int WIDTH = 300;
        private final List<JumpLog.Entry> entries;
        /**
         * The header count comes from JumpLog.total, not from the size of the list.
         */
        private final int total;
        private int page;

        LogbookScreen(Player player) {
            super(Component.translatable("gui.updraft.logbook.title"));
            // The list is read only here, so jumps logged while the screen is open appear only
            // after it is reopened.
            entries = JumpLog.entries(player);
            total = JumpLog.total(player);
        }

        @Override
        protected void init() {
            // Centres the 300-pixel column; every widget is placed relative to this left edge.
            int left = width / 2 - WIDTH / 2;
            int y = 16;
            text(left, y, title.copy().withStyle(ChatFormatting.BOLD));
            y += 14;
            text(left, y, entries.isEmpty() ? Component.translatable("gui.updraft.logbook.empty")
                    : Component.translatable("gui.updraft.logbook.total", total));
            y += 18;
            // Ceiling division: 12 entries give (12 + 4) / 5 = 3 pages. An empty list still counts
            // as one page, so the subList below is (0, 0).
            int pages = Math.max(1, (entries.size() + PER_PAGE - 1) / PER_PAGE);
            // Keeps page in range when init reruns, for instance after a resize.
            page = Math.min(page, pages - 1);
            // On page index 2 with 12 entries this takes subList(10, 12), the last two.
            for (JumpLog.Entry e : entries.subList(page * PER_PAGE, Math.min(entries.size(), (page + 1) * PER_PAGE))) {
                text(left, y, headline(e));
                text(left + 10, y + 11, stats(e));
                y += 26;
            }
            int bottom = height - 28;
            if (pages > 1) {
                Button previous = addRenderableWidget(Button.builder(Component.literal("<"), b -> turn(-1))
                        .bounds(left, bottom, 20, 20).build());
                // The arrows are disabled at either end, so turn cannot step outside the pages.
                previous.active = page > 0;
                Button next = addRenderableWidget(Button.builder(Component.literal(">"), b -> turn(1))
                        .bounds(left + 104, bottom, 20, 20).build());
                next.active = page < pages - 1;
                addRenderableWidget(new StringWidget(left + 22, bottom + 6, 80, 10,
                        Component.translatable("gui.updraft.logbook.page", page + 1, pages), font));
            }
            addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                    .bounds(left + WIDTH - 100, bottom, 100, 20).build());
        }

        private void turn(int step) {
            page += step;
            // rebuildWidgets clears the widgets and calls init, which lays out the new page.
            rebuildWidgets();
        }

        private void text(int x, int y, Component message) {
            // Each text widget is as wide as the column's remaining width from x, so the stats
            // line indented to left + 10 gets 290 pixels.
            addRenderableWidget(new StringWidget(x, y, WIDTH - (x - (width / 2 - WIDTH / 2)), 10, message, font));
        }

        /** "#12 Canopy · Perfect landing" */
        private static Component headline(JumpLog.Entry e) {
            LandingGrade grade = e.grade().orElse(null);
            // An entry without a grade shows a red "none" label.
            Component landing = grade == null
                    ? Component.translatable("gui.updraft.logbook.grade.none").withStyle(ChatFormatting.RED)
                    : Component.translatable("gui.updraft.logbook.grade." + grade.name().toLowerCase(Locale.ROOT))
                            .withStyle(switch (grade) {
                                case PERFECT -> ChatFormatting.GREEN;
                                case GOOD -> ChatFormatting.AQUA;
                                case HARD -> ChatFormatting.GOLD;
                                case CRASH -> ChatFormatting.RED;
                            });
            // The mode and grade keys are built from the lowercased enum names, so each constant
            // needs a matching translation.
            return Component.translatable("gui.updraft.logbook.entry", e.number(),
                    Component.translatable("gui.updraft.logbook.mode." + e.mode().name().toLowerCase(Locale.ROOT)),
                    landing);
        }

        /** Exit height, distance, top speed and freefall time, plus proximity points when scored. */
        private static Component stats(JumpLog.Entry e) {
            JumpLog.Stats s = e.stats();
            MutableComponent line = Component.translatable("gui.updraft.logbook.stats", Units.altitude(s.altitude()),
                    Units.altitude(s.distance()), Units.speed(s.maxSpeed()), s.freefallSeconds());
            // The proximity points are appended only when they are above zero.
            if (s.proximity() > 0) {
                line = line.append(Component.translatable("gui.updraft.logbook.proximity", s.proximity()));
            }
            return line.withStyle(ChatFormatting.GRAY);
        }
    }
}
