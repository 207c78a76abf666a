package dev.architectury.event.events.common;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Architectury's tick events: SERVER_POST follows every server tick.
 */
public interface TickEvent<T> {

    Event<Server> SERVER_POST = new Event<>();

    void tick(T instance);

    interface Server extends TickEvent<MinecraftServer> {
    }
}
