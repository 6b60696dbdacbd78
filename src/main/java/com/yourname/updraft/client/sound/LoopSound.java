package com.yourname.updraft.client.sound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

/**
 * A looping sound whose owner sets the wanted volume and pitch every tick; it eases toward them,
 * follows its entity (or plays at the listener when it has none), and stops once the wanted
 * volume is zero.
 */
final class LoopSound extends AbstractTickableSoundInstance {
    private final @Nullable Entity source;
    private final float yOffset;
    private float targetVolume, targetPitch;

    private LoopSound(SoundEvent sound, SoundSource category, @Nullable Entity source, float yOffset,
                      float volume, float pitch) {
        super(sound, category, SoundInstance.createUnseededRandom());
        this.source = source;
        this.yOffset = yOffset;
        this.looping = true;
        this.delay = 0;
        this.volume = this.targetVolume = volume;
        this.pitch = this.targetPitch = pitch;
        if (source == null) {
            this.relative = true;
            this.attenuation = SoundInstance.Attenuation.NONE;
        } else {
            follow(source);
        }
    }

    /**
     * Keeps {@code loop} playing at the given volume and pitch: starts a new one when it is not
     * playing and there is something to hear, fades it out when the volume is zero. Returns the
     * loop to keep, or null.
     */
    static @Nullable LoopSound keep(@Nullable LoopSound loop, SoundEvent sound, SoundSource category,
                                    @Nullable Entity source, float yOffset, float volume, float pitch) {
        var manager = Minecraft.getInstance().getSoundManager();
        if (loop != null && !manager.isActive(loop)) loop = null;
        if (volume <= 0.001F) {
            if (loop != null) loop.fade();
            return loop;
        }
        if (loop == null) {
            loop = new LoopSound(sound, category, source, yOffset, volume, pitch);
            manager.play(loop);
        }
        loop.targetVolume = volume;
        loop.targetPitch = pitch;
        return loop;
    }

    /** Lets the loop stop on its next tick. */
    void fade() {
        targetVolume = 0F;
    }

    @Override
    public void tick() {
        if (targetVolume <= 0.001F || source != null && source.isRemoved()) {
            stop();
            return;
        }
        volume += (targetVolume - volume) * 0.3F;
        pitch += (targetPitch - pitch) * 0.3F;
        if (source != null) follow(source);
    }

    private void follow(Entity entity) {
        x = entity.getX();
        y = entity.getY() + yOffset;
        z = entity.getZ();
    }
}
