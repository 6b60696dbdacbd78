// Stand-in for Minecraft: net.minecraft.client.Options
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;

public class Options {
	public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.Type.KEYBOARD,
			InputConstants.KEY_W, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyLeft = new KeyMapping("key.left", InputConstants.Type.KEYBOARD,
			InputConstants.KEY_A, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyDown = new KeyMapping("key.back", InputConstants.Type.KEYBOARD,
			InputConstants.KEY_S, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyRight = new KeyMapping("key.right", InputConstants.Type.KEYBOARD,
			InputConstants.KEY_D, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.Type.KEYBOARD,
			InputConstants.KEY_SPACE, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyShift = new KeyMapping("key.sneak", InputConstants.Type.KEYBOARD,
			InputConstants.KEY_LSHIFT, KeyMapping.Category.MOVEMENT);
	public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE,
			InputConstants.MOUSE_BUTTON_RIGHT, KeyMapping.Category.GAMEPLAY);

	private final OptionInstance<Double> screenEffectScale = percent("options.screenEffectScale");
	private final OptionInstance<Double> fovEffectScale = percent("options.fovEffectScale");
	/**
	 * Always labels the plain number, whereas Minecraft shows Normal at 70 and Quake Pro at 110.
	 */
	private final OptionInstance<Integer> fov = new OptionInstance<>("options.fov", OptionInstance.noTooltip(),
			(caption, value) -> genericValueLabel(caption, Component.literal(String.valueOf(value))),
			new OptionInstance.IntRange(30, 110), 70, value -> {});
	public boolean hideGui;
	private CameraType cameraType = CameraType.FIRST_PERSON;

	/**
	 * Shows 0% and has no tooltip, whereas Minecraft labels zero as OFF and gives both options a
	 * tooltip.
	 */
	private static OptionInstance<Double> percent(String key) {
		return new OptionInstance<>(key, OptionInstance.noTooltip(),
				(caption, value) -> genericValueLabel(caption, Component.literal((int) (value * 100.0) + "%")),
				OptionInstance.UnitDouble.INSTANCE, 1.0, value -> {});
	}

	public static Component genericValueLabel(Component caption, Component value) {
		return Component.empty().append(caption).append(": ").append(value);
	}

	public OptionInstance<Double> screenEffectScale() {
		return screenEffectScale;
	}

	public OptionInstance<Double> fovEffectScale() {
		return fovEffectScale;
	}

	public OptionInstance<Integer> fov() {
		return fov;
	}

	public CameraType getCameraType() {
		return cameraType;
	}

	public void setCameraType(CameraType cameraType) {
		this.cameraType = cameraType;
	}
}
