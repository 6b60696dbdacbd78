// Stand-in for Brigadier: a tree of literal commands, parsed by words and executed.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;

public class CommandDispatcher<S> {
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	public RootCommandNode<S> getRoot() {
		return root;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		CommandNode<S> node = root;
		// Each whitespace-split word must name a literal child, unlike Brigadier, which parses
		// with a StringReader and matches argument nodes too.
		for (String word : input.trim().split("\\s+")) {
			CommandNode<S> next = node.getChild(word);
			if (next == null) {
				throw new CommandSyntaxException(node == root
						? "Unknown command: " + input.trim()
						: "Incorrect argument for command: " + word);
			}
			node = next;
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input.trim());
		}
		return node.getCommand().run(new CommandContext<>(source, input));
	}
}
