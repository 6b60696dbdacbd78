// Stand-in for Minecraft: a kind of block entity, its factory and the blocks that may hold it.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
	public static final BlockEntityType<ChestBlockEntity> CHEST = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
			Identifier.withDefaultNamespace("chest"), new BlockEntityType<>(ChestBlockEntity::new, Set.of(Blocks.CHEST)));

	private final BlockEntitySupplier<? extends T> factory;
	private final Set<Block> validBlocks;

	public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
		this.factory = factory;
		this.validBlocks = Set.copyOf(validBlocks);
	}

	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(this));
	}

	@FunctionalInterface
	public interface BlockEntitySupplier<T extends BlockEntity> {
		T create(BlockPos pos, BlockState state);
	}
}
