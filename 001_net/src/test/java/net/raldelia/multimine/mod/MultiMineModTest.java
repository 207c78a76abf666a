/*
 * Checks how MultiMineMod.init loads multimine.properties from a folder: defaults are written when
 * the file is missing, values are trimmed, and a bad value resets every setting without the file
 * being rewritten.
 */
package net.raldelia.multimine.mod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.raldelia.multimine.core.DamageTracker;
import net.raldelia.multimine.core.MultiMineConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultiMineModTest {

    @TempDir Path dir;

    /**
     * Writes the file unless it is null, runs init on the folder and answers the config that the
     * tracker got, the log and the file, one after the other.
     */
    private String init(String file) throws Exception {
        var path = dir.resolve("multimine.properties");
        if (file != null) Files.writeString(path, file);
        var log = new ByteArrayOutputStream();
        // Output is captured so the log can be read, and it is restored in finally, so a failing
        // init does not leave later tests writing into it.
        var out = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            MultiMineMod.init(dir);
        } finally {
            System.setOut(out);
        }
        // The tracker keeps its config only in this private field, so it is read by reflection.
        var field = DamageTracker.class.getDeclaredField("config");
        field.setAccessible(true);
        var config = (MultiMineConfig) field.get(MultiMineMod.tracker);
        return config.fadeStartDelay + " " + config.fadeInterval + " " + config.fadeAmount + " " + config.debug + "\n" + log + Files.readString(path);
    }

    @Test
    void configIsWrittenWhenMissingReadTrimmedAndNeverOverwritten() throws Exception {
        var defaults = init(null);
        assertTrue(defaults.startsWith("40 20 0.1 false\n") && defaults.contains("\nfade.start-delay=40\n")
            && defaults.contains("\nfade.interval=20\n") && defaults.contains("\nfade.amount=0.1\n") && defaults.endsWith("\ndebug=false\n"), defaults);

        // Spaces and a tab around values are trimmed and TRUE reads as true, while the file stays
        // as written.
        var spaced = "fade.start-delay= 5 \nfade.interval=3\t\nfade.amount=0.25  \ndebug=TRUE \n";
        var read = init(spaced);
        assertTrue(read.startsWith("5 3 0.25 true\n") && read.endsWith(spaced), read);

        // Only interval is bad, yet the valid start-delay and debug are dropped too, and all four
        // values go back to their defaults.
        var bad = "fade.start-delay=5\nfade.interval=soon\ndebug=true\n";
        var reset = init(bad);
        assertTrue(reset.startsWith("40 20 0.1 false\n") && reset.contains("ERROR MultiMine - Invalid value in") && reset.endsWith(bad), reset);
    }
}
