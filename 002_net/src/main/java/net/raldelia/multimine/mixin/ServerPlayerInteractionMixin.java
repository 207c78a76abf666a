/*
 * Hooks the server's block-breaking handling so partial progress on a position persists across
 * separate mining attempts. The field_12968 action creates or resumes a DamagedBlock record, and
 * the field_12971 action freezes its progress and starts its fade. Continuing mining reports
 * progress through the record, and finishing mining drops it. Resuming moves field_20326 back so
 * that the elapsed time matches the saved progress.
 */
package net.raldelia.multimine.mixin;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2846;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.raldelia.multimine.DamagedBlock;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3225.class)
public abstract class ServerPlayerInteractionMixin {
    @Shadow private boolean field_14003;
    @Shadow private int field_20331;
    @Shadow private int field_20326;
    @Shadow protected class_3218 field_14007;
    @Shadow @Final protected class_3222 field_14008;
    @Shadow public abstract boolean method_14266(class_2338 pos);
    @Shadow protected abstract float method_21716(class_2680 state, class_2338 pos, int time);

    /**
     * Replaces the setBlockBreakingInfo call inside continueMining. Untracked positions pass their
     * arguments on unchanged. Tracked ones send only when progress changed, and at 10 or more they
     * clear field_14003, delete the record and call method_14266 on the position.
     */
    @Redirect(method = "continueMining", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/world/ServerWorld;setBlockBreakingInfo(ILnet/minecraft/util/math/BlockPos;I)V"))
    public void continueMiningUpdate(class_3218 world, int entityId, class_2338 pos, int progress) {
        var block = DamagedBlock.damagedBlocksMap.get(pos);
        if (block == null) {
            world.method_8517(entityId, pos, progress);
            return;
        }
        if (block.progress != progress) {
            if (progress >= 10) {
                field_14003 = false;
                block.delete();
                method_14266(pos);
            }
            block.progress = progress;
            block.sendUpdate();
        }
    }

    @Inject(method = "processBlockBreakingAction", at = @At("HEAD"), cancellable = true)
    public void processHead(class_2338 pos, class_2846.class_2847 action, class_2350 direction, int worldHeight, int sequence, CallbackInfo ci) {
        if (action != class_2846.class_2847.field_12971)
            return;
        // Cancelling skips the original handling of this action for every position, tracked or
        // not.
        ci.cancel();

        field_14003 = false; //it is no longer actively mining

        if (!DamagedBlock.damagedBlocksMap.containsKey(pos)) {
            return;
        }

        var block = DamagedBlock.damagedBlocksMap.get(pos);
        // The record keeps the last progress reached, so a later hit can resume from it while it
        // fades.
        block.progress = field_20331;
        block.sendUpdate();
        block.startFade();
    }

    @Inject(method = "processBlockBreakingAction", at = @At("TAIL"))
    public void processTail(class_2338 pos, class_2846.class_2847 action, class_2350 direction, int worldHeight, int sequence, CallbackInfo ci) {
        if (action != class_2846.class_2847.field_12968)
            return;

        if (DamagedBlock.damagedBlocksMap.containsKey(pos)) {
            var block = DamagedBlock.damagedBlocksMap.get(pos);
            block.stopFade();
            var blockState = field_14007.method_8320(pos);
            float delta = blockState.method_26165(field_14008, field_14008.method_37908(), pos);
            // Converts saved progress into the time it would take at this break speed. For
            // example, progress 5 with delta 0.05 gives 5 / 10 / 0.05 = 10, so field_20326 moves
            // 10 back.
            int timeSave = (int)(block.progress / 10f / delta);
            field_20326 -= timeSave;
            field_20331 = block.progress;
            method_21716(blockState, pos, field_20326);
        } else if (field_14003) {
            // A hit that starts mining an untracked position records it at the current field_20331.
            var block = new DamagedBlock(field_14007, pos, field_20331);
            DamagedBlock.damagedBlocksMap.put(pos, block);
        }
    }

    @Inject(method = "finishMining", at = @At("HEAD"))
    public void finishHead(class_2338 pos, int sequence, String reason, CallbackInfo ci) {
        if (DamagedBlock.damagedBlocksMap.containsKey(pos))
            DamagedBlock.damagedBlocksMap.remove(pos).delete(false);
    }
}
