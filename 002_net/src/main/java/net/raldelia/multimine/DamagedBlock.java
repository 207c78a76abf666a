/*
 * Tracks partial break progress per block position so it can outlast a single mining attempt. Each
 * record sits in the static map under its position, reports progress under its own id, and can run
 * one scheduled fade that lowers progress until the record deletes itself.
 */
package net.raldelia.multimine;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.raldelia.multimine.mod.Scheduler;

import org.jetbrains.annotations.Nullable;

public class DamagedBlock {
    public static final Map<class_2338, DamagedBlock> damagedBlocksMap = new HashMap<>();

    public DamagedBlock(class_3218 world, class_2338 pos, int currentProgress) {
        this.world = world;
        this.pos = pos;
        this.progress = currentProgress;
    }
    private final int entityId = Multimine.getNewID();
    public final class_3218 world;
    public final class_2338 pos;
    public int progress;
    @Nullable private Scheduler.Task fading;

    public void stopFade() {
        if (fading != null) {
            fading.cancel();
            fading = null;
        }
    }
    public void startFade() {
        if (fading != null) return;
        // Only one fade task runs at a time. For example, starting from progress 2, the runs send
        // 1, then reach 0, send -1 and delete the record.
        fading = Scheduler.repeat(40L, 20L, t -> {
            progress--;
            if (progress < 1) {
                world.method_8517(entityId, pos, -1);
                delete();
            }
            else
                sendUpdate();
        });
    }
    public void delete() {
        delete(true);
    }
    public void delete(boolean update) {
        stopFade();
        progress = -1;
        if (update)
            sendUpdate();
        damagedBlocksMap.remove(pos);
    }
    public void sendUpdate() {
        world.method_8517(entityId, pos, progress);
    }
}
