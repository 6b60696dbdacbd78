// Stand-in for Minecraft: net.minecraft.client.gui.Font
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;

public class Font {
	public static final int CHAR_WIDTH = 6;
	public final int lineHeight = 9;

	/**
	 * Every character counts as six pixels wide, whereas Minecraft measures each glyph of the
	 * loaded font.
	 */
	public int width(String text) {
		return text.length() * CHAR_WIDTH;
	}

	public int width(Component text) {
		return width(text.getString());
	}

	public String plainSubstrByWidth(String text, int maxWidth) {
		return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHAR_WIDTH)));
	}

	public List<String> wrap(String text, int maxWidth) {
		List<String> lines = new ArrayList<>();
		int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
		for (String paragraph : text.split("\n", -1)) {
			String rest = paragraph;
			while (rest.length() > perLine) {
				int cut = rest.lastIndexOf(' ', perLine);
				if (cut <= 0) cut = perLine;
				lines.add(rest.substring(0, cut));
				rest = rest.substring(cut).stripLeading();
			}
			lines.add(rest);
		}
		return lines;
	}
}
