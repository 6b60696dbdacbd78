/*
 * Registers two keyboard mappings, deploy on Y and cutaway on P, in an Updraft category through
 * Fabric's helper while the class initializes.
 */
package com.yourname.updraft.client.input;

import com.mojang.blaze3d.platform.InputConstants;
import com.yourname.updraft.Updraft;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

/** Key bindings in the Updraft category. */
public final class UpdraftKeys {
    /**
     * Static fields initialize in source order, so the category exists before the mappings that
     * use it.
     */
    public static final KeyMapping.Category CATEGORY =
        KeyMapping.Category.register(Updraft.id("updraft"));

    public static final KeyMapping DEPLOY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
        "key.updraft.deploy", InputConstants.Type.KEYBOARD, InputConstants.KEY_Y, CATEGORY));

    public static final KeyMapping CUTAWAY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
        "key.updraft.cutaway", InputConstants.Type.KEYBOARD, InputConstants.KEY_P, CATEGORY));

    private UpdraftKeys() {
    }

    /**
     * Calling this forces class initialization, which runs the registrations above.
     */
    public static void init() {
    }
}
