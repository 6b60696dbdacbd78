/*
 * Generates the skydiving advancement tree as data. The root node is built directly with an
 * inventory trigger, and every other node goes through event(). event() links the node to its
 * parent, builds its translation keys from the event name and attaches the custom criterion of the
 * same name. Each save returns the holder that later nodes use as their parent, so a parent must
 * be saved before any of its children. Several nodes share a parent, which makes the tree branch,
 * for example the five children of firstJump.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.block.UpdraftBlocks;
import com.yourname.updraft.gear.UpdraftItems;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricAdvancementProvider;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.triggers.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/** Skydiving progression tree. The root is earned by holding ripstop canvas; every
 *  other node is granted through its {@link UpdraftCriteria} criterion of the same
 *  name and saved under {@code updraft/<event>}. */
public class UpdraftAdvancementProvider extends FabricAdvancementProvider {

    /**
     * The registry lookup future is only passed up to the Fabric base class; generateAdvancement
     * receives the resolved lookup later.
     */
    public UpdraftAdvancementProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * Every holder passed to out is written as one advancement file, so each event name used here
     * must be unique or two nodes would share one id.
     */
    @Override
    public void generateAdvancement(HolderLookup.Provider registries, Consumer<AdvancementHolder> out) {
        // The root display takes a background texture, which only a tree's root uses. The three
        // false flags turn off the toast, the chat announcement and hiding, so earning the root is
        // silent.
        AdvancementHolder root = Advancement.Builder.advancement()
                .rootDisplay(UpdraftItems.ROUND_PARACHUTE, title("root"), description("root"),
                        Identifier.withDefaultNamespace("block/light_blue_wool"), AdvancementType.TASK,
                        false, false, false)
                .addCriterion("has_canvas", InventoryChangeTrigger.TriggerInstance.hasItems(UpdraftItems.RIPSTOP_CANVAS))
                .save(out, Updraft.id("updraft/root"));

        // Base line.
        AdvancementHolder rigger = event(out, root, "rigger", UpdraftBlocks.RIGGING_TABLE, AdvancementType.TASK, false);
        // field_pack hangs off rigger rather than root, so it stays locked in the tree until the
        // rigging table node is earned.
        event(out, rigger, "field_pack", UpdraftItems.SUSPENSION_LINE, AdvancementType.TASK, false);
        AdvancementHolder firstJump = event(out, root, "first_jump", UpdraftItems.ROUND_PARACHUTE, AdvancementType.TASK, false);
        AdvancementHolder hopAndPop = event(out, firstJump, "hop_and_pop", UpdraftItems.SPORT_RIG, AdvancementType.TASK, false);
        // CHALLENGE and GOAL nodes get chat announcements because event() passes type != TASK as
        // the announce flag; TASK nodes such as rigger only show a toast.
        event(out, hopAndPop, "ground_rush", UpdraftItems.BASE_RIG, AdvancementType.CHALLENGE, false);
        AdvancementHolder terminal = event(out, firstJump, "terminal", UpdraftItems.SPORT_RIG, AdvancementType.GOAL, false);
        event(out, terminal, "cutaway", UpdraftItems.SWOOP_RIG, AdvancementType.GOAL, false);
        AdvancementHolder flare = event(out, firstJump, "perfect_flare", UpdraftItems.SPORT_RIG, AdvancementType.GOAL, false);
        event(out, flare, "bullseye", UpdraftBlocks.LANDING_TARGET, AdvancementType.CHALLENGE, false);
        event(out, firstJump, "rolling_with_it", Items.LEATHER_BOOTS, AdvancementType.TASK, false);
        // The trailing true hides wet_landing and treetop_tangle in the advancement screen until
        // they are earned.
        event(out, firstJump, "wet_landing", Items.WATER_BUCKET, AdvancementType.TASK, true);
        event(out, firstJump, "treetop_tangle", Items.OAK_LEAVES, AdvancementType.TASK, true);

        // Freefly.
        AdvancementHolder wings = event(out, terminal, "spread_wings", UpdraftItems.TRACKING_SUIT, AdvancementType.TASK, false);
        AdvancementHolder proximity = event(out, wings, "proximity", UpdraftItems.PRO_SUIT, AdvancementType.CHALLENGE, false);
        // thread_the_needle is both hidden and a challenge, and it needs proximity, which itself
        // needs spread_wings under terminal.
        event(out, proximity, "thread_the_needle", UpdraftItems.PRO_SUIT, AdvancementType.CHALLENGE, true);

        // Soaring: hang gliding, thermals, paragliding.
        AdvancementHolder glider = event(out, root, "hang_glider", UpdraftItems.CANVAS_HANG_GLIDER, AdvancementType.TASK, false);
        AdvancementHolder thermal = event(out, glider, "thermal_rider", UpdraftItems.BREEZE_HANG_GLIDER, AdvancementType.GOAL, false);
        event(out, thermal, "cross_country", UpdraftItems.BREEZE_HANG_GLIDER, AdvancementType.CHALLENGE, false);
        event(out, glider, "paraglider", UpdraftItems.PARAGLIDER, AdvancementType.TASK, false);

        // Lighter-than-air.
        AdvancementHolder balloon = event(out, root, "balloon_pilot", UpdraftItems.HOT_AIR_BALLOON, AdvancementType.TASK, false);
        event(out, balloon, "balloon_jump", UpdraftItems.SPORT_RIG, AdvancementType.GOAL, false);
    }

    /**
     * Shared builder for every non-root node. For "cutaway" it produces the keys
     * advancements.updraft.cutaway.title and .description, a criterion named "cutaway" taken from
     * UpdraftCriteria.criterion("cutaway"), and the id Updraft.id("updraft/cutaway"). Toasts are
     * always on, and chat announcements are on for every type except TASK.
     */
    private static AdvancementHolder event(Consumer<AdvancementHolder> out, AdvancementHolder parent,
                                           String event, ItemLike icon, AdvancementType type, boolean hidden) {
        return Advancement.Builder.advancement()
                .parent(parent)
                .display(icon, title(event), description(event), type, true, type != AdvancementType.TASK, hidden)
                .addCriterion(event, UpdraftCriteria.criterion(event))
                .save(out, Updraft.id("updraft/" + event));
    }

    /**
     * Title and description share the prefix advancements.updraft.<name>, so the language file
     * needs both keys for every event name used above.
     */
    private static Component title(String name) {
        return Component.translatable("advancements.updraft." + name + ".title");
    }

    private static Component description(String name) {
        return Component.translatable("advancements.updraft." + name + ".description");
    }

    /**
     * The data generator uses this name to identify this provider in its output.
     */
    @Override
    public String getName() {
        return "Updraft advancements";
    }
}
