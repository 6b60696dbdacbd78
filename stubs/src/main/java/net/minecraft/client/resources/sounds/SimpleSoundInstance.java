// Stand-in for Minecraft: net.minecraft.client.resources.sounds.SimpleSoundInstance
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
	public SimpleSoundInstance(Identifier location, SoundSource source, float volume, float pitch, RandomSource random,
							   boolean looping, int delay, Attenuation attenuation, double x, double y, double z,
							   boolean relative) {
		super(location, source, random);
		this.volume = volume;
		this.pitch = pitch;
		this.looping = looping;
		this.delay = delay;
		this.attenuation = attenuation;
		this.x = x;
		this.y = y;
		this.z = z;
		this.relative = relative;
	}

	public static SimpleSoundInstance forUI(SoundEvent sound, float pitch, float volume) {
		return new SimpleSoundInstance(sound.location(), SoundSource.UI, volume, pitch, RandomSource.create(), false, 0,
				Attenuation.NONE, 0.0, 0.0, 0.0, true);
	}
}
