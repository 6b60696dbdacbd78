// Stand-in for Minecraft: net.minecraft.client.gui.GuiGraphicsExtractor
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
	/**
	 * The GUI size is fixed at 427 by 240, whereas Minecraft derives it from the window size and
	 * GUI scale.
	 */
	public static final int WIDTH = 427;
	public static final int HEIGHT = 240;

	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
	private final List<String> texts = new ArrayList<>();
	private final List<String> log = new ArrayList<>();
	private int fills;
	private int blits;

	public int guiWidth() {
		return WIDTH;
	}

	public int guiHeight() {
		return HEIGHT;
	}

	public Matrix3x2fStack pose() {
		return pose;
	}

	public List<String> texts() {
		return Collections.unmodifiableList(texts);
	}

	public List<String> log() {
		return Collections.unmodifiableList(log);
	}

	/**
	 * Nothing is drawn: fills, text, blits and sprites only become log lines holding their
	 * pose-transformed positions.
	 */
	public void fill(int x0, int y0, int x1, int y1, int color) {
		fills++;
		log.add("fill " + at(x0, y0) + " " + at(x1, y1) + String.format(Locale.ROOT, " #%08X", color));
	}

	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		if ((color >>> 24) == 0) return;
		texts.add(text);
		log.add("text " + at(x, y) + " \"" + text + "\"");
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		text(font, text.getString(), x, y, color, shadow);
	}

	public void centeredText(Font font, String text, int x, int y, int color) {
		text(font, text, x - font.width(text) / 2, y, color, true);
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		centeredText(font, text.getString(), x, y, color);
	}

	public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color, boolean shadow) {
		for (String line : font.wrap(text.getString(), width)) {
			text(font, line, x, y, color, shadow);
			y += font.lineHeight;
		}
	}

	public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
					 int textureWidth, int textureHeight) {
		blits++;
		log.add("blit " + pipeline + " " + texture + " " + at(x, y) + " " + width + "x" + height);
	}

	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
		blits++;
		log.add("sprite " + pipeline + " " + sprite + " " + at(x, y) + " " + width + "x" + height);
	}

	private String at(int x, int y) {
		Vector2f p = pose.transformPosition(x, y, new Vector2f());
		return Math.round(p.x) + "," + Math.round(p.y);
	}
}
