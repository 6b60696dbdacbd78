// Stand-in for Minecraft: the base of every entity: position, motion with block collision, riding, synced data and attachments.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.attachment.v1.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.tags.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;
import org.jspecify.annotations.Nullable;

public abstract class Entity implements AttachmentTarget, SyncedDataHolder {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private static double viewScale = 1.0;

	private int id = ENTITY_COUNTER.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private final EntityType<?> type;
	private Level level;
	private Vec3 position = Vec3.ZERO;
	public double xo, yo, zo;
	public double xOld, yOld, zOld;
	private float yRot, xRot;
	public float yRotO, xRotO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private EntityDimensions dimensions;
	private AABB bb;
	private boolean onGround;
	public boolean horizontalCollision;
	public boolean verticalCollision;
	public boolean verticalCollisionBelow;
	public double fallDistance;
	public int tickCount;
	public boolean noPhysics;
	protected boolean blocksBuilding;
	protected final SynchedEntityData entityData;
	protected final RandomSource random = RandomSource.create();
	private final List<Entity> passengers = new ArrayList<>();
	private @Nullable Entity vehicle;
	protected int boardingCooldown;
	private @Nullable RemovalReason removalReason;
	private @Nullable Component customName;
	private Pose pose = Pose.STANDING;
	private int remainingFireTicks;
	private boolean invisible, shiftKeyDown, sprinting, noGravity;
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	private boolean interpolationMade;
	private @Nullable InterpolationHandler interpolation;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = type.getDimensions();
		this.bb = dimensions.makeBoundingBox(position);
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
		defineSynchedData(builder);
		this.entityData = builder.build();
		setPos(0, 0, 0);
	}

	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

	protected abstract void readAdditionalSaveData(ValueInput input);

	protected abstract void addAdditionalSaveData(ValueOutput output);

	public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
	}

	public SynchedEntityData getEntityData() {
		return entityData;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public RandomSource getRandom() {
		return random;
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	public Vec3 position() {
		return position;
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(position.x, position.y, position.z);
	}

	public BlockPos getOnPos() {
		return BlockPos.containing(position.x, position.y - 0.2, position.z);
	}

	public double getEyeY() {
		return position.y + getEyeHeight();
	}

	public float getEyeHeight() {
		return dimensions.eyeHeight();
	}

	public Vec3 getEyePosition() {
		return new Vec3(position.x, getEyeY(), position.z);
	}

	public void setPos(double x, double y, double z) {
		position = new Vec3(x, y, z);
		bb = makeBoundingBox();
	}

	public void setPos(Vec3 pos) {
		setPos(pos.x, pos.y, pos.z);
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		if (Float.isFinite(yRot)) this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		// Clamps the raw angle, whereas Minecraft first takes it modulo 360: 370 gives 90 here but
		// 10 there.
		if (Float.isFinite(xRot)) this.xRot = Math.max(-90F, Math.min(90F, xRot));
	}

	public void snapTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		setYRot(yRot);
		setXRot(xRot);
		setOldPosAndRot();
	}

	public void snapTo(BlockPos pos, float yRot, float xRot) {
		snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, xRot);
	}

	public void teleportTo(double x, double y, double z) {
		snapTo(x, y, z, yRot, xRot);
	}

	public void dismountTo(double x, double y, double z) {
		teleportTo(x, y, z);
	}

	public void setOldPosAndRot() {
		xo = xOld = position.x;
		yo = yOld = position.y;
		zo = zOld = position.z;
		yRotO = yRot;
		xRotO = xRot;
	}

	public double distanceToSqr(double x, double y, double z) {
		double dx = position.x - x, dy = position.y - y, dz = position.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Vec3 pos) {
		return distanceToSqr(pos.x, pos.y, pos.z);
	}

	public double distanceToSqr(Entity other) {
		return distanceToSqr(other.position);
	}

	public float distanceTo(Entity other) {
		return (float) Math.sqrt(distanceToSqr(other));
	}

	public static double getViewScale() {
		return viewScale;
	}

	public EntityDimensions getDimensions(Pose pose) {
		return type.getDimensions();
	}

	public float getBbWidth() {
		return dimensions.width();
	}

	public float getBbHeight() {
		return dimensions.height();
	}

	public AABB getBoundingBox() {
		return bb;
	}

	protected AABB makeBoundingBox() {
		return dimensions.makeBoundingBox(position);
	}

	public void refreshDimensions() {
		EntityDimensions next = getDimensions(pose);
		if (!next.equals(dimensions)) {
			dimensions = next;
			bb = makeBoundingBox();
		}
	}

	public Pose getPose() {
		return pose;
	}

	public void setPose(Pose pose) {
		this.pose = pose;
		refreshDimensions();
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		deltaMovement = motion;
	}

	public void setDeltaMovement(double x, double y, double z) {
		deltaMovement = new Vec3(x, y, z);
	}

	public void addDeltaMovement(Vec3 motion) {
		deltaMovement = deltaMovement.add(motion);
	}

	public boolean onGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public float maxUpStep() {
		return 0F;
	}

	protected double getDefaultGravity() {
		return 0.0;
	}

	public final double getGravity() {
		return noGravity ? 0.0 : getDefaultGravity();
	}

	protected void applyGravity() {
		double g = getGravity();
		if (g != 0.0) deltaMovement = deltaMovement.add(0, -g, 0);
	}

	public void move(MoverType type, Vec3 movement) {
		if (noPhysics) {
			setPos(position.add(movement));
			horizontalCollision = verticalCollision = verticalCollisionBelow = false;
			onGround = false;
			return;
		}
		Vec3 allowed = collide(movement);
		if (allowed.lengthSqr() > 1.0E-7) {
			setPos(position.add(allowed));
		}
		boolean xHit = Math.abs(movement.x - allowed.x) >= 1.0E-7;
		boolean zHit = Math.abs(movement.z - allowed.z) >= 1.0E-7;
		horizontalCollision = xHit || zHit;
		verticalCollision = movement.y != allowed.y;
		verticalCollisionBelow = verticalCollision && movement.y < 0.0;
		onGround = verticalCollisionBelow;
		BlockPos landing = getOnPos();
		// Calls causeFallDamage directly with multiplier 1 and ignores the block, whereas
		// Minecraft goes through the block's fallOn, so hay bales soften a fall and slime blocks
		// can cancel it.
		checkFallDamage(allowed.y, onGround, level.getBlockState(landing), landing);
		if (horizontalCollision) {
			setDeltaMovement(xHit ? 0.0 : deltaMovement.x, deltaMovement.y, zHit ? 0.0 : deltaMovement.z);
		}
		// Always stops vertical motion, whereas Minecraft lets the block landed on decide, so
		// slime blocks and beds bounce.
		if (verticalCollision) {
			setDeltaMovement(deltaMovement.x, 0.0, deltaMovement.z);
		}
	}

	public Vec3 collide(Vec3 movement) {
		AABB box = getBoundingBox();
		float step = maxUpStep();
		AABB area = box.expandTowards(movement).expandTowards(0, step, 0);
		List<VoxelShape> shapes = new ArrayList<>(level.getEntityCollisions(this, area));
		shapes.addAll(level.getBlockCollisions(area));
		Vec3 allowed = collideWithShapes(movement, box, shapes);
		boolean blocked = movement.x != allowed.x || movement.z != allowed.z;
		boolean landing = movement.y != allowed.y && movement.y < 0;
		if (step > 0 && blocked && (onGround || landing)) {
			AABB base = landing ? box.move(0, allowed.y, 0) : box;
			double up = Shapes.collide(1, base, shapes, step);
			AABB b = base.move(0, up, 0);
			double sx = Shapes.collide(0, b, shapes, movement.x);
			b = b.move(sx, 0, 0);
			double sz = Shapes.collide(2, b, shapes, movement.z);
			b = b.move(0, 0, sz);
			double down = Shapes.collide(1, b, shapes, -up);
			if (sx * sx + sz * sz > allowed.x * allowed.x + allowed.z * allowed.z) {
				return new Vec3(sx, (landing ? allowed.y : 0) + up + down, sz);
			}
		}
		return allowed;
	}

	public static Vec3 collideBoundingBox(@Nullable Entity entity, Vec3 movement, AABB box, Level level, List<VoxelShape> extra) {
		List<VoxelShape> shapes = new ArrayList<>(extra);
		shapes.addAll(level.getBlockCollisions(box.expandTowards(movement)));
		return collideWithShapes(movement, box, shapes);
	}

	private static Vec3 collideWithShapes(Vec3 movement, AABB box, List<VoxelShape> shapes) {
		if (shapes.isEmpty()) return movement;
		double dy = Shapes.collide(1, box, shapes, movement.y);
		box = box.move(0, dy, 0);
		// X always goes before Z here, whereas Minecraft moves along the horizontal axis with the
		// larger movement first.
		double dx = Shapes.collide(0, box, shapes, movement.x);
		box = box.move(dx, 0, 0);
		double dz = Shapes.collide(2, box, shapes, movement.z);
		return new Vec3(dx, dy, dz);
	}

	protected static Vec3 getCollisionHorizontalEscapeVector(double vehicleWidth, double passengerWidth, float yRot) {
		double d = (vehicleWidth + passengerWidth + 1.0E-5) / 2.0;
		double f = -Math.sin(Math.toRadians(yRot));
		double g = Math.cos(Math.toRadians(yRot));
		double h = Math.max(Math.abs(f), Math.abs(g));
		return new Vec3(f * d / h, 0.0, g * d / h);
	}

	protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
		if (onGround) {
			if (fallDistance > 0) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
			resetFallDistance();
		} else if (y < 0 && !isInWater()) {
			fallDistance -= y;
		}
	}

	public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
		return false;
	}

	public void resetFallDistance() {
		fallDistance = 0;
	}

	public void applyEffectsFromBlocks() {
	}

	public boolean isControlledByLocalInstance() {
		return getControllingPassenger() instanceof Player player ? player.isLocalPlayer() : isEffectiveAi();
	}

	public boolean isEffectiveAi() {
		return !level.isClientSide();
	}

	public double getFluidHeight(TagKey<Fluid> tag) {
		AABB box = bb.deflate(0.001);
		int x0 = floor(box.minX), x1 = floor(box.maxX), y0 = floor(box.minY), y1 = floor(box.maxY), z0 = floor(box.minZ), z1 = floor(box.maxZ);
		double height = 0;
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
		for (int x = x0; x <= x1; x++) {
			for (int y = y0; y <= y1; y++) {
				for (int z = z0; z <= z1; z++) {
					FluidState fluid = level.getFluidState(pos.set(x, y, z));
					if (!fluid.is(tag)) continue;
					double top = y + fluidTop(pos, fluid);
					if (top >= box.minY) height = Math.max(height, top - box.minY);
				}
			}
		}
		return height;
	}

	private double fluidTop(BlockPos pos, FluidState fluid) {
		return level.getFluidState(pos.above()).getType() == fluid.getType() ? 1.0 : fluid.getOwnHeight();
	}

	private static int floor(double v) {
		return (int) Math.floor(v);
	}

	public boolean isEyeInFluid(TagKey<Fluid> tag) {
		double eyeY = getEyeY();
		BlockPos pos = BlockPos.containing(getX(), eyeY, getZ());
		FluidState fluid = level.getFluidState(pos);
		return fluid.is(tag) && eyeY < pos.getY() + fluidTop(pos, fluid);
	}

	/**
	 * Computed afresh on each call, whereas Minecraft reads a water flag and fluid heights that it
	 * updates once per tick.
	 */
	public boolean isInWater() {
		return getFluidHeight(FluidTags.WATER) > 0;
	}

	public boolean isOnFire() {
		return remainingFireTicks > 0;
	}

	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	public void setRemainingFireTicks(int ticks) {
		remainingFireTicks = ticks;
	}

	public void clearFire() {
		remainingFireTicks = 0;
	}

	public boolean isInvisible() {
		return invisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean down) {
		shiftKeyDown = down;
	}

	public boolean isCrouching() {
		return pose == Pose.CROUCHING;
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public @Nullable Component getCustomName() {
		return customName;
	}

	public void setCustomName(@Nullable Component name) {
		customName = name;
	}

	public Component getName() {
		return customName != null ? customName : type.getDescription();
	}

	public Component getDisplayName() {
		return getName();
	}

	public String getPlainTextName() {
		return getName().getString();
	}

	public void tick() {
		baseTick();
	}

	public void baseTick() {
		InterpolationHandler handler = getInterpolation();
		if (handler != null && level.isClientSide()) handler.interpolate();
		if (boardingCooldown > 0) boardingCooldown--;
		if (isInWater()) {
			resetFallDistance();
			clearFire();
		}
		// Only counts down here. Minecraft also burns an entity that is not fire-immune every 20
		// ticks, and counts down by 4 for one that is.
		if (remainingFireTicks > 0) remainingFireTicks--;
		if (level instanceof ServerLevel serverLevel) Leashable.tickLeash(serverLevel, this);
	}

	public void rideTick() {
		setDeltaMovement(Vec3.ZERO);
		resetFallDistance();
		tick();
		if (vehicle != null) vehicle.positionRider(this);
	}

	protected @Nullable InterpolationHandler createInterpolationHandler() {
		return null;
	}

	public @Nullable InterpolationHandler getInterpolation() {
		if (!interpolationMade) {
			interpolationMade = true;
			interpolation = createInterpolationHandler();
		}
		return interpolation;
	}

	public void moveOrInterpolateTo(Vec3 pos, float yRot, float xRot) {
		InterpolationHandler handler = getInterpolation();
		if (handler != null) {
			handler.interpolateTo(pos, yRot, xRot);
		} else {
			setPos(pos);
			setYRot(yRot);
			setXRot(xRot);
		}
	}

	public @Nullable Entity getVehicle() {
		return vehicle;
	}

	public Entity getRootVehicle() {
		Entity e = this;
		while (e.vehicle != null) e = e.vehicle;
		return e;
	}

	public List<Entity> getPassengers() {
		return Collections.unmodifiableList(passengers);
	}

	public @Nullable Entity getFirstPassenger() {
		return passengers.isEmpty() ? null : passengers.get(0);
	}

	public boolean hasPassenger(Entity entity) {
		return passengers.contains(entity);
	}

	public boolean isPassenger() {
		return vehicle != null;
	}

	public boolean isVehicle() {
		return !passengers.isEmpty();
	}

	public @Nullable LivingEntity getControllingPassenger() {
		return null;
	}

	public boolean startRiding(Entity vehicle) {
		return startRiding(vehicle, false);
	}

	public boolean startRiding(Entity vehicle, boolean force) {
		if (vehicle == this.vehicle || vehicle == this) return false;
		for (Entity e = vehicle; e != null; e = e.vehicle) {
			if (e == this) return false;
		}
		if (!force && (!canRide(vehicle) || !vehicle.canAddPassenger(this))) return false;
		if (isPassenger()) stopRiding();
		setPose(Pose.STANDING);
		this.vehicle = vehicle;
		vehicle.addPassenger(this);
		return true;
	}

	protected boolean canRide(Entity vehicle) {
		return !isShiftKeyDown() && boardingCooldown <= 0;
	}

	protected boolean canAddPassenger(Entity passenger) {
		return passengers.isEmpty();
	}

	protected void addPassenger(Entity passenger) {
		passengers.add(passenger);
	}

	protected void removePassenger(Entity passenger) {
		passengers.remove(passenger);
		passenger.boardingCooldown = 60;
	}

	public void stopRiding() {
		removeVehicle();
	}

	public void removeVehicle() {
		if (vehicle != null) {
			Entity old = vehicle;
			vehicle = null;
			old.removePassenger(this);
		}
	}

	public void ejectPassengers() {
		for (Entity p : List.copyOf(passengers)) p.stopRiding();
	}

	public void positionRider(Entity passenger) {
		if (!hasPassenger(passenger)) return;
		Vec3 seat = position.add(getPassengerAttachmentPoint(passenger, getDimensions(pose), 1.0F));
		Vec3 offset = passenger.getVehicleAttachmentPoint(this);
		passenger.setPos(seat.x - offset.x, seat.y - offset.y, seat.z - offset.z);
	}

	protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
		return new Vec3(0, dimensions.height(), 0);
	}

	public Vec3 getVehicleAttachmentPoint(Entity vehicle) {
		return Vec3.ZERO;
	}

	public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
		return new Vec3(getX(), bb.maxY, getZ());
	}

	public boolean isFlyingVehicle() {
		return false;
	}

	public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
		if (this instanceof Leashable leashable) {
			ItemStack held = player.getItemInHand(hand);
			if (leashable.isLeashed() && leashable.getLeashHolder() == player) {
				if (!level.isClientSide()) leashable.dropLeash();
				return InteractionResult.SUCCESS;
			}
			if (held.is(Items.LEAD) && !leashable.isLeashed()) {
				if (!level.isClientSide()) {
					leashable.setLeashedTo(player);
					if (!player.hasInfiniteMaterials()) held.shrink(1);
				}
				return InteractionResult.SUCCESS;
			}
		}
		return InteractionResult.PASS;
	}

	public @Nullable ItemStack getPickResult() {
		return null;
	}

	public boolean isPickable() {
		return false;
	}

	public boolean canBeCollidedWith(@Nullable Entity other) {
		return false;
	}

	public boolean isPushable() {
		return false;
	}

	public boolean shouldRenderAtSqrDistance(double sqrDistance) {
		// Minecraft treats a NaN box size as 1 before scaling, but this stub has no such check.
		double size = (bb.getXsize() + bb.getYsize() + bb.getZsize()) / 3.0 * 64.0 * viewScale;
		return sqrDistance < size * size;
	}

	public SoundSource getSoundSource() {
		return SoundSource.NEUTRAL;
	}

	public void playSound(SoundEvent sound, float volume, float pitch) {
		// No silent check here, unlike Minecraft, which plays nothing for a silent entity.
		level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch);
	}

	public void gameEvent(Holder<GameEvent> event) {
		level.gameEvent(this, event, position);
	}

	public void gameEvent(Holder<GameEvent> event, @Nullable Entity source) {
		level.gameEvent(source, event, position);
	}

	public @Nullable ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
		return spawnAtLocation(level, stack, 0.0F);
	}

	public @Nullable ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, float yOffset) {
		if (stack.isEmpty()) return null;
		// No pickup delay is set, unlike Minecraft, which gives the dropped item its default delay
		// before it can be picked up.
		ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack.copy());
		level.addFreshEntity(item);
		return item;
	}

	public boolean isRemoved() {
		return removalReason != null;
	}

	public boolean isAlive() {
		return !isRemoved();
	}

	public void remove(RemovalReason reason) {
		setRemoved(reason);
	}

	public void setRemoved(RemovalReason reason) {
		if (removalReason == null) removalReason = reason;
		if (reason.shouldDestroy()) stopRiding();
		ejectPassengers();
	}

	public void discard() {
		remove(RemovalReason.DISCARDED);
	}

	public void kill(ServerLevel level) {
		// Minecraft also emits the entity-die game event here, while this stub only removes the
		// entity.
		remove(RemovalReason.KILLED);
	}

	public enum RemovalReason {
		KILLED(true),
		DISCARDED(true),
		UNLOADED_TO_CHUNK(false),
		UNLOADED_WITH_PLAYER(false),
		CHANGED_DIMENSION(false);

		private final boolean destroy;

		RemovalReason(boolean destroy) {
			this.destroy = destroy;
		}

		public boolean shouldDestroy() {
			return destroy;
		}
	}

	@Override
	public Map<AttachmentType<?>, Object> attachmentMap() {
		return attachments;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getPlainTextName() + "/" + id + ", " + String.format("%.2f, %.2f, %.2f", getX(), getY(), getZ()) + "]";
	}
}
