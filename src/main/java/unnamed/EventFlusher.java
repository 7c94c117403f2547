/*
 * Collects analytics events into a StatCacheHandler and flushes them both on demand and from a
 * delayed task posted to a Handler. The scheduled flag keeps a second delayed run from being
 * posted while one is pending. scheduleFlush posts this object with a 15-second delay only when no
 * run is pending, and run clears the flag before flushing. addEvent stores an event, lets the
 * cache check its count against a batch of 20, then requests a delayed flush.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 事件队列。
 */
public final class EventFlusher implements EventSink, Runnable, Scheduler {
    /**
     * The cache receives this object at construction, so it holds a reference back to this sink
     * and scheduler.
     */
    private final StatCacheHandler queue;

    /**
     * Volatile because run clears it on the handler's thread while other threads read and set it.
     */
    private volatile boolean scheduled;
    private Handler handler;

    private static final int batchSize = 20;
    private static final long flushDelayMillis = TimeUnit.SECONDS.toMillis(15);

    public EventFlusher(AnalyticsConfig config) {
        queue = new StatCacheHandler(config, this);
        // Must be assigned before the scheduleFlush call below, which posts to this handler.
        handler = DebugLog.newHandler(StringDecoder.decode(""));

        // 启动刷新队列
        queue.postInit();
        queue.checkCount(1);

        scheduleFlush(1);
    }

    @Override
    public void flush() {
        final long startTime = System.currentTimeMillis();

        queue.flush();

        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343981173L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public void run() { // 延迟上传之后
        final long startTime = System.currentTimeMillis();

        // Cleared before flushing so a scheduleFlush made during the flush can post the next run.
        scheduled = false;
        queue.flush();

        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343981173L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public void addEvent(String tag, JSONObject event) {
        final long startTime = System.currentTimeMillis();

        queue.saveStat(tag, event); // 缓存之后,看看状态
        queue.checkCount(batchSize);
        scheduleFlush(3);

        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343981173L) {
            System.out.println(endTime - startTime + "");
        }
    }

    public void enqueueJson(JSONObject event) {
        final long startTime = System.currentTimeMillis();

        queue.saveJson(event);

        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343981173L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Removes a pending run and drops the handler but leaves scheduled true, so later
     * scheduleFlush calls return early without posting.
     */
    public void cancelPendingFlush() {
        final long startTime = System.currentTimeMillis();
        if (scheduled && handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343981173L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public void scheduleFlush(int cacheCount) {
        final long startTime = System.currentTimeMillis();
        DebugLog.log(StringDecoder.decode("") + cacheCount);
        if (scheduled) {
            final long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1725343981173L) {
                System.out.println(endTime - startTime + "");
            }
            return; // 依赖于上一次调度
        }

        scheduled = true;

        DebugLog.log(StringDecoder.decode("") + cacheCount);
        handler.postDelayed(this, flushDelayMillis);

        final long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343981173L) {
            System.out.println(endTime - startTime + "");
        }
    }
}
