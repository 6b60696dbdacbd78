// Stand-in for Minecraft: a server player's item and block use.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
	private final ServerPlayer player;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		if (player.isSpectator() || player.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;
		InteractionResult callback = UseItemCallback.EVENT.invoker().interact(player, level, hand);
		if (callback != InteractionResult.PASS) return callback;
		if (stack.isEmpty()) return InteractionResult.PASS;
		// The item's result is returned as is, whereas Minecraft also puts any stack the use hands
		// back into the player's hand.
		return stack.getItem().use(level, player, hand);
	}

	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
		// Spectators always get PASS here, whereas Minecraft lets them open a block's menu.
		if (player.isSpectator()) return InteractionResult.PASS;
		BlockState state = level.getBlockState(hit.getBlockPos());
		boolean holding = !player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty();
		if (!(player.isSecondaryUseActive() && holding)) {
			InteractionResult result = state.useItemOn(stack, level, player, hand, hit);
			if (result.consumesAction()) return result;
			if (result == InteractionResult.TRY_WITH_EMPTY_HAND && hand == InteractionHand.MAIN_HAND) {
				result = state.useWithoutItem(level, player, hit);
				if (result.consumesAction()) return result;
			}
		}
		if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;
		return stack.getItem().useOn(new UseOnContext(player, hand, hit));
	}

	public ServerPlayer player() {
		return player;
	}
}
