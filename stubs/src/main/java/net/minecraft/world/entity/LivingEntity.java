// Stand-in for Minecraft: an entity with health, effects, equipment, item use and walking/swimming/gliding physics.
package net.minecraft.world.entity;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public abstract class LivingEntity extends Entity {
	private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
	private static final float BLOCK_FRICTION = 0.6F;

	protected final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
	public float xxa, yya, zza;
	protected boolean jumping;
	private int noJumpDelay;
	public int hurtTime;
	public int invulnerableTime;
	public int deathTime;
	private float lastHurt;
	protected boolean dead;
	private boolean fallFlying;
	private ItemStack useItem = ItemStack.EMPTY;
	private int useItemRemaining;
	private @Nullable InteractionHand usingHand;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		for (EquipmentSlot slot : EquipmentSlot.values()) equipment.put(slot, ItemStack.EMPTY);
		setHealth(getMaxHealth());
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(DATA_HEALTH_ID, 1.0F);
	}

	public float getHealth() {
		return entityData.get(DATA_HEALTH_ID);
	}

	public void setHealth(float health) {
		entityData.set(DATA_HEALTH_ID, Math.max(0F, Math.min(health, getMaxHealth())));
	}

	/**
	 * Fixed at 20 in this stub; Minecraft reads the max-health attribute, so modifiers and
	 * per-type values change it.
	 */
	public float getMaxHealth() {
		return 20.0F;
	}

	public boolean isDeadOrDying() {
		return getHealth() <= 0.0F;
	}

	@Override
	public boolean isAlive() {
		return !isRemoved() && getHealth() > 0.0F;
	}

	public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
		// Only removal counts here; Minecraft also honours the invulnerable flag and damage-type
		// immunities.
		return isRemoved();
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (isInvulnerableTo(level, source) || isDeadOrDying()) return false;
		if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
		// Damage lands in full, with none of the armor, Resistance, absorption, shield blocking or
		// knockback that Minecraft applies.
		float dealt = amount;
		if (invulnerableTime > 10) {
			if (amount <= lastHurt) return false;
			dealt = amount - lastHurt;
		} else {
			invulnerableTime = 20;
			hurtTime = 10;
		}
		lastHurt = amount;
		setHealth(getHealth() - dealt);
		if (isDeadOrDying()) die(source);
		return true;
	}

	public void die(DamageSource source) {
		if (isRemoved() || dead) return;
		// No loot is dropped here, unlike Minecraft's die.
		dead = true;
		setPose(Pose.DYING);
		if (!level().isClientSide()) ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
	}

	protected void tickDeath() {
		if (++deathTime >= 20 && !isRemoved()) remove(RemovalReason.KILLED);
	}

	@Override
	public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
		// The safe fall distance is a fixed three blocks here; Minecraft takes it and a damage
		// multiplier from attributes.
		int damage = (int) Math.ceil((fallDistance - 3.0) * multiplier);
		if (damage <= 0) return false;
		if (level() instanceof ServerLevel serverLevel) hurtServer(serverLevel, source, damage);
		return true;
	}

	public boolean addEffect(MobEffectInstance effect) {
		MobEffectInstance old = activeEffects.get(effect.getEffect());
		// An equal or stronger effect replaces the old one outright here; Minecraft merges them
		// and can keep the longer duration.
		if (old != null && old.getAmplifier() > effect.getAmplifier()) return false;
		activeEffects.put(effect.getEffect(), effect);
		return true;
	}

	public @Nullable MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect);
	}

	protected void tickEffects() {
		activeEffects.values().removeIf(e -> !e.tick());
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.get(slot);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return getItemBySlot(EquipmentSlot.OFFHAND);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
	}

	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		if (stack.isEmpty() || isUsingItem()) return;
		useItem = stack;
		useItemRemaining = stack.getItem().getUseDuration(stack, this);
		usingHand = hand;
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		useItemRemaining = 0;
		usingHand = null;
	}

	public boolean isUsingItem() {
		return usingHand != null;
	}

	protected void updatingUsingItem() {
		if (usingHand == null) return;
		ItemStack inHand = getItemInHand(usingHand);
		if (inHand.isEmpty() || inHand.getItem() != useItem.getItem()) {
			stopUsingItem();
			return;
		}
		useItem = inHand;
		useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
		if (usingHand == null) return;
		if (--useItemRemaining == 0 && !level().isClientSide()) completeUsingItem();
	}

	protected void completeUsingItem() {
		if (usingHand == null) return;
		InteractionHand hand = usingHand;
		ItemStack used = useItem;
		ItemStack result = used.getItem().finishUsingItem(used, level(), this);
		if (result != used) setItemInHand(hand, result);
		stopUsingItem();
	}

	public boolean isFallFlying() {
		return fallFlying;
	}

	public void startFallFlying() {
		fallFlying = true;
		setPose(Pose.FALL_FLYING);
	}

	public void stopFallFlying() {
		fallFlying = false;
	}

	public Iterable<Pose> getDismountPoses() {
		return List.of(Pose.STANDING);
	}

	@Override
	public void stopRiding() {
		Entity old = getVehicle();
		super.stopRiding();
		if (old != null && !level().isClientSide() && !isRemoved()) {
			Vec3 at = old.getDismountLocationForPassenger(this);
			dismountTo(at.x, at.y, at.z);
		}
	}

	@Override
	public void tick() {
		super.tick();
		updatingUsingItem();
		aiStep();
		if (hurtTime > 0) hurtTime--;
		if (invulnerableTime > 0) invulnerableTime--;
		tickEffects();
		if (isDeadOrDying()) tickDeath();
	}

	public void setJumping(boolean jumping) {
		this.jumping = jumping;
	}

	public void aiStep() {
		if (noJumpDelay > 0) noJumpDelay--;
		Vec3 v = getDeltaMovement();
		setDeltaMovement(Math.abs(v.x) < 0.003 ? 0 : v.x, Math.abs(v.y) < 0.003 ? 0 : v.y, Math.abs(v.z) < 0.003 ? 0 : v.z);
		if (isDeadOrDying()) {
			jumping = false;
			xxa = zza = 0;
		} else if (isEffectiveAi()) {
			serverAiStep();
		}
		if (jumping && isControlledByLocalInstance()) {
			if (isInWater()) {
				setDeltaMovement(getDeltaMovement().add(0, 0.04, 0));
			} else if (onGround() && noJumpDelay == 0) {
				jumpFromGround();
				noJumpDelay = 10;
			}
		} else {
			noJumpDelay = 0;
		}
		xxa *= 0.98F;
		zza *= 0.98F;
		if (fallFlying && (onGround() || isPassenger() || isInWater())) stopFallFlying();
		if (isAlive()) travel(new Vec3(xxa, yya, zza));
	}

	protected void serverAiStep() {
	}

	protected float getJumpPower() {
		return 0.42F;
	}

	public void jumpFromGround() {
		Vec3 v = getDeltaMovement();
		setDeltaMovement(v.x, Math.max(getJumpPower(), v.y), v.z);
		if (isSprinting()) {
			double yaw = Math.toRadians(getYRot());
			addDeltaMovement(new Vec3(-Math.sin(yaw) * 0.2, 0, Math.cos(yaw) * 0.2));
		}
	}

	@Override
	protected double getDefaultGravity() {
		return 0.08;
	}

	@Override
	public float maxUpStep() {
		return 0.6F;
	}

	public float getSpeed() {
		// Only Slowness and sprinting apply here; Minecraft reads the movement-speed attribute, so
		// Speed and other modifiers also count.
		float speed = 0.1F;
		MobEffectInstance slow = getEffect(MobEffects.SLOWNESS);
		if (slow != null) speed *= Math.max(0F, 1F - 0.15F * (slow.getAmplifier() + 1));
		return isSprinting() ? speed * 1.3F : speed;
	}

	protected float getFlyingSpeed() {
		return 0.02F;
	}

	public Vec3 getLookAngle() {
		return Vec3.directionFromRotation(getXRot(), getYRot());
	}

	public void travel(Vec3 input) {
		if (!isControlledByLocalInstance() || isPassenger()) return;
		// Lava has no branch of its own here and moves like air, unlike Minecraft.
		if (isInWater()) {
			travelInWater(input);
		} else if (isFallFlying()) {
			travelFallFlying();
		} else {
			travelInAir(input);
		}
	}

	protected void travelInAir(Vec3 input) {
		boolean ground = onGround();
		// Fixed at 0.6 here; Minecraft takes friction from the block underfoot, so ice slides
		// further.
		float friction = ground ? BLOCK_FRICTION : 1.0F;
		float drag = friction * 0.91F;
		float accel = ground ? getSpeed() * (0.21600002F / (friction * friction * friction)) : getFlyingSpeed();
		moveRelative(accel, input);
		move(MoverType.SELF, getDeltaMovement());
		Vec3 v = getDeltaMovement();
		setDeltaMovement(v.x * drag, (v.y - getGravity()) * 0.98, v.z * drag);
	}

	protected void travelInWater(Vec3 input) {
		double startY = getY();
		float slow = isSprinting() ? 0.9F : 0.8F;
		moveRelative(0.02F, input);
		move(MoverType.SELF, getDeltaMovement());
		Vec3 v = getDeltaMovement().multiply(slow, 0.8, slow);
		double g = getGravity();
		if (g != 0 && !isSprinting()) v = new Vec3(v.x, v.y - g / 16.0, v.z);
		setDeltaMovement(v);
		if (horizontalCollision && level().noCollision(this, getBoundingBox().move(v.x, v.y + 0.6 - getY() + startY, v.z))) {
			setDeltaMovement(v.x, 0.3, v.z);
		}
	}

	protected void travelFallFlying() {
		Vec3 v = getDeltaMovement();
		double pitch = Math.toRadians(getXRot());
		v = v.add(0, -getGravity() * (1.0 - 0.75 * Math.cos(pitch) * Math.cos(pitch)), 0);
		v = v.lerp(getLookAngle().scale(v.length()), 0.1).scale(0.99);
		setDeltaMovement(v);
		double before = v.horizontalDistance();
		move(MoverType.SELF, v);
		if (horizontalCollision && level() instanceof ServerLevel serverLevel) {
			float damage = (float) ((before - getDeltaMovement().horizontalDistance()) * 10.0 - 3.0);
			if (damage > 0) hurtServer(serverLevel, damageSources().flyIntoWall(), damage);
		}
	}

	public void moveRelative(float amount, Vec3 input) {
		double len2 = input.lengthSqr();
		if (len2 < 1.0E-7) return;
		Vec3 v = (len2 > 1.0 ? input.normalize() : input).scale(amount);
		double yaw = Math.toRadians(getYRot());
		double sin = Math.sin(yaw), cos = Math.cos(yaw);
		addDeltaMovement(new Vec3(v.x * cos - v.z * sin, v.y, v.z * cos + v.x * sin));
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		// Only health is saved here; Minecraft also stores effects, attributes and hurt and death
		// timers.
		output.putFloat("Health", getHealth());
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		setHealth(input.getFloatOr("Health", getMaxHealth()));
	}
}
