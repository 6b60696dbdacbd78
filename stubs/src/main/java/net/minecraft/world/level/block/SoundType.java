// Stand-in for Minecraft: the sounds a block makes (only placing happens here).
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
	public static final SoundType STONE = of("stone");
	public static final SoundType WOOD = of("wood");
	public static final SoundType GRASS = of("grass");
	public static final SoundType GRAVEL = of("gravel");
	public static final SoundType SAND = of("sand");
	public static final SoundType SNOW = of("snow");
	public static final SoundType GLASS = of("glass");
	public static final SoundType WOOL = of("wool");
	public static final SoundType METAL = of("metal");
	public static final SoundType LANTERN = of("lantern");

	public final float volume;
	public final float pitch;
	private final SoundEvent placeSound;

	public SoundType(float volume, float pitch, SoundEvent placeSound) {
		this.volume = volume;
		this.pitch = pitch;
		this.placeSound = placeSound;
	}

	/**
	 * Always volume and pitch 1, place sound only; Minecraft's METAL has pitch 1.5, and each type
	 * also has break and step sounds.
	 */
	private static SoundType of(String name) {
		return new SoundType(1F, 1F, event("block." + name + ".place"));
	}

	private static SoundEvent event(String path) {
		return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(path));
	}

	public float getVolume() {
		return volume;
	}

	public float getPitch() {
		return pitch;
	}

	public SoundEvent getPlaceSound() {
		return placeSound;
	}
}
