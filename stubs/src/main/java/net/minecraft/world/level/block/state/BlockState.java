package net.minecraft.world.level.block.state;

/**
 * Stand-in for Minecraft's block state. The world holds air and one solid block, which takes 20
 * ticks to break.
 */
public record BlockState(int id) {

    public static final BlockState AIR = new BlockState(0);
    public static final BlockState SOLID = new BlockState(1);

    public boolean isAir() {
        return id == 0;
    }

    /** The part of the block that one tick of destroying takes. */
    public float getDestroyProgress() {
        return 1 / 20f;
    }
}
