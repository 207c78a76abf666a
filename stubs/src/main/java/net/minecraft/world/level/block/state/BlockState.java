package net.minecraft.world.level.block.state;

/**
 * Stand-in for Minecraft's block state. The world holds air, grass, which breaks at once, and a
 * solid block, which takes 20 ticks to break.
 */
public record BlockState(int id) {

    public static final BlockState AIR = new BlockState(0);
    public static final BlockState SOLID = new BlockState(1);
    public static final BlockState GRASS = new BlockState(2);

    public boolean isAir() {
        return id == 0;
    }

    /** The part of the block that one tick of destroying takes. */
    public float getDestroyProgress() {
        return id == 2 ? 1 : 1 / 20f;
    }
}
