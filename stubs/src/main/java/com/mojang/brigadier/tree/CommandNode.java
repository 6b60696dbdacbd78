// Stand-in for Brigadier: a node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.*;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private Command<S> command;

	protected CommandNode(Command<S> command) {
		this.command = command;
	}

	public abstract String getName();

	public Command<S> getCommand() {
		return command;
	}

	public CommandNode<S> getChild(String name) {
		return children.get(name);
	}

	public Collection<CommandNode<S>> getChildren() {
		return children.values();
	}

	public void addChild(CommandNode<S> node) {
		// Unlike Brigadier, adding a RootCommandNode as a child is not rejected here.
		CommandNode<S> existing = children.get(node.getName());
		if (existing == null) {
			children.put(node.getName(), node);
			return;
		}
		if (node.getCommand() != null) {
			existing.command = node.getCommand();
		}
		for (CommandNode<S> child : node.getChildren()) {
			existing.addChild(child);
		}
	}
}
