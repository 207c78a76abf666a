package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for Minecraft's Entity: every entity takes its id from one counter, from 1 up.
 */
public class Entity {

    protected static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final int id = ENTITY_COUNTER.incrementAndGet();

    public int getId() {
        return id;
    }
}
