/*
 * Buffers statistics records in a local database and moves them into a StatCache, doing all
 * database work through messages on one Handler whose callback is this object. The public post
 * methods only put their argument into a message. For each message, handleMessage first tries to
 * install a guard around a Runnable inside the database's invalidation tracker, then dispatches by
 * message code. A locked database makes the message be resent later inside a MessageWrapper, so
 * every case unwraps its payload before casting it. On a count check at or above the threshold,
 * the handler passes itself as the Callable to a database transaction, whose call runs loadStats,
 * and the rows it returns go to the cache.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatCacheHandler implements Handler.Callback, Callable {

    /**
     * Message codes read by dispatchMessage; each public post method sends exactly one of them,
     * and any other code falls to the empty default.
     */
    private static final int MSG_INIT = 0x65;
    private static final int MSG_SAVE_JSON = 0x66;
    private static final int MSG_CHECK_COUNT = 0x67;
    private static final int MSG_SAVE_STAT = 0x68;

    private final StatCache cache;
    private final Scheduler listener;
    private final Handler handler;

    /**
     * Set only after the tracker's Runnable has been replaced, so a skipped or failed attempt is
     * repeated on the next message.
     */
    private volatile boolean invalidationHooked = false;

    public StatCacheHandler(AnalyticsConfig store, Scheduler l) {
        cache = new StatCache(store);
        listener = l;
        // This object is the Handler's callback, so every message sent below arrives in
        // handleMessage.
        handler = DebugLog.createHandler(StringDecoder.decode(""), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        // Runs before dispatch so the guard is in place ahead of the first database work; once
        // installed it returns at once.
        hookInvalidationTracker();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // The looper recycles the handled message after dispatch, so a copy with the same code
            // and payload is the one that gets resent.
            retryMessage(Message.obtain(msg), e);
        } catch (SQLiteFullException e) {
            // A full disk or an I/O error drops the message after printing the trace; it is not
            // retried.
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        // Returning false tells the Handler that the callback did not consume the message, so the
        // Handler's own handleMessage also runs.
        return false;
    }

    /**
     * First failure: a bare payload is wrapped with retryCount 1 and resent after 3000 ms. When
     * the message already carries a wrapper with count 1, the database's current transaction is
     * ended and the message is resent after 5000 ms. A wrapper with any other count rethrows the
     * lock exception.
     */
    private void retryMessage(Message msg, SQLiteDatabaseLockedException e) {
        Object obj = msg.obj;
        if (obj instanceof MessageWrapper) {
            MessageWrapper wrapper = (MessageWrapper) obj;
            int retry = wrapper.retryCount;
            if (retry != 1) {
                throw e;
            }
            StatDatabaseHolder.getDatabase().endTransaction();
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            handler.sendMessageDelayed(msg, 5000);
        } else {
            MessageWrapper wrapper = new MessageWrapper();
            wrapper.retryCount = 1;
            wrapper.payload = obj;
            msg.obj = wrapper;
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            handler.sendMessageDelayed(msg, 3000);
        }
    }

    private void dispatchMessage(Message msg) {

        Object obj = msg.obj;

        switch (msg.what) {
            case MSG_CHECK_COUNT: {
                DebugLog.log(StringDecoder.decode(""));
                int maxCount;
                // The payload is the Integer that checkCount boxed; a retried message holds it
                // inside a MessageWrapper.
                if (obj instanceof MessageWrapper) {
                    Object wrapped = ((MessageWrapper) obj).payload;
                    maxCount = (int) wrapped;
                } else {
                    maxCount = (int) obj;
                }
                int count = 0;
                // A failing count query is logged and leaves count at 0, which skips both the
                // flush scheduling and the transfer below.
                try {
                    count = StatDatabaseHolder.getInstance().getCount();
                } catch (Exception e) {
                    AdLogger.logException(StringDecoder.decode(""), e);
                }
                Scheduler l = listener;
                // Any non-empty table asks the listener to schedule a flush, whether or not the
                // threshold is reached.
                if (l != null && count != 0) {
                    l.scheduleFlush(2);
                }
                // Rows are moved only when some exist and the count has reached the threshold.
                // With a threshold of 50, a count of 30 stops here and a count of 50 goes on;
                // flush() uses 0, so any count of 1 or more goes on.
                if (count == 0 || count < maxCount) {
                    break;
                }
                // When this service reports enabled, the rows stay in the database and nothing is
                // moved to the cache.
                DeviceInfo2 ds = ServiceManager.getService(DeviceInfo2.class);
                if (ds.isEnabled()) {
                    DebugLog.log(StringDecoder.decode(""));
                    break;
                }
                try {
                    StatDatabase db = StatDatabaseHolder.getDatabase();
                    // Passing this as the Callable makes the transaction run call(), which is
                    // loadStats; the cast relies on that list type.
                    final List<Stat> stats = (List<Stat>) db.runInTransaction(this);
                    cache.saveAll(stats);
                    DebugLog.log(StringDecoder.decode("") + stats);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                break;
            }

            // Old rows are cleared before ensureOpen; postInit is the only sender of this code.
            case MSG_INIT: {
                StatDatabaseHolder.getInstance().clearOld();
                StatDatabaseHolder.getInstance().ensureOpen();
                DebugLog.log(StringDecoder.decode(""));
                break;
            }
            case MSG_SAVE_JSON: {
                JSONObject json;
                if (obj instanceof MessageWrapper) {
                    Object wrapped = ((MessageWrapper) obj).payload;
                    json = (JSONObject) wrapped;
                } else {
                    json = (JSONObject) obj;
                }
                List<Stat> stats = DebugLog.parseStats(json);
                // A null or empty parse result inserts nothing and logs nothing.
                if (stats != null && !stats.isEmpty()) {
                    StatDatabaseHolder.getInstance().insertStats(stats);
                    DebugLog.log(StringDecoder.decode("") + stats);
                }
                break;
            }
            case MSG_SAVE_STAT: {
                Stat stat;
                if (obj instanceof MessageWrapper) {
                    Object wrapped = ((MessageWrapper) obj).payload;
                    stat = (Stat) wrapped;
                } else {
                    stat = (Stat) obj;
                }
                // A full database drops this one stat after printing the trace, and the log line
                // below still runs.
                try {
                    StatDatabaseHolder.getInstance().insertStat(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                DebugLog.log(StringDecoder.decode("") + stat);
                break;
            }

            default: {
                // no-op
            }
        }
    }

    /**
     * Uses reflection to read a Runnable from a field declared on the tracker's runtime class, and
     * replaces it with a wrapper that logs any Exception the original throws instead of letting it
     * propagate. A null field returns early without setting the flag. Any reflection failure is
     * logged. In both cases the hook is tried again on the next message.
     */
    private void hookInvalidationTracker() {
        if (invalidationHooked) {
            return;
        }

        try {
            StatDatabase db = StatDatabaseHolder.getDatabase();
            InvalidationTracker tracker = db.getInvalidationTracker();

            Class trackerClass = tracker.getClass();
            Field field = trackerClass.getDeclaredField(StringDecoder.decode(""));
            field.setAccessible(true);
            final Runnable original = (Runnable) field.get(tracker);
            if (original == null) {
                return;
            }

            Runnable wrapped = new Runnable() {
                @Override
                public void run() {
                    try {
                        original.run();
                    } catch (Exception e) {
                        AdLogger.logException(StringDecoder.decode(""), e);
                    }
                }
            };

            field.set(tracker, wrapped);
            invalidationHooked = true;
        } catch (Exception e) {
            AdLogger.logException(StringDecoder.decode(""), e);
        }
    }

    public void postInit() {
        Message msg = handler.obtainMessage(MSG_INIT);
        handler.sendMessage(msg);
    }

    /**
     * A threshold of 0 means any stored row triggers the transfer in the count check.
     */
    public void flush() {
        checkCount(0);
    }

    /**
     * The int is boxed to an Integer as the message object, and dispatchMessage casts it back.
     */
    public void checkCount(int threshold) {
        Message msg = handler.obtainMessage(MSG_CHECK_COUNT, threshold);
        handler.sendMessage(msg);
    }

    public void saveJson(JSONObject json) {
        // The nested object is extracted on the caller's thread, and only the extracted JSON is
        // posted.
        json = DeviceReportBuilder.getNestedObject(json);
        Message msg = handler.obtainMessage(MSG_SAVE_JSON, json);
        handler.sendMessage(msg);
    }

    public void saveStat(String eventKey, JSONObject extraJson) {
        // The Stat is built on the caller's thread, so only the database insert waits in the
        // queue.
        Stat stat = DebugLog.createStat(eventKey, extraJson);
        Message msg = handler.obtainMessage(MSG_SAVE_STAT, stat);
        handler.sendMessage(msg);
    }

    @Override
    public Object call() throws Exception {
        return loadStats();
    }

    /**
     * Loads every stored row, then asks the holder to delete by the session IDs of those rows, and
     * returns the loaded list. A failing query yields an empty list after logging, and an empty
     * list returns before any delete. Each row adds its sessionId, so two rows that share one ID
     * add it twice.
     */
    public List<Stat> loadStats() throws Exception {
        StatDatabaseHolder.getInstance().ensureOpen();
        List<Stat> stats;
        try {
            stats = StatDatabaseHolder.getInstance().queryAll();
        } catch (Exception e) {
            stats = new ArrayList<>();
            AdLogger.logException(StringDecoder.decode(""), e);
        }
        List<String> ids = new ArrayList<>();
        if (stats.isEmpty()) {
            return stats;
        }
        for (Stat s : stats) {
            ids.add(s.sessionId);
        }
        StatDatabaseHolder.getInstance().deleteBySessionIds(ids);
        return stats;
    }

    /**
     * Retry envelope created by retryMessage: retryCount records that a retry was scheduled, and
     * payload keeps the message's original object. The private constructor limits creation to the
     * enclosing class.
     */
    public static class MessageWrapper {
        public int retryCount;
        public Object payload;

        private MessageWrapper() {}
    }
}
