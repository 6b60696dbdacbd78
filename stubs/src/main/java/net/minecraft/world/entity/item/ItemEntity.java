// Stand-in for Minecraft: a dropped item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.Vec3;

/**
 * Takes no damage here and never merges; Minecraft's item entity burns, breaks in explosions and
 * merges with nearby equal stacks.
 */
public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.EMPTY;

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityTypes.ITEM, level);
		snapTo(x, y, z, 0, 0);
		item = stack;
	}

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack stack) {
		item = stack;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	protected double getDefaultGravity() {
		return 0.04;
	}

	@Override
	public void tick() {
		super.tick();
		if (!isControlledByLocalInstance()) return;
		applyGravity();
		move(MoverType.SELF, getDeltaMovement());
		Vec3 v = getDeltaMovement();
		double drag = onGround() ? 0.6 * 0.98 : 0.98;
		setDeltaMovement(v.x * drag, v.y * 0.98, v.z * drag);
		if (tickCount >= 6000) discard();
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		return false;
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
		output.store("Item", ItemStack.CODEC, item);
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
		item = input.read("Item", ItemStack.CODEC).orElse(ItemStack.EMPTY);
	}
}
