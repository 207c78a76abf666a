package net.minecraft;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.entity.Entity;

/**
 * Stand-in for Minecraft's Entity under its intermediary name; its id counter is Entity's.
 */
public class class_1297 extends Entity {

    private static final AtomicInteger field_5978 = ENTITY_COUNTER;
}
