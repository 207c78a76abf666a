package net.raldelia.multimine.core;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the tracker needs from a platform. B is its block, P its player.
 */
public interface MultiMinePlatform<B, P> {

    /**
     * Counts down from -1, since entity ids count up from 1 and the two must never meet.
     */
    AtomicInteger BLOCK_IDS = new AtomicInteger();

    void sendProgress(B block, int entityId, int stage);

    void breakBlock(B block, P breaker);

    Task scheduleRepeating(B block, long delay, long period, Runnable task);

    void debug(String message);

    default int nextEntityId(B block) {
        return BLOCK_IDS.decrementAndGet();
    }

    interface Task {
        void cancel();
    }
}
