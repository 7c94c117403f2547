package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Work held back until the framework's deferred start-up ({@link SdkCore}); runs and forgets what is waiting. */
public final class DeferredTask {
    private static final List<Runnable> PENDING = new ArrayList<>();

    private DeferredTask() {
    }

    public static void execute() {
        List<Runnable> tasks;
        synchronized (PENDING) {
            tasks = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
