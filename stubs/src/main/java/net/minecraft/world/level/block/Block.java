package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for Minecraft's Block: the state ids.
 */
public class Block {

    public static int getId(BlockState state) {
        return state.id();
    }
}
