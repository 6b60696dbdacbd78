// Stand-in for Minecraft: single-player (integrated server + one client, ticked on demand) and the console that plays it.
package standin.game;

import com.google.gson.*;
import com.yourname.updraft.flight.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.fabric.api.attachment.v1.*;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityLevelChangeEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.*;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.phys.*;
import standin.datagen.DataLoaders;
import standin.launch.Launcher;

public final class Game {
	private static final NameAndId OWNER = NameAndId.offline("Player");
	private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
	private static Game current;
	private static Collection<Recipe<?>> recipes;
	private final PrintStream out;
	private final RegistryAccess.Writable access = new RegistryAccess.Writable();
	private final Minecraft mc = Minecraft.getInstance();
	private MinecraftServer server;
	private ServerPlayer sp;
	private LocalPlayer lp;
	private final Set<KeyMapping> pressed = new HashSet<>();
	private final List<ServerPlayer> deploying = new ArrayList<>();
	private String last, lastKey;
	private int count, useDelay, invSig;
	private boolean aggregate, quiet, jumped;

	private Game(PrintStream out) {
		this.out = out;
	}

	public static void run(String[] args) throws IOException {
		try (BufferedReader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0]))
				: new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
			play(in, args.length > 0);
		}
	}

	public static void play(BufferedReader in, boolean echo) throws IOException {
		PrintStream real = System.out;
		Game g = new Game(real);
		System.setOut(new PrintStream(new OutputStream() {
			final ByteArrayOutputStream line = new ByteArrayOutputStream();

			public void write(int b) {
				if (b == '\n') {
					g.emit(line.toString(StandardCharsets.UTF_8));
					line.reset();
				} else if (b != '\r') line.write(b);
			}
		}, true, StandardCharsets.UTF_8));
		try {
			g.start();
			for (String line; (line = in.readLine()) != null; ) {
				if (line.isBlank() || line.startsWith("#")) continue;
				if (echo) g.print("> " + line);
				try {
					if (!g.command(line.trim())) break;
				} catch (RuntimeException e) {
					g.print("[console] " + (e instanceof IllegalArgumentException ? e.getMessage() : "error: " + e));
					if (!(e instanceof IllegalArgumentException)) e.printStackTrace();
				}
				g.flush();
			}
		} finally {
			g.stop();
			System.setOut(real);
		}
	}

	private void emit(String s) {
		if (quiet) return;
		if (!aggregate) {
			print(s);
			return;
		}
		String[] w = s.split(" ", 3);
		String key = w.length > 2 && (s.startsWith("[sound]") || s.startsWith("[particle]") || s.startsWith("[gameevent]")) ? w[0] + w[1] : s;
		if (key.equals(lastKey)) {
			count++;
			return;
		}
		flush();
		last = s;
		lastKey = key;
		count = 1;
	}

	private void flush() {
		if (last != null) out.println(count > 1 ? last + " (x" + count + ")" : last);
		last = lastKey = null;
	}

	private void print(String s) {
		flush();
		out.println(s);
	}

	private void start() {
		Level.output = s -> System.out.println(s);
		Objects.requireNonNull(Items.AIR);
		Objects.requireNonNull(Blocks.AIR);
		if (recipes == null) {
			DataLoaders.bindTags((MappedRegistry<Item>) BuiltInRegistries.ITEM);
			DataLoaders.bindTags((MappedRegistry<Block>) BuiltInRegistries.BLOCK);
			AttachmentRegistry.setSyncListener((t, type) -> {
				if (current != null) current.syncAttachment(t, type);
			});
			recipes = DataLoaders.recipes().values();
		}
		for (DynamicRegistries.Entry<?> e : DynamicRegistries.entries()) load(e.key());
		load(Registries.DAMAGE_TYPE);
		load(Registries.FEATURE);
		load(Registries.PLACED_FEATURE);
		boolean guest = Boolean.getBoolean("standin.guest");
		server = new MinecraftServer(access, guest ? null : OWNER, 0L);
		current = this;
		ClientLevel cl = new ClientLevel(Level.OVERWORLD, access);
		server.overworld().clientMirror = cl;
		mc.level = cl;
		mc.singleplayerServer = guest ? null : server;
		mc.gameMode = new MultiPlayerGameMode(() -> sp);
		mc.connection = new ClientPacketListener(mc);
		KeyMapping.releaseAll();
		server.loadLevels();
		sp = new ServerPlayer(server, server.overworld(), OWNER);
		sp.setClientAuthoritative(true);
		sp.snapTo(0.5, 64, 0.5, 0, 0);
		server.getPlayerList().placeNewPlayer(sp);
		newLocalPlayer();
		ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(mc.connection, ClientPlayNetworking::send, mc);
		invSig = invSig();
	}

	private <T> void load(ResourceKey<? extends Registry<T>> key) {
		MappedRegistry<T> registry = access.add(new MappedRegistry<>(key));
		DataLoaders.loadRegistry(registry);
		DataLoaders.bindTags(registry);
	}

	private void newLocalPlayer() {
		if (lp != null) mc.level.removeEntityFromLevel(lp);
		lp = new LocalPlayer(mc.level, OWNER);
		lp.setId(sp.getId());
		lp.setClientAuthoritative(true);
		lp.snapTo(sp.getX(), sp.getY(), sp.getZ(), sp.getYRot(), sp.getXRot());
		mc.level.addFreshEntity(lp);
		mc.player = lp;
		sp.level().pairWithClient(sp, lp);
	}

	private void stop() {
		flush();
		if (sp == null) return;
		quiet = true;
		ClientPlayNetworking.deliverPending();
		mc.setScreen(null);
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(mc.connection, mc);
		server.getPlayerList().remove(sp);
		ServerPlayNetworking.deliverPending(server);
		KeyMapping.releaseAll();
		mc.level = null;
		mc.player = null;
		mc.singleplayerServer = null;
		current = null;
	}

	private void syncAttachment(AttachmentTarget t, AttachmentType<?> type) {
		AttachmentTarget copy = t == sp ? lp : t == server.overworld() ? mc.level
				: t instanceof Entity e && !e.level().isClientSide() && e.level() == server.overworld() ? mc.level.getEntity(e.getId()) : null;
		if (copy == null || !type.syncPredicate().test(t, sp)) return;
		Object value = t.attachmentMap().get(type);
		if (value == null) copy.attachmentMap().remove(type);
		else copy.attachmentMap().put(type, copyForSync(type, value));
	}

	@SuppressWarnings("unchecked")
	private <A> A copyForSync(AttachmentType<A> type, Object value) {
		return type.copyForSync((A) value, access);
	}

	private boolean command(String line) {
		String[] a = line.split("\\s+");
		if (line.startsWith("/")) {
			String c = line.substring(1);
			if (!ClientCommands.execute(c, source(), CommandBuildContext.simple(access))) serverCommand(c.split("\\s+"));
			sync();
			return true;
		}
		switch (a[0]) {
			case "quit" -> {
				return false;
			}
			case "tick" -> {
				aggregate = true;
				try {
					for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
				} finally {
					flush();
					aggregate = false;
				}
			}
			case "give" -> {
				ItemStack stack = new ItemStack(find(BuiltInRegistries.ITEM, arg(a, 1)), a.length > 2 ? Integer.parseInt(a[2]) : 1);
				String name = stack.getCount() + " [" + stack.getHoverName().getString() + "]";
				sp.getInventory().add(stack);
				sp.sendSystemMessage(Component.literal("Gave " + name + " to " + OWNER.name()));
			}
			case "equip" -> {
				ItemStack stack = new ItemStack(find(BuiltInRegistries.ITEM, arg(a, 2)));
				sp.setItemSlot(EquipmentSlot.byName(arg(a, 1)), stack);
				sp.sendSystemMessage(Component.literal("Replaced " + a[1] + " of " + OWNER.name() + " with [" + stack.getHoverName().getString() + "]"));
			}
			case "tp" -> {
				sp.teleportTo(num(a, 1), num(a, 2), num(a, 3));
				sp.sendSystemMessage(Component.literal("Teleported " + OWNER.name() + " to " + a[1] + ", " + a[2] + ", " + a[3]));
			}
			case "look" -> {
				lp.setYRot((float) num(a, 1));
				lp.setXRot((float) num(a, 2));
			}
			case "camera" -> {
				Camera c = mc.gameRenderer.mainCamera();
				org.joml.Quaternionf q = mc.gameRenderer.viewRotation().getNormalizedRotation(new org.joml.Quaternionf());
				if (a.length > 1) mc.options.setCameraType(CameraType.valueOf(a[1].toUpperCase(Locale.ROOT)));
				else print(String.format(Locale.ROOT, "[camera] roll=%.1f distance=%.2f fov=%.1f tilt=%.2f", Math.toDegrees(c.getRoll()), c.getDistance(),
						mc.gameRenderer.fov(), Math.toDegrees(2 * Math.asin(Math.min(1, Math.sqrt(q.x * q.x + q.y * q.y + q.z * q.z))))));
			}
			case "fovEffectScale", "screenEffectScale" -> (a[0].startsWith("fov") ? mc.options.fovEffectScale() : mc.options.screenEffectScale()).set(num(a, 1));
			case "keys" -> KeyMapping.all().forEach(k -> print("[key] " + k.getCategory().id() + " " + Component.translatable(k.getName()).getString() + " = " + k.getTranslatedKeyMessage().getString()));
			case "tint" -> {
				Identifier id = BuiltInRegistries.ITEM.getKey(lp.getMainHandItem().getItem());
				tints(JsonParser.parseReader(new InputStreamReader(Game.class.getResourceAsStream("/assets/" + id.getNamespace() + "/items/" + id.getPath() + ".json"))));
			}
			case "modmenu" -> {
				try {
					for (String n : Launcher.entrypoints("modmenu")) mc.gui.setScreen(((com.terraformersmc.modmenu.api.ModMenuApi) Launcher.newInstance(n)).getModConfigScreenFactory().create(mc.gui.screen()));
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
			case "tooltip" -> {
				ItemStack stack = a.length > 1 && a[1].matches("\\d+") && sp.containerMenu != null ? sp.containerMenu.getSlot(Integer.parseInt(a[1])).getItem()
						: lp.getItemBySlot(EquipmentSlot.byName(a.length > 1 ? a[1] : "mainhand"));
				List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
				net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback.EVENT.invoker()
						.getTooltip(stack, Item.TooltipContext.EMPTY, TooltipFlag.NORMAL, lines);
				lines.forEach(l -> print("[tooltip] " + l.getString()));
			}
			case "hold", "release" -> {
				KeyMapping key = KeyMapping.get("key." + arg(a, 1));
				if (key == null) throw new IllegalArgumentException("unknown key " + a[1]);
				key.setDown(a[0].equals("hold"));
				useDelay = 0;
				if (a[1].equals("use") && !key.isDown()) {
					lp.stopUsingItem();
					sp.stopUsingItem();
				}
			}
			case "press" -> {
				KeyMapping key = KeyMapping.get(arg(a, 1));
				if (key == null) throw new IllegalArgumentException("unknown key mapping " + a[1]);
				key.click();
				key.setDown(true);
				pressed.add(key);
			}
			case "authority" -> {
				sp.setClientAuthoritative(arg(a, 1).equals("client"));
				lp.setClientAuthoritative(sp.isClientAuthoritative());
			}
			case "claim" -> {
				FlightSession f = FlightHolder.of(lp);
				FlightMode was = f.mode;
				f.mode = FlightMode.valueOf(arg(a, 1).toUpperCase(Locale.ROOT));
				ClientPlayNetworking.send(new com.yourname.updraft.network.FlightStatePayload(FlightSync.of(f, 0F), 0F, 0F, 0F));
				f.mode = was;
			}
			case "bot" -> {
				ServerPlayer bot = new ServerPlayer(server, sp.level(), NameAndId.offline("Bot"));
				bot.snapTo(sp.getX() + num(a, 1), sp.getY() + num(a, 2), sp.getZ() + num(a, 3), sp.getYRot(), 0);
				bot.setItemSlot(EquipmentSlot.CHEST, new ItemStack(find(BuiltInRegistries.ITEM, arg(a, 4))));
				server.getPlayerList().placeNewPlayer(bot);
				bot.connection = null;
				ServerFlight.tickPlayer(bot);
				deploying.add(bot);
			}
			case "use" -> use();
			case "useon" -> {
				BlockPos pos = BlockPos.containing(num(a, 1), num(a, 2), num(a, 3));
				// This always clicks the top face at its center, whatever way the player looks,
				// where Minecraft takes the hit from the crosshair ray.
				BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5), Direction.UP, pos, false);
				sp.gameMode.useItemOn(sp, sp.level(), sp.getMainHandItem(), HAND, hit);
			}
			case "interact" -> {
				// This picks the nearest entity within 4 blocks, not the one under the crosshair
				// as Minecraft does.
				Entity near = null;
				for (Entity e : sp.level().getAllEntities()) {
					if (e != sp && !e.isRemoved() && e.distanceTo(sp) <= 4 && (near == null || e.distanceTo(sp) < near.distanceTo(sp))) near = e;
				}
				if (near == null) throw new IllegalArgumentException("nothing within 4 blocks");
				print("[console] " + near.getType() + ": " + near.interact(sp, HAND, near.position()));
			}
			case "setblock" -> {
				boolean changed = sp.level().setBlock(BlockPos.containing(num(a, 1), num(a, 2), num(a, 3)), find(BuiltInRegistries.BLOCK, arg(a, 4)).defaultBlockState(), 3);
				sp.sendSystemMessage(Component.literal(changed ? "Changed the block at " + a[1] + ", " + a[2] + ", " + a[3] : "Could not set the block"));
			}
			case "screen" -> screen();
			case "close" -> {
				if (mc.gui.screen() != null) mc.gui.screen().onClose();
				else sp.closeContainer();
			}
			case "slot" -> {
				if (sp.containerMenu == null) throw new IllegalArgumentException("no menu open");
				sp.containerMenu.clicked(Integer.parseInt(arg(a, 1)), line.endsWith("right") ? 1 : 0, line.endsWith("shift") ? ClickType.QUICK_MOVE : ClickType.PICKUP, sp);
				sp.containerMenu.broadcastChanges();
			}
			case "click", "slide" -> {
				List<AbstractWidget> ws = mc.gui.screen() == null ? List.of() : mc.gui.screen().widgets();
				String label = line.substring(6, a[0].equals("slide") ? line.lastIndexOf(' ') : line.length()).trim();
				AbstractWidget w = label.matches("\\d+") && Integer.parseInt(label) < ws.size() ? ws.get(Integer.parseInt(label))
						: ws.stream().filter(x -> x.getMessage().getString().equalsIgnoreCase(label)).findFirst()
						.orElseThrow(() -> new IllegalArgumentException("no widget " + label));
				if (!(a[0].equals("click") ? w.click() : w instanceof AbstractSliderButton s && s.setValue(num(a, a.length - 1)))) print("[console] widget is inactive");
			}
			case "put" -> {
				if (sp.containerMenu == null) throw new IllegalArgumentException("no menu open");
				sp.containerMenu.getSlot(Integer.parseInt(arg(a, 1))).set(new ItemStack(find(BuiltInRegistries.ITEM, arg(a, 2)), a.length > 3 ? Integer.parseInt(a[3]) : 1));
				sp.containerMenu.broadcastChanges();
			}
			case "craft", "smith" -> craft(a);
			case "hud" -> (a.length > 1 ? mc.gameRenderer.hud().log() : mc.gameRenderer.hud().texts()).forEach(s -> print("[hud] " + s));
			case "render" -> mc.gameRenderer.submits().describe().forEach(s -> print("[render] " + s));
			case "state" -> state();
			default -> throw new IllegalArgumentException("unknown verb " + a[0]);
		}
		if (!a[0].equals("tick")) sync();
		return true;
	}

	private FabricClientCommandSource source() {
		return new FabricClientCommandSource() {
			public void sendFeedback(Component message) {
				lp.displayClientMessage(message, false);
			}

			public void sendError(Component message) {
				lp.displayClientMessage(message, false);
			}

			public LocalPlayer getPlayer() {
				return lp;
			}
		};
	}

	private void serverCommand(String[] a) {
		String say;
		switch (a[0] + " " + (a.length > 1 ? a[1] : "")) {
			case "weather clear", "weather rain", "weather thunder" -> {
				boolean clear = a[1].equals("clear");
				sp.level().setWeatherParameters(clear ? 6000 : 0, clear ? 0 : 6000, !clear, a[1].equals("thunder"));
				say = "Set the weather to " + a[1];
			}
			case "time set" -> {
				for (ServerLevel level : server.getAllLevels()) level.setDayTime(Long.parseLong(arg(a, 2)));
				say = "Set the time to " + a[2];
			}
			case "execute in" -> {
				if (a.length < 8 || !a[3].equals("run") || !a[4].equals("tp")) throw new IllegalArgumentException("usage: /execute in <dimension> run tp x y z");
				ServerLevel from = sp.level(), to = null;
				for (ServerLevel level : server.getAllLevels()) if (level.dimension().identifier().equals(Identifier.parse(a[2]))) to = level;
				if (to == null) throw new IllegalArgumentException("unknown dimension " + a[2]);
				sp.stopRiding();
				from.removeEntityFromLevel(sp);
				mc.level.removeEntityFromLevel(lp);
				sp.setLevel(to);
				sp.snapTo(num(a, 5), num(a, 6), num(a, 7), sp.getYRot(), sp.getXRot());
				to.addFreshEntity(sp);
				if (to.clientMirror == null) to.clientMirror = new ClientLevel(to.dimension(), access);
				mc.level = (ClientLevel) to.clientMirror;
				newLocalPlayer();
				ServerEntityLevelChangeEvents.AFTER_PLAYER_CHANGE_LEVEL.invoker().afterChangeLevel(sp, from, to);
				say = "Teleported Player to " + a[5] + ", " + a[6] + ", " + a[7];
			}
			case "place feature" -> {
				Identifier id = Identifier.parse(arg(a, 2));
				Feature feature = find(access.lookupOrThrow(Registries.FEATURE), a[2]);
				BlockPos pos = a.length > 5 ? BlockPos.containing(num(a, 3), num(a, 4), num(a, 5)) : sp.blockPosition();
				boolean placed = feature.place(sp.level(), new ChunkGenerator() {}, sp.level().getRandom(), pos);
				say = placed ? "Placed feature " + id + " at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() : "Failed to place feature " + id;
			}
			default -> say = "Unknown or incomplete command: /" + String.join(" ", a);
		}
		sp.sendSystemMessage(Component.literal(say));
	}

	private void tick() {
		boolean paused = mc.isPaused();
		// A bot presses deploy once it can: at once for a paraglider, in freefall for a rig.
		deploying.removeIf(b -> {
			FlightSession f = FlightHolder.of(b);
			f.intent.deployPressed = f.mode == FlightMode.NONE || f.mode == FlightMode.FREEFALL;
			return !f.intent.deployPressed;
		});
		if (!paused) server.tickServer();
		sync();
		ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(mc);
		ClientPlayNetworking.deliverPending();
		mc.tick();
		Options o = mc.options;
		Input input = new Input(o.keyUp.isDown(), o.keyDown.isDown(), o.keyLeft.isDown(), o.keyRight.isDown(), o.keyJump.isDown(), o.keyShift.isDown(), false);
		if (!paused) {
			lp.applyInput(input);
			mc.level.tickEntities();
			mc.level.tickBlockEntities();
		}
		// Elytra flight starts here with fewer checks than in Minecraft, which also refuses it in
		// water, under levitation or with a broken elytra.
		if (input.jump() && !jumped && !lp.onGround() && !sp.isFallFlying() && sp.getItemBySlot(EquipmentSlot.CHEST).is(Items.ELYTRA)
				&& net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents.ALLOW.invoker().allowElytraFlight(sp)) sp.startFallFlying();
		jumped = input.jump();
		if (!sp.isClientAuthoritative()) {
			PilotIntent held = FlightHolder.of(lp).intent, flown = FlightHolder.of(sp).intent;
			flown.deployPressed |= held.deployPressed;
			flown.cutawayHeld = held.cutawayHeld;
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
		if (!paused) {
			sp.connection.handlePlayerInput(input);
			if (sp.isClientAuthoritative()) sp.connection.handleMovePlayer(lp.getX(), lp.getY(), lp.getZ(), lp.getYRot(), lp.getXRot(), lp.onGround());
			else {
				sp.setYRot(lp.getYRot());
				sp.setXRot(lp.getXRot());
			}
		}
		if (o.keyUse.isDown() && !lp.isUsingItem() && mc.gui.screen() == null && --useDelay <= 0) {
			use();
			useDelay = 4;
		}
		for (KeyMapping k : pressed) k.setDown(false);
		pressed.clear();
		mc.renderFrame(1.0F);
	}

	private void use() {
		ItemStack stack = lp.getMainHandItem();
		if (UseItemCallback.EVENT.invoker().interact(lp, mc.level, HAND) == InteractionResult.PASS && !stack.isEmpty()
				&& !lp.getCooldowns().isOnCooldown(stack)) stack.getItem().use(mc.level, lp, HAND);
		sp.gameMode.useItem(sp, sp.level(), sp.getMainHandItem(), HAND);
	}

	private void sync() {
		if (!sp.isRemoved()) sp.level().sendChanges();
		ServerGamePacketListenerImpl.OpenScreen open = sp.connection.pendingScreen;
		if (open != null) {
			sp.connection.pendingScreen = null;
			openScreen(open.type(), open);
		}
		if (mc.gui.screen() instanceof AbstractContainerScreen<?> s) {
			AbstractContainerMenu m = sp.containerMenu;
			if (m == null || m.containerId != s.getMenu().containerId) {
				mc.setScreen(null);
			} else {
				for (int i = 0; i < m.slots.size() && i < s.getMenu().slots.size(); i++) {
					ItemStack want = m.getSlot(i).getItem();
					if (!ItemStack.matches(want, s.getMenu().getSlot(i).getItem())) s.getMenu().getSlot(i).set(want.copy());
				}
			}
		}
		int sig = invSig();
		if (sig != invSig) {
			invSig = sig;
			// The trigger fires once per sync when the whole-inventory signature changes, where
			// Minecraft fires it on each slot change.
			CriteriaTriggers.INVENTORY_CHANGED.trigger(sp, sp.getInventory());
		}
		// The player respawns automatically 20 ticks into death; in Minecraft the client must ask
		// for it from the death screen unless immediate respawn is on.
		if (sp.isDeadOrDying() && sp.deathTime >= 20) {
			sp = server.getPlayerList().respawn(sp, false, Entity.RemovalReason.KILLED);
			newLocalPlayer();
			sp.level().sendChanges();
			print("[console] respawned");
		}
	}

	private <M extends AbstractContainerMenu> void openScreen(MenuType<M> type, ServerGamePacketListenerImpl.OpenScreen open) {
		M menu = type.create(open.containerId(), lp.getInventory());
		lp.containerMenu = menu;
		if (!MenuScreens.create(type, mc, menu, open.title())) print("[screen] " + open.title().getString());
	}

	private int invSig() {
		int h = 1;
		Inventory inv = sp.getInventory();
		for (int i = 0; i < inv.getContainerSize(); i++) {
			ItemStack s = inv.getItem(i);
			h = h * 31 + (s.isEmpty() ? 0 : s.getItem().hashCode() * 17 + s.getCount());
		}
		return h;
	}

	private void craft(String[] a) {
		boolean smith = a[0].equals("smith");
		Inventory inv = sp.getInventory();
		int[] taken = new int[inv.getContainerSize()];
		List<Integer> from = new ArrayList<>();
		List<ItemStack> grid = new ArrayList<>();
		for (int i = 1; i <= (smith ? 3 : 9); i++) {
			ItemStack stack = ItemStack.EMPTY;
			if (i < a.length && !a[i].equals("-")) {
				Item item = find(BuiltInRegistries.ITEM, a[i]);
				stack = new ItemStack(item);
				for (int s = 0; s < Inventory.INVENTORY_SIZE; s++) {
					if (inv.getItem(s).is(item) && inv.getItem(s).getCount() > taken[s]) {
						taken[s]++;
						from.add(s);
						stack = inv.getItem(s).copyWithCount(1);
						break;
					}
				}
			}
			grid.add(stack);
		}
		ItemStack result = ItemStack.EMPTY;
		CraftingInput input = smith ? CraftingInput.EMPTY : CraftingInput.of(3, 3, grid);
		SmithingRecipeInput in = smith ? new SmithingRecipeInput(grid.get(0), grid.get(1), grid.get(2)) : null;
		for (Recipe<?> r : recipes) {
			if (!smith && r instanceof CraftingRecipe c && c.matches(input, sp.level())) result = c.assemble(input);
			if (smith && r instanceof SmithingRecipe s && s.matches(in, sp.level())) result = s.assemble(in);
			if (!result.isEmpty()) break;
		}
		if (result.isEmpty()) throw new IllegalArgumentException("no recipe matches");
		// One of each input is used up and no remainders are given back, unlike a Minecraft
		// crafting table, which returns items such as empty buckets.
		for (int s : from) inv.getItem(s).shrink(1);
		print("[console] crafted " + BuiltInRegistries.ITEM.getKey(result.getItem()) + " x" + result.getCount());
		inv.add(result);
	}

	private void screen() {
		Screen s = mc.gui.screen();
		print("[screen] " + (s != null ? s.getTitle().getString() : sp.containerMenu != null ? "menu " + BuiltInRegistries.MENU.getKey(sp.containerMenu.getType()) : "none"));
		List<AbstractWidget> ws = s == null ? List.of() : s.widgets();
		for (int i = 0; i < ws.size(); i++) {
			Tooltip tip = ws.get(i).getTooltip();
			print("[widget] " + i + " \"" + ws.get(i).getMessage().getString() + "\"" + (ws.get(i).active ? "" : " inactive") + (ws.get(i).visible ? "" : " hidden")
					+ (tip == null ? "" : " - " + tip.message().getString()));
		}
		GuiGraphicsExtractor g = new GuiGraphicsExtractor();
		if (s != null) s.extractRenderState(g, -1, -1, 1.0F);
		g.texts().stream().filter(t -> ws.stream().noneMatch(w -> w.getMessage().getString().equals(t))).forEach(t -> print("[text] " + t));
		if (sp.containerMenu != null) {
			if (!sp.containerMenu.getCarried().isEmpty()) print("[carried] " + BuiltInRegistries.ITEM.getKey(sp.containerMenu.getCarried().getItem()) + " x" + sp.containerMenu.getCarried().getCount());
			for (Slot slot : sp.containerMenu.slots) {
				ItemStack item = slot.getItem();
				if (!(slot.container instanceof Inventory) || !item.isEmpty()) {
					com.yourname.updraft.gear.CanopyColors k = item.get(com.yourname.updraft.gear.UpdraftComponents.COLORS);
					print("[slot] " + sp.containerMenu.slots.indexOf(slot) + " " + (item.isEmpty() ? "empty" : BuiltInRegistries.ITEM.getKey(item.getItem()) + " x" + item.getCount())
							+ (k == null ? "" : String.format(" colors #%06X #%06X %s", k.primary(), k.secondary(), k.pattern())));
				}
			}
		}
	}

	private void state() {
		Vec3 v = lp.getDeltaMovement().scale(20);
		print(String.format(Locale.ROOT, "[state] pos %.2f %.2f %.2f vel %.2f %.2f %.2f m/s onGround=%s health=%.1f%s", lp.getX(), lp.getY(), lp.getZ(),
				v.x, v.y, v.z, lp.onGround(), sp.getHealth(), (lp.getVehicle() == null ? "" : " riding=" + lp.getVehicle().getType()) + (sp.isFallFlying() ? " elytra" : "")));
		FlightSession f = FlightHolder.of(sp.isClientAuthoritative() ? lp : sp);
		print(String.format(Locale.ROOT, "[flight] mode=%s slot=%s wing=%s phase=%s inflation=%.2f airspeed=%.1f trouble=%s server=%s chest=%s sync=%s",
				f.mode, f.slot, f.wingId, f.state.phase, f.state.inflation, f.state.airspeed, f.state.trouble, FlightHolder.of(sp).mode,
				BuiltInRegistries.ITEM.getKey(lp.getItemBySlot(EquipmentSlot.CHEST).getItem()), sp.getAttached(ServerFlight.SYNC) != null));
	}

	private void tints(JsonElement j) {
		if (j instanceof JsonArray l) l.forEach(this::tints);
		if (j instanceof JsonObject o) o.entrySet().forEach(e -> {
			if (!e.getKey().equals("tints")) tints(e.getValue());
			else e.getValue().getAsJsonArray().forEach(t -> print(String.format("[tint] #%06X", ItemTintSources.CODEC.decode(t).calculate(lp.getMainHandItem(), mc.level, lp) & 0xFFFFFF)));
		});
	}

	private static <T> T find(Registry<T> registry, String name) {
		Identifier id = Identifier.parse(name);
		if (!registry.containsKey(id) && !name.contains(":")) id = Identifier.fromNamespaceAndPath("updraft", name);
		if (!registry.containsKey(id)) throw new IllegalArgumentException("unknown " + registry.key().identifier().getPath() + " " + name);
		return registry.getValue(id);
	}

	private static String arg(String[] a, int i) {
		if (i >= a.length) throw new IllegalArgumentException("missing argument " + i);
		return a[i];
	}

	private static double num(String[] a, int i) {
		return Double.parseDouble(arg(a, i));
	}
}
