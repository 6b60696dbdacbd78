package com.yourname.updraft.client.sound;

import com.yourname.updraft.entity.HotAirBalloon;
import com.yourname.updraft.registry.UpdraftSounds;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundSource;

/**
 * The roar of each nearby balloon's burner while it is lit. Lighting and shutting it off are
 * played by the balloon itself.
 */
public final class BalloonSounds {
    private BalloonSounds() {}

    /** Burner loops by balloon entity id. */
    private static final Map<Integer, LoopSound> BURNERS = new HashMap<>();

    public static void tick(Minecraft mc) {
        if (mc.player == null || mc.level == null) {
            BURNERS.clear();
            return;
        }
        Map<Integer, LoopSound> kept = new HashMap<>();
        for (HotAirBalloon balloon : mc.level.getEntitiesOfClass(HotAirBalloon.class,
                mc.player.getBoundingBox().inflate(96))) {
            LoopSound loop = LoopSound.keep(BURNERS.get(balloon.getId()), UpdraftSounds.BURNER, SoundSource.NEUTRAL,
                    balloon, HotAirBalloon.BURNER_Y, balloon.burnerOn() ? 1.2F : 0F, 1F);
            if (loop != null) kept.put(balloon.getId(), loop);
        }
        // Balloons gone or out of range fall silent.
        BURNERS.forEach((id, loop) -> {
            if (!kept.containsKey(id)) loop.fade();
        });
        BURNERS.clear();
        BURNERS.putAll(kept);
    }
}
