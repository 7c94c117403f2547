/*
 * Creates ThreadPoolExecutors whose threads are named from a prefix and always run non-daemon at
 * priority 5. A fixed pool queues work without bound and lets idle threads expire. A cached pool
 * grows on demand and keeps idle threads for 15 seconds.
 */
package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    private static final int KEEP_ALIVE_SECONDS = 15;

    public static ThreadPoolExecutor createFixed(final int i, final String str) {
        // The queue has no bound, so extra tasks wait instead of being rejected, and at most i
        // threads run at once.
        return createWithQueue(i, new LinkedBlockingQueue<>(), str);
    }

    public static ThreadPoolExecutor createCached(final String str) {
        // A SynchronousQueue holds no tasks, so each submit with no idle thread starts a new one.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15L, TimeUnit.SECONDS, new SynchronousQueue<>(), new NamedThreadFactory(str));
    }

    public static ThreadPoolExecutor createWithQueue(final int i, final LinkedBlockingQueue<Runnable> linkedBlockingQueue, final String str) {
        // An i of 0 or less makes the constructor throw IllegalArgumentException.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(i, i, 15L, TimeUnit.SECONDS, linkedBlockingQueue, new NamedThreadFactory(str));
        // Lets an idle fixed pool shrink to zero threads after 15 seconds.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    public static class NamedThreadFactory implements java.util.concurrent.ThreadFactory {
        private static final java.util.concurrent.atomic.AtomicInteger POOL_NUMBER = new java.util.concurrent.atomic.AtomicInteger(1);
        private final java.util.concurrent.atomic.AtomicInteger threadNumber = new java.util.concurrent.atomic.AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        public NamedThreadFactory(final String str) {
            // New threads join the thread group of whichever thread builds the factory.
            ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
            this.group = threadGroup;
            this.namePrefix = FileDownloadUtils.getThreadPoolName(str);
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Names run prefix1, prefix2 and so on per factory, and a stack size of 0 leaves the
            // size to the platform.
            Thread thread = new Thread(this.group, runnable, this.namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
            return thread;
        }
    }
}
