package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;

/**
 * Stand-in for Minecraft's level event packet; type 2001 is a block breaking, data its state id.
 */
public record ClientboundLevelEventPacket(int type, BlockPos pos, int data, boolean globalEvent) {
}
