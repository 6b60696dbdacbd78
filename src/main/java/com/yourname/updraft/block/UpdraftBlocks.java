/*
 * Registers the mod's three blocks, each with a block item under the same id, plus the wind sock's
 * block entity type and the rigging table's menu type. All of them are static fields filled when
 * the class first loads, and init() exists only to trigger that loading. The field order matters:
 * WIND_SOCK must be registered before WIND_SOCK_ENTITY names it as its valid block.
 */
package com.yourname.updraft.block;

import com.yourname.updraft.Updraft;

import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/** The blocks, their items, the wind sock's block entity and the rigging table's menu. */
public final class UpdraftBlocks {
    private UpdraftBlocks() {}

    public static final Block RIGGING_TABLE = register("rigging_table", RiggingTableBlock::new,
            BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.5F).sound(SoundType.WOOD));
    /**
     * noOcclusion keeps the thin pole from hiding the faces of the blocks around it.
     */
    public static final Block WIND_SOCK = register("wind_sock", WindSockBlock::new,
            BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(1.5F).sound(SoundType.METAL).noOcclusion());
    /** A carpet you aim for; landing on it is a bullseye. */
    public static final Block LANDING_TARGET = register("landing_target", CarpetBlock::new,
            BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED).strength(0.1F).sound(SoundType.WOOL));

    /**
     * The set lists WIND_SOCK as the only block that may hold this entity, which is why this field
     * must come after it.
     */
    public static final BlockEntityType<WindSockBlockEntity> WIND_SOCK_ENTITY = Registry.register(
            BuiltInRegistries.BLOCK_ENTITY_TYPE, Updraft.id("wind_sock"),
            new BlockEntityType<>(WindSockBlockEntity::new, Set.of(WIND_SOCK)));

    /**
     * The two-argument menu constructor serves as the factory, and it creates a menu with no level
     * access.
     */
    public static final MenuType<RiggingTableMenu> RIGGING_TABLE_MENU = Registry.register(
            BuiltInRegistries.MENU, Updraft.id("rigging_table"),
            new MenuType<>(RiggingTableMenu::new, FeatureFlags.DEFAULT_FLAGS));

    /** Loads the class, which registers everything above. */
    public static void init() {}

    /** Registers a block and its item under the same id. */
    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory,
                                  BlockBehaviour.Properties props) {
        // The key is set on the properties before the factory builds the block, so the block is
        // constructed with its registry id already known.
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Updraft.id(name));
        Block block = Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(props.setId(key)));
        // The item gets the same path in the item registry, so "wind_sock" yields
        // updraft:wind_sock as both a block and an item.
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Updraft.id(name));
        // useBlockDescriptionPrefix makes the item use the block's name key, such as
        // block.updraft.wind_sock, and that is why the language file names these three only under
        // block keys.
        Registry.register(BuiltInRegistries.ITEM, itemKey,
                new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix()));
        return block;
    }
}
