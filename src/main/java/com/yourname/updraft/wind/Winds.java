/*
 * Gives each level a single WindContext, stored as a Fabric attachment that is created on first
 * lookup, and maps a level's dimension to a climate.
 */
package com.yourname.updraft.wind;

import com.yourname.updraft.Updraft;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.world.level.Level;

/** Fabric-side access to per-level wind state via attachments. */
public final class Winds {
    private static final AttachmentType<WindContext> CONTEXT =
            AttachmentRegistry.create(Updraft.id("wind"));

    private Winds() {
    }

    /** Loads the class so the attachment type gets created. */
    public static void init() {
    }

    public static WindContext get(Level level) {
        // Creates the context on the first request for a level; later calls return the same
        // attached instance.
        return level.getAttachedOrCreate(CONTEXT, () -> new WindContext(level));
    }

    public static Climate climateOf(Level level) {
        if (level.dimension() == Level.OVERWORLD) {
            return Climate.OVERWORLD;
        }
        if (level.dimension() == Level.NETHER) {
            return Climate.NETHER;
        }
        if (level.dimension() == Level.END) {
            return Climate.END;
        }
        // Any other dimension counts as overworld-like only if it has skylight and no ceiling;
        // otherwise it gets no climate.
        return level.dimensionType().hasSkyLight() && !level.dimensionType().hasCeiling()
                ? Climate.OVERWORLD : Climate.NONE;
    }
}
