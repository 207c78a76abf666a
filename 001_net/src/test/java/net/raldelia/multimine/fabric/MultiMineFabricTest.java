/*
 * Runs the Fabric build on a scripted server and checks the crack stages that one player sees for
 * a block, first with the default config and then with a written one.
 */
package net.raldelia.multimine.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import architectury_inject_MultiMine_common_d85db39e6fc04d09ae3a246d1539e2e8_efcbc885a5c6b5868f9f7864923064f16cee45b931ae759792baf2031d4b7025common131devjar.PlatformMethods;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.ServerProcess;

class MultiMineFabricTest {

    /**
     * The crack goes under a negative id, unlike alice's entity id 1, so alice is not skipped as
     * its sender.
     */
    private static final String AT = "alice <- ClientboundBlockDestructionPacket[id=-1, pos=BlockPos[x=1, y=2, z=3], progress=";

    @TempDir Path dir;

    @Test
    void damageIsKeptUnderTheBlocksIdAndBreaksSooner() throws Exception {
        var out = ServerProcess.run(dir, "start alice 1 2 3\ntick 10\nabort alice 1 2 3\nstart alice 1 2 3\ntick 10\n", "fabric");
        assertTrue(Files.readString(dir.resolve("config/multimine.properties")).contains("fade.start-delay=40\n"));
        // The -1 clear is followed by the break's level event of type 2001.
        assertTrue(out.contains("alice joined as entity 1\n") && out.contains("progress=-1]\nalice <- ClientboundLevelEventPacket[type=2001, "), out);
        assertEquals("1 2 3 4 5 6 7 8 9 -1", ServerProcess.stages(out, AT));
        assertEquals("fabric", PlatformMethods.getCurrentTarget());
    }

    @Test
    void damageFadesAsConfigured() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/multimine.properties"), "fade.start-delay=5\nfade.interval=2\nfade.amount=0.2\ndebug=true\n");
        var out = ServerProcess.run(dir, "start alice 1 2 3\ntick 10\nabort alice 1 2 3\ntick 5\nwaited\ntick 1\nfaded\ntick 4\n", "fabric");
        // Fading takes 0.2 per step here, so stage 5 falls to 3, then to 1, then below zero, where
        // -1 clears the crack.
        assertEquals("1 2 3 4 5 | 3 | 1 -1", ServerProcess.stages(out, AT));
        // Debug lines appear only because of debug=true, including Cleared from
        // DamageTracker.clear.
        assertTrue(out.contains("INFO MultiMine - Debug | Abort alice") && out.contains("Debug | Cleared"), out);
    }
}
