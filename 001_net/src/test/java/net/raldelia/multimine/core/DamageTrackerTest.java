/*
 * Runs DamageTracker against a platform that logs each call into sent and holds scheduled fades in
 * fades, so fade steps are run by hand instead of waiting for ticks.
 */
package net.raldelia.multimine.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DamageTrackerTest {

    private final List<String> sent = new ArrayList<>();
    private final List<Runnable> fades = new ArrayList<>();
    private final MultiMineConfig config = new MultiMineConfig();
    private final DamageTracker<String, String> tracker = new DamageTracker<>(new MultiMinePlatform<>() {
        @Override
        public void sendProgress(String block, int entityId, int stage) {
            // Block ids come from a shared counter and differ between tests, so only their sign is
            // logged.
            sent.add(block + (entityId < 0 ? ":" : " under an entity's id:") + stage);
        }

        @Override
        public void breakBlock(String block, String breaker) {
            sent.add(block + " broken by " + breaker);
            // Calls back into the tracker as a real break would, which produces the final :-1
            // line.
            tracker.onBroken(block);
        }

        @Override
        public Task scheduleRepeating(String block, long delay, long period, Runnable task) {
            sent.add(block + " fade " + delay + "/" + period);
            fades.add(task);
            // Cancelling drops the task, so an empty fades list means every fade was stopped.
            return () -> fades.remove(task);
        }

        @Override
        public void debug(String message) {
        }
    }, config);

    @Test
    void resumesFromTheRememberedDamageAndBreaksAtOne() {
        tracker.onDamageStart("a", "p");
        tracker.onProgress("a", "p", 0.45f);
        tracker.onAbort("a", "p");
        tracker.onDamageStart("a", "q");
        for (float progress : new float[] {0.1f, 0.15f, 0.6f, 0.7f}) tracker.onProgress("a", "q", progress);
        // q resumes from p's 0.45: 0.1 gives stage 5, 0.15 gives stage 6, and 0.6 reaches 1.05 and
        // breaks, so 0.7 finds the block forgotten and sends nothing.
        assertEquals(List.of("a:4", "a fade 40/20", "a:5", "a:6", "a broken by q", "a:-1"), sent);
        assertEquals(List.of(), fades);
    }

    @Test
    void fadesToForgottenAndStopsFadingWhenBrokenOrCleared() {
        config.fadeAmount = 0.25f;
        for (var block : List.of("b", "c", "d")) {
            tracker.onDamageStart(block, "p");
            tracker.onProgress(block, "p", 0.5f);
            tracker.onAbort(block, "p");
        }
        // At fade 0.25, b drops from 0.5 to 0.25 (stage 2), then to 0, which sends -1 and cancels
        // its own task.
        fades.get(0).run();
        fades.get(0).run();
        tracker.onBroken("c");
        assertEquals(1, fades.size());
        tracker.clear();
        // b has faded and d was cleared, so neither is tracked and these calls send nothing.
        tracker.onProgress("b", "p", 0.1f);
        tracker.onProgress("d", "p", 0.1f);
        assertEquals(List.of(), fades);
        assertEquals(List.of("b:5", "b fade 40/20", "c:5", "c fade 40/20", "d:5", "d fade 40/20",
            "b:2", "b:-1", "c:-1"), sent);
    }
}
