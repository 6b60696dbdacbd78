// Stand-in for Minecraft: the volume category of a sound.
package net.minecraft.sounds;

import java.util.Locale;

public enum SoundSource {
	MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE, UI;
}
