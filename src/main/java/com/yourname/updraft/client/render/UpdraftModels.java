package com.yourname.updraft.client.render;

import com.yourname.updraft.Updraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.player.PlayerModel;

/**
 * Model layers of the worn gear. Each is a full player part tree, slightly inflated so it sits
 * over the skin, on a 64x64 texture: the rig outermost, the harness under it, the suit closest.
 */
public final class UpdraftModels {
    public static final ModelLayerLocation RIG = new ModelLayerLocation(Updraft.id("rig"), "main");
    public static final ModelLayerLocation HARNESS = new ModelLayerLocation(Updraft.id("harness"), "main");
    public static final ModelLayerLocation WINGSUIT = new ModelLayerLocation(Updraft.id("wingsuit"), "main");

    private UpdraftModels() {}

    public static void register() {
        EntityModelLayerRegistry.registerModelLayer(RIG, () -> gear(0.6F));
        EntityModelLayerRegistry.registerModelLayer(HARNESS, () -> gear(0.35F));
        EntityModelLayerRegistry.registerModelLayer(WINGSUIT, () -> gear(0.25F));
    }

    private static LayerDefinition gear(float inflate) {
        return LayerDefinition.create(PlayerModel.createMesh(new CubeDeformation(inflate), false), 64, 64);
    }
}
