package stubs;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * For the parts' tests: starts the stand-in server's launch in a child JVM on this JVM's class
 * path and in the given folder, feeds it the commands and answers all that it printed.
 */
public final class ServerProcess {

    public static String run(Path dir, String commands, String... args) throws Exception {
        var command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), Launch.class.getName()));
        command.addAll(List.of(args));
        var process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        try (var in = process.getOutputStream()) {
            in.write(commands.getBytes());
        }
        return new String(process.getInputStream().readAllBytes());
    }

    /**
     * The stages of the output's lines that start with the prefix, and a | for each line that
     * answers an unknown command, which the tests use as marks.
     */
    public static String stages(String out, String prefix) {
        return out.lines().filter(line -> line.startsWith(prefix) || line.startsWith("Unknown command"))
            .map(line -> line.startsWith(prefix) ? line.substring(prefix.length(), line.length() - 1) : "|")
            .collect(Collectors.joining(" "));
    }
}
