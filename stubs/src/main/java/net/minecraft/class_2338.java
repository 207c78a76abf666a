package net.minecraft;

import net.minecraft.core.BlockPos;

/**
 * Stand-in for Minecraft's block position under its intermediary name.
 */
public record class_2338(int x, int y, int z) {

    BlockPos mojang() {
        return new BlockPos(x, y, z);
    }
}
