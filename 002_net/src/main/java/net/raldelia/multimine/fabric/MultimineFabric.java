/*
 * Fabric entry point that hands startup to Multimine.init.
 */
package net.raldelia.multimine.fabric;

import net.fabricmc.api.ModInitializer;
import net.raldelia.multimine.Multimine;

public final class MultimineFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Multimine.init();
    }
}
