package net.minecraft;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for Minecraft's block state under its intermediary name.
 */
public record class_2680(BlockState state) {

    /** The part of the block that one tick of mining takes. */
    public float method_26165(class_3222 player, class_3218 world, class_2338 pos) {
        return state.getDestroyProgress();
    }
}
