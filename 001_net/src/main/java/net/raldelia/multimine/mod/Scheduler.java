/*
 * Runs tasks by server tick: each task is filed under the absolute tick number when it is due.
 * tick must be called once per server tick. It runs that tick's bucket in insertion order and then
 * advances the counter. Repeating tasks put themselves back after each run. Cancelling only sets a
 * flag, and the task is dropped when its tick comes.
 */
package net.raldelia.multimine.mod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public class Scheduler {

    /**
     * Count of completed tick calls; every delay is added to this value.
     */
    private static long ticks = 0;
    /**
     * Maps each absolute due tick to the tasks due on it.
     */
    private static final HashMap<Long, List<Task>> tasksMap = new HashMap<>();

    public static Task delay(long delay, @NotNull Task task) {
        addTask(ticks + delay, task);
        return task;
    }

    public static Task delay(long delay, @NotNull Consumer<Task> action) {
        return delay(delay, new Task() {
            @SuppressWarnings("NullableProblems")
            @Override
            public void run() {
                action.accept(this);
            }
        });
    }

    public static Task repeat(long delay, long period, @NotNull Task task) {
        // Repeat with delay 20 and period 5, called at tick 100, runs at ticks 120, 125, 130 and
        // so on until cancelled.
        task.repeatingPeriod = period;
        addTask(ticks + delay, task);
        return task;
    }

    public static Task repeat(long delay, long period, @NotNull Consumer<Task> action) {
        return repeat(delay, period, new Task() {
            @SuppressWarnings("NullableProblems")
            @Override
            public void run() {
                action.accept(this);
            }
        });
    }

    public static void tick() {
        // Removing the whole bucket runs each entry once and keeps past ticks from piling up in
        // the map.
        var tasks = tasksMap.remove(ticks);
        if (tasks != null) {
            for (var task : tasks) {
                if (task.isCancelled) continue;
                task.run();

                // A period below 1 makes a one-shot task. A task cancelled inside its own run is
                // not rescheduled. Rescheduling uses a later tick, so it never adds to the list
                // being iterated.
                if (!task.isCancelled && task.repeatingPeriod >= 1) {
                    addTask(ticks + task.repeatingPeriod, task);
                }
            }
        }

        // The counter moves only after the bucket runs, so a delay of 1 added now is due on the
        // next call.
        ticks++;
    }

    private static void addTask(long time, Task task) {
        var tasks = tasksMap.get(time);
        if (tasks == null) {
            tasks = new ArrayList<>(1);
            tasks.add(task);
            tasksMap.put(time, tasks);
        } else {
            tasks.add(task);
        }
    }

    public static abstract class Task implements Runnable {
        boolean isCancelled = false;
        /**
         * The value -1 marks a task that runs once.
         */
        long repeatingPeriod = -1;

        public void cancel() {
            this.isCancelled = true;
        }
    }
}
