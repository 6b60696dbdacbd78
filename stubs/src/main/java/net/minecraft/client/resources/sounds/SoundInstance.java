// Stand-in for Minecraft: net.minecraft.client.resources.sounds.SoundInstance
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
	static RandomSource createUnseededRandom() {
		return RandomSource.create();
	}

	Identifier getIdentifier();

	boolean isLooping();

	boolean isRelative();

	float getVolume();

	float getPitch();

	double getX();

	double getY();

	double getZ();

	Attenuation getAttenuation();

	enum Attenuation {
		NONE,
		LINEAR
	}
}
