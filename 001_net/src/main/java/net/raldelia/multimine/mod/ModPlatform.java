/*
 * Lets the shared DamageTracker act on the server through ModBlock and ServerPlayer. It shows
 * crack stages, breaks blocks as a player, runs repeating work on the tick Scheduler and logs
 * debug text.
 */
package net.raldelia.multimine.mod;

import net.minecraft.network.protocol.game.ClientboundLevelEventPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.raldelia.multimine.core.MultiMinePlatform;

final class ModPlatform implements MultiMinePlatform<ModBlock, ServerPlayer> {

    @Override
    public void sendProgress(ModBlock block, int entityId, int stage) {
        block.level().destroyBlockProgress(entityId, block.pos(), stage);
    }

    @Override
    public void breakBlock(ModBlock block, ServerPlayer breaker) {
        // The state is read before destroyBlock runs, because afterwards the position no longer
        // holds the broken block and its id would be lost.
        BlockState state = block.level().getBlockState(block.pos());

        if (breaker.gameMode.destroyBlock(block.pos())) {
            // Only a successful destroy sends the level event with the old state's id, and it goes
            // to the breaker's own connection alone.
            breaker.connection.send(new ClientboundLevelEventPacket(2001, block.pos(), Block.getId(state), false));
        }
    }

    @Override
    public MultiMinePlatform.Task scheduleRepeating(ModBlock block, long delay, long period, Runnable task) {
        // The Scheduler task ignores its own Task argument, and its cancel method, taken as a
        // method reference, becomes the returned handle; delay and period count server ticks.
        return Scheduler.repeat(delay, period, (t) -> task.run())::cancel;
    }

    @Override
    public void debug(String message) {
        MultiMineMod.LOGGER.info("Debug | {}", message);
    }
}
