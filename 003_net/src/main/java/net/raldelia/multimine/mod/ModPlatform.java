/*
 * Connects the MultiMine core to the server: entity ids, crack progress, player block breaking,
 * repeating tasks and debug logging, each acting on a ModBlock's level and position.
 */
package net.raldelia.multimine.mod;

import net.minecraft.network.protocol.game.ClientboundLevelEventPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.raldelia.multimine.core.MultiMinePlatform;
import net.raldelia.multimine.mod.mixin.EntityAccessor;

final class ModPlatform implements MultiMinePlatform<ModBlock, ServerPlayer> {
	@Override
	public int nextEntityId(ModBlock block) {
		// Shares the counter that Entity uses, so these ids never repeat an entity's.
		return EntityAccessor.multimine$getEntityCounter().incrementAndGet();
	}

	@Override
	public void sendProgress(final ModBlock block, final int entityId, final int stage) {
		block.level().destroyBlockProgress(entityId, block.pos(), stage);
	}

	@Override
	public void breakBlock(final ModBlock block, final ServerPlayer breaker) {
		// Read before destroying, because the break packet needs the old state's id.
		var state = block.level().getBlockState(block.pos());
		if (breaker.gameMode.destroyBlock(block.pos())) {
			breaker.connection.send(new ClientboundLevelEventPacket(2001, block.pos(), Block.getId(state), false));
		}
	}

	@Override
	public Task scheduleRepeating(final ModBlock block, final long delay, final long period, final Runnable task) {
		// The cancel method reference becomes the returned Task.
		return Scheduler.repeat(delay, period, t -> task.run())::cancel;
	}

	@Override
	public void debug(final String message) {
		MultiMineMod.LOGGER.info("Debug | {}", message);
	}
}
