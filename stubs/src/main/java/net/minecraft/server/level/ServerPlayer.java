// Stand-in for Minecraft: the server's player: its connection, last client input, messages to its person, stats and level changes.
package net.minecraft.server.level;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.NameAndId;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class ServerPlayer extends Player {
	private final MinecraftServer server;
	public @Nullable ServerGamePacketListenerImpl connection;
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	private Input lastClientInput = Input.EMPTY;
	private final Map<Stat<?>, Integer> stats = new HashMap<>();
	private int containerCounter;

	public ServerPlayer(MinecraftServer server, ServerLevel level, NameAndId nameAndId) {
		super(level, nameAndId);
		this.server = server;
	}

	@Override
	public ServerLevel level() {
		return (ServerLevel) super.level();
	}

	public MinecraftServer server() {
		return server;
	}

	public Input getLastClientInput() {
		return lastClientInput;
	}

	public void setLastClientInput(Input input) {
		lastClientInput = input;
	}

	@Override
	public void tick() {
		if (!isClientAuthoritative()) applyInput(lastClientInput);
		super.tick();
	}

	@Override
	public PermissionSet permissions() {
		return server.isSingleplayerOwner(nameAndId()) ? PermissionSet.ALL_PERMISSIONS : super.permissions();
	}

	@Override
	public void displayClientMessage(Component message, boolean overlay) {
		// Prints a tagged line to the shared output, and only when a connection is set, instead of
		// sending a chat or action bar packet to the client.
		if (connection != null) Level.output.accept((overlay ? "[actionbar] " : "[chat] ") + message.getString());
	}

	@Override
	public void awardStat(Stat<?> stat, int amount) {
		stats.merge(stat, amount, Integer::sum);
	}

	@Override
	public OptionalInt openMenu(@Nullable MenuProvider provider) {
		if (provider == null) return OptionalInt.empty();
		closeContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		if (menu == null) return OptionalInt.empty();
		containerMenu = menu;
		if (connection != null) {
			connection.pendingScreen = new ServerGamePacketListenerImpl.OpenScreen(menu.containerId, menu.getType(), provider.getDisplayName());
		}
		return OptionalInt.of(containerCounter);
	}

	public void doCheckFallDamage(double dy, boolean onGround) {
		BlockPos below = getOnPos();
		checkFallDamage(dy, onGround, level().getBlockState(below), below);
	}

	@Override
	public void die(DamageSource source) {
		boolean wasDead = dead;
		super.die(source);
		// The death message goes out whatever the showDeathMessages game rule says, whereas
		// Minecraft skips it when that rule is off and limits it by team visibility.
		if (!wasDead && dead) server.getPlayerList().broadcastSystemMessage(source.getLocalizedDeathMessage(this), false);
	}

	@Override
	protected void tickDeath() {
		deathTime++;
	}

	@Override
	public void teleportTo(double x, double y, double z) {
		super.teleportTo(x, y, z);
		if (connection != null) connection.teleport(x, y, z, getYRot(), getXRot());
	}

	public void restoreFrom(ServerPlayer old, boolean alive) {
		setGameMode(old.gameMode());
		setClientAuthoritative(old.isClientAuthoritative());
		setPermissions(old.permissions());
		if (alive) getInventory().replaceWith(old.getInventory());
		old.attachmentMap().forEach((type, value) -> {
			if (alive || type.copyOnDeath()) attachmentMap().put(type, value);
		});
	}
}
