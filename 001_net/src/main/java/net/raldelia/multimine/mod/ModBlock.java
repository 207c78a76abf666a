package net.raldelia.multimine.mod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * The current platform's representation of a block, usually level and block pos.
 */
public record ModBlock(ServerLevel level, BlockPos pos) {

    public ModBlock {
        // Stored positions must not change after construction, so a mutable BlockPos from the
        // caller is replaced by an immutable one.
        pos = pos.immutable();
    }
}
