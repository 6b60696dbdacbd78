package com.yourname.updraft.entity;

import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.gear.BalloonDefinition;
import com.yourname.updraft.gear.Balloons;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.CanopyPattern;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.physics.BalloonModel;
import com.yourname.updraft.registry.UpdraftDamageTypes;
import com.yourname.updraft.registry.UpdraftSounds;
import com.yourname.updraft.wind.WindSample;
import com.yourname.updraft.wind.Winds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.entity.vehicle.VehicleEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** The hot-air balloon vehicle.
 *
 *  <p>Physics runs on the server: burner, vent and wind feed a {@link BalloonModel} stepped twice per
 *  tick, and heat and burner state are synced. The client eases the inflation visual and draws the
 *  burner flame. A leash holder tethers the balloon at {@link #TETHER} blocks. */
public class HotAirBalloon extends VehicleEntity implements Leashable {

    private static final EntityDataAccessor<Float> DATA_HEAT = SynchedEntityData.defineId(HotAirBalloon.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> DATA_BURNER = SynchedEntityData.defineId(HotAirBalloon.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> DATA_FUEL = SynchedEntityData.defineId(HotAirBalloon.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_PRIMARY = SynchedEntityData.defineId(HotAirBalloon.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_SECONDARY = SynchedEntityData.defineId(HotAirBalloon.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> DATA_PATTERN = SynchedEntityData.defineId(HotAirBalloon.class, EntityDataSerializers.INT);

    public static final CanopyColors DEFAULT_COLORS = UpdraftItems.BALLOON_COLORS;

    /** Basket geometry, as offsets from the entity origin. */
    public static final float BASKET_HALF = 0.75f;
    public static final float FLOOR = 0.12f;
    public static final float RIM = 1.05f;
    public static final float BURNER_Y = 2.95f;
    /** Mouth of the bag as an offset above the entity origin; the envelope extends upward from here. */
    public static final float MOUTH_Y = 3.9f;

    /** Leash length (blocks) beyond which the tether pulls the balloon back toward its holder. */
    public static final double TETHER = 10.0;
    /** Ground touchdowns faster than this (blocks per second) hurt passengers. */
    public static final double HARD_TOUCHDOWN = 5.0;
    /** Minimum height above ground for a mid-air dismount to count as a balloon jump. */
    public static final double JUMP_HEIGHT = 30.0;

    /** Height above ground (blocks) from which the {@code balloon_pilot} criterion is triggered. */
    public static final double PILOT_HEIGHT = 50.0;

    /**
     * Each tick is split into this many model steps, so each step is 0.05 / 2 = 0.025 seconds.
     */
    private static final int SUBSTEPS = 2;

    private final BalloonModel model = new BalloonModel();
    private final WindSample wind = new WindSample();
    private Leashable.@Nullable LeashData leashData;

    /** Burner state of the last tick, so the start/stop sounds play once. */
    private boolean burnerWasOn;
    /** Was the gondola resting on the ground last tick (landing detection). */
    private boolean wasOnGround = true;
    /** Client-side: eased inflation visual, 1 = full bag. */
    private float inflation = 0.6f;
    private float prevInflation = 0.6f;

    public HotAirBalloon(EntityType<? extends HotAirBalloon> type, Level level) {
        super(type, level);
        // Blocks cannot be placed into the space the balloon occupies.
        this.blocksBuilding = true;
    }

    // === synced data ===

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_HEAT, 0f);
        builder.define(DATA_BURNER, false);
        builder.define(DATA_FUEL, 0);
        builder.define(DATA_PRIMARY, DEFAULT_COLORS.primary());
        builder.define(DATA_SECONDARY, DEFAULT_COLORS.secondary());
        builder.define(DATA_PATTERN, DEFAULT_COLORS.pattern().ordinal());
    }

    /** The balloon tier for this level. */
    public BalloonDefinition definition() {
        return Balloons.get(level());
    }

    public float heat() {
        return entityData.get(DATA_HEAT);
    }

    public boolean burnerOn() {
        return entityData.get(DATA_BURNER);
    }

    public int fuel() {
        return entityData.get(DATA_FUEL);
    }

    public void setFuel(int ticks) {
        // Fuel is clamped to 0..fuelCapacity. Since the capacity comes from the level's tier,
        // adding past a full tank simply tops it off.
        entityData.set(DATA_FUEL, Math.max(0, Math.min(ticks, definition().fuelCapacity())));
    }

    public CanopyColors colors() {
        CanopyPattern[] patterns = CanopyPattern.values();
        // floorMod wraps any stored index into range, so a value past the last pattern or below
        // zero still picks a pattern instead of throwing.
        return new CanopyColors(entityData.get(DATA_PRIMARY), entityData.get(DATA_SECONDARY),
                patterns[Math.floorMod(entityData.get(DATA_PATTERN), patterns.length)]);
    }

    public void setColors(CanopyColors colors) {
        entityData.set(DATA_PRIMARY, colors.primary());
        entityData.set(DATA_SECONDARY, colors.secondary());
        entityData.set(DATA_PATTERN, colors.pattern().ordinal());
    }

    /** Heat at which this bag, at the current height and with the current load, stops rising. */
    public double equilibriumHeat() {
        return model.equilibriumHeat(definition().tuning(), getY(), load());
    }

    public float inflation(float partialTick) {
        return Mth.lerp(partialTick, prevInflation, inflation);
    }

    private double load() {
        // Passenger count, at least one.
        return Math.max(1, getPassengers().size());
    }

    /** Blocks between the entity and the motion-blocking surface beneath it. */
    public double heightAboveGround() {
        int ground = level().getHeight(Heightmap.Types.MOTION_BLOCKING, Mth.floor(getX()), Mth.floor(getZ()));
        // This can be negative when the balloon sits below the topmost motion-blocking block of
        // its column, for example under an overhang.
        return getY() - ground;
    }

    // === physics ===

    @Override
    public void tick() {
        if (getHurtTime() > 0) setHurtTime(getHurtTime() - 1);
        if (getDamage() > 0) setDamage(getDamage() - 1);
        // Hurt time and damage wear off by one each tick before the vanilla tick runs.
        super.tick();
        if (level().isClientSide()) {
            clientTick();
        } else if (level() instanceof ServerLevel serverLevel) {
            serverTick(serverLevel);
        }
        applyEffectsFromBlocks();
    }

    private void serverTick(ServerLevel level) {
        BalloonDefinition def = definition();
        BalloonModel.Tuning tuning = def.tuning();
        Entity controller = getFirstPassenger();

        // Controls: jump runs the burner, back opens the vent. An empty tank takes fuel from the pilot.
        boolean burnerHeld = false;
        boolean ventHeld = false;
        boolean creative = false;
        if (controller instanceof ServerPlayer sp) {
            Input input = sp.getLastClientInput();
            burnerHeld = input.jump();
            ventHeld = input.backward();
            creative = sp.hasInfiniteMaterials();
        }
        int fuel = fuel();
        // The pilot's fuel is drawn only while the burner is held with an empty tank. The stored
        // value is then re-read because setFuel may have clamped it.
        if (burnerHeld && fuel <= 0 && controller instanceof Player pilot) {
            setFuel(def.burnerTicks(ParamotorItem.takeFuel(pilot)));
            fuel = fuel();
        }
        // Players with infinite materials burn without fuel and never drain the tank.
        boolean heating = burnerHeld && (fuel > 0 || creative);
        if (heating && !creative) setFuel(fuel - 1);
        entityData.set(DATA_BURNER, heating);
        // The start and stop sounds play only on a change of burner state, not every tick.
        if (heating != burnerWasOn) {
            playSound(heating ? UpdraftSounds.BURNER_START : UpdraftSounds.BURNER_STOP, 1.4f,
                    0.95f + random.nextFloat() * 0.1f);
            burnerWasOn = heating;
        }

        // Wind is sampled at the middle of the envelope.
        double midY = getY() + MOUTH_Y + def.envelopeHeight() * 0.5;
        Winds.get(level).sampleAt(getX(), midY, getZ(), level.getGameTime(), wind);
        // A non-finite vertical wind sample counts as no vertical wind.
        double vWind = Double.isFinite(wind.y) ? wind.y : 0;
        Vec3 vel = getDeltaMovement();
        // Entity motion is in blocks per tick and the model works in blocks per second. For
        // example, 0.1 blocks per tick becomes 2 blocks per second, and the 0.05 scale below
        // converts back.
        model.vx = vel.x * 20;
        model.vy = vel.y * 20;
        model.vz = vel.z * 20;

        // Floating in water counts as resting.
        double fluidTop = getFluidHeight(FluidTags.WATER);
        boolean resting = onGround() || fluidTop > 0.2;

        // Two substeps per tick for stability.
        double dt = 0.05 / SUBSTEPS;
        double load = load();
        for (int i = 0; i < SUBSTEPS; i++) {
            // Vertical wind reaches the model at 60 percent strength.
            model.tick(tuning, getY(), load, heating, ventHeld, wind.x, vWind * 0.6, wind.z, resting, dt);
        }
        if (fluidTop > 0.2) {
            // Push a submerged basket back up toward the surface.
            model.vy = Math.max(model.vy, (fluidTop - 0.2) * 4);
        }

        // The tether runs after the model steps, so its correction wins over this tick's forces,
        // and before collision, so terrain still clips the result.
        tether();
        entityData.set(DATA_HEAT, (float) model.heat);

        // Landing speed is captured before collision clips the motion. It is positive while
        // descending, in blocks per second.
        double touchdownSpeed = -model.vy;
        Vec3 step = new Vec3(model.vx, model.vy, model.vz).scale(0.05);
        // The envelope is tested against terrain separately. The smaller displacement on each axis
        // is kept, and move() below then handles the basket's own box.
        Vec3 resolved = Entity.collideBoundingBox(this, step, envelopeBox(def), level, List.of());
        step = new Vec3(closerToZero(step.x, resolved.x), closerToZero(step.y, resolved.y),
                closerToZero(step.z, resolved.z));
        if (resting && step.y <= 0) {
            // While resting, press slightly down so the basket stays on the ground.
            setDeltaMovement(step.x, 0, step.z);
            // Vertical velocity is zeroed, and a small downward push keeps onGround() true on the
            // next tick.
            move(MoverType.SELF, new Vec3(step.x, -0.02, step.z));
        } else {
            setDeltaMovement(step);
            move(MoverType.SELF, step);
        }

        // Touchdown: hard landings hurt, soft ones just thud.
        boolean groundedNow = onGround();
        // Landing effects fire only on the first tick after being airborne.
        if (groundedNow && !wasOnGround) touchdown(level, touchdownSpeed);
        wasOnGround = groundedNow;

        // The altitude criterion is checked once a second.
        if (tickCount % 20 == 0 && controller instanceof ServerPlayer pilot && heightAboveGround() >= PILOT_HEIGHT) {
            UpdraftCriteria.trigger(pilot, "balloon_pilot");
        }
    }

    /** Of two displacements along one axis, the one with the smaller magnitude. */
    private static double closerToZero(double intended, double collisionResult) {
        // On equal magnitudes the collision result is returned.
        return Math.abs(intended) < Math.abs(collisionResult) ? intended : collisionResult;
    }

    /** Collision box of the envelope above the basket. */
    public AABB envelopeBox(BalloonDefinition def) {
        // The box is narrower than the bag and starts 0.6 above the mouth, so the rim of the mouth
        // does not snag on terrain.
        double r = def.envelopeRadius() * 0.85;
        double bottom = getY() + MOUTH_Y + 0.6;
        return new AABB(getX() - r, bottom, getZ() - r, getX() + r, getY() + MOUTH_Y + def.envelopeHeight(), getZ() + r);
    }

    /** Leash pull: beyond {@link #TETHER}, outward velocity is cancelled and the balloon is drawn back. */
    private void tether() {
        Entity holder = getLeashHolder();
        if (holder == null) return;
        // Tie point at the basket rim.
        Vec3 tie = position().add(0, RIM, 0);
        Vec3 anchor = holder.position().add(0, holder.getBbHeight() * 0.5, 0);
        Vec3 pull = tie.subtract(anchor);
        double dist = pull.length();
        // Inside the tether length the leash has no effect.
        if (dist <= TETHER || dist < 1e-6) return;

        Vec3 outward = pull.scale(1 / dist);
        Vec3 vel = new Vec3(model.vx, model.vy, model.vz);
        // Cancel outward velocity, then brake more firmly beyond the tether.
        double vr = vel.dot(outward);
        if (vr > 0) vel = vel.subtract(outward.scale(vr));
        // The braking speed is (distance - TETHER) * 2, capped at 6. At 11 blocks it pulls back at
        // 2 blocks per second; from 13 blocks on it pulls at the full 6.
        vel = vel.subtract(outward.scale(Math.min(6, (dist - TETHER) * 2)));
        model.vx = vel.x;
        model.vy = vel.y;
        model.vz = vel.z;
    }

    private void touchdown(ServerLevel level, double impact) {
        if (impact > HARD_TOUCHDOWN) {
            // For example, an impact of 8 blocks per second deals (8 - 5) * 3 = 9 damage to every
            // passenger.
            float damage = (float) ((impact - HARD_TOUCHDOWN) * 3);
            DamageSource source = level.damageSources().source(UpdraftDamageTypes.HARD_LANDING);
            for (Entity passenger : getPassengers()) passenger.hurtServer(level, source, damage);
            playSound(UpdraftSounds.LANDING_HARD, 1.2f, 0.7f);
        } else if (impact > 1) {
            playSound(UpdraftSounds.LANDING_SOFT, 1.0f, 0.7f);
        }
        gameEvent(GameEvent.HIT_GROUND);
    }

    // === client side ===

    private void clientTick() {
        prevInflation = inflation;
        // A floor of 1 keeps the ratio bounded when the equilibrium heat is near zero.
        double equilibrium = Math.max(1, equilibriumHeat());
        // Cold gives 0.55 and heat at or above equilibrium gives 1. The visual closes 5 percent of
        // the gap each tick.
        float target = (float) Mth.clamp(0.55 + 0.45 * heat() / equilibrium, 0.55, 1);
        inflation += (target - inflation) * 0.05f;

        if (burnerOn()) {
            for (int i = 0; i < 3; i++) {
                double ox = (random.nextDouble() - 0.5) * 0.12;
                double oz = (random.nextDouble() - 0.5) * 0.12;
                // The first particle of each tick is a small flame.
                level().addParticle(i == 0 ? ParticleTypes.SMALL_FLAME : ParticleTypes.FLAME,
                        getX() + ox, getY() + BURNER_Y + 0.15, getZ() + oz,
                        ox * 0.5, 0.35 + random.nextDouble() * 0.25, oz * 0.5);
            }
        }
    }

    // === riding ===

    @Override
    protected boolean canAddPassenger(Entity entity) {
        // Up to the tier's passenger limit, and not while the balloon is submerged.
        return getPassengers().size() < definition().maxPassengers() && !isEyeInFluid(FluidTags.WATER);
    }

    /** No passenger steers; the pilot's input is read directly in the server tick. */
    @Override
    public @Nullable LivingEntity getControllingPassenger() {
        return null;
    }

    public @Nullable Player pilot() {
        return getFirstPassenger() instanceof Player player ? player : null;
    }

    /** Passengers stand on the basket floor, one per corner when more than one rides. */
    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        int count = getPassengers().size();
        // A passenger not in the list falls back to index 0.
        int index = Math.max(0, getPassengers().indexOf(passenger));
        float x = 0, z = 0;
        if (count > 1) {
            float spread = 0.38f;
            // Indexes 0..3 take the four corners. Any index above 3 shares the corner of index 1.
            x = (index == 0 || index == 3) ? -spread : spread;
            z = (index == 0 || index == 2) ? -spread : spread;
        }
        // The offset turns with the balloon's yaw.
        return new Vec3(x, FLOOR + 0.6, z).yRot(-getYRot() * Mth.DEG_TO_RAD);
    }

    @Override
    protected void removePassenger(Entity passenger) {
        // The passenger is removed before the jump check, and only players on the server record a
        // jump.
        super.removePassenger(passenger);
        // A player leaving in mid-air, high enough above ground, records a balloon jump.
        if (!level().isClientSide() && passenger instanceof ServerPlayer sp
                && !onGround() && heightAboveGround() >= JUMP_HEIGHT) {
            FlightHolder.of(sp).balloonJumpTick = level().getGameTime();
        }
    }

    /** In mid-air, step out over the basket wall in the rider's facing direction if there is room;
     *  otherwise look for a floor beside the balloon. */
    @Override
    public Vec3 getDismountLocationForPassenger(LivingEntity passenger) {
        // The over-the-wall exit is tried only in mid-air and out of water.
        if (!onGround() && getFluidHeight(FluidTags.WATER) <= 0) {
            Vec3 across = Vec3.directionFromRotation(0, passenger.getYRot());
            // BASKET_HALF * sqrt(2), about 1.06, reaches the basket's corner. The rider's width is
            // added so the rider clears the wall.
            Vec3 aboveWall = position()
                    .add(across.scale(BASKET_HALF * Mth.SQRT_OF_TWO + passenger.getBbWidth()))
                    .add(0, FLOOR + 0.3, 0);
            if (level().noCollision(passenger, passenger.getDimensions(Pose.STANDING).makeBoundingBox(aboveWall))) {
                return aboveWall;
            }
        }

        Vec3 escape =
                getCollisionHorizontalEscapeVector(getBbWidth() * Mth.SQRT_OF_TWO, passenger.getBbWidth(), passenger.getYRot());
        double desiredX = getX() + escape.x;
        double desiredZ = getZ() + escape.z;
        BlockPos columnStart = BlockPos.containing(desiredX, getBoundingBox().maxY, desiredZ);
        List<Vec3> floorCandidates = new ArrayList<>();
        // Floors are searched from the top of the balloon's box down through two blocks below it.
        for (BlockPos pos : List.of(columnStart, columnStart.below(), columnStart.below(2))) {
            double height = level().getBlockFloorHeight(pos);
            if (DismountHelper.isBlockFloorValid(height)) {
                floorCandidates.add(new Vec3(desiredX, pos.getY() + height, desiredZ));
            }
        }
        // Poses form the outer loop, so the rider's first dismount pose is preferred over a lower
        // floor.
        for (Pose pose : passenger.getDismountPoses()) {
            for (Vec3 candidate : floorCandidates) {
                if (DismountHelper.canDismountTo(level(), candidate, passenger, pose)) {
                    passenger.setPose(pose);
                    return candidate;
                }
            }
        }
        return super.getDismountLocationForPassenger(passenger);
    }

    /** Rendered up to 768 blocks away, scaled by the entity view scale. */
    @Override
    public boolean shouldRenderAtSqrDistance(double sqrDistance) {
        // 8 * 96 = 768 blocks at view scale 1. The comparison is made on squared distances.
        double range = 8 * 96 * getViewScale();
        return sqrDistance < range * range;
    }

    // === interaction ===

    @Override
    public boolean isFlyingVehicle() {
        return true;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        ItemStack held = player.getItemInHand(hand);
        int fuel = definition().burnerTicks(ParamotorItem.fuelValue(held));
        // Refuelling is offered only while the tank is not full, and one whole item is consumed
        // each time.
        if (fuel > 0 && fuel() < definition().fuelCapacity()) {
            if (!level().isClientSide()) {
                setFuel(fuel() + fuel);
                held.consume(1, player);
                playSound(SoundEvents.BUNDLE_INSERT, 1.0f, 0.8f);
            }
            return InteractionResult.SUCCESS;
        }
        // Sneak-right-click packs a grounded, empty balloon back into its item.
        if (player.isSecondaryUseActive() && !isVehicle() && onGround() && !held.is(Items.LEAD)
                && getLeashHolder() != player) {
            if (!level().isClientSide()) packUp(player);
            return InteractionResult.SUCCESS;
        }
        InteractionResult leash = super.interact(player, hand, location);
        if (leash != InteractionResult.PASS) return leash;
        // Sneaking never boards; a plain right-click does.
        if (player.isSecondaryUseActive()) return InteractionResult.PASS;
        // A failed boarding passes the click on.
        if (!level().isClientSide() && !player.startRiding(this)) return InteractionResult.PASS;
        return InteractionResult.SUCCESS;
    }

    private void packUp(Player player) {
        // The leash is dropped before the entity is discarded. If the inventory has no room, the
        // item drops at the balloon.
        if (isLeashed()) dropLeash();
        ItemStack stack = toItemStack();
        if (!player.getInventory().add(stack)) {
            spawnAtLocation((ServerLevel) level(), stack);
        }
        playSound(UpdraftSounds.RIGGING_PACK, 1.0f, 0.9f);
        gameEvent(GameEvent.ENTITY_INTERACT, player);
        discard();
    }

    /** The balloon as an item stack: colours, fuel and name carried over. */
    public ItemStack toItemStack() {
        ItemStack stack = new ItemStack(UpdraftItems.HOT_AIR_BALLOON);
        stack.set(UpdraftComponents.COLORS, colors());
        stack.set(UpdraftComponents.FUEL, fuel());
        stack.set(DataComponents.CUSTOM_NAME, getCustomName());
        return stack;
    }

    /** Copies colours, fuel and name from an item stack onto this balloon. */
    public void fromItemStack(ItemStack stack) {
        CanopyColors colors = stack.get(UpdraftComponents.COLORS);
        // A stack without colours gives the default canopy.
        setColors(colors != null ? colors : DEFAULT_COLORS);
        setFuel(stack.getOrDefault(UpdraftComponents.FUEL, 0));
        setCustomName(stack.get(DataComponents.CUSTOM_NAME));
    }

    @Override
    protected Item getDropItem() {
        return UpdraftItems.HOT_AIR_BALLOON;
    }

    @Override
    protected void destroy(ServerLevel level, DamageSource source) {
        kill(level);
        // The balloon is removed even when the entity-drops game rule is off; it just leaves no
        // item.
        if (level.getGameRules().get(GameRules.ENTITY_DROPS)) {
            spawnAtLocation(level, toItemStack());
        }
    }

    @Override
    public ItemStack getPickResult() {
        return toItemStack();
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    /** Solid for other entities, even with riders aboard. */
    @Override
    public boolean canBeCollidedWith(@Nullable Entity other) {
        return true;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    protected InterpolationHandler createInterpolationHandler() {
        // Client position updates are spread over 3 ticks.
        return LinearInterpolationHandler.create(this, 3);
    }

    @Override
    protected double getDefaultGravity() {
        // Vertical motion comes from the balloon model, not from vanilla gravity.
        return 0.0;
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        // The leash drops only for removals that destroy the balloon, not when the entity is
        // unloaded.
        if (!level().isClientSide() && reason.shouldDestroy() && isLeashed()) dropLeash();
        super.remove(reason);
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        // The balloon takes no fall damage. Hard landings are handled in touchdown() instead.
        resetFallDistance();
    }

    // === leash ===

    @Override
    public Leashable.@Nullable LeashData getLeashData() {
        return leashData;
    }

    @Override
    public void setLeashData(Leashable.@Nullable LeashData data) {
        leashData = data;
    }

    @Override
    public Vec3 getLeashOffset() {
        // The leash attaches at rim height, 0.75 in front, while the tether pull measures from the
        // rim above the origin.
        return new Vec3(0, RIM, 0.75);
    }

    @Override
    public double leashElasticDistance() {
        return TETHER;
    }

    @Override
    public double leashSnapDistance() {
        // Past 25 blocks the leash breaks; between TETHER and this, tether() pulls the balloon
        // back.
        return 25;
    }

    // === persistence ===

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        writeLeashData(output, leashData);
        output.putInt("fuel", fuel());
        // Heat comes from the model rather than the synced copy.
        output.putFloat("heat", (float) model.heat);
        output.store("colors", CanopyColors.CODEC, colors());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        readLeashData(input);
        setFuel(input.getIntOr("fuel", 0));
        // Loaded heat is clamped to 0..160 and pushed to the synced value so clients see it at
        // once.
        model.heat = Mth.clamp(input.getFloatOr("heat", 0), 0, 160);
        entityData.set(DATA_HEAT, (float) model.heat);
        // Without saved colours, the current colours stay.
        input.read("colors", CanopyColors.CODEC).ifPresent(this::setColors);
    }
}
