/*
 * Holds the one DamageTracker shared by the mixin hooks and the server events. init builds it from
 * a ModPlatform and a config read from multimine.properties in the given directory. It must run
 * before any hook touches tracker. After that, each server tick drives the Scheduler, and stopping
 * the server clears the tracker. Config loading falls back to MultiMineConfig defaults for missing
 * keys or bad values. It writes a default file only when none exists.
 */
package net.raldelia.multimine.mod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.server.level.ServerPlayer;
import net.raldelia.multimine.core.DamageTracker;
import net.raldelia.multimine.core.MultiMineConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MultiMineMod {

    public static final String MOD_ID = "multimine";
    public static final Logger LOGGER = LoggerFactory.getLogger("MultiMine");

    /**
     * Null until init runs; the mixin hooks read it directly.
     */
    public static DamageTracker<ModBlock, ServerPlayer> tracker;

    private MultiMineMod() {
    }

    public static void init(Path configDir) {
        tracker = new DamageTracker<>(new ModPlatform(), loadConfig(configDir.resolve("multimine.properties")));
        LOGGER.info("MultiMine initialized");
    }

    public static void onServerTick() {
        Scheduler.tick();
    }

    public static void onServerStopping() {
        tracker.clear();
    }

    private static MultiMineConfig loadConfig(Path path) {
        var config = new MultiMineConfig();
        var props = new Properties();

        // With no file, props stays empty, so every lookup below falls back to the defaults. A
        // read error is only logged, and any key that did not load falls back the same way.
        if (Files.exists(path)) {
            try (var reader = Files.newBufferedReader(path)) {
                props.load(reader);
            } catch (IOException e) {
                LOGGER.error("Could not read {}, using defaults", path, e);
            }
        }

        // Each lookup uses the field's current value, as text, as its default, and trim allows
        // spaces around values. For example, fade.amount= 0.5 parses to 0.5.
        try {
            config.fadeStartDelay = Integer.parseInt(
                props.getProperty("fade.start-delay", String.valueOf(config.fadeStartDelay)).trim());
            config.fadeInterval = Integer.parseInt(
                props.getProperty("fade.interval", String.valueOf(config.fadeInterval)).trim());
            config.fadeAmount = Float.parseFloat(
                props.getProperty("fade.amount", String.valueOf(config.fadeAmount)).trim());
            // parseBoolean never throws; any text other than true, in any case, gives false.
            config.debug = Boolean.parseBoolean(
                props.getProperty("debug", String.valueOf(config.debug)).trim());
        } catch (NumberFormatException e) {
            LOGGER.error("Invalid value in {}, using defaults", path, e);
            // One bad number discards every value read so far. A valid start-delay followed by an
            // unparsable interval ends with both at their defaults.
            config = new MultiMineConfig(); // reset
        }

        // A file that already exists is never rewritten, even when its values were rejected. A new
        // file holds exactly the defaults, because props was empty.
        if (!Files.exists(path)) {
            writeDefaultConfig(path, config);
        }

        return config;
    }

    private static void writeDefaultConfig(Path path, MultiMineConfig config) {
        try (var writer = Files.newBufferedWriter(path)) {
            // The hash lines become comments that Properties skips on the next load; %d takes the
            // two int fields and %s the float and boolean.
            writer.write("""
                # How long between when the player stops damaging and the first fade (in ticks)
                fade.start-delay=%d
                # How long between each fade (in ticks)
                fade.interval=%d
                # Damage decrease per fade. A fully damaged block is 1, a non damaged block is 0
                # Set to 1 or more to fade block instantly
                fade.amount=%s
                debug=%s
                """.formatted(
                config.fadeStartDelay,
                config.fadeInterval,
                config.fadeAmount,
                config.debug));
        } catch (IOException e) {
            // A failed write is only logged; the loaded config is still returned.
            LOGGER.warn("Could not write default config to {}", path, e);
        }
    }
}
