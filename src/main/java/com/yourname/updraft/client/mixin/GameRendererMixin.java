package com.yourname.updraft.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.yourname.updraft.client.camera.FlightCamera;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the flight camera effects to the {@link PoseStack} after the hurt bob, scaled
 * by the screen effect option.
 */
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {
    /**
     * Injecting at TAIL stacks the flight effects on the pose stack after the hurt tilt is
     * applied. The player's screen effect setting scales them, so turning it down weakens the
     * camera motion.
     */
    @Inject(
        method = "bobHurt",
        at = @At("TAIL")
    )
    private void updraft$flightEffects(CameraRenderState cameraState, PoseStack poseStack, CallbackInfo info) {
        FlightCamera.applyViewEffects(poseStack,
            Minecraft.getInstance().options.screenEffectScale().get().floatValue());
    }
}
