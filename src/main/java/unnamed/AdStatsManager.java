/*
 * Keeps two persisted counters and an enabled flag in one shared instance, backed by an MMKV store
 * and mirrored in atomics. The constructor reads all three values from MMKV once. saveCount and
 * requestLoad raise a counter and write the new value back, and setEnabled writes the flag.
 * fetchConfig sets the flag in memory, reports it through AnalyticsManager, and persists it only
 * from the success callback. The error callback clears it in memory again. getStoredCount returns
 * the first counter when it is positive and falls back to the second.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdStatsManager {
    private static final String COUNTER_KEY = StringUtils2.decode("");

    private static final String LOADED_KEY = StringUtils2.decode("");

    private static final String ENABLED_KEY = StringUtils2.decode("");
    /**
     * In-memory copy of the first persisted counter, loaded in the constructor and raised by
     * saveCount.
     */
    private final AtomicLong counter = new AtomicLong(0);

    /**
     * Second persisted counter, raised by requestLoad; getStoredCount reads it only when counter
     * is zero or below.
     */
    private final AtomicLong storedCounter = new AtomicLong(0);

    /**
     * Set by the first requestLoad call and never cleared in this class, so later calls in the
     * same process return early.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Can be set by fetchConfig before it is persisted, so it may differ from the stored value
     * until the request completes.
     */
    private final AtomicBoolean enabled = new AtomicBoolean(false);

    public static AdStatsManager getInstance() {
        long start = System.currentTimeMillis();
        // Delegates to the nested holder, whose static field is created once, when that holder
        // class is first initialised.
        AdStatsManager instance = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    private AdStatsManager() {
        // Missing keys read as 0 and false, so a fresh store starts both counters at zero with the
        // flag off.
        MMKV mmkv = MMKV.mmkvWithID(StringUtils2.decode(""));
        counter.set(mmkv.decodeLong(StringUtils2.decode(""), 0));
        enabled.set(mmkv.decodeBool(StringUtils2.decode(""), false));
        storedCounter.set(mmkv.decodeLong(StringUtils2.decode(""), 0));
    }

    public void saveCount() {
        long start = System.currentTimeMillis();
        // incrementAndGet returns the value after the increment: a counter at 4 becomes 5, and 5
        // is both written and logged.
        long value = counter.incrementAndGet();
        MMKV.mmkvWithID(StringUtils2.decode("")).encode(COUNTER_KEY, value);
        Logger2.log(StringUtils2.decode(""), StringUtils2.decode("") + value);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        boolean value = enabled.get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    public void setEnabled(boolean enabled) {
        long start = System.currentTimeMillis();
        this.enabled.set(enabled);
        MMKV.mmkvWithID(StringUtils2.decode("")).encode(ENABLED_KEY, enabled);
        Logger2.log(StringUtils2.decode(""), StringUtils2.decode(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    public long getCount() {
        long start = System.currentTimeMillis();
        Logger2.log(StringUtils2.decode(""), StringUtils2.decode("") + counter.get());
        long value = counter.get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
        return value;
    }


    /**
     * Increments and stores the second counter, at most once per instance.
     */
    public void requestLoad() {
        long start = System.currentTimeMillis();
        if (loading.get()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        loading.set(true);
        // Raises storedCounter by one and writes the new value under LOADED_KEY.
        long loadedValue = storedCounter.incrementAndGet();
        MMKV.mmkvWithID(StringUtils2.decode("")).encode(LOADED_KEY, loadedValue);
        Logger2.log(StringUtils2.decode(""), StringUtils2.decode("") + loadedValue);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    public long getStoredCount() {
        long start = System.currentTimeMillis();
        // Example: counter 3 returns 3 even when storedCounter is 10; counter 0 with storedCounter
        // 10 returns 10.
        long count = counter.get();
        if (count > 0) {
            Logger2.log(StringUtils2.decode(""), StringUtils2.decode("") + count);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return count;
        }
        count = storedCounter.get();
        Logger2.log(StringUtils2.decode(""), StringUtils2.decode("") + count);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    /**
     * Marks the flag as set, reports it and persists it once the request succeeds.
     */
    public void fetchConfig() {
        long start = System.currentTimeMillis();
        // Acts only while the flag is false; a repeat call while the request is in flight sees
        // true and does nothing.
        if (!AdStatsManager.getInstance().isEnabled()) {
            // Set in memory before the request goes out, but written to MMKV only in the success
            // callback below.
            enabled.set(true);
            JSONObject properties = new JSONObject();
            try {
                properties.put(StringUtils2.decode(""), true);
                AnalyticsManager.getInstance().trackEvent(properties, response -> {
                    long callbackStart = System.currentTimeMillis();
                    // On success, persists the flag and sets it in memory once more.
                    AdStatsManager.getInstance().setEnabled(true);
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1725343979990L) {
                        System.out.println(callbackElapsed + "");
                    }
                }, this::onRequestError);
            } catch (JSONException e) {
                // A failure while building the JSON body is rethrown unchecked, and enabled stays
                // true in memory in that case.
                RuntimeException wrapped = new RuntimeException(e);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1725343979990L) {
                    System.out.println(elapsed + "");
                }
                throw wrapped;
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    private void onRequestError(VolleyError error) {
        long start = System.currentTimeMillis();
        // Clears only the in-memory flag, so a later fetchConfig sends the request again; nothing
        // is written to MMKV.
        enabled.set(false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is initialised; this runs the constructor that reads from
         * MMKV.
         */
        private static final AdStatsManager INSTANCE = new AdStatsManager();

        private SingletonHolder() {
        }

        public static AdStatsManager getInstance() {
            long start = System.currentTimeMillis();
            AdStatsManager instance = SingletonHolder.INSTANCE;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return instance;
        }
    }

}
