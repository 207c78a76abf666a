/*
 * Runs the Fabric build under intermediary names and checks the crack stages of one block, then
 * that the mod's client entrypoint and platform are Fabric's.
 */
package net.raldelia.multimine.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.file.Path;

import architectury_inject_multimine_common_ef73753c534943dd8882aab0deaaafc0_f23fe2153105027369fdbacbd08c5e6d125acbcc4fe94f322d00cd96d1c763c5MultiMinecommon120devjar.PlatformMethods;
import com.google.gson.JsonParser;
import net.raldelia.multimine.fabric.client.MultimineFabricClient;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.ServerProcess;

class MultimineFabricTest {

    @TempDir Path dir;

    @Test
    void keepsTheStageFadesAndBreaksSooner() throws Exception {
        var out = ServerProcess.run(dir, "start alice 1 2 3\ntick 10\nabort alice 1 2 3\ntick 40\nwaited\ntick 20\nfaded\nstart alice 1 2 3\ntick 12\nstart alice 1 0 3\nabort alice 1 0 3\n",
            "fabric", "intermediary");
        // The block's crack goes under id 2, not alice's entity id 1, so alice receives it.
        var at = "alice <- ClientboundBlockDestructionPacket[id=2, pos=BlockPos[x=1, y=2, z=3], progress=";
        // The grass block at y 0 is started and aborted, and no output line names it.
        assertTrue(out.contains("alice joined as entity 1\n") && !out.contains("y=0"), out);
        assertEquals("1 2 3 4 5 5 | 4 | 5 6 7 8 9 -1 10", ServerProcess.stages(out, at));
    }

    @Test
    void clientEntrypointIsRegisteredAndPlatformIsFabric() {
        // Reads fabric.mod.json from the test classpath and takes its first client entrypoint.
        var mod = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/fabric.mod.json"))).getAsJsonObject();
        var client = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        assertEquals(MultimineFabricClient.class.getName(), client);
        assertEquals("fabric", PlatformMethods.getCurrentTarget());
    }
}
