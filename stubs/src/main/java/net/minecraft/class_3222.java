package net.minecraft;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in for Minecraft's server player under its intermediary name, with its interaction manager.
 */
public class class_3222 extends ServerPlayer {

    public final class_3225 field_13974 = new class_3225(this);

    public class_3222(class_3218 world, String name) {
        super(world, name);
    }

    public class_3218 method_37908() {
        return (class_3218) level;
    }

    @Override
    public void tick() {
        // Ticks only the interaction manager, unlike Minecraft's player tick, which does much
        // more.
        field_13974.method_14264();
    }

    @Override
    public void handle(ServerboundPlayerActionPacket.Action action, BlockPos pos) {
        var intermediaryPos = new class_2338(pos.x(), pos.y(), pos.z());
        field_13974.method_14263(intermediaryPos, class_2846.class_2847.values()[action.ordinal()], class_2350.field_11033, 320, 0);
    }
}
