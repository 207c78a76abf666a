/*
 * Fabric entry point that starts the shared MultiMineMod state from the Fabric config directory.
 * It then hooks its per-tick and shutdown callbacks to the server's end-of-tick and stopping
 * events.
 */
package net.raldelia.multimine.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.raldelia.multimine.mod.MultiMineMod;

public final class MultiMineFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        MultiMineMod.init(FabricLoader.getInstance().getConfigDir());
        // Each tick end advances the Scheduler that ModPlatform uses for repeating fade tasks.
        ServerTickEvents.END_SERVER_TICK.register(server -> MultiMineMod.onServerTick());
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> MultiMineMod.onServerStopping());
    }
}
