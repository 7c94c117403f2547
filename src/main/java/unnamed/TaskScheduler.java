/*
 * Singleton whose run executes each listed task in order on the calling thread. It holds the
 * instance lock, so two runs never interleave, and a task that throws stops the ones after it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Runs the framework's scheduled work on demand ({@link SdkCore#runScheduledTask}). */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final List<Runnable> tasks = new ArrayList<>();

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void run() {
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
