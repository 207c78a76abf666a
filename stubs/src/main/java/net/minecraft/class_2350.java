package net.minecraft;

/**
 * Stand-in for Minecraft's Direction under its intermediary name.
 */
public enum class_2350 {
    field_11033
}
