/*
 * Keeps per-position mining progress in DamagedBlock.damagedBlocksMap so that breaking a block can
 * stop and later resume where it left off. method_21716 is replaced to derive a stage from elapsed
 * ticks, push each stage change to the map entry, and break the block once the stage reaches 10.
 * At the head of processBlockBreakingAction, action field_12971 cancels the original handling,
 * saves the last stage into the entry and starts its fade. At the tail, action field_12968 either
 * restores a saved stage by moving the start tick back, or creates an entry when field_14003 is
 * set; finishMining removes and deletes any entry first.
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
import net.raldelia.multimine.mod.MultiMineMod;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3225.class)
public abstract class ServerPlayerInteractionMixin {

    /**
     * Shadowed fields are the target's own state, so every write below changes the target instance
     * directly.
     */
    @Shadow private boolean field_14003;

    @Shadow private int field_20331;

    @Shadow private int field_20326;

    @Shadow protected class_3218 field_14007;

    @Shadow @Final protected class_3222 field_14008;

    @Shadow private int field_14000;

    @Shadow public abstract boolean method_14266(class_2338 pos);

    /**
     * The whole original body is replaced; it returns raw progress, 10.0F when the block breaks,
     * or 0 when no entry exists.
     */
    @Overwrite
    private float method_21716(class_2680 state, class_2338 pos, int startTick) {

        int ticks = this.field_14000 - startTick;
        // Progress is the per-tick delta times elapsed ticks plus one, scaled to tenths: a delta
        // of 0.05 after 9 ticks gives progress = 0.5 and stage = 5.
        float progress = state.method_26165(this.field_14008, this.field_14008.method_37908(), pos) * (ticks + 1);
        int stage = (int) (progress * 10.0F);

        // The map is static and keyed by position, so entries are shared by every instance of the
        // target class.
        DamagedBlock damagedBlock = DamagedBlock.damagedBlocksMap.get(pos);
        // Without an entry, field_20331 is left unchanged and no stage is sent.
        if (damagedBlock == null) {
            MultiMineMod.LOGGER.warn("Damaged block at: {} not found", pos);
            return 0;
        }

        if (stage != this.field_20331) {

            // A stage of 10 or more means progress has reached 1.0.
            if (stage >= 10) {
                MultiMineMod.LOGGER.debug("Breaking block: {}", pos);

                // field_14003 is cleared and the entry deleted before method_14266 is called with
                // the same position.
                this.field_14003 = false;
                damagedBlock.delete();

                this.method_14266(pos);
                return 10.0F;
            }

            damagedBlock.progress = stage;
            // Keeping field_20331 in step means the check above skips until stage moves again.
            this.field_20331 = stage;
            damagedBlock.sendUpdate();
        }

        return progress;
    }

    @Inject(method = "processBlockBreakingAction", at = @At("HEAD"), cancellable = true)
    public void processHead(class_2338 pos, class_2846.class_2847 action, class_2350 direction, int worldHeight, int sequence, CallbackInfo ci) {
        if (action == class_2846.class_2847.field_12971) {
            // Cancelling at the head skips the original method entirely for this action.
            ci.cancel();

            this.field_14003 = false;
            // Positions without an entry only have field_14003 cleared.
            if (DamagedBlock.damagedBlocksMap.containsKey(pos)) {
                int ticks = this.field_14000 - this.field_20326;
                MultiMineMod.LOGGER.debug("Saving progress: {} at: {} time: {}", this.field_20331, pos, ticks);

                DamagedBlock damagedBlock = DamagedBlock.damagedBlocksMap.get(pos);
                damagedBlock.progress = this.field_20331;
                damagedBlock.sendUpdate();
                damagedBlock.startFade();
            }
        }
    }

    @Inject(method = "processBlockBreakingAction", at = @At("TAIL"))
    public void processTail(class_2338 pos, class_2846.class_2847 action, class_2350 direction, int worldHeight, int sequence, CallbackInfo ci) {
        if (action == class_2846.class_2847.field_12968) {
            if (DamagedBlock.damagedBlocksMap.containsKey(pos)) {
                DamagedBlock damagedBlock = DamagedBlock.damagedBlocksMap.get(pos);
                damagedBlock.stopFade();

                class_2680 blockState = this.field_14007.method_8320(pos);
                float delta = blockState.method_26165(this.field_14008, this.field_14008.method_37908(), pos);

                // Move the start time back so the saved progress carries over
                int timeSave = (int) (damagedBlock.progress / 10.0f / delta);
                MultiMineMod.LOGGER.debug("Restore: {} time save: {}", damagedBlock.progress, timeSave);

                // Shifting the start tick back by timeSave makes the next elapsed-tick count
                // already include the saved ticks.
                this.field_20326 -= timeSave;
                this.field_20331 = damagedBlock.progress;

                // field_20331 already holds the restored stage, so this call sends an update only
                // if the recomputed stage differs from it.
                this.method_21716(blockState, pos, this.field_20326);

            } else if (this.field_14003) {
                // The first hit that starts mining a position creates its entry with the current step.
                DamagedBlock damagedBlock = new DamagedBlock(this.field_14007, pos, this.field_20331);
                DamagedBlock.damagedBlocksMap.put(pos, damagedBlock);
            }
        }
    }

    @Inject(method = "finishMining", at = @At("HEAD"))
    public void finishHead(class_2338 pos, int sequence, String reason, CallbackInfo ci) {
        if (DamagedBlock.damagedBlocksMap.containsKey(pos)) {
            // remove returns the entry it drops, so the entry is both taken out of the map and
            // deleted in one step.
            DamagedBlock.damagedBlocksMap.remove(pos).delete(false);
        }
    }
}
