// Stand-in for Minecraft: net.minecraft.client.Minecraft
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class Minecraft {
	private static Minecraft instance;

	public LocalPlayer player;
	public ClientLevel level;
	public final Options options = new Options();
	public final Font font = new Font();
	public final Gui gui = new Gui(this);
	public final GameRenderer gameRenderer = new GameRenderer(this);
	public final ParticleEngine particleEngine = new ParticleEngine();
	public MultiPlayerGameMode gameMode;
	public ClientPacketListener connection;
	public MinecraftServer singleplayerServer;
	private final SoundManager soundManager = new SoundManager();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
	private final DeltaTracker.Timer deltaTracker = new DeltaTracker.Timer(0.0F);
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public static Minecraft getInstance() {
		if (instance == null) instance = new Minecraft();
		return instance;
	}

	public DeltaTracker getDeltaTracker() {
		return deltaTracker;
	}

	public void schedule(Runnable task) {
		tasks.add(task);
	}

	public boolean hasSingleplayerServer() {
		return singleplayerServer != null;
	}

	public ClientPacketListener getConnection() {
		return connection;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public boolean isPaused() {
		Screen screen = gui.screen();
		// Ignores overlays and whether the world is open to LAN, both of which Minecraft also
		// checks before pausing.
		return hasSingleplayerServer() && screen != null && screen.isPauseScreen();
	}

	public EntityRenderDispatcher getEntityRenderDispatcher() {
		return entityRenderDispatcher;
	}

	public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
		return blockEntityRenderDispatcher;
	}

	/**
	 * Always the player here, whereas Minecraft returns a separate camera entity, which differs
	 * while spectating another entity.
	 */
	public Entity getCameraEntity() {
		return player;
	}

	public void setScreen(Screen screen) {
		gui.setScreen(screen);
	}

	public void tick() {
		Runnable task;
		while ((task = tasks.poll()) != null) task.run();
		gui.tick();
		if (level != null && !isPaused()) particleEngine.tick();
		soundManager.tick();
	}

	public void renderFrame(float partialTick) {
		deltaTracker.advance(partialTick, isPaused());
		gameRenderer.render(deltaTracker);
	}
}
