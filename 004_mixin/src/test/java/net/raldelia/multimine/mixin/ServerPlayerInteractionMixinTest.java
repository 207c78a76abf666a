/*
 * Runs the mixin build and checks that restarting on a block resends the kept stage 5 and mines on
 * from it to the break.
 */
package net.raldelia.multimine.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.ServerProcess;

class ServerPlayerInteractionMixinTest {

    @TempDir Path dir;

    @Test
    void overwriteResumesFromTheKeptStage() throws Exception {
        var out = ServerProcess.run(dir, "start alice 1 2 3\ntick 10\nabort alice 1 2 3\nstart alice 1 2 3\ntick 10\nstart alice 1 0 3\nabort alice 1 0 3\n", "fabric", "intermediary");
        assertEquals("1 2 3 4 5 5 6 7 8 9 -1", ServerProcess.stages(out, "alice <- ClientboundBlockDestructionPacket[id=2, pos=BlockPos[x=1, y=2, z=3], progress="));
        // The debug log records the restore and the break, and the grass block at y 0 never
        // appears.
        assertTrue(out.contains("DEBUG MultiMine - Restore: 5 time save: 10") && out.contains("DEBUG MultiMine - Breaking block: class_2338[x=1, y=2, z=3]") && !out.contains("y=0"), out);
    }
}
