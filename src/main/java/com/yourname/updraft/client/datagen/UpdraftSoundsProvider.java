/*
 * Writes sound definitions for each mod sound event. configure calls add once per event with a
 * variant count, a volume and an attenuation distance. add derives file names from the event id's
 * path, registers one file entry per variant on a SoundTypeBuilder, then hands the builder to the
 * exporter.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.registry.UpdraftSounds;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.datagen.v1.builder.SoundTypeBuilder;
import net.fabricmc.fabric.api.client.datagen.v1.provider.FabricSoundsProvider;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.sounds.SoundEvent;

/** Sound definitions for the mod's sounds. */
public class UpdraftSoundsProvider extends FabricSoundsProvider {
    public UpdraftSoundsProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void configure(HolderLookup.Provider registries, SoundExporter exporter) {
        // The numeric arguments are variant count, volume (1.0 for most, lower for the instrument
        // beeps and warnings) and attenuation distance.
        add(exporter, UpdraftSounds.PILOT_CHUTE, 2, 1.0f, 24);
        add(exporter, UpdraftSounds.CANOPY_OPEN, 2, 1.0f, 48);
        add(exporter, UpdraftSounds.CANOPY_FLUTTER, 1, 1.0f, 24);
        add(exporter, UpdraftSounds.CUTAWAY, 1, 1.0f, 32);
        add(exporter, UpdraftSounds.LANDING_SOFT, 2, 1.0f, 16);
        add(exporter, UpdraftSounds.LANDING_HARD, 2, 1.0f, 24);
        add(exporter, UpdraftSounds.LANDING_ROLL, 1, 1.0f, 16);
        add(exporter, UpdraftSounds.WIND, 1, 1.0f, 16);
        add(exporter, UpdraftSounds.WIND_ROAR, 1, 1.0f, 24);
        add(exporter, UpdraftSounds.SAIL_LUFF, 2, 1.0f, 24);
        add(exporter, UpdraftSounds.WINGSUIT_SPREAD, 1, 1.0f, 16);
        add(exporter, UpdraftSounds.VARIO_BEEP, 1, 0.55f, 12);
        add(exporter, UpdraftSounds.VARIO_SINK, 1, 0.50f, 12);
        add(exporter, UpdraftSounds.ALTIMETER_WARNING, 1, 0.60f, 12);

        add(exporter, UpdraftSounds.BURNER, 1, 1.0f, 48);
        add(exporter, UpdraftSounds.BURNER_START, 1, 1.0f, 48);
        add(exporter, UpdraftSounds.BURNER_STOP, 1, 1.0f, 48);
        add(exporter, UpdraftSounds.ENGINE, 1, 1.0f, 48);
        add(exporter, UpdraftSounds.WIND_SOCK, 2, 0.8f, 16);
        add(exporter, UpdraftSounds.RIGGING_PACK, 2, 1.0f, 16);
        add(exporter, UpdraftSounds.LANDING_TARGET, 1, 1.0f, 32);
        // EQUIP_RIG is passed through value(), which unwraps the holder to the SoundEvent that add
        // expects.
        add(exporter, UpdraftSounds.EQUIP_RIG.value(), 1, 1.0f, 16);
    }

    /** Single-variant sounds use the plain file name; multiple variants are numbered from 1. */
    private static void add(SoundExporter exporter, SoundEvent event, int variants, float volume,
                            int attenuationDistance) {
        // Only the path is kept; Updraft.id then puts each file under the mod namespace regardless
        // of the event's own namespace.
        String base = event.location().getPath();
        SoundTypeBuilder builder = SoundTypeBuilder.of(event);
        // With path p and two variants this registers p1 and p2; with one variant it registers p
        // with no suffix. A count of zero or less registers no files.
        for (int i = 1; i <= variants; i++) {
            String name = variants == 1 ? base : base + i;
            builder.sound(SoundTypeBuilder.RegistrationBuilder.ofFile(Updraft.id(name)).volume(volume)
                    .attenuationDistance(attenuationDistance));
        }
        // The builder, with all its file entries, is exported once per event after the loop.
        exporter.add(event, builder);
    }

    @Override
    public String getName() {
        return "Updraft sounds";
    }
}
