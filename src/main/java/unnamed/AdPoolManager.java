/*
 * Picks at most one loader entry per ad source from two entry collections held by AdPoolManager2,
 * and hands the picks either to a pool listener or to a one-source callback. The constructor
 * builds one filter chain (expiry, then minimum price from pool rules, then shown state) and one
 * composite selector, and both entry points reuse them. Each inner selector keeps the first
 * accepted entry of every sorted set, keyed by source code. CompositeSelector merges the two
 * results by eCPM. In cache mode it then drops reserved entries; otherwise equal eCPM goes to the
 * newer entry.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import unnamed.AdConfig.AdRule;
import unnamed.AdConfig.PoolConfig;

public class AdPoolManager {

    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * 60 * 1000 = 60000 ms; ExpiryFilter multiplies the configured minutes by this as a long.
     */
    public static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;

    /**
     * Age limit that ExpiryFilter applies when AdConfigCache has no config or the config has no
     * pool config.
     */
    public static final int DEFAULT_EXPIRY_MINUTES = 10;

    private static final String TAG = StringDecoder.decode("");

    /**
     * May be null; dispatchCache then still runs the selection and its logging but delivers
     * nothing.
     */
    private final AdCacheListener listener;

    private final AdFilter filter;

    private final AdSelector selector;

    public AdPoolManager(AdCacheListener listener) {
        this.listener = listener;

        // Each filter asks its inner filter first: expiry, then rule price, then shown state.
        AdFilter expiryFilter = new ExpiryFilter(null);

        // ReadyFilter wraps ExpiryFilter, so the rule price check only runs on entries that are
        // not expired.
        AdFilter readyFilter = new ReadyFilter(expiryFilter);

        // The outermost filter is the one the selectors call; it rejects loaders already shown,
        // after the inner two pass.
        this.filter = new PriceFilter(readyFilter);

        AdSelector fallbackSelector = new FallbackSelector();

        AdSelector defaultSelector = new DefaultSelector();

        // Order matters: the FallbackSelector result is merged first, so on an eCPM tie in cache
        // mode its entry is the one kept.
        this.selector = new CompositeSelector(fallbackSelector, defaultSelector);

    }

    public interface AdFilter {

        boolean accept(LoaderEntry entry);
    }

    /**
     * Chain link: a null next ends the chain and counts as accept, so each filter runs its own
     * test only after every inner filter has passed.
     */
    public abstract static class BaseFilter implements AdFilter {

        public AdFilter next;

        public BaseFilter(AdFilter next) {
            this.next = next;
        }

        /**
         * Reads the pool config fresh on every call rather than caching it, so config changes
         * apply to the next accept call; returns null when no config is loaded.
         */
        public PoolConfig getConfig() {
            long currentTimeMillis = System.currentTimeMillis();
            PoolConfig config = AdConfigCache.getAdConfig() != null
                    ? AdConfigCache.getAdConfig().poolConfig : null;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1725343979832L) {
                System.out.println(elapsed + "");
            }
            return config;
        }
    }

    /**
     * Despite the class name, the only test here is the loader's shown state: shown entries are
     * rejected, unshown ones pass.
     */
    public static final class PriceFilter extends BaseFilter {

        public PriceFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(LoaderEntry entry) {
            long currentTimeMillis = System.currentTimeMillis();
            // Short-circuit: if an inner filter rejects, the shown check and its log are skipped
            // and false is returned.
            boolean result = next == null || next.accept(entry);
            if (result) {
                result = !entry.loader.isShown();
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + entry.loader.getSourceId() + StringDecoder.decode("") + entry.loader.getSourceName() + StringDecoder.decode("") + entry.loader.isShown() + StringDecoder.decode("") + (result ? StringDecoder.decode("") : StringDecoder.decode("")));
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1725343979833L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    /**
     * Innermost filter in the chain built by the constructor, so it runs first for every entry.
     */
    public static final class ExpiryFilter extends BaseFilter {

        public ExpiryFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(LoaderEntry entry) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean result = next == null || next.accept(entry);
            if (result) {
                // With no config, a 10-minute limit applies: 10 * 60000 = 600000 ms.
                int expiryMinutes = DEFAULT_EXPIRY_MINUTES;
                if (getConfig() != null) {
                    expiryMinutes = getConfig().expiryMinutes;
                }

                long createdAt = entry.getCreatedAt();
                // createdAt is compared against SystemClock.elapsedRealtime(), so entries must
                // record their creation time on that clock, not wall time.
                long age = SystemClock.elapsedRealtime() - createdAt;
                int sourceId = entry.loader.getSource().code;
                String sourceName = entry.loader.getSourceName();
                // A loader that reports itself expired is rejected whatever its age.
                if (entry.loader.isExpired()) {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + sourceId + StringDecoder.decode("") + sourceName + StringDecoder.decode("") + (age / MILLIS_PER_SECOND) + StringDecoder.decode(""));
                    result = false;
                } else {
                    // Strict less-than: with a 10-minute limit, age 599999 ms passes and 600000 ms
                    // fails. The long cast keeps the product from overflowing int, which would
                    // happen above 35791 minutes (35792 * 60000 = 2147520000).
                    result = age < expiryMinutes * (long) MILLIS_PER_MINUTE;
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + sourceId + StringDecoder.decode("") + sourceName + StringDecoder.decode("") + (age / MILLIS_PER_SECOND) + StringDecoder.decode("") + expiryMinutes + StringDecoder.decode("") + (result ? StringDecoder.decode("") : StringDecoder.decode("")));
                }
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1725343979833L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    /**
     * Despite the class name, this filter enforces the per-source minimum eCPM from the pool
     * config's rules.
     */
    public static final class ReadyFilter extends BaseFilter {

        public ReadyFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(LoaderEntry entry) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean result = next == null || next.accept(entry);
            if (result) {
                int sourceId = entry.loader.getSource().code;
                double cost = entry.loader.getEcpm();
                // Stays false unless a rule for this source is found; a source with no rule, or no
                // config or rule list at all, is rejected.
                boolean aliveSource = false;
                List<AdRule> rules = null;
                if (getConfig() != null) {
                    rules = getConfig().rules;
                }
                if (rules != null) {
                    // Only the first rule whose sourceId matches getSource().code decides; later
                    // rules for the same source are ignored.
                    for (AdRule rule : rules) {
                        if (sourceId == rule.sourceId) {
                            // Inclusive bound: eCPM 1.5 against minPrice 1.5 passes, 1.2 fails.
                            result = cost >= rule.minPrice;
                            AdLogger.log(StringDecoder.decode(""), (StringDecoder.decode("") + sourceId + StringDecoder.decode("") + entry.loader.getSourceName() + StringDecoder.decode("") + cost + StringDecoder.decode("") + rule.minPrice + StringDecoder.decode("") + (result ? StringDecoder.decode("") : StringDecoder.decode(""))));
                            aliveSource = true;
                            break;
                        }
                    }
                }
                if (!aliveSource) {
                    AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + sourceId + StringDecoder.decode("") + entry.loader.getSourceName() + StringDecoder.decode("") + cost + StringDecoder.decode(""));
                    result = false;
                }
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1725343979832L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    /**
     * cache chooses the mode: true keeps reserved handling for dispatchCache, false applies the
     * newest-wins tie rule for loadAd.
     */
    public interface AdSelector {

        HashMap<Integer, LoaderEntry> select(AdFilter filter, boolean cache);
    }

    /**
     * Merges the maps of its child selectors into one map keyed by source code, keeping for each
     * key the entry chosen by putIfBetter.
     */
    public static final class CompositeSelector implements AdSelector {

        private final List<AdSelector> selectors;

        /**
         * Arrays.asList gives a fixed-size list in argument order, which is the order children are
         * queried and merged.
         */
        private CompositeSelector(AdSelector... selectors) {
            this.selectors = Arrays.asList(selectors);
        }

        @Override
        public HashMap<Integer, LoaderEntry> select(AdFilter filter, boolean cache) {
            long currentTimeMillis = System.currentTimeMillis();
            HashMap<Integer, LoaderEntry> result = new HashMap<>();
            // A null child result is skipped, so the merged map is never null even if every child
            // returns null.
            for (AdSelector selector : selectors) {
                HashMap<Integer, LoaderEntry> subResult = selector.select(filter, cache);
                if (subResult != null) {
                    for (Map.Entry<Integer, LoaderEntry> sub : subResult.entrySet()) {
                        putIfBetter(result, sub.getKey(), sub.getValue(), cache);
                    }
                }
            }
            // Runs after all children are merged, so a tie that marked the kept entry reserved
            // removes that source from the result too.
            if (cache) {
                removeExpired(result);
            }
            logSelection(result);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1725343979833L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * Despite the name, this removes every entry flagged reserved, not entries judged by age;
         * keys are collected first and removed afterwards so the map is not changed while it is
         * iterated.
         */
        private void removeExpired(HashMap<Integer, LoaderEntry> selection) {
            long currentTimeMillis = System.currentTimeMillis();
            if (selection != null && selection.size() > 0) {
                List<Integer> removed = new ArrayList<>();
                for (Map.Entry<Integer, LoaderEntry> entry : selection.entrySet()) {
                    // Reads the reserved flag only; age and the loader's own expiry are handled
                    // earlier by ExpiryFilter.
                    if (entry.getValue().isReserved()) {
                        removed.add(entry.getKey());
                    }
                }
                if (removed.size() > 0) {
                    for (Integer id : removed) {
                        LoaderEntry entry = selection.remove(id);
                        if (entry != null) {
                            AdLoader adLoader = entry.loader;
                            String priceType = adLoader.isBidding() ? StringDecoder.decode("") : (adLoader.isFixedPrice() ? StringDecoder.decode("") : StringDecoder.decode(""));
                            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + priceType + StringDecoder.decode("") + id + StringDecoder.decode("") + adLoader.getSlotId() + StringDecoder.decode("") + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode(""));
                        }
                    }
                }
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1725343979833L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Resolves a collision between entries for the same source: a new key is stored as is,
         * otherwise a strictly higher eCPM replaces the stored entry and a lower one is dropped.
         */
        private void putIfBetter(HashMap<Integer, LoaderEntry> selection, Integer key, LoaderEntry value, boolean cache) {
            long currentTimeMillis = System.currentTimeMillis();
            if (!selection.containsKey(key)) {
                selection.put(key, value);
            } else {
                LoaderEntry prev = selection.get(key);
                // A stored entry with no loader counts as eCPM 0, so any positive new eCPM
                // replaces it.
                double prevValue = (prev != null && prev.loader != null) ? prev.loader.getEcpm() : 0;
                // Double.compare: new 3.0 against stored 2.5 gives a positive result and replaces;
                // 2.5 against 2.5 gives 0 and falls to the tie rules.
                int result = Double.compare(value.loader.getEcpm(), prevValue);
                if (result > 0) {
                    selection.put(key, value);
                } else if (result == 0) {
                    // In cache mode a tie keeps the stored entry, but if either side is reserved
                    // the stored one is marked reserved, so removeExpired later drops the source.
                    if (cache) {
                        if (prev.isReserved() || value.isReserved()) {
                            prev.setReserved(true);
                        }
                    } else {
                        // Outside cache mode the later creation time wins a tie: stored createdAt
                        // 1000 and new 4000 means the new entry replaces it; equal times keep the
                        // stored one.
                        long prevtime = prev.getCreatedAt();
                        long nowtime = value.getCreatedAt();
                        if (prevtime < nowtime) {
                            selection.put(key, value);
                        }
                    }
                }
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1725343979833L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Same scan as DefaultSelector, but over AdPoolManager2.getStore() instead of getCache().
     */
    public static final class FallbackSelector implements AdSelector {

        private FallbackSelector() {
        }

        @Override
        public HashMap<Integer, LoaderEntry> select(AdFilter filter, boolean cache) {
            long currentTimeMillis = System.currentTimeMillis();
            // Each value is one sorted set of entries; the scan below walks every set in its own
            // sort order.
            Collection<? extends SortedSet<LoaderEntry>> values = AdPoolManager2.getStore().getAllEntries();
            if (values.size() == 0) {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            HashMap<Integer, LoaderEntry> selection = new HashMap<>();

            for (SortedSet<LoaderEntry> set : values) {
                // Only the first entry that passes the filter in each set is used: both paths
                // below end with break, so later entries in that set are never checked.
                for (LoaderEntry entry : set) {
                    if (filter.accept(entry)) {
                        int sourceId = entry.loader.getSource().code;
                        // In cache mode a reserved entry overwrites any entry already taken for
                        // its source from an earlier set; CompositeSelector later removes reserved
                        // entries.
                        if (cache) {
                            if (entry.isReserved()) {
                                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + entry.loader.getSourceId() + StringDecoder.decode("") + entry.loader.getSourceName() + StringDecoder.decode("") + entry.loader.getEcpm() + StringDecoder.decode(""));
                                selection.put(sourceId, entry);
                                break;
                            }
                        }
                        // Otherwise the first set to supply a source wins, and later sets with the
                        // same source code are ignored.
                        LoaderEntry r = selection.get(sourceId);
                        if (r == null) {
                            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + entry.loader.getSourceId() + StringDecoder.decode("") + entry.loader.getSourceName() + StringDecoder.decode("") + entry.loader.getEcpm());
                            selection.put(sourceId, entry);
                        }
                        break;
                    }
                }
            }

            // Logging only; the map returned is not changed here.
            if (selection.size() > 0) {
                for (Integer sourceId : selection.keySet()) {
                    LoaderEntry entry = selection.get(sourceId);
                    AdLoader adLoader = entry != null ? entry.loader : null;
                    if (adLoader != null) {
                        AdLogger.log(StringDecoder.decode(""), (StringDecoder.decode("") + sourceId + StringDecoder.decode("") + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getEcpm()));
                    }
                }
            } else {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1725343979833L) {
                System.out.println(elapsed + "");
            }
            return selection;
        }
    }

    /**
     * Scans AdPoolManager2.getCache() with the same per-set first-match rules as FallbackSelector;
     * it is merged second in CompositeSelector.
     */
    public static final class DefaultSelector implements AdSelector {

        private DefaultSelector() {
        }

        @Override
        public HashMap<Integer, LoaderEntry> select(AdFilter filter, boolean cache) {
            long currentTimeMillis = System.currentTimeMillis();
            Collection<? extends SortedSet<LoaderEntry>> values = AdPoolManager2.getCache().getAllEntries();
            if (values.size() == 0) {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            HashMap<Integer, LoaderEntry> selection = new HashMap<>();

            // As in FallbackSelector, only the first accepted entry of each set is considered, and
            // a reserved one overwrites in cache mode.
            for (SortedSet<LoaderEntry> set : values) {
                for (LoaderEntry entry : set) {
                    if (filter.accept(entry)) {
                        int sourceId = entry.loader.getSource().code;
                        if (cache) {
                            if (entry.isReserved()) {
                                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + entry.loader.getSourceId() + StringDecoder.decode("") + entry.loader.getSourceName() + StringDecoder.decode("") + entry.loader.getEcpm() + StringDecoder.decode(""));
                                selection.put(sourceId, entry);
                                break;
                            }
                        }
                        LoaderEntry r = selection.get(sourceId);
                        if (r == null) {
                            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + entry.loader.getSourceId() + StringDecoder.decode("") + entry.loader.getSourceName() + StringDecoder.decode("") + entry.loader.getEcpm());
                            selection.put(sourceId, entry);
                        }
                        break;
                    }
                }
            }

            if (selection.size() > 0) {
                for (Integer sourceId : selection.keySet()) {
                    LoaderEntry entry = selection.get(sourceId);
                    AdLoader adLoader = entry != null ? entry.loader : null;
                    if (adLoader != null) {
                        AdLogger.log(StringDecoder.decode(""), (StringDecoder.decode("") + sourceId + StringDecoder.decode("") + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getEcpm()));
                    }
                }
            } else {
                AdLogger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1725343979834L) {
                System.out.println(elapsed + "");
            }
            return selection;
        }
    }

    /**
     * Cache-mode selection: reserved entries are removed, and the listener receives a map of
     * source code to entry.
     */
    @WorkerThread
    public void dispatchCache() {
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<Integer, LoaderEntry> selection = this.selector.select(filter, true);
        if (listener != null) {
            // Guards against a null selection so the listener always gets a map, possibly empty.
            if (selection == null) {
                selection = new HashMap<>();
            }
            listener.onPoolUpdated(selection);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1725343979834L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * sourceId must be the source code value used as the map key (getSource().code), not
     * getSourceId().
     */
    @WorkerThread
    public void loadAd(final int sourceId, final CacheCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // Non-cache mode: reserved entries are kept, and equal eCPM resolves to the newer entry.
        HashMap<Integer, LoaderEntry> selection = this.selector.select(filter, false);
        // CompositeSelector never returns null, so the lookup is safe; a missing key means no
        // entry for that source passed the filter chain.
        LoaderEntry entry = selection.get(sourceId);
        if (entry == null) {
            AdLogger.log(TAG, StringDecoder.decode("") + sourceId + StringDecoder.decode(""));
            // The callback runs on the TaskExecutor task, not on the calling worker thread, and
            // gets null when nothing was found.
            TaskExecutor.execute(() -> {
                long currentTimeMillis1 = System.currentTimeMillis();
                callback.onResult(null);
                long elapsed1 = System.currentTimeMillis() - currentTimeMillis1;
                if (elapsed1 > 1725343979834L) {
                    System.out.println(elapsed1 + "");
                }
            });
        } else {
            // Builds the result from the loader's source id, eCPM and extra info, read when the
            // task runs rather than when the entry was picked.
            TaskExecutor.execute(() -> {
                long currentTimeMillis1 = System.currentTimeMillis();
                callback.onResult(new CachedAdResult(entry.loader.getSourceId(),
                        entry.loader.getEcpm(), entry.loader.getExtraInfo()));
                long elapsed1 = System.currentTimeMillis() - currentTimeMillis1;
                if (elapsed1 > 1725343979834L) {
                    System.out.println(elapsed1 + "");
                }
            });
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1725343979834L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Takes a raw HashMap and passes it unchecked to logEntries, which expects Integer keys and
     * LoaderEntry values.
     */
    public static void logSelection(HashMap selection) {
        long currentTimeMillis = System.currentTimeMillis();
        logEntries(selection);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1725343979834L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The map must be non-null because size() is read first; an empty map produces a single log
     * line instead of per-entry lines.
     */
    private static void logEntries(HashMap<Integer, LoaderEntry> map) {
        long currentTimeMillis = System.currentTimeMillis();
        if (map.size() > 0) {
            for (Integer sourceId : map.keySet()) {
                LoaderEntry entry = map.get(sourceId);
                AdLoader adLoader = entry != null ? entry.loader : null;
                if (adLoader != null) {
                    // Price type is chosen in order: bidding first, then fixed price, otherwise a
                    // third label.
                    String priceType = adLoader.isBidding() ? StringDecoder.decode("") : (adLoader.isFixedPrice() ? StringDecoder.decode("") : StringDecoder.decode(""));
                    AdLogger.log(TAG, (StringDecoder.decode("") + priceType + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + adLoader.getSlotId() + StringDecoder.decode("") + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getEcpm()));
                }
            }
        } else {
            AdLogger.log(TAG, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1725343979834L) {
            System.out.println(elapsed + "");
        }
    }
}
