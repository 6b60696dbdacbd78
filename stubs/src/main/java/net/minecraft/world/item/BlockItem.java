// Stand-in for Minecraft: an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.putIfAbsent(block, this);
	}

	@Override
	public String getDescriptionId() {
		return block.getDescriptionId();
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		return place(new BlockPlaceContext(context));
	}

	public InteractionResult place(BlockPlaceContext context) {
		if (!context.canPlace()) return InteractionResult.FAIL;
		BlockState state = block.getStateForPlacement(context);
		// Minecraft also rejects a state that cannot survive at the position or would overlap an
		// entity; this stub checks only for null.
		if (state == null) return InteractionResult.FAIL;
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		if (!level.setBlock(pos, state, Block.UPDATE_ALL_IMMEDIATE)) return InteractionResult.FAIL;
		Player player = context.getPlayer();
		ItemStack stack = context.getItemInHand();
		block.setPlacedBy(level, pos, state, player, stack);
		SoundType sound = state.getSoundType();
		level.playSound(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound.getPlaceSound(),
				SoundSource.BLOCKS, (sound.getVolume() + 1F) / 2F, sound.getPitch() * 0.8F);
		stack.consume(1, player);
		return InteractionResult.SUCCESS;
	}
}
