package net.minecraft.core;

/**
 * Stand-in for Minecraft's Direction: the face a player hits.
 */
public enum Direction {
    DOWN
}
