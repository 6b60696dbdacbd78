package com.yourname.updraft.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.yourname.updraft.client.camera.FlightCamera;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Widens the field of view with flight speed, scaled by the FOV effect option like vanilla's
 * sprint and speed effects.
 */
@Mixin(GameRenderer.class)
public abstract class GameRendererFovMixin {
    @ModifyReturnValue(method = "getFov", at = @At("RETURN"))
    private float updraft$flightFov(float fov, Camera camera, float partialTick, boolean useFovSetting) {
        // The hand is drawn at a fixed FOV (useFovSetting false) and is left alone.
        if (!useFovSetting) return fov;
        return fov * FlightCamera.fovModifier(Minecraft.getInstance().options.fovEffectScale().get().floatValue());
    }
}
