package net.minecraft;

/**
 * Stand-in for Minecraft's player action packet under its intermediary name: start, abort, stop.
 */
public class class_2846 {

    public enum class_2847 {
        field_12968, field_12971, field_12973
    }
}
