package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.LoggerFactory;

/**
 * Stand-in for Minecraft's ServerPlayerGameMode: a player destroys a block over ticks, sending the
 * crack under their own id, and a client's stop is believed once most of the time has passed.
 */
public class ServerPlayerGameMode {

    protected ServerLevel level;
    protected final ServerPlayer player;
    private boolean isDestroyingBlock;
    private BlockPos destroyPos;
    private int destroyProgressStart;
    private int gameTicks;
    private int lastSentState = -1;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
        this.level = player.level;
    }

    public void tick() {
        gameTicks++;
        if (!isDestroyingBlock) return;
        BlockState state = level.getBlockState(destroyPos);
        if (state.isAir()) {
            isDestroyingBlock = false;
            level.destroyBlockProgress(player.getId(), destroyPos, -1);
        } else {
            incrementDestroyProgress(state, destroyPos, destroyProgressStart);
        }
    }

    private float incrementDestroyProgress(BlockState state, BlockPos pos, int startTick) {
        float progress = state.getDestroyProgress() * (gameTicks - startTick + 1);
        int stage = (int) (progress * 10);
        if (stage != lastSentState) {
            level.destroyBlockProgress(player.getId(), pos, stage);
            lastSentState = stage;
        }
        return progress;
    }

    public void handleBlockBreakAction(BlockPos pos, ServerboundPlayerActionPacket.Action action, Direction direction, int maxBuildHeight, int sequence) {
        BlockState state = level.getBlockState(pos);
        switch (action) {
            case START_DESTROY_BLOCK -> {
                destroyProgressStart = gameTicks;
                // Minecraft breaks a block at once when its progress at the start is 1 or more,
                // but this stub only starts timing it, so grass is removed only on a later stop.
                if (state.isAir()) return;
                LoggerFactory.getLogger(ServerPlayerGameMode.class).debug("actual start of destroying");
                isDestroyingBlock = true;
                destroyPos = pos.immutable();
                lastSentState = (int) (state.getDestroyProgress() * 10);
                level.destroyBlockProgress(player.getId(), pos, lastSentState);
            }
            case ABORT_DESTROY_BLOCK -> {
                isDestroyingBlock = false;
                level.destroyBlockProgress(player.getId(), pos, -1);
            }
            case STOP_DESTROY_BLOCK -> {
                float progress = state.getDestroyProgress() * (gameTicks - destroyProgressStart + 1);
                if (isDestroyingBlock && pos.equals(destroyPos) && progress >= 0.7f) {
                    isDestroyingBlock = false;
                    level.destroyBlockProgress(player.getId(), pos, -1);
                    destroyBlock(pos);
                }
            }
        }
    }

    public boolean destroyBlock(BlockPos pos) {
        // Minecraft's destroyBlock also checks the player and game mode, plays the break and drops
        // items, but this stub only removes the block.
        return level.removeBlock(pos);
    }
}
