// Stand-in for Minecraft: a dimension's blocks (flat ground below y 64 plus placed blocks), block entities, entities, time and weather.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.fabricmc.fabric.api.attachment.v1.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;
import org.jspecify.annotations.Nullable;

public abstract class Level implements BlockGetter, AttachmentTarget {
	private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension"));
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("the_nether"));
	public static final ResourceKey<Level> END = ResourceKey.create(DIMENSION, Identifier.withDefaultNamespace("the_end"));
	public static final int GROUND_Y = 63;

	public static Consumer<String> output = System.out::println;

	private final ResourceKey<Level> dimension;
	private final DimensionType dimensionType;
	private final boolean isClientSide;
	private final RegistryAccess registryAccess;
	private final DamageSources damageSources;
	private final EnvironmentAttributeSystem environmentAttributes;
	private final GameRules gameRules = new GameRules();
	protected final RandomSource random = RandomSource.create();
	private final Map<Long, BlockState> blocks = new HashMap<>();
	private final Map<Long, Integer> columnTop = new HashMap<>();
	private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
	private final Map<BlockEntity, Runnable> tickers = new LinkedHashMap<>();
	private final Map<Integer, Entity> entities = new LinkedHashMap<>();
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	protected long gameTime;
	protected long dayTime;
	protected float rainLevel;
	protected float thunderLevel;

	protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
		this.dimension = dimension;
		this.dimensionType = BuiltinDimensionTypes.forLevel(dimension);
		this.isClientSide = isClientSide;
		this.registryAccess = registryAccess;
		this.damageSources = new DamageSources(registryAccess);
		this.environmentAttributes = new EnvironmentAttributeSystem(dimensionType.attributes());
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public DimensionType dimensionType() {
		return dimensionType;
	}

	public boolean isClientSide() {
		return isClientSide;
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public DamageSources damageSources() {
		return damageSources;
	}

	public EnvironmentAttributeSystem environmentAttributes() {
		return environmentAttributes;
	}

	public RandomSource getRandom() {
		return random;
	}

	public GameRules getGameRules() {
		return gameRules;
	}

	/**
	 * Always NORMAL here, whereas Minecraft reads the difficulty from the world's settings.
	 */
	public Difficulty getDifficulty() {
		return Difficulty.NORMAL;
	}

	/**
	 * Minecraft also scales local difficulty by day time, the chunk's inhabited time and the moon
	 * phase; here only the difficulty goes in.
	 */
	public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
		return new DifficultyInstance(getDifficulty());
	}

	/**
	 * Fixed at the flat ground height, whereas Minecraft takes sea level from the world generator.
	 */
	public int getSeaLevel() {
		return GROUND_Y;
	}

	public int getMinY() {
		return dimensionType.minY();
	}

	public int getMaxY() {
		return dimensionType.minY() + dimensionType.height() - 1;
	}

	/**
	 * Every chunk counts as loaded here, unlike Minecraft, which answers true for loaded chunks
	 * only.
	 */
	public boolean hasChunk(int chunkX, int chunkZ) {
		return true;
	}

	private static long pack(int x, int y, int z) {
		return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
	}

	private static long column(int x, int z) {
		return ChunkPos.pack(x, z);
	}

	protected BlockState groundState(int y) {
		if (y > GROUND_Y || y < getMinY()) return Blocks.AIR.defaultBlockState();
		if (y == GROUND_Y) return Blocks.GRASS_BLOCK.defaultBlockState();
		if (y == getMinY()) return Blocks.BEDROCK.defaultBlockState();
		return y >= GROUND_Y - 3 ? Blocks.DIRT.defaultBlockState() : Blocks.STONE.defaultBlockState();
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		BlockState placed = blocks.get(pack(pos.getX(), pos.getY(), pos.getZ()));
		return placed != null ? placed : groundState(pos.getY());
	}

	/**
	 * The flags are ignored. Unlike Minecraft, no neighbour or shape updates and no block place or
	 * remove callbacks run; only the stored state and the block entity change.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		int x = pos.getX(), y = pos.getY(), z = pos.getZ();
		if (y < getMinY() || y > getMaxY()) return false;
		BlockState old = getBlockState(pos);
		if (old == state) return false;
		long key = pack(x, y, z);
		if (state == groundState(y)) {
			blocks.remove(key);
		} else {
			blocks.put(key, state);
		}
		if (!state.isAir()) columnTop.merge(column(x, z), y, Math::max);
		if (old.getBlock() != state.getBlock()) {
			removeBlockEntity(pos);
			if (state.getBlock() instanceof EntityBlock entityBlock) {
				BlockEntity be = entityBlock.newBlockEntity(new BlockPos(x, y, z), state);
				if (be != null) addBlockEntity(entityBlock, state, be);
			}
		}
		return true;
	}

	private <T extends BlockEntity> void addBlockEntity(EntityBlock block, BlockState state, T be) {
		be.setLevel(this);
		blockEntities.put(pack(be.getBlockPos().getX(), be.getBlockPos().getY(), be.getBlockPos().getZ()), be);
		@SuppressWarnings("unchecked")
		BlockEntityTicker<T> ticker = block.getTicker(this, state, (BlockEntityType<T>) be.getType());
		if (ticker != null) tickers.put(be, () -> ticker.tick(this, be.getBlockPos(), getBlockState(be.getBlockPos()), be));
	}

	@Override
	public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pack(pos.getX(), pos.getY(), pos.getZ()));
	}

	public List<BlockEntity> blockEntities() {
		return List.copyOf(blockEntities.values());
	}

	public void removeBlockEntity(BlockPos pos) {
		BlockEntity be = blockEntities.remove(pack(pos.getX(), pos.getY(), pos.getZ()));
		if (be != null) {
			be.setRemoved();
			tickers.remove(be);
		}
	}

	public void tickBlockEntities() {
		for (Runnable ticker : List.copyOf(tickers.values())) ticker.run();
	}

	public int getHeight(Heightmap.Types type, int x, int z) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		int top = Math.max(GROUND_Y, columnTop.getOrDefault(column(x, z), GROUND_Y));
		for (int y = top; y >= getMinY(); y--) {
			BlockState state = getBlockState(pos.set(x, y, z));
			boolean counts = switch (type) {
				case WORLD_SURFACE -> !state.isAir();
				case MOTION_BLOCKING -> blocksMotion(state);
				case MOTION_BLOCKING_NO_LEAVES -> blocksMotion(state) && !state.is(BlockTags.LEAVES);
			};
			if (counts) return y + 1;
		}
		return getMinY();
	}

	private static boolean blocksMotion(BlockState state) {
		return state.blocksMotion() || !state.getFluidState().isEmpty();
	}

	public boolean canSeeSky(BlockPos pos) {
		if (!dimensionType.hasSkyLight()) return false;
		BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
		int top = Math.max(GROUND_Y, columnTop.getOrDefault(column(pos.getX(), pos.getZ()), GROUND_Y));
		for (int y = top; y >= pos.getY(); y--) {
			if (getBlockState(at.set(pos.getX(), y, pos.getZ())).canOcclude()) return false;
		}
		return true;
	}

	public List<VoxelShape> getBlockCollisions(AABB area) {
		List<VoxelShape> shapes = new ArrayList<>();
		int x0 = (int) Math.floor(area.minX - 1.0E-7) - 1, x1 = (int) Math.floor(area.maxX + 1.0E-7) + 1;
		int y0 = (int) Math.floor(area.minY - 1.0E-7) - 1, y1 = (int) Math.floor(area.maxY + 1.0E-7) + 1;
		int z0 = (int) Math.floor(area.minZ - 1.0E-7) - 1, z1 = (int) Math.floor(area.maxZ + 1.0E-7) + 1;
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int x = x0; x <= x1; x++) {
			for (int y = Math.max(y0, getMinY()); y <= y1; y++) {
				for (int z = z0; z <= z1; z++) {
					VoxelShape shape = getBlockState(pos.set(x, y, z)).getCollisionShape(this, pos);
					if (!shape.isEmpty()) shapes.add(shape.move(x, y, z));
				}
			}
		}
		return shapes;
	}

	public List<VoxelShape> getEntityCollisions(@Nullable Entity entity, AABB area) {
		List<VoxelShape> shapes = new ArrayList<>();
		for (Entity other : entities.values()) {
			if (other == entity || other.isRemoved() || !other.getBoundingBox().intersects(area)) continue;
			if (entity != null && other.getRootVehicle() == entity.getRootVehicle()) continue;
			if (other.canBeCollidedWith(entity)) shapes.add(Shapes.create(other.getBoundingBox()));
		}
		return shapes;
	}

	public boolean noCollision(@Nullable Entity entity, AABB box) {
		for (VoxelShape shape : getBlockCollisions(box)) {
			if (shape.intersects(box)) return false;
		}
		for (VoxelShape shape : getEntityCollisions(entity, box)) {
			if (shape.intersects(box)) return false;
		}
		return true;
	}

	public boolean addFreshEntity(Entity entity) {
		if (entity.isRemoved()) return false;
		entity.setLevel(this);
		entities.put(entity.getId(), entity);
		return true;
	}

	public void addFreshEntityWithPassengers(Entity entity) {
		addFreshEntity(entity);
		for (Entity passenger : entity.getPassengers()) addFreshEntityWithPassengers(passenger);
	}

	public void removeEntityFromLevel(Entity entity) {
		entities.remove(entity.getId(), entity);
	}

	public @Nullable Entity getEntity(int id) {
		return entities.get(id);
	}

	public @Nullable Entity getEntity(UUID uuid) {
		for (Entity e : entities.values()) {
			if (e.getUUID().equals(uuid)) return e;
		}
		return null;
	}

	public Iterable<Entity> getAllEntities() {
		return List.copyOf(entities.values());
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
		return getEntitiesOfClass(type, area, e -> true);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity e : entities.values()) {
			if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(area) && filter.test(type.cast(e))) {
				found.add(type.cast(e));
			}
		}
		return found;
	}

	public List<? extends Player> players() {
		List<Player> players = new ArrayList<>();
		for (Entity e : entities.values()) {
			if (e instanceof Player p && !e.isRemoved()) players.add(p);
		}
		return players;
	}

	public void tickEntities() {
		for (Entity e : List.copyOf(entities.values())) {
			if (!e.isRemoved() && !e.isPassenger()) tickNonPassenger(e);
		}
		entities.values().removeIf(Entity::isRemoved);
	}

	protected void tickNonPassenger(Entity entity) {
		entity.setOldPosAndRot();
		entity.tickCount++;
		entity.tick();
		for (Entity passenger : List.copyOf(entity.getPassengers())) tickPassenger(entity, passenger);
	}

	private void tickPassenger(Entity vehicle, Entity passenger) {
		if (passenger.isRemoved() || passenger.getVehicle() != vehicle) {
			passenger.stopRiding();
			return;
		}
		passenger.setOldPosAndRot();
		passenger.tickCount++;
		passenger.rideTick();
		for (Entity p : List.copyOf(passenger.getPassengers())) tickPassenger(passenger, p);
	}

	public long getGameTime() {
		return gameTime;
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setGameTime(long time) {
		gameTime = time;
	}

	public void setDayTime(long time) {
		dayTime = time;
	}

	public long getOverworldClockTime() {
		return dayTime;
	}

	/**
	 * Both clocks always advance, whereas Minecraft advances day time only while the
	 * daylight-cycle game rule is on.
	 */
	public void tickTime() {
		gameTime++;
		dayTime++;
	}

	/**
	 * Neither this nor setThunderLevel clamps. Minecraft clamps each level to 0..1 and also sets
	 * the previous-tick value to match.
	 */
	public void setRainLevel(float level) {
		rainLevel = level;
	}

	/**
	 * The partial tick is ignored; Minecraft interpolates both levels from their previous-tick
	 * values.
	 */
	public float getThunderLevel(float partialTick) {
		return thunderLevel * rainLevel;
	}

	public void setThunderLevel(float level) {
		thunderLevel = level;
	}

	public boolean isRaining() {
		return rainLevel > 0.2F;
	}

	public boolean isThundering() {
		return dimensionType.hasSkyLight() && !dimensionType.hasCeiling() && getThunderLevel(1F) > 0.9F;
	}

	/**
	 * No biome check follows. Minecraft also requires the biome to give rain, not snow or no
	 * precipitation, at this position.
	 */
	public boolean isRainingAt(BlockPos pos) {
		return isRaining() && canSeeSky(pos) && getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) <= pos.getY();
	}

	private float daylight() {
		float sun = (float) Math.cos(DimensionType.timeOfDay(getOverworldClockTime()) * Math.PI * 2.0);
		float weather = (1F - rainLevel * 5F / 16F) * (1F - getThunderLevel(1F) * 5F / 16F);
		return Math.max(0F, Math.min(1F, 0.5F + 2F * sun)) * weather;
	}

	public boolean isBrightOutside() {
		return !dimensionType.hasFixedTime() && daylight() > 0.64F;
	}

	public boolean isDarkOutside() {
		return !dimensionType.hasFixedTime() && !isBrightOutside();
	}

	/**
	 * On the server this prints once if any player other than except exists, with no distance
	 * check. Minecraft sends the sound only to players within range.
	 */
	public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		boolean heard = isClientSide ? except != null && except.isLocalPlayer() : players().stream().anyMatch(p -> p != except);
		if (heard) printSound(sound, x, y, z, volume, pitch);
	}

	public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		if (isClientSide) printSound(sound, x, y, z, volume, pitch);
	}

	public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch, distanceDelay);
	}

	private static void printSound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
		output.accept(String.format(Locale.ROOT, "[sound] %s %.1f %.1f %.1f vol=%.2f pitch=%.2f", sound.location(), x, y, z, volume, pitch));
	}

	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		if (isClientSide) output.accept(String.format(Locale.ROOT, "[particle] %s %.1f %.1f %.1f", particleId(particle), x, y, z));
	}

	protected static Identifier particleId(ParticleOptions particle) {
		return BuiltInRegistries.PARTICLE_TYPE.getKey(particle.getType());
	}

	/**
	 * The event is only printed on the server; unlike Minecraft, no game event listeners are
	 * notified.
	 */
	public void gameEvent(@Nullable Entity source, Holder<GameEvent> event, Vec3 pos) {
		if (!isClientSide) {
			String id = event.unwrapKey().map(k -> k.identifier().toString()).orElse("?");
			output.accept(String.format(Locale.ROOT, "[gameevent] %s %.1f %.1f %.1f", id, pos.x, pos.y, pos.z));
		}
	}

	@Override
	public Map<AttachmentType<?>, Object> attachmentMap() {
		return attachments;
	}
}
