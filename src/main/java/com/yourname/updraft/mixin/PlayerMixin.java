package com.yourname.updraft.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.yourname.updraft.flight.FlightController;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Gives every player a flight session, poses wingsuit flyers as fall-flying, and
 * lets the flight controller take over movement when it handles it.
 */
@Mixin(Player.class)
public abstract class PlayerMixin implements FlightHolder {

    /**
     * One session per player instance, created with it. The updraft$ prefix keeps the field clear
     * of vanilla and other mixins.
     */
    @Unique
    private final FlightSession updraft$session = new FlightSession();

    @Override
    public FlightSession updraft$flight() {
        return updraft$session;
    }

    // A standing wingsuit flyer is reported in the fall-flying pose.
    @ModifyReturnValue(method = "getDesiredPose", at = @At("RETURN"))
    private Pose updraft$wingsuitPose(Pose vanilla) {
        // Only STANDING is replaced, so crouching, swimming, sleeping and other poses chosen by
        // vanilla stay as they are.
        return updraft$session.mode == FlightMode.WINGSUIT && vanilla == Pose.STANDING
                ? Pose.FALL_FLYING : vanilla;
    }

    // Vanilla travel runs only when the flight controller did not handle this tick.
    @WrapMethod(method = "travel")
    private void updraft$travel(Vec3 input, Operation<Void> original) {
        // A true return skips vanilla travel for the whole tick, so the controller must then apply
        // all movement itself.
        if (!FlightController.travel((Player) (Object) this)) {
            original.call(input);
        }
    }
}
