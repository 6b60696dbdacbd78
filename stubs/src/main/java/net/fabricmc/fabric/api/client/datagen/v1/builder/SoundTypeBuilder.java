// Stand-in for Fabric API: one sounds.json entry: the files a sound event picks from.
package net.fabricmc.fabric.api.client.datagen.v1.builder;

import com.google.gson.*;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import java.util.*;

public final class SoundTypeBuilder {
	private final List<RegistrationBuilder> sounds = new ArrayList<>();

	private SoundTypeBuilder() {}

	public static SoundTypeBuilder of(SoundEvent event) {
		return new SoundTypeBuilder();
	}

	public SoundTypeBuilder sound(RegistrationBuilder sound) {
		sounds.add(sound);
		return this;
	}

	public JsonObject toJson() {
		JsonArray array = new JsonArray();
		sounds.forEach(s -> array.add(s.toJson()));
		JsonObject o = new JsonObject();
		o.add("sounds", array);
		return o;
	}

	public static final class RegistrationBuilder {
		private final Identifier file;
		private float volume = 1.0F;
		private int attenuationDistance = 16;

		private RegistrationBuilder(Identifier file) {
			this.file = file;
		}

		public static RegistrationBuilder ofFile(Identifier file) {
			return new RegistrationBuilder(file);
		}

		public RegistrationBuilder volume(float volume) {
			this.volume = volume;
			return this;
		}

		public RegistrationBuilder attenuationDistance(int distance) {
			this.attenuationDistance = distance;
			return this;
		}

		JsonObject toJson() {
			JsonObject o = new JsonObject();
			o.addProperty("name", file.toString());
			if (volume != 1.0F) o.addProperty("volume", volume);
			if (attenuationDistance != 16) o.addProperty("attenuation_distance", attenuationDistance);
			return o;
		}
	}
}
