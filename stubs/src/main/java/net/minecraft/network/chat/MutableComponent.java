// Stand-in for Minecraft: the one concrete component.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.KeybindResolver;
import java.util.*;
import java.util.regex.*;

public class MutableComponent implements Component {
	enum Kind { LITERAL, TRANSLATABLE, KEYBIND }

	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([-#+ 0,(]*\\d*(?:\\.\\d+)?)([A-Za-z%])");

	final Kind kind;
	final String text;
	final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(Kind kind, String text, Object[] args) {
		this.kind = kind;
		this.text = text;
		this.args = args;
	}

	public MutableComponent withStyle(ChatFormatting... formats) {
		for (ChatFormatting format : formats) {
			style = style.applyFormat(format);
		}
		return this;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent append(String text) {
		return append(Component.literal(text));
	}

	@Override
	public Style getStyle() {
		return style;
	}

	@Override
	public List<Component> getSiblings() {
		return siblings;
	}

	@Override
	public MutableComponent copy() {
		MutableComponent copy = new MutableComponent(kind, text, args);
		copy.style = style;
		copy.siblings.addAll(siblings);
		return copy;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder(switch (kind) {
			case LITERAL -> text;
			case TRANSLATABLE -> format(Language.getInstance().getOrDefault(text), args);
			case KEYBIND -> KeybindResolver.resolve(text).getString();
		});
		siblings.forEach(s -> out.append(s.getString()));
		return out.toString();
	}

	/**
	 * Vanilla handles only %s, %n$s and %%, and shows the translation unformatted when a specifier
	 * is unsupported or out of range. Here other conversions go to String.format and a bad index
	 * keeps its specifier, so "%3$s" with two args stays "%3$s".
	 */
	private static String format(String pattern, Object[] args) {
		Matcher m = FORMAT.matcher(pattern);
		StringBuilder out = new StringBuilder();
		int next = 0;
		int last = 0;
		while (m.find()) {
			out.append(pattern, last, m.start());
			last = m.end();
			String conversion = m.group(3);
			if (conversion.equals("%")) {
				out.append('%');
				continue;
			}
			int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
			if (index < 0 || index >= args.length) {
				out.append(m.group());
				continue;
			}
			Object arg = args[index] instanceof Component c ? c.getString() : args[index];
			try {
				out.append(conversion.equals("s") ? String.valueOf(arg)
						: String.format(Locale.ROOT, "%" + m.group(2) + conversion, arg));
			} catch (IllegalFormatException e) {
				out.append(arg);
			}
		}
		return out.append(pattern.substring(last)).toString();
	}

	@Override
	public String toString() {
		return getString();
	}
}
