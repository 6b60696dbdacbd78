// Stand-in for Minecraft: the formatting applied to a component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import java.util.*;

public final class Style {
	public static final Style EMPTY = new Style(List.of());

	private final List<ChatFormatting> formats;

	private Style(List<ChatFormatting> formats) {
		this.formats = formats;
	}

	public Style applyFormat(ChatFormatting format) {
		if (format == ChatFormatting.RESET) return EMPTY;
		List<ChatFormatting> next = new ArrayList<>(formats);
		if (format.isColor()) next.removeIf(ChatFormatting::isColor);
		if (!next.contains(format)) next.add(format);
		return new Style(List.copyOf(next));
	}

	public List<ChatFormatting> getFormats() {
		return formats;
	}
}
