/*
 * Entry point that NeoForge constructs when loading the mod: it initializes MultiMineMod with the
 * config folder and forwards the server's tick-end and stopping events to it.
 */
package net.raldelia.multimine.neoforge;

import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.raldelia.multimine.mod.MultiMineMod;

@Mod(MultiMineMod.MOD_ID)
public final class MultiMineNeoForge {
	public MultiMineNeoForge() {
		// Init comes before the listeners, because onServerStopping dereferences the tracker.
		MultiMineMod.init(FMLPaths.CONFIGDIR.get());
		// The Post phase fires at the end of each server tick.
		NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> MultiMineMod.onServerTick());
		NeoForge.EVENT_BUS.addListener(ServerStoppingEvent.class, event -> MultiMineMod.onServerStopping());
	}
}
