// Stand-in for Minecraft: a rideable non-living entity that breaks after enough damage and drops its item.
package net.minecraft.world.entity.vehicle;

import net.minecraft.network.syncher.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Adds ten times each hit to the damage and breaks the vehicle above 40, or at once for an
 * instabuild player; unlike Minecraft, invulnerability to the source is not checked and the
 * dropped item does not keep the vehicle's custom name.
 */
public abstract class VehicleEntity extends Entity {
	private static final EntityDataAccessor<Integer> DATA_ID_HURT = SynchedEntityData.defineId(VehicleEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> DATA_ID_HURTDIR = SynchedEntityData.defineId(VehicleEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Float> DATA_ID_DAMAGE = SynchedEntityData.defineId(VehicleEntity.class, EntityDataSerializers.FLOAT);

	protected VehicleEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(DATA_ID_HURT, 0);
		builder.define(DATA_ID_HURTDIR, 1);
		builder.define(DATA_ID_DAMAGE, 0.0F);
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (isRemoved()) return true;
		setHurtDir(-getHurtDir());
		setHurtTime(10);
		setDamage(getDamage() + amount * 10.0F);
		boolean creative = source.getEntity() instanceof Player player && player.getAbilities().instabuild;
		if (creative) {
			discard();
		} else if (getDamage() > 40.0F) {
			destroy(level, source);
		}
		return true;
	}

	protected void destroy(ServerLevel level, DamageSource source) {
		kill(level);
		if (level.getGameRules().get(GameRules.ENTITY_DROPS)) spawnAtLocation(level, new ItemStack(getDropItem()));
	}

	protected abstract Item getDropItem();

	public int getHurtTime() {
		return entityData.get(DATA_ID_HURT);
	}

	public void setHurtTime(int ticks) {
		entityData.set(DATA_ID_HURT, ticks);
	}

	public int getHurtDir() {
		return entityData.get(DATA_ID_HURTDIR);
	}

	public void setHurtDir(int dir) {
		entityData.set(DATA_ID_HURTDIR, dir);
	}

	public float getDamage() {
		return entityData.get(DATA_ID_DAMAGE);
	}

	public void setDamage(float damage) {
		entityData.set(DATA_ID_DAMAGE, damage);
	}

	@Override
	public boolean isPickable() {
		return !isRemoved();
	}

	@Override
	public boolean canBeCollidedWith(Entity other) {
		return true;
	}
}
