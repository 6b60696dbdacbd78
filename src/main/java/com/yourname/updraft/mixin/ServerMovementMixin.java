/*
 * Wraps the server packet listener's player-movement check so that it returns false whenever
 * ServerFlight exempts that connection's player.
 */
package com.yourname.updraft.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.yourname.updraft.flight.ServerFlight;

import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Vanilla's moved-too-quickly check stands down while an Updraft flight is exempt from it. */
@Mixin(ServerGamePacketListenerImpl.class)
public abstract class ServerMovementMixin {

    @ModifyReturnValue(method = "shouldCheckPlayerMovement", at = @At("RETURN"))
    private boolean updraft$exemptFlight(boolean check) {
        // The exemption can only turn the check off; ServerFlight is asked only when vanilla would
        // check. The cast through Object lets the mixin reach the target's player field.
        return check && !ServerFlight.exemptsMovementChecks(((ServerGamePacketListenerImpl) (Object) this).player);
    }
}
