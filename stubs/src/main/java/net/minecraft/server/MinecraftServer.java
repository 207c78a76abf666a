package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import dev.architectury.event.events.common.TickEvent;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Stand-in for Minecraft's dedicated server, run by the commands on standard input (see README.md);
 * with the argument intermediary, its game has the intermediary names.
 */
public class MinecraftServer {

    private static final List<String> ACTIONS = List.of("start", "abort", "stop");

    private final ServerLevel level;

    private MinecraftServer(ServerLevel level) {
        this.level = level;
    }

    public static void main(String[] args) throws IOException {
        new MinecraftServer(List.of(args).contains("intermediary") ? new class_3218() : new ServerLevel()).run();
    }

    private void run() throws IOException {
        var commands = new BufferedReader(new InputStreamReader(System.in));
        // Only quit or the end of input stops the run; stop here is a player's action, not
        // Minecraft's console command.
        for (String line; (line = commands.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+");
            try {
                if (ACTIONS.contains(words[0])) {
                    var pos = new BlockPos(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
                    level.player(words[1]).handle(Action.values()[ACTIONS.indexOf(words[0])], pos);
                } else if (words[0].equals("tick")) {
                    // Ticks only on command, unlike Minecraft's server, which ticks twenty times a
                    // second by itself.
                    for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) tick();
                } else if (!words[0].isEmpty()) {
                    System.out.println("Unknown command: " + line);
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                System.out.println("Bad or missing number: " + line);
            }
        }
        ServerLifecycleEvents.SERVER_STOPPING.listeners.forEach(listener -> listener.onServerStopping(this));
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent());
    }

    private void tick() {
        level.players().forEach(ServerPlayer::tick);
        ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.onEndTick(this));
        TickEvent.SERVER_POST.listeners.forEach(listener -> listener.tick(this));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }
}
