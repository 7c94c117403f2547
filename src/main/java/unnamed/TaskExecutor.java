package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the ad framework's tasks: on the main thread (posted), or on a small background pool.
 */
public final class TaskExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(3);

    private TaskExecutor() {
    }

    /** The background pool. */
    public static Executor getInstance() {
        return BACKGROUND;
    }

    /** Runs the task on the main thread. */
    public static void execute(Runnable task) {
        execute(task, true);
    }

    /** Runs the task on the main thread, or in the background when onMainThread is false. */
    public static void execute(Runnable task, boolean onMainThread) {
        if (onMainThread) {
            MAIN.post(task);
        } else {
            BACKGROUND.execute(task);
        }
    }

    public static void schedule(Runnable task, boolean onMainThread) {
        execute(task, onMainThread);
    }

    public static void schedule(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runSerial(Runnable task) {
        MAIN.post(task);
    }

    public static void runAsync(Runnable task) {
        BACKGROUND.execute(task);
    }
}
