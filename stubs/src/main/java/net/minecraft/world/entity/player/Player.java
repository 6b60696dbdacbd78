// Stand-in for Minecraft: a player: inventory, abilities, game mode, poses, input-driven movement and messages.
package net.minecraft.world.entity.player;

import java.util.*;
import net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.NameAndId;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

/**
 * Pose choice here wishes only for falling-flying, crouching or standing, and falls back to
 * crouching and then swimming when the wish does not fit; Minecraft's player also wishes for
 * sleeping, swimming and spin-attack poses.
 */
public abstract class Player extends Avatar {
	private static final EntityDimensions STANDING = EntityDimensions.scalable(0.6F, 1.8F).withEyeHeight(1.62F);
	private static final EntityDimensions CROUCHING = EntityDimensions.scalable(0.6F, 1.5F).withEyeHeight(1.27F);
	private static final EntityDimensions LOW = EntityDimensions.scalable(0.6F, 0.6F).withEyeHeight(0.4F);
	private static final EntityDimensions LYING = EntityDimensions.fixed(0.2F, 0.2F).withEyeHeight(0.2F);
	private static final Vec3 VEHICLE_ATTACHMENT = new Vec3(0, 0.6, 0);

	private final NameAndId nameAndId;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private GameType gameMode = GameType.SURVIVAL;
	private boolean clientAuthoritative;
	private PermissionSet permissions = PermissionSet.NO_PERMISSIONS;
	public @Nullable AbstractContainerMenu containerMenu;

	protected Player(Level level, NameAndId nameAndId) {
		super(EntityTypes.PLAYER, level);
		this.nameAndId = nameAndId;
		setUUID(nameAndId.id());
	}

	public NameAndId nameAndId() {
		return nameAndId;
	}

	@Override
	public Component getName() {
		return Component.literal(nameAndId.name());
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	public GameType gameMode() {
		return gameMode;
	}

	public void setGameMode(GameType mode) {
		gameMode = mode;
		mode.updatePlayerAbilities(abilities);
	}

	public boolean isCreative() {
		return gameMode == GameType.CREATIVE;
	}

	public boolean isSpectator() {
		return gameMode == GameType.SPECTATOR;
	}

	public boolean hasInfiniteMaterials() {
		return abilities.instabuild;
	}

	public boolean isLocalPlayer() {
		return false;
	}

	public boolean isClientAuthoritative() {
		return clientAuthoritative;
	}

	public void setClientAuthoritative(boolean clientAuthoritative) {
		this.clientAuthoritative = clientAuthoritative;
	}

	@Override
	public boolean isControlledByLocalInstance() {
		return level().isClientSide() ? isLocalPlayer() : !clientAuthoritative;
	}

	public PermissionSet permissions() {
		return permissions;
	}

	public void setPermissions(PermissionSet permissions) {
		this.permissions = permissions;
	}

	public boolean isSecondaryUseActive() {
		return isShiftKeyDown();
	}

	public void sendOverlayMessage(Component message) {
		displayClientMessage(message, true);
	}

	public void sendSystemMessage(Component message) {
		displayClientMessage(message, false);
	}

	public void displayClientMessage(Component message, boolean overlay) {
	}

	public void awardStat(Stat<?> stat) {
		awardStat(stat, 1);
	}

	public void awardStat(Stat<?> stat, int amount) {
	}

	@Override
	public SoundSource getSoundSource() {
		return SoundSource.PLAYERS;
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		if (slot == EquipmentSlot.MAINHAND) {
			inventory.setItem(inventory.getSelectedSlot(), stack);
		} else {
			super.setItemSlot(slot, stack);
		}
	}

	public void applyInput(Input input) {
		float scale = input.shift() && !abilities.flying ? 0.3F : 1.0F;
		xxa = ((input.left() ? 1 : 0) - (input.right() ? 1 : 0)) * scale;
		zza = ((input.forward() ? 1 : 0) - (input.backward() ? 1 : 0)) * scale;
		setJumping(input.jump());
		setShiftKeyDown(input.shift());
		setSprinting(input.sprint() && input.forward() && !input.shift());
	}

	@Override
	public void tick() {
		noPhysics = isSpectator();
		super.tick();
		cooldowns.tick();
		updatePlayerPose();
	}

	@Override
	public void aiStep() {
		if (abilities.flying && isControlledByLocalInstance()) {
			if (onGround() && !isSpectator()) {
				abilities.flying = false;
			} else {
				double lift = ((jumping ? 1 : 0) - (isShiftKeyDown() ? 1 : 0)) * abilities.getFlyingSpeed() * 3.0;
				addDeltaMovement(new Vec3(0, lift, 0));
			}
		}
		super.aiStep();
	}

	public void travel(Vec3 input) {
		if (abilities.flying && !isPassenger()) {
			double y = getDeltaMovement().y;
			super.travel(input);
			Vec3 v = getDeltaMovement();
			setDeltaMovement(v.x, y * 0.6, v.z);
			resetFallDistance();
		} else {
			super.travel(input);
		}
	}

	@Override
	protected float getFlyingSpeed() {
		if (abilities.flying && !isPassenger()) {
			return isSprinting() ? abilities.getFlyingSpeed() * 2.0F : abilities.getFlyingSpeed();
		}
		return isSprinting() ? 0.025999999F : 0.02F;
	}

	public Pose getDesiredPose() {
		if (isFallFlying()) return Pose.FALL_FLYING;
		if (isShiftKeyDown() && !abilities.flying) return Pose.CROUCHING;
		return Pose.STANDING;
	}

	protected void updatePlayerPose() {
		if (isDeadOrDying()) return;
		Pose desired = getDesiredPose();
		Pose pose = isSpectator() || isPassenger() || canFit(desired) ? desired : canFit(Pose.CROUCHING) ? Pose.CROUCHING : Pose.SWIMMING;
		if (pose != getPose()) setPose(pose);
	}

	private boolean canFit(Pose pose) {
		return level().noCollision(this, getDimensions(pose).makeBoundingBox(position()).deflate(1.0E-7));
	}

	@Override
	public EntityDimensions getDimensions(Pose pose) {
		return switch (pose) {
			case CROUCHING -> CROUCHING;
			case FALL_FLYING, SWIMMING, SPIN_ATTACK -> LOW;
			case SLEEPING, DYING -> LYING;
			default -> STANDING;
		};
	}

	@Override
	public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
		return !abilities.mayfly && super.causeFallDamage(fallDistance, multiplier, source);
	}

	@Override
	public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
		return abilities.invulnerable || super.isInvulnerableTo(level, source);
	}

	public OptionalInt openMenu(@Nullable MenuProvider provider) {
		return OptionalInt.empty();
	}

	public void closeContainer() {
		if (containerMenu != null) {
			containerMenu.removed(this);
			containerMenu = null;
		}
	}

	/**
	 * Sets neither a pickup delay nor a thrower on the dropped item, unlike Minecraft's player
	 * drop.
	 */
	public @Nullable ItemEntity drop(ItemStack stack, boolean throwRandomly) {
		if (stack.isEmpty() || !(level() instanceof ServerLevel serverLevel)) return null;
		ItemEntity item = new ItemEntity(serverLevel, getX(), getEyeY() - 0.3, getZ(), stack);
		Vec3 look = throwRandomly ? new Vec3(random.nextDouble() - 0.5, 0.2, random.nextDouble() - 0.5) : getLookAngle();
		item.setDeltaMovement(look.scale(0.3).add(0, 0.1, 0));
		serverLevel.addFreshEntity(item);
		return item;
	}

	@Override
	public void rideTick() {
		if (!level().isClientSide() && isShiftKeyDown() && isPassenger()) {
			stopRiding();
			setShiftKeyDown(false);
		} else {
			super.rideTick();
		}
	}

	@Override
	public Vec3 getVehicleAttachmentPoint(Entity vehicle) {
		return VEHICLE_ATTACHMENT;
	}

	@Override
	public Iterable<Pose> getDismountPoses() {
		return List.of(Pose.STANDING, Pose.CROUCHING, Pose.SWIMMING);
	}
}
