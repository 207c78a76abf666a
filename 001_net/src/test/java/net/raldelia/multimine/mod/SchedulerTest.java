/*
 * Checks the static Scheduler by calling its tick nine times, with tick[0] as the index that each
 * task logs.
 */
package net.raldelia.multimine.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SchedulerTest {

    @Test
    void delaysRepeatsAndCancels() {
        var runs = new ArrayList<String>();
        int[] tick = {0};
        Scheduler.delay(2, t -> runs.add("delay@" + tick[0]));
        var repeat = Scheduler.repeat(1, 3, t -> runs.add("repeat@" + tick[0]));
        Scheduler.repeat(0, 1, t -> {
            runs.add("self@" + tick[0]);
            t.cancel();
        });
        Scheduler.delay(1, t -> runs.add("cancelled")).cancel();
        for (; tick[0] < 9; tick[0]++) {
            if (tick[0] == 5) repeat.cancel();
            Scheduler.tick();
        }
        // The self-cancelling repeat runs once; the period-3 repeat runs at 1 and 4 but not 7,
        // since it is cancelled before tick 5; the cancelled delay never runs.
        assertEquals(List.of("self@0", "repeat@1", "delay@2", "repeat@4"), runs);
    }
}
