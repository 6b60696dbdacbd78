package com.yourname.updraft.client.mixin;

import com.yourname.updraft.client.camera.FlightCamera;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Rolls the camera with the wing's bank and pulls the chase camera back in flight.
 */
@Mixin(Camera.class)
public abstract class CameraMixin {
    @ModifyArg(
        method = "setup",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Camera;setRotation(FFF)V"),
        index = 2
    )
    private float updraft$roll(float roll) {
        return roll + FlightCamera.rollRadians();
    }

    /**
     * The wanted distance is scaled before the obstruction check, so a farther chase camera still
     * stops short of walls.
     */
    @ModifyVariable(method = "getMaxZoom", at = @At("HEAD"), argsOnly = true)
    private float updraft$distance(float maxZoom) {
        return maxZoom * FlightCamera.distanceFactor();
    }
}
