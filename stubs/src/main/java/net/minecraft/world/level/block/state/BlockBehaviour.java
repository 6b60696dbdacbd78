// Stand-in for Minecraft: block behaviour (the per-state hooks a block overrides), block-state base and Properties.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
	protected final Properties properties;
	protected final boolean hasCollision;
	protected final ResourceKey<Block> id;

	protected BlockBehaviour(Properties properties) {
		if (properties.id == null) throw new NullPointerException("Block id not set");
		this.properties = properties;
		this.hasCollision = properties.hasCollision;
		this.id = properties.id;
	}

	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.block();
	}

	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
	}

	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
										  InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.TRY_WITH_EMPTY_HAND;
	}

	protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
		return null;
	}

	protected FluidState getFluidState(BlockState state) {
		return Fluids.EMPTY.defaultFluidState();
	}

	protected MapColor getMapColor(BlockState state) {
		return properties.mapColor;
	}

	public abstract static class BlockStateBase {
		private final Block owner;
		private final Map<Property<?>, Comparable<?>> values;

		protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
			this.owner = owner;
			this.values = values;
		}

		protected BlockState asState() {
			return (BlockState) this;
		}

		public Block getBlock() {
			return owner;
		}

		public boolean is(Block block) {
			return owner == block;
		}

		public boolean is(TagKey<Block> tag) {
			return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag);
		}

		public boolean hasProperty(Property<?> property) {
			return values.containsKey(property);
		}

		public <T extends Comparable<T>> T getValue(Property<T> property) {
			Comparable<?> value = values.get(property);
			if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
			return property.getValueClass().cast(value);
		}

		public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
			if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
			if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
			Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
			changed.put(property, value);
			return owner.getStateDefinition().state(changed);
		}

		public boolean isAir() {
			return owner.properties.isAir;
		}

		public boolean canOcclude() {
			return owner.properties.canOcclude;
		}

		public boolean canBeReplaced() {
			return owner.properties.replaceable;
		}

		/**
		 * Only an object identical to Shapes.block() counts as a full cube here, and getShape is
		 * passed a null level; Minecraft instead checks the occlusion shape's geometry for a full
		 * block.
		 */
		public boolean isSolidRender() {
			return canOcclude() && owner.getShape(asState(), null, BlockPos.ZERO, CollisionContext.empty()) == Shapes.block();
		}

		/**
		 * Here any non-air block with collision blocks motion unless forceSolidOff was set;
		 * Minecraft instead judges solidity from the collision shape's size, honours forceSolidOn,
		 * and exempts cobwebs and bamboo saplings.
		 */
		public boolean blocksMotion() {
			return !isAir() && owner.properties.hasCollision && !owner.properties.forceSolidOff;
		}

		public FluidState getFluidState() {
			return owner.getFluidState(asState());
		}

		public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
			return getCollisionShape(level, pos, CollisionContext.empty());
		}

		public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
			return owner.getCollisionShape(asState(), level, pos, context);
		}

		public MapColor getMapColor(BlockGetter level, BlockPos pos) {
			return owner.getMapColor(asState());
		}

		public SoundType getSoundType() {
			return owner.properties.soundType;
		}

		public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
			return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit);
		}

		public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
			return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit);
		}

		public MenuProvider getMenuProvider(Level level, BlockPos pos) {
			return owner.getMenuProvider(asState(), level, pos);
		}

		@Override
		public String toString() {
			String id = String.valueOf(BuiltInRegistries.BLOCK.getKey(owner));
			if (values.isEmpty()) return id;
			return id + values.entrySet().stream().map(e -> e.getKey().getName() + "=" + name(e.getKey(), e.getValue()))
					.collect(Collectors.joining(",", "[", "]"));
		}

		@SuppressWarnings("unchecked")
		private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
			return property.getName((T) value);
		}
	}

	public static class Properties {
		ResourceKey<Block> id;
		MapColor mapColor = MapColor.NONE;
		boolean hasCollision = true;
		boolean canOcclude = true;
		boolean isAir;
		boolean replaceable;
		boolean forceSolidOff;
		float destroyTime;
		float explosionResistance;
		SoundType soundType = SoundType.STONE;

		public static Properties of() {
			return new Properties();
		}

		public Properties setId(ResourceKey<Block> id) {
			this.id = id;
			return this;
		}

		public Properties mapColor(MapColor color) {
			mapColor = color;
			return this;
		}

		public Properties mapColor(DyeColor color) {
			return mapColor(color.getMapColor());
		}

		public Properties noCollision() {
			hasCollision = false;
			canOcclude = false;
			return this;
		}

		public Properties noOcclusion() {
			canOcclude = false;
			return this;
		}

		public Properties air() {
			isAir = true;
			return this;
		}

		public Properties replaceable() {
			replaceable = true;
			return this;
		}

		public Properties forceSolidOff() {
			forceSolidOff = true;
			return this;
		}

		public Properties strength(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = explosionResistance;
			return this;
		}

		public Properties strength(float strength) {
			return strength(strength, strength);
		}

		public Properties sound(SoundType sound) {
			soundType = sound;
			return this;
		}
	}
}
