package com.yourname.updraft.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.yourname.updraft.client.render.FlightPoses;
import com.yourname.updraft.client.render.FlightRenderExtractor;

import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures the flight into the avatar's render state once vanilla has filled it, and tilts the
 * body for flight after vanilla's rotations. Descriptors are given in full so the generic
 * bridge methods are not matched.
 */
@Mixin(AvatarRenderer.class)
public abstract class AvatarRendererMixin {
    @Inject(
        method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V",
        at = @At("TAIL")
    )
    private void updraft$extractFlight(Avatar entity, AvatarRenderState state, float partialTick, CallbackInfo info) {
        FlightRenderExtractor.extract(entity, state, partialTick);
    }

    @Inject(
        method = "setupRotations(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;FF)V",
        at = @At("TAIL")
    )
    private void updraft$flightBody(AvatarRenderState state, PoseStack poseStack, float bodyRot, float scale,
                                    CallbackInfo info) {
        FlightPoses.rotateBody(state, poseStack);
    }
}
