// Stand-in for Fabric API: client command builders, and the client's command dispatcher.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandBuildContext;

public final class ClientCommands {
	private static CommandDispatcher<FabricClientCommandSource> dispatcher;

	private ClientCommands() {}

	public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static synchronized CommandDispatcher<FabricClientCommandSource> getActiveDispatcher(CommandBuildContext context) {
		// This stub builds the dispatcher once, on first use, and fires the registration event
		// only then. Fabric API reruns the event on each connection.
		if (dispatcher == null) {
			dispatcher = new CommandDispatcher<>();
			ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, context);
		}
		return dispatcher;
	}

	public static boolean execute(String command, FabricClientCommandSource source, CommandBuildContext context) {
		CommandDispatcher<FabricClientCommandSource> d = getActiveDispatcher(context);
		if (d.getRoot().getChild(command.trim().split("\\s+")[0]) == null) return false;
		try {
			d.execute(command, source);
		} catch (CommandSyntaxException e) {
			source.sendError(net.minecraft.network.chat.Component.literal(e.getMessage()));
		}
		return true;
	}
}
