package net.minecraft.core;

/**
 * Stand-in for Minecraft's block position.
 */
public record BlockPos(int x, int y, int z) {

    public BlockPos immutable() {
        return this;
    }
}
