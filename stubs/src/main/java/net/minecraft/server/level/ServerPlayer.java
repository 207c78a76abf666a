package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.entity.Entity;

/**
 * Stand-in for Minecraft's server player; its connection prints each packet sent to it.
 */
public class ServerPlayer extends Entity {

    public final ServerLevel level;
    public final String name;
    public final ServerPlayerGameMode gameMode;
    public final Connection connection = new Connection();

    public ServerPlayer(ServerLevel level, String name) {
        this.level = level;
        this.name = name;
        this.gameMode = new ServerPlayerGameMode(this);
        System.out.println(name + " joined as entity " + getId());
    }

    public void tick() {
        gameMode.tick();
    }

    /** What the player's action packet does on arrival. */
    public void handle(ServerboundPlayerActionPacket.Action action, BlockPos pos) {
        // Minecraft passes the packet's face and sequence and the level's build height here, but
        // this stub always passes DOWN, 320 and 0.
        gameMode.handleBlockBreakAction(pos, action, Direction.DOWN, 320, 0);
    }

    @Override
    public String toString() {
        return name;
    }

    public class Connection {
        public void send(Object packet) {
            System.out.println(name + " <- " + packet);
        }
    }
}
