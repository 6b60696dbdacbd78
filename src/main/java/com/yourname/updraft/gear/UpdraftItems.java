/*
 * Registers each item as a static field, so loading the class registers all of them in declaration
 * order. Each item is built from Item.Properties assembled by the gear(), rig() and worn()
 * helpers, which stack up durability, the wing profile, colours, rig state and an equip slot.
 * register() then keys those properties and hands them to the item's constructor. The DURABLE_GEAR
 * list and defaultColors() read back what was registered.
 */
package com.yourname.updraft.gear;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.registry.UpdraftSounds;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

import org.jspecify.annotations.Nullable;

/**
 * Every Updraft item with its default components. Flying gear carries its wing
 * ({@link UpdraftComponents#GEAR}), canopy colours and durability; rigs also carry their pack
 * state. Rigs, paragliders and the paramotor are worn on the chest, wingsuits on the legs; hang
 * gliders are held in the main hand.
 */
public final class UpdraftItems {
    private UpdraftItems() {}

    /**
     * Shared by BALLOON_ENVELOPE and HOT_AIR_BALLOON as their default colours.
     */
    public static final CanopyColors BALLOON_COLORS = new CanopyColors(0xD6302B, 0xF2C12B, CanopyPattern.STRIPES);

    // ---- Materials ----
    public static final Item RIPSTOP_CANVAS = register("ripstop_canvas", Item::new, new Item.Properties());
    public static final Item SUSPENSION_LINE = register("suspension_line", Item::new, new Item.Properties());

    // ---- Rigs ----
    public static final Item ROUND_PARACHUTE = register("round_parachute", RigItem::new,
            rig(200, GearProfile.of(Wings.ROUND_CANOPY), RigState.ROUND_TRAINING,
                    new CanopyColors(0xF2F2F2, 0xE0662B, CanopyPattern.STRIPES)));
    /**
     * Rigs with a reserve get a two-wing profile, main first; ROUND_PARACHUTE and BASE_RIG pack a
     * single canopy.
     */
    public static final Item SPORT_RIG = register("sport_rig", RigItem::new,
            rig(400, GearProfile.of(Wings.SPORT_CANOPY, Wings.RESERVE_CANOPY), RigState.MAIN_AND_RESERVE,
                    new CanopyColors(0x2B6CE0, 0xF2C12B, CanopyPattern.CENTER)));
    public static final Item BASE_RIG = register("base_rig", RigItem::new,
            rig(300, GearProfile.of(Wings.BASE_CANOPY), RigState.MAIN_ONLY,
                    new CanopyColors(0x303030, 0x707070, CanopyPattern.SOLID)));
    public static final Item SWOOP_RIG = register("swoop_rig", RigItem::new,
            rig(350, GearProfile.of(Wings.SWOOP_CANOPY, Wings.RESERVE_CANOPY), RigState.MAIN_AND_RESERVE,
                    new CanopyColors(0xD6302B, 0xF2F2F2, CanopyPattern.TIPS)));

    // ---- Wingsuits ----
    public static final Item TRACKING_SUIT = register("tracking_suit", p -> new GearItem(GearType.WINGSUIT, p),
            gear(250, Wings.TRACKING_SUIT, new CanopyColors(0x2B3F6C, 0xE0662B, CanopyPattern.SOLID))
                    .component(DataComponents.EQUIPPABLE, worn(EquipmentSlot.LEGS, SoundEvents.ARMOR_EQUIP_LEATHER)));
    /**
     * Wingsuits take the legs slot, so one can be worn together with a chest rig.
     */
    public static final Item PRO_SUIT = register("pro_suit", p -> new GearItem(GearType.WINGSUIT, p),
            gear(350, Wings.PRO_SUIT, new CanopyColors(0x202020, 0x2BC4E0, CanopyPattern.SOLID))
                    .component(DataComponents.EQUIPPABLE, worn(EquipmentSlot.LEGS, SoundEvents.ARMOR_EQUIP_LEATHER)));

    // ---- Wings ----
    public static final Item BAMBOO_HANG_GLIDER = register("bamboo_hang_glider", p -> new GearItem(GearType.HANG_GLIDER, p),
            gear(120, Wings.BAMBOO_GLIDER, new CanopyColors(0xE8DDB5, 0x8A6F3A, CanopyPattern.SOLID)));
    /**
     * Hang gliders get no EQUIPPABLE component, so they are not worn and stay held items.
     */
    public static final Item CANVAS_HANG_GLIDER = register("canvas_hang_glider", p -> new GearItem(GearType.HANG_GLIDER, p),
            gear(300, Wings.CANVAS_GLIDER, new CanopyColors(0xE0E0E0, 0x2B6CE0, CanopyPattern.STRIPES)));
    public static final Item BREEZE_HANG_GLIDER = register("breeze_hang_glider", p -> new GearItem(GearType.HANG_GLIDER, p),
            gear(500, Wings.BREEZE_GLIDER, new CanopyColors(0x9FD8E8, 0x5A6FD6, CanopyPattern.CENTER)));
    public static final Item PARAGLIDER = register("paraglider", p -> new GearItem(GearType.PARAGLIDER, p),
            gear(400, Wings.PARAGLIDER, new CanopyColors(0xF2C12B, 0xD6302B, CanopyPattern.STRIPES))
                    .component(DataComponents.EQUIPPABLE, worn(EquipmentSlot.CHEST, UpdraftSounds.EQUIP_RIG)));
    /**
     * A plain item with no gear profile and no durability; stacksTo(1) keeps it to one per slot.
     */
    public static final Item MOTOR_UNIT = register("motor_unit", Item::new, new Item.Properties().stacksTo(1));
    /**
     * The paramotor starts with a FUEL component of 0, so a new one has an empty tank until it is
     * fuelled.
     */
    public static final Item PARAMOTOR = register("paramotor", ParamotorItem::new,
            gear(400, Wings.PARAMOTOR, new CanopyColors(0x3FAF4A, 0xF2F2F2, CanopyPattern.TIPS))
                    .component(UpdraftComponents.FUEL, 0)
                    .component(DataComponents.EQUIPPABLE, worn(EquipmentSlot.CHEST, UpdraftSounds.EQUIP_RIG)));

    // ---- Instruments ----
    public static final Item VARIOMETER = register("variometer", p -> new GearItem(GearType.VARIOMETER, p),
            new Item.Properties().stacksTo(1));
    /**
     * Instruments have a gear type but no GEAR profile, colours or durability.
     */
    public static final Item ALTIMETER = register("altimeter", p -> new GearItem(GearType.ALTIMETER, p),
            new Item.Properties().stacksTo(1));
    public static final Item HARNESS_KIT = register("harness_kit", Item::new, new Item.Properties());

    // ---- Balloon ----
    public static final Item BALLOON_ENVELOPE = register("balloon_envelope", Item::new,
            new Item.Properties().stacksTo(1).component(UpdraftComponents.COLORS, BALLOON_COLORS));
    /**
     * Balloon parts are plain items limited to one per stack.
     */
    public static final Item BALLOON_BASKET = register("balloon_basket", Item::new, new Item.Properties().stacksTo(1));
    public static final Item BALLOON_BURNER = register("balloon_burner", Item::new, new Item.Properties().stacksTo(1));
    public static final Item HOT_AIR_BALLOON = register("hot_air_balloon", HotAirBalloonItem::new,
            new Item.Properties().stacksTo(1).component(UpdraftComponents.COLORS, BALLOON_COLORS));

    public static final Item JUMP_LOGBOOK = register("jump_logbook", Item::new, new Item.Properties().stacksTo(1));

    /**
     * This list must stay below every item it names. Static fields initialise top to bottom, so a
     * list placed earlier would hold nulls. It matches the items built with gear() or rig(), which
     * are the ones given durability.
     */
    private static final List<Item> DURABLE_GEAR = List.of(ROUND_PARACHUTE, SPORT_RIG, BASE_RIG, SWOOP_RIG,
            TRACKING_SUIT, PRO_SUIT, BAMBOO_HANG_GLIDER, CANVAS_HANG_GLIDER, BREEZE_HANG_GLIDER, PARAGLIDER, PARAMOTOR);

    /** Loads the class, which registers every item above. */
    public static void init() {}

    /** The gear that wears down, and so takes Unbreaking and Mending. */
    public static Iterable<Item> durableGear() {
        // List.of gives an unmodifiable list, so callers can iterate over the set but not change
        // it.
        return DURABLE_GEAR;
    }

    /** The colours {@code item} comes with, or null when it has none. */
    public static @Nullable CanopyColors defaultColors(Item item) {
        // Builds a throwaway one-item stack to read its default COLORS component; plain materials
        // such as RIPSTOP_CANVAS give null.
        return new ItemStack(item).get(UpdraftComponents.COLORS);
    }

    /** Flying gear: one item a stack, worn down over {@code durability} points. */
    private static Item.Properties gear(int durability, Identifier wing, CanopyColors colors) {
        // Wraps the single wing in a one-wing profile.
        return gear(durability, GearProfile.of(wing), colors);
    }

    private static Item.Properties gear(int durability, GearProfile profile, CanopyColors colors) {
        // Setting durability also limits the stack to one item and starts its damage at 0.
        return new Item.Properties().durability(durability)
                .component(UpdraftComponents.GEAR, profile)
                .component(UpdraftComponents.COLORS, colors);
    }

    private static Item.Properties rig(int durability, GearProfile profile, RigState state, CanopyColors colors) {
        // Rigs add their pack state and the chest slot on top of the common gear components.
        return gear(durability, profile, colors)
                .component(UpdraftComponents.RIG, state)
                .component(DataComponents.EQUIPPABLE, worn(EquipmentSlot.CHEST, UpdraftSounds.EQUIP_RIG));
    }

    private static Equippable worn(EquipmentSlot slot, Holder<SoundEvent> sound) {
        // Only the slot and the equip sound are set; the other Equippable settings keep their
        // defaults.
        return Equippable.builder(slot).setEquipSound(sound).build();
    }

    private static <T extends Item> T register(String name, Function<Item.Properties, T> factory, Item.Properties props) {
        // The key is built from Updraft.id(name), so the registry name and the key always match.
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Updraft.id(name));
        // The key is put on the properties before the factory runs, because the item is built from
        // those properties and needs its id at construction.
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(props.setId(key)));
    }
}
