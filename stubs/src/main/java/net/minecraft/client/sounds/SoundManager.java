// Stand-in for Minecraft: net.minecraft.client.sounds.SoundManager
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.*;
import net.minecraft.world.level.Level;

public class SoundManager {
	private final List<SoundInstance> active = new ArrayList<>();

	/**
	 * Logs a text line instead of playing audio, unlike Minecraft; only looping or tickable sounds
	 * stay active.
	 */
	public void play(SoundInstance sound) {
		if (sound.isRelative() && sound.getAttenuation() == SoundInstance.Attenuation.NONE) {
			Level.output.accept(String.format(Locale.ROOT, "[sound] %s vol=%.2f pitch=%.2f",
					sound.getIdentifier(), sound.getVolume(), sound.getPitch()));
		} else {
			Level.output.accept(String.format(Locale.ROOT, "[sound] %s %.1f %.1f %.1f vol=%.2f pitch=%.2f",
					sound.getIdentifier(), sound.getX(), sound.getY(), sound.getZ(), sound.getVolume(), sound.getPitch()));
		}
		if ((sound.isLooping() || sound instanceof TickableSoundInstance) && !active.contains(sound)) {
			active.add(sound);
		}
	}

	public boolean isActive(SoundInstance sound) {
		return active.contains(sound);
	}

	public void tick() {
		for (SoundInstance sound : List.copyOf(active)) {
			if (sound instanceof TickableSoundInstance tickable) {
				tickable.tick();
				if (tickable.isStopped()) active.remove(sound);
			}
		}
	}
}
