package net.neoforged.fml.loading;

import java.nio.file.Path;

/**
 * Stand-in for NeoForge's folders: CONFIGDIR is config/ under the working folder.
 */
public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        Path dir = Path.of("config");
        dir.toFile().mkdirs();
        return dir;
    }
}
