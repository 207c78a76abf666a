package net.fabricmc.api;

/**
 * Stand-in for Fabric's client entrypoint, which a dedicated server never calls.
 */
public interface ClientModInitializer {
    void onInitializeClient();
}
