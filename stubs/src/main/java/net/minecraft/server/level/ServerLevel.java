package net.minecraft.server.level;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockDestructionPacket;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for Minecraft's server level: every block is solid, grass at y 0, until it is broken.
 * A player joins when first named.
 */
public class ServerLevel {

    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final Set<BlockPos> broken = new HashSet<>();

    public ServerPlayer player(String name) {
        return players.computeIfAbsent(name, this::join);
    }

    public Collection<ServerPlayer> players() {
        return players.values();
    }

    protected ServerPlayer join(String name) {
        return new ServerPlayer(this, name);
    }

    public BlockState getBlockState(BlockPos pos) {
        return broken.contains(pos) ? BlockState.AIR : pos.y() == 0 ? BlockState.GRASS : BlockState.SOLID;
    }

    /** Turns the block to air; answers whether there was a block. */
    public boolean removeBlock(BlockPos pos) {
        return broken.add(pos);
    }

    /** Sends the crack stage to every player but the one whose id it is sent under. */
    public void destroyBlockProgress(int id, BlockPos pos, int progress) {
        for (ServerPlayer player : players()) {
            if (player.getId() != id) player.connection.send(new ClientboundBlockDestructionPacket(id, pos, progress));
        }
    }
}
