package net.neoforged.neoforge.event.server;

import net.neoforged.bus.api.Event;

/**
 * Stand-in for NeoForge's event that the server is stopping.
 */
public class ServerStoppingEvent extends Event {
}
