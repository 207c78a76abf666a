/*
 * Client entry point; onInitializeClient is empty, so no client-side setup happens.
 */
package net.raldelia.multimine.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class MultimineFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {

    }
}
