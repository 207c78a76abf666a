package net.minecraft;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in for Minecraft's server world under its intermediary name, whose players are class_3222.
 */
public class class_3218 extends ServerLevel {

    /**
     * Reaches other players at any distance, unlike Minecraft, which limits it.
     */
    public void method_8517(int entityId, class_2338 pos, int progress) {
        destroyBlockProgress(entityId, pos.mojang(), progress);
    }

    public class_2680 method_8320(class_2338 pos) {
        return new class_2680(getBlockState(pos.mojang()));
    }

    boolean removeBlock(class_2338 pos) {
        return removeBlock(pos.mojang());
    }

    @Override
    protected ServerPlayer join(String name) {
        return new class_3222(this, name);
    }
}
