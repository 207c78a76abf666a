/*
 * Runs the NeoForge build on a scripted server: alice mines a block part way and aborts, then bob
 * finishes it from the kept damage.
 */
package net.raldelia.multimine.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import architectury_inject_MultiMine_common_077d23922fc64d5ca5b39f29a1cbb9cb_4a83c8c9682c344593bacde3addccadd6820c2d1798d11ae0fa84a9b576d73e2common13112111devjar.PlatformMethods;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.ServerProcess;

class MultiMineNeoForgeTest {
	@TempDir Path dir;

	@Test
	void blocksTakeIdsFromTheEntityCounterAndBreakSooner() throws Exception {
		var out = ServerProcess.run(dir, "start alice 1 2 3\ntick 10\nabort alice 1 2 3\nstart bob 1 2 3\ntick 10\n",
			"neoforge", MultiMineNeoForge.class.getName());
		// Shows that init ran and wrote the config file into config/.
		assertTrue(out.contains("MultiMine initialized") && Files.exists(dir.resolve("config/multimine.properties")), out);
		// alice is entity 1 and bob is 3, because the block took id 2 from the same counter in
		// between.
		assertTrue(out.contains("alice joined as entity 1\n") && out.contains("bob joined as entity 3\n"), out);
		assertEquals("1 2 3 4 5 6 7 8 9 -1", ServerProcess.stages(out, "alice <- ClientboundBlockDestructionPacket[id=2, pos=BlockPos[x=1, y=2, z=3], progress="));
		// bob's break ends with the -1 clear followed by the 2001 break event.
		assertTrue(out.contains("progress=-1]\nbob <- ClientboundLevelEventPacket[type=2001, "), out);
		assertEquals("neoforge", PlatformMethods.getCurrentTarget());
	}
}
