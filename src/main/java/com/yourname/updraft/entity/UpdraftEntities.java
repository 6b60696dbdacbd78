/*
 * Registers the hot-air balloon entity type under its resource key while the class initializes, so
 * the type exists once the class is loaded.
 */
package com.yourname.updraft.entity;

import com.yourname.updraft.Updraft;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class UpdraftEntities {

    private static final ResourceKey<EntityType<?>> HOT_AIR_BALLOON_KEY = ResourceKey.create(
            Registries.ENTITY_TYPE, Updraft.id("hot_air_balloon"));

    /**
     * Size is 1.6 by 1.1 blocks, and updateInterval(1) sends updates every tick. noLootTable
     * leaves drops to the entity's own destroy logic.
     */
    public static final EntityType<HotAirBalloon> HOT_AIR_BALLOON = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            HOT_AIR_BALLOON_KEY,
            EntityType.Builder.of(HotAirBalloon::new, MobCategory.MISC)
                    .noLootTable()
                    .sized(1.6f, 1.1f)
                    .eyeHeight(0.9f)
                    .clientTrackingRange(16)
                    .updateInterval(1)
                    .build(HOT_AIR_BALLOON_KEY));

    private UpdraftEntities() {}

    /**
     * The empty body still matters: calling it loads the class, which runs the static registration
     * above exactly once.
     */
    public static void init() {
    }
}
