package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;

/**
 * Stand-in for Minecraft's crack packet: stage 0 to 9 under an id, -1 clears it.
 */
public record ClientboundBlockDestructionPacket(int id, BlockPos pos, int progress) {
}
