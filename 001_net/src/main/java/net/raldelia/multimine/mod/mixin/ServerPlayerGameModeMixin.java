/*
 * Hooks the server's per-player block-breaking logic and reports each stage to
 * MultiMineMod.tracker. The stages are the start of destroying, an abort, each progress update and
 * each successful break. Every hook wraps its level and position in a new ModBlock, which holds an
 * immutable copy of the position. Because the hooks read tracker directly, MultiMineMod.init must
 * have run before any player mines.
 */
package net.raldelia.multimine.mod.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.level.block.state.BlockState;
import net.raldelia.multimine.mod.ModBlock;
import net.raldelia.multimine.mod.MultiMineMod;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// in player.gameMode
@Mixin(ServerPlayerGameMode.class)
public abstract class ServerPlayerGameModeMixin {

    /**
     * Shadowed so the hooks can read the target's own level and player.
     */
    @Shadow protected ServerLevel level;
    @Shadow @Final protected ServerPlayer player;

    /**
     * Fires where handleBlockBreakAction loads the string constant actual start of destroying,
     * that is, on the branch where the server begins timed destruction.
     */
    @Inject(
        method = "handleBlockBreakAction",
        at = @At(value = "CONSTANT", args = "stringValue=actual start of destroying"))
    private void multimine$startDestroying(BlockPos pos, ServerboundPlayerActionPacket.Action action, Direction direction, int maxBuildHeight, int sequence, CallbackInfo ci) {
        MultiMineMod.tracker.onDamageStart(new ModBlock(this.level, pos), this.player);
    }

    /**
     * HEAD runs before vanilla handling on every break action, so the action is filtered here.
     */
    @Inject(method = "handleBlockBreakAction", at = @At("HEAD"))
    private void multimine$abortDestroying(BlockPos pos, ServerboundPlayerActionPacket.Action action, Direction direction, int maxBuildHeight, int sequence, CallbackInfo ci) {
        if (action == ServerboundPlayerActionPacket.Action.ABORT_DESTROY_BLOCK) {
            MultiMineMod.tracker.onAbort(new ModBlock(this.level, pos), this.player);
        }
    }

    @Inject(method = "incrementDestroyProgress", at = @At("RETURN"))
    private void multimine$progress(BlockState state, BlockPos pos, int startTick, CallbackInfoReturnable<Float> cir) {
        // At RETURN the hook gets the progress value vanilla just computed, taken as a primitive
        // float.
        MultiMineMod.tracker.onProgress(new ModBlock(this.level, pos), this.player, cir.getReturnValueF());
    }

    @Inject(method = "destroyBlock", at = @At("RETURN"))
    private void multimine$broken(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // Only destroys that succeed are reported. Breaks issued by ModPlatform.breakBlock also go
        // through destroyBlock and arrive here too.
        if (cir.getReturnValueZ()) {
            MultiMineMod.tracker.onBroken(new ModBlock(this.level, pos));
        }
    }
}
