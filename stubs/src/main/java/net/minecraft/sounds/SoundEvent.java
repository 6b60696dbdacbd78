// Stand-in for Minecraft: a sound, by id, heard up to a fixed range or as far as its volume carries.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;
import java.util.Optional;

public record SoundEvent(Identifier location, Optional<Float> fixedRange) {
	public static SoundEvent createVariableRangeEvent(Identifier location) {
		return new SoundEvent(location, Optional.empty());
	}
}
