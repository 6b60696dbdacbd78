/*
 * Injects at the tail of PlayerModel.setupAnim, so FlightPoses.poseModel poses the parts after
 * vanilla sets them. The full descriptor selects the AvatarRenderState overload.
 */
package com.yourname.updraft.client.mixin;

import com.yourname.updraft.client.render.FlightPoses;

import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Poses arms and legs for flight after vanilla's animation, so the flight pose wins.
 */
@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {
    @Inject(
        method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;)V",
        at = @At("TAIL")
    )
    private void updraft$flightPose(AvatarRenderState state, CallbackInfo info) {
        // The double cast is needed because the mixin class is not a PlayerModel at compile time.
        FlightPoses.poseModel((PlayerModel) (Object) this, state);
    }
}
