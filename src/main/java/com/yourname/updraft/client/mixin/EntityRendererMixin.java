package com.yourname.updraft.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.yourname.updraft.client.render.FlightVisuals;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Grows the culling box of players with a wing so the wing stays rendered while it is
 * on screen. The box is only ever enlarged.
 */
@Mixin(EntityRenderer.class)
public abstract class EntityRendererMixin {
    @ModifyReturnValue(method = "getBoundingBoxForCulling", at = @At("RETURN"))
    private AABB updraft$includeWing(AABB box, Entity entity, float partialTickTime) {
        if (entity instanceof Player && FlightVisuals.hasWing(entity)) {
            // This widens the box by 7 on each side horizontally and raises its top by 9. The box
            // only grows, so culling never hides anything it would otherwise show.
            return box.inflate(7, 0, 7)
                .expandTowards(0, 9, 0);
        }
        return box;
    }
}
