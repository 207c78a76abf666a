package net.minecraft.network.protocol.game;

/**
 * Stand-in for Minecraft's player action packet: only its destroying actions.
 */
public class ServerboundPlayerActionPacket {

    public enum Action {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK
    }
}
