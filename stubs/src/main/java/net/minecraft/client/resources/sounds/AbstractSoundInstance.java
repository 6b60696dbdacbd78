// Stand-in for Minecraft: net.minecraft.client.resources.sounds.AbstractSoundInstance
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected final Identifier location;
	protected final SoundSource source;
	protected final RandomSource random;
	protected float volume = 1.0F;
	protected float pitch = 1.0F;
	protected double x;
	protected double y;
	protected double z;
	protected boolean looping;
	protected int delay;
	protected Attenuation attenuation = Attenuation.LINEAR;
	protected boolean relative;

	protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
		this(sound.location(), source, random);
	}

	protected AbstractSoundInstance(Identifier location, SoundSource source, RandomSource random) {
		this.location = location;
		this.source = source;
		this.random = random;
	}

	@Override
	public Identifier getIdentifier() {
		return location;
	}

	@Override
	public boolean isLooping() {
		return looping;
	}

	@Override
	public boolean isRelative() {
		return relative;
	}

	/**
	 * Returns the raw field. The game scales volume and pitch by values sampled from the resolved
	 * sound's settings.
	 */
	@Override
	public float getVolume() {
		return volume;
	}

	@Override
	public float getPitch() {
		return pitch;
	}

	@Override
	public double getX() {
		return x;
	}

	@Override
	public double getY() {
		return y;
	}

	@Override
	public double getZ() {
		return z;
	}

	@Override
	public Attenuation getAttenuation() {
		return attenuation;
	}

	@Override
	public String toString() {
		return "SoundInstance[" + location + "]";
	}
}
