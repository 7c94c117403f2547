/*
 * Keeps ad positions preloaded from a high-eCPM position config, and retries positions whose cache
 * stays short. refreshPositions fetches or reuses the config, queues its items in pendingItems and
 * starts up to maxConcurrent loads. Each loader callback clears the type from readyPositionIds,
 * starts the next queued item, notifies listeners on success and hands the outcome to
 * handlePositionResult. When a pool's count stays below minCacheCount, a delayed runPreload is
 * scheduled, with a delay that grows with the retry count in positionCounts. requestPreload and
 * preloadPositionById load single positions outside a refresh pass, and isPositionAllowed checks a
 * position against blocked-id rules.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Used as a process-wide instance through getInstance. The static helpers that take a manager
 * argument let the anonymous callbacks below reach private members and fields.
 */
public final class AdPositionManager {
    /**
     * Tag passed to the manager's own log calls; the anonymous callbacks pass their own tag values
     * instead.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * Queue for one refresh pass. setPendingItems replaces it as a whole, and preparePosition
     * consumes its head item. No lock guards it.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> pendingItems = new ArrayList<>();
    /**
     * Time of the last successful config fetch. It stays 0 until one succeeds, so isConfigExpired
     * reports expired until then.
     */
    private long configTime;
    /**
     * Stamped when each config request starts and handed to every loader through
     * setHighEcpmConfig.
     */
    private long requestStartTime;
    /**
     * Stamped after every fetch attempt, whether it succeeded or failed, and whenever a fresh
     * stored config is reused.
     */
    private long lastRefreshTime;
    /**
     * Position types whose load has been started and has not yet reported back; guarded by
     * stateLock.
     */
    private final Set<String> readyPositionIds = new HashSet<>();
    /**
     * Retry count per position type, used by computeStepDelay. It is reset to 0 on success or when
     * the cache is full.
     */
    private final Map<String, Integer> positionCounts = new HashMap<>();
    /**
     * Position types with a delayed retry scheduled. The type is added when the retry is scheduled
     * and removed when runPreload runs.
     */
    private final Set<String> loadingPositions = Collections.synchronizedSet(new HashSet<>());
    /**
     * Guards readyPositionIds only; the other collections are not accessed under it.
     */
    private final ReadWriteLock stateLock = new ReentrantReadWriteLock();
    private final List<PositionListener<AdLoaderItem>> listeners = new ArrayList<>();
    /**
     * True from refreshPositions until the pass ends or the config request fails; requestPreload
     * ignores requests while it is set.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    // 添加监听器
    public void addListener(PositionListener<AdLoaderItem> positionListener) {
        long methodStart = System.currentTimeMillis();
        // Listeners are kept in registration order and receive results in that order from
        // notifyListeners; a listener added twice is called twice.
        this.listeners.add(positionListener);
        long methodDuration = System.currentTimeMillis() - methodStart;
        if (methodDuration > 1725343979943L) {
            System.out.println(methodDuration + "");
        }
    }

    /**
     * Holder whose static field is created when the class is first initialized, which happens on
     * the first getInstance call. The JVM runs that initialization once, so every caller gets the
     * same manager without explicit locking.
     */
    public static class InstanceHolder {
        public static AdPositionManager getInstance() {
            long methodStart = System.currentTimeMillis();
            AdPositionManager adPositionManager = instance;
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979942L) {
                System.out.println(methodDuration + "");
            }
            return adPositionManager;
        }

        private static final AdPositionManager instance = new AdPositionManager();
    }

    /**
     * Returns the holder's single instance. requestPreload also goes through here instead of using
     * this.
     */
    public static AdPositionManager getInstance() {
        long methodStart = System.currentTimeMillis();

        AdPositionManager instance;
        try {
            instance = InstanceHolder.getInstance();
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979943L) {
                System.out.println(methodDuration + "");
            }

        }

        return instance;
    }

    /**
     * Static setter used by the fetch success callbacks; it returns the time it stored. Only
     * successful fetches call it, which starts the 12-hour freshness window checked by
     * isConfigExpired.
     */
    public static long setConfigTime(AdPositionManager manager, long time) {
        long methodStart = System.currentTimeMillis();

        long result;
        try {
            manager.configTime = time;
            result = time;
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

        return result;
    }

    /**
     * Reports whether a load for this position type is in flight, meaning loadAdPosition or
     * preparePosition started it and its loader has not reported back yet.
     */
    private boolean isPositionReady(String positionId) {
        long methodStart = System.currentTimeMillis();

        boolean ready;
        try {
            Lock readLock = this.stateLock.readLock();
            readLock.lock();

            try {
                Set readyIds = this.readyPositionIds;
                ready = readyIds.contains(positionId);
            } finally {
                // readLock() on a ReentrantReadWriteLock returns the same lock object on each
                // call, so this releases the hold taken above.
                Lock unlockReadLock = this.stateLock.readLock();
                unlockReadLock.unlock();
            }
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979943L) {
                System.out.println(methodDuration + "");
            }

        }

        return ready;
    }

    /**
     * Decides whether a finished load needs a follow-up. A success clears the retry count first,
     * so the next shortfall starts again from the minimum delay. If the pool already holds enough
     * ads, nothing more happens. If a retry is already scheduled for this position, the result is
     * only logged. Otherwise a retry is scheduled after computeStepDelay for the incremented
     * count.
     */
    private void handlePositionResult(final boolean isLoaded, final String positionId, final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long methodStart = System.currentTimeMillis();

        try {
            if (isLoaded) {
                this.resetPositionCount(positionId);
            }

            if (this.hasEnoughCache(item)) {
                AdLogger.debug(logTag, StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode(""));
            } else {
                if (loadingPositions.contains(positionId)) {
                    AdLogger.warn(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                } else {
                    // The stored count is not changed here; runPreload writes positionCount when
                    // the retry actually runs. Example: a success resets the stored count to 0, so
                    // positionCount is 1 and the minimum delay applies. Two retries that still
                    // leave the cache short store 1 and then 2, so the next scheduling uses 3.
                    int positionCount = this.getPositionCount(positionId) + 1;
                    int delay = computeStepDelay(positionCount, item);
                    AdLogger.info(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode("") + delay + StringDecoder.decode("") + positionCount);
                    // The lambda captures positionCount, so the value fixed here is the one
                    // runPreload later stores, even if the map changes in between.
                    TaskExecutor.runDelayed(() -> runPreload(item, positionId, positionCount), delay);
                    // Marking the position makes later results, and requestPreload, skip it until
                    // runPreload clears the mark on either of its branches.
                    loadingPositions.add(positionId);
                }

                return;
            }
        } finally {
            long durationTime = System.currentTimeMillis() - methodStart;
            if (durationTime > 1725343979943L) {
                System.out.println(durationTime + "");
            }

        }

    }

    /**
     * Body of a delayed retry. It re-checks the cache because the pool may have filled while
     * waiting. If enough ads are there, the count is reset. Otherwise the count is recorded and
     * loadPositionOnDemand is asked to load the position again. In both cases the loading mark is
     * cleared before any new load starts, so that load's result can schedule the next retry.
     */
    private void runPreload(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, String positionId, int positionCount) {
        long methodStart = System.currentTimeMillis();

        AdLogger.debug(logTag, StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode(""));
        if (this.hasEnoughCache(item)) {
            AdLogger.debug(logTag, StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode(""));
            this.resetPositionCount(positionId);
            loadingPositions.remove(positionId);
        } else {
            this.setPositionCount(positionId, positionCount);
            loadingPositions.remove(positionId);
            this.loadPositionOnDemand(positionId);
        }

        long methodDuration = System.currentTimeMillis() - methodStart;
        if (methodDuration > 1725343979944L) {
            System.out.println(methodDuration + "");
        }

    }

    /**
     * Exposes the refreshing flag so the refreshPositions failure callback can clear it.
     */
    public static AtomicBoolean getRefreshingFlag(AdPositionManager adPositionManager) {
        long methodStart = System.currentTimeMillis();

        AtomicBoolean atomicBoolean;
        try {
            atomicBoolean = adPositionManager.refreshing;
        } finally {
            long duration = System.currentTimeMillis() - methodStart;
            if (duration > 1725343979944L) {
                System.out.println(duration + "");
            }

        }

        return atomicBoolean;
    }

    /**
     * Compares the pool's loader count for the item's position type, taken from AdPoolManager2,
     * with item.minCacheCount. Example: with minCacheCount 2, a count of 1 is short and a count of
     * 2 is enough.
     */
    private boolean hasEnoughCache(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long methodStart = System.currentTimeMillis();

        boolean enough;
        try {
            String positionType = String.valueOf(item.getAdPositionType());

            int cacheCount = AdPoolManager2.getStore().countLoaders2(positionType, true);

            enough = cacheCount >= item.minCacheCount;

            AdLogger.debug(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode("") + cacheCount + StringDecoder.decode("") + item.minCacheCount);
        } finally {
            long durationTime = System.currentTimeMillis() - methodStart;
            if (durationTime > 1725343979943L) {
                System.out.println(durationTime + "");
            }

        }

        return enough;
    }

    /**
     * Makes sure the key maps to a non-null Integer, whether the key was missing or stored with
     * null. This lets getPositionCount unbox the value without a NullPointerException. An existing
     * count is left unchanged.
     */
    private void initPositionCount(String positionId) {
        long methodStart = System.currentTimeMillis();

        try {
            if (this.positionCounts.containsKey(positionId)) {
                if (this.positionCounts.get(positionId) == null) {
                    this.positionCounts.put(positionId, 0);
                }
            } else {
                this.positionCounts.put(positionId, 0);
            }
        } finally {
            long duration = System.currentTimeMillis() - methodStart;
            if (duration > 1725343979943L) {
                System.out.println(duration + "");
            }

        }

    }

    /**
     * Static route to gatherConfigItems for the config callbacks.
     */
    public static List getBeanItems(AdPositionManager adPositionManager, HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        long methodStart = System.currentTimeMillis();

        List items;
        try {
            items = adPositionManager.gatherConfigItems(highEcpmPositionConfigBean);
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

        return items;
    }

    /**
     * Static route to processNextPending for the loader callbacks in preparePosition.
     */
    public static void runNextPending(AdPositionManager manager) {
        long methodStart = System.currentTimeMillis();

        try {
            manager.processNextPending();
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

    }

    /**
     * Wraps the loaded material and position type in a new AdLoaderItem for each listener, so
     * listeners never share one item object. It iterates the plain ArrayList directly, so adding
     * or removing a listener from inside onResult makes the iterator throw
     * ConcurrentModificationException.
     */
    private void notifyListeners(final AdMaterial material, final int adPositionType) {
        long methodStart = System.currentTimeMillis();

        try {

            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                PositionListener listener = (PositionListener) iterator.next();
                AdLoaderItem adLoaderItem = new AdLoaderItem(material, 2, adPositionType);
                listener.onResult(adLoaderItem);
            }
        } finally {
            long duration = System.currentTimeMillis() - methodStart;
            if (duration > 1725343979943L) {
                System.out.println(duration + "");
            }

        }

    }

    /**
     * The string argument is the position type, the same key used in positionCounts,
     * loadingPositions and readyPositionIds.
     */
    public static void dispatchPositionResult(AdPositionManager adPositionManager, boolean isLoaded, String adPositionType, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        long methodStart = System.currentTimeMillis();

        try {
            adPositionManager.handlePositionResult(isLoaded, adPositionType, highEcpmPositionConfigItem);
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

    }

    /**
     * Static route to loadAdPosition for the on-demand and by-id callbacks.
     */
    public static void startLoadPosition(AdPositionManager adPositionManager, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        long methodStart = System.currentTimeMillis();

        try {
            adPositionManager.loadAdPosition(highEcpmPositionConfigItem);
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

    }

    /**
     * Stamps lastRefreshTime after each fetch attempt, successful or not, and returns the stored
     * time. Loaders receive it together with requestStartTime.
     */
    public static long setLastRefreshTime(AdPositionManager manager, long time) {
        long methodStart = System.currentTimeMillis();

        long result;
        try {
            manager.lastRefreshTime = time;
            result = time;
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

        return result;
    }

    /**
     * Loads one position outside the refresh queue. If a load for its type is already in flight,
     * the call is only logged. Otherwise a loader is built without a container and its callback is
     * registered before setHighEcpmConfig hands it the item and timestamps; then the type is
     * marked in flight. Unlike preparePosition, it leaves pendingItems alone and reports every
     * failure to handlePositionResult.
     */
    private void loadAdPosition(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long methodStart = System.currentTimeMillis();

        final String positionType = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();
        final AdRequest2 adRequest = new AdRequest2(poolId);
        if (isPositionReady(positionType)) {
            AdLogger.info(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
        } else {
            final AdPositionLoader loader = new AdPositionLoader(SdkCore.getApplication(), adRequest, null);
            loader.prepareAdCallback(new AdEventListener2() {
                @Override
                public void onAdLoaded() {
                    long methodStart = System.currentTimeMillis();

                    try {
                        AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + poolId);
                        // The in-flight mark is cleared on both outcomes, so a later retry or
                        // request can load this position again.
                        AdPositionManager.clearReadyPosition(AdPositionManager.this, positionType);
                        // Listeners hear about the success before handlePositionResult looks at
                        // the cache level.
                        AdPositionManager.dispatchNotification(AdPositionManager.this, loader.getMaterial(), item.getAdPositionType());
                        AdPositionManager.dispatchPositionResult(AdPositionManager.this, true, positionType, item);
                    } finally {
                        long methodDuration = System.currentTimeMillis() - methodStart;
                        if (methodDuration > 1725343979941L) {
                            System.out.println(methodDuration + "");
                        }

                    }

                }

                @Override
                public void onAdFailed(String message) {
                    long methodStart = System.currentTimeMillis();

                    try {
                        AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + poolId);
                        // A failure clears the mark the same way and goes straight to
                        // handlePositionResult, which schedules a retry if the cache is still
                        // short.
                        AdPositionManager.clearReadyPosition(AdPositionManager.this, positionType);
                        AdPositionManager.dispatchPositionResult(AdPositionManager.this, false, positionType, item);
                    } finally {
                        long durationTime = System.currentTimeMillis() - methodStart;
                        if (durationTime > 1725343979941L) {
                            System.out.println(durationTime + "");
                        }

                    }

                }
            });
            AdLogger.info(logTag, StringDecoder.decode("") + poolId);
            // The loader receives the item together with the time the config request started and
            // the time of the last refresh.
            loader.setHighEcpmConfig(item, this.requestStartTime, this.lastRefreshTime);
            // The type is marked only after the loader is set up; the callbacks above remove the
            // mark.
            addReadyPosition(positionType);
        }

        long methodDuration = System.currentTimeMillis() - methodStart;
        if (methodDuration > 1725343979943L) {
            System.out.println(methodDuration + "");
        }

    }

    /**
     * Gets the config for a load, using the stored bean when it is fresh and fetching a new one
     * otherwise. configTime only changes on a successful fetch, so after start-up the stored bean
     * counts as expired until one fetch succeeds, and again 12 hours after it. requestStartTime is
     * stamped before either path runs.
     */
    private void loadConfigCached(final BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long methodStart = System.currentTimeMillis();

        this.requestStartTime = System.currentTimeMillis();
        // Read once, before any request, so the failure callback falls back to this bean even
        // though it was judged expired.
        HighEcpmPositionConfigBean cached = AdConfigCache.getHighEcpmConfig();
        if (this.isConfigExpired(cached)) {
            AdDispatcher.getInstance(SdkCore.getApplication()).fetchHighEcpmConfig(new BidCallback() {
                @Override
                public void onSuccess(Object o) {
                    long start = System.currentTimeMillis();
                    this.handleBean((HighEcpmPositionConfigBean) o);
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1725343979942L) {
                        System.out.println(duration + "");
                    }

                }

                public void handleBean(HighEcpmPositionConfigBean cached) {
                    long methodStart = System.currentTimeMillis();

                    try {
                        // Steps run in this order: stamp both times, apply the bean to
                        // BottomAdPoolManager, hand the merged items to the caller, then save the
                        // bean. The caller's callback therefore runs before AdConfigCache holds
                        // the new bean.
                        AdPositionManager.setConfigTime(AdPositionManager.this, System.currentTimeMillis());
                        AdPositionManager.setLastRefreshTime(AdPositionManager.this, System.currentTimeMillis());
                        BottomAdPoolManager.getInstance().applyHighEcpmConfig(cached);
                        callback.onSuccess(AdPositionManager.getBeanItems(AdPositionManager.this, cached));
                        AdConfigCache.saveHighEcpmConfig(cached);
                    } finally {
                        long durationTime = System.currentTimeMillis() - methodStart;
                        if (durationTime > 1725343979942L) {
                            System.out.println(durationTime + "");
                        }

                    }

                }

                @Override
                public void onFail(String message) {
                    long methodStart = System.currentTimeMillis();

                    try {
                        // A failed fetch moves lastRefreshTime but leaves configTime, so the next
                        // call fetches again. The error is reported first. The stale bean is then
                        // used if one exists; the caller gets onFail only when no stored bean
                        // exists.
                        AdPositionManager.setLastRefreshTime(AdPositionManager.this, System.currentTimeMillis());
                        ErrorInfo2 errorInfo = new ErrorInfo2();
                        errorInfo.errorType = StringDecoder.decode("");
                        errorInfo.errorMessage = message;
                        StatsReporter3.reportObject(errorInfo);
                        if (cached != null) {
                            BottomAdPoolManager.getInstance().applyHighEcpmConfig(cached);
                            callback.onSuccess(AdPositionManager.getBeanItems(AdPositionManager.this, cached));
                        } else {
                            callback.onFail(message);
                        }

                    } finally {
                        long durationTime = System.currentTimeMillis() - methodStart;
                        if (durationTime > 1725343979942L) {
                            System.out.println(durationTime + "");
                        }

                    }

                }
            });
        } else {
            // Fresh path: no request is made and configTime is left unchanged, so the 12-hour
            // window keeps counting from the last successful fetch. The callback runs
            // synchronously within this call.
            this.lastRefreshTime = System.currentTimeMillis();
            BottomAdPoolManager.getInstance().applyHighEcpmConfig(cached);
            callback.onSuccess(this.gatherConfigItems(cached));
        }

        long methodDuration = System.currentTimeMillis() - methodStart;
        if (methodDuration > 1725343979943L) {
            System.out.println(methodDuration + "");
        }

    }

    /**
     * Sets the retry count to 0 after a success or when a retry finds the cache full, so the next
     * shortfall starts again from the minimum delay.
     */
    private void resetPositionCount(String adPositionType) {
        long methodStart = System.currentTimeMillis();

        try {
            this.positionCounts.put(adPositionType, 0);
            AdLogger.debug(logTag, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
        } finally {
            long duration = System.currentTimeMillis() - methodStart;
            if (duration > 1725343979943L) {
                System.out.println(duration + "");
            }

        }

    }

    /**
     * Returns the stored retry count, first creating a zero entry for an unseen type. Example: the
     * first lookup of a new type stores 0 and returns 0.
     */
    private int getPositionCount(String adPositionType) {
        long methodStart = System.currentTimeMillis();

        int count;
        try {
            this.initPositionCount(adPositionType);
            count = this.positionCounts.get(adPositionType);
        } finally {
            long durationTime = System.currentTimeMillis() - methodStart;
            if (durationTime > 1725343979943L) {
                System.out.println(durationTime + "");
            }

        }

        return count;
    }

    /**
     * Static route to notifyListeners for the loader success callbacks.
     */
    public static void dispatchNotification(AdPositionManager adPositionManager, AdMaterial adMaterial, int adPositionType) {
        long methodStart = System.currentTimeMillis();

        try {
            adPositionManager.notifyListeners(adMaterial, adPositionType);
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

    }

    /**
     * True while any load started by this manager has not yet reported back. processNextPending
     * uses it to tell whether the refresh pass is finished.
     */
    private boolean hasReadyPositions() {
        long methodStart = System.currentTimeMillis();

        boolean hasReady;
        try {
            Lock readLock = this.stateLock.readLock();
            readLock.lock();

            try {
                hasReady = this.readyPositionIds.size() > 0;
            } finally {
                Lock unlockReadLock = this.stateLock.readLock();
                unlockReadLock.unlock();
            }
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

        return hasReady;
    }

    /**
     * Static route to removeReadyPosition, called at the start of every loader callback.
     */
    public static void clearReadyPosition(AdPositionManager adPositionManager, String adPositionType) {
        long methodStart = System.currentTimeMillis();

        try {
            adPositionManager.removeReadyPosition(adPositionType);
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

    }

    /**
     * The write lock keeps isPositionReady and hasReadyPositions from reading the set during the
     * change. Adding a type that is already present leaves the set unchanged.
     */
    private void addReadyPosition(String positionId) {
        long methodStart = System.currentTimeMillis();

        Lock writeLock = this.stateLock.writeLock();
        writeLock.lock();

        try {
            this.readyPositionIds.add(positionId);
        } finally {
            Lock unlockWriteLock = this.stateLock.writeLock();
            unlockWriteLock.unlock();
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

    }

    /**
     * Replaces the queue with the given list. The list is assigned directly, not copied, so later
     * removals by preparePosition change the caller's list. It returns that same list.
     */
    public static List setPendingItems(AdPositionManager manager, List items) {
        long methodStart = System.currentTimeMillis();

        List result;
        try {
            manager.pendingItems = items;
            result = items;
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

        return result;
    }

    /**
     * Starts the load of one queued item and removes the item from pendingItems on both branches,
     * which lets callers keep taking index 0. If its type is already in flight, the item is
     * dropped and processNextPending moves on at once. Otherwise a loader with a new AdContainer
     * is tagged with the pool id and set up; then the item is removed and the type is marked in
     * flight.
     */
    private void preparePosition(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long methodStart = System.currentTimeMillis();

        final String positionType = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();
        if (isPositionReady(positionType)) {
            AdLogger.info(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
            // Removal must come before processNextPending; otherwise the recursion would pick up
            // the same head item again and never end.
            this.pendingItems.remove(item);
            this.processNextPending();
        } else {
            final AdRequest2 adRequest = new AdRequest2(poolId);
            final AdPositionLoader loader = new AdPositionLoader(SdkCore.getApplication(), adRequest, new AdContainer());
            loader.prepareAdCallback(new AdEventListener2() {
                @Override
                public void onAdLoaded() {
                    long methodStart = System.currentTimeMillis();

                    try {
                        AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
                        AdPositionManager.clearReadyPosition(AdPositionManager.this, positionType);
                        // The next queued item starts before listeners are notified, so each
                        // finished load immediately frees its slot for one more queued load.
                        AdPositionManager.runNextPending(AdPositionManager.this);
                        AdPositionManager.dispatchNotification(AdPositionManager.this, loader.getMaterial(), item.getAdPositionType());
                        AdPositionManager.dispatchPositionResult(AdPositionManager.this, true, positionType, item);
                    } finally {
                        long methodDuration = System.currentTimeMillis() - methodStart;
                        if (methodDuration > 1725343979939L) {
                            System.out.println(methodDuration + "");
                        }

                    }

                }

                @Override
                public void onAdFailed(String positionId) {
                    long methodStart = System.currentTimeMillis();

                    try {
                        AdLogger.warn(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
                        AdPositionManager.clearReadyPosition(AdPositionManager.this, positionType);
                        AdPositionManager.runNextPending(AdPositionManager.this);
                        List<PositionConfigBean.PositionConfigItem> adConfigList = item.getAdConfig();
                        List<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();

                        // A failure is passed on to handlePositionResult only when the item has ad
                        // configs or bid configs; an item with neither gets no retry scheduling.
                        // Example: adConfig null and bidConfigs empty gives false, so nothing is
                        // dispatched.
                        boolean hasValidConfig =
                                (adConfigList != null && !adConfigList.isEmpty())
                                        || (bidConfigs != null && !bidConfigs.isEmpty());

                        if (hasValidConfig) {
                            AdPositionManager.dispatchPositionResult(AdPositionManager.this, false, positionType, item);
                        }
                    } finally {
                        long methodDuration = System.currentTimeMillis() - methodStart;
                        if (methodDuration > 1725343979939L) {
                            System.out.println(methodDuration + "");
                        }

                    }

                }
            });
            AdLogger.info(logTag, StringDecoder.decode("") + positionType + StringDecoder.decode("") + poolId);
            loader.setCurrentTag(StringDecoder.decode("") + poolId);
            loader.setHighEcpmConfig(item, this.requestStartTime, this.lastRefreshTime);
            // The item is removed and the type marked only after the callback has been registered
            // and the loader configured.
            this.pendingItems.remove(item);
            this.addReadyPosition(positionType);
        }

        long methodDuration = System.currentTimeMillis() - methodStart;
        if (methodDuration > 1725343979943L) {
            System.out.println(methodDuration + "");
        }

    }

    /**
     * Merges poolConfigs and then errorPoolConfigs into a new ArrayList, skipping either one when
     * it is null or empty; a bean with neither gives an empty list. Because the result is a new
     * list, removing from it, as the queue does, leaves the bean's own lists untouched. An item
     * present in both lists appears twice, and the poolConfigs entry comes first.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> gatherConfigItems(HighEcpmPositionConfigBean cached) {
        long methodStart = System.currentTimeMillis();

        List items;
        try {
            ArrayList result = new ArrayList();
            List poolConfigs = cached.poolConfigs;
            if (poolConfigs != null && !poolConfigs.isEmpty()) {
                result.addAll(poolConfigs);
            }

            List errorPoolConfigs = cached.errorPoolConfigs;
            if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
                result.addAll(errorPoolConfigs);
            }

            items = result;
        } finally {
            long durationTime = System.currentTimeMillis() - methodStart;
            if (durationTime > 1725343979943L) {
                System.out.println(durationTime + "");
            }

        }

        return items;
    }

    /**
     * Advances the refresh queue by one item. When the queue is empty and no load is in flight, it
     * ends the pass by clearing the refreshing flag and calling PreloadManager's startStats. With
     * an empty queue but loads still in flight, it does nothing; the last loader callback clears
     * its own mark first and then ends the pass through this method.
     */
    private void processNextPending() {
        long methodStart = System.currentTimeMillis();

        try {
            if (!this.pendingItems.isEmpty()) {
                this.preparePosition(this.pendingItems.get(0));
            } else if (!hasReadyPositions()) {
                AdLogger.debug(logTag, StringDecoder.decode(""));
                this.refreshing.compareAndSet(true, false);
                PreloadManager.getInstance().startStats();
            }
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979943L) {
                System.out.println(methodDuration + "");
            }

        }

    }

    /**
     * Removing a type that is not in the set leaves it unchanged.
     */
    private void removeReadyPosition(String positionId) {
        long methodStart = System.currentTimeMillis();
        Lock writeLock = this.stateLock.writeLock();
        writeLock.lock();

        try {
            this.readyPositionIds.remove(positionId);
        } finally {
            Lock unlockWriteLock = this.stateLock.writeLock();
            unlockWriteLock.unlock();
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

    }

    /**
     * Maps a retry count to a delay that climbs from minDuration to maxDuration in equal steps and
     * then stays at maxDuration; the result is that duration times 1000. Example: min 5, max 30
     * and stepCount 6 give steps 5 and stepDuration 5. Count 1 then gives 5000, count 3 gives
     * 15000, and count 10 is capped at 30000.
     */
    public static int computeStepDelay(int positionCount, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigItem) {
        long methodStart = System.currentTimeMillis();

        int delayMillis;
        try {
            // A stepCount of 1 or less is treated as one step, which also keeps the divisor
            // non-zero. Example: stepCount 1, min 5 and max 30 give stepDuration 25, so count 2
            // already reaches 30.
            int steps = Math.max(1, positionConfigItem.stepCount - 1);
            int maxDuration = positionConfigItem.maxDuration;
            int minDuration = positionConfigItem.minDuration;
            // Integer division drops the remainder. Example: min 0, max 10 and stepCount 4 give
            // steps 3 and stepDuration 3, so count 4 gives 9 and count 5 is capped at 10.
            int stepDuration = (maxDuration - minDuration) / steps;
            // Counts below 1 would fall under minDuration. handlePositionResult passes the stored
            // count plus one, and stored counts are 0 or a previous positionCount, so it passes at
            // least 1.
            int duration = Math.min(minDuration + (positionCount - 1) * stepDuration, maxDuration);
            AdLogger.debug(logTag, StringDecoder.decode("") + positionConfigItem.minDuration + StringDecoder.decode("") + positionConfigItem.maxDuration + StringDecoder.decode("") + positionConfigItem.stepCount + StringDecoder.decode("") + stepDuration + StringDecoder.decode("") + duration + StringDecoder.decode(""));
            delayMillis = duration * 1000;
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

        return delayMillis;
    }

    /**
     * Starts a refresh pass over freshly queued items. Items whose pools already hold enough ads
     * are dropped first. If none remain, or the queue was null or empty, the pass ends at once:
     * stats start and the refreshing flag is cleared. Otherwise up to maxConcurrent items are
     * started, and each finished load starts the next one through processNextPending.
     */
    private void processPendingBatch(int maxConcurrent) {
        long methodStart = System.currentTimeMillis();

        if (this.pendingItems != null && !this.pendingItems.isEmpty()) {
            // Matches are collected and removed afterwards, since removing from the list during
            // this iteration would make the iterator fail.
            ArrayList removeSet = new ArrayList();
            Iterator iterator = this.pendingItems.iterator();

            while (iterator.hasNext()) {
                HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem) iterator.next();
                if (this.hasEnoughCache(item)) {
                    removeSet.add(item);
                }
            }

            this.pendingItems.removeAll(removeSet);
            if (this.pendingItems.isEmpty()) {
                AdLogger.info(logTag, StringDecoder.decode(""));
                PreloadManager.getInstance().startStats();
                this.refreshing.compareAndSet(true, false);
            } else {
                // Example: three items left and maxConcurrent 5 gives three starts. Ten items and
                // maxConcurrent 5 start five, and the other five follow as loads finish. A
                // maxConcurrent of 0 or less starts nothing.
                if (this.pendingItems.size() < maxConcurrent) {
                    maxConcurrent = this.pendingItems.size();
                }

                for (int index = 0; index < maxConcurrent; ++index) {
                    // Re-checked on each turn because preparePosition on an in-flight type drops
                    // its item and recurses through processNextPending, which can drain several
                    // items in one turn.
                    if (!this.pendingItems.isEmpty()) {
                        this.preparePosition(this.pendingItems.get(0));
                    }
                }
            }
        } else {
            AdLogger.info(logTag, StringDecoder.decode(""));
            this.refreshing.compareAndSet(true, false);
            PreloadManager.getInstance().startStats();
        }

        long durationTime = System.currentTimeMillis() - methodStart;
        if (durationTime > 1725343979943L) {
            System.out.println(durationTime + "");
        }

    }

    /**
     * Stores the retry count runPreload is acting on, overwriting any earlier value for that type.
     */
    private void setPositionCount(String positionId, int count) {
        long methodStart = System.currentTimeMillis();

        try {
            this.positionCounts.put(positionId, count);
        } finally {
            long durationTime = System.currentTimeMillis() - methodStart;
            if (durationTime > 1725343979943L) {
                System.out.println(durationTime + "");
            }

        }

    }

    /**
     * Static route to processPendingBatch for the refreshPositions callback.
     */
    public static void runPendingBatch(AdPositionManager manager, int maxConcurrent) {
        long methodStart = System.currentTimeMillis();

        try {
            manager.processPendingBatch(maxConcurrent);
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

    }

    /**
     * Looks up the config item for a position type in the stored bean and returns the first match
     * from gatherConfigItems, so a poolConfigs entry wins over an errorPoolConfigs one. It returns
     * null when the stored bean is missing, is expired according to configTime, or has no item of
     * that type. It never fetches.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItemByPosition(String positionId) {
        long methodStart = System.currentTimeMillis();

        try {
            HighEcpmPositionConfigBean cfg = AdConfigCache.getHighEcpmConfig();
            if (!this.isConfigExpired(cfg)) {
                Iterator iterator = this.gatherConfigItems(cfg).iterator();

                while (iterator.hasNext()) {
                    HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem) iterator.next();
                    if (String.valueOf(item.getAdPositionType()).equals(positionId)) {
                        return item;
                    }
                }
            }
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979943L) {
                System.out.println(methodDuration + "");
            }

        }

        return null;
    }

    /**
     * Static route to hasEnoughCache for the on-demand and by-id callbacks.
     */
    public static boolean isItemCached(AdPositionManager adPositionManager, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        long methodStart = System.currentTimeMillis();

        boolean cached;
        try {
            cached = adPositionManager.hasEnoughCache(highEcpmPositionConfigItem);
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979944L) {
                System.out.println(methodDuration + "");
            }

        }

        return cached;
    }

    /**
     * Expired when the bean is null or when more than 43,200,000 ms (12 hours) have passed since
     * configTime. The age check does not look at the bean, so any bean counts as expired while
     * configTime is still 0.
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean bean) {
        long methodStart = System.currentTimeMillis();

        boolean expired;
        try {
            long elapsed = System.currentTimeMillis() - this.configTime;
            expired = elapsed > 43200000L || bean == null;
        } finally {
            long durationTime = System.currentTimeMillis() - methodStart;
            if (durationTime > 1725343979943L) {
                System.out.println(durationTime + "");
            }

        }

        return expired;
    }

    /**
     * Removes the first registration equal to the listener and reports whether one was found; a
     * listener added twice needs two calls.
     */
    public boolean removeListener(PositionListener<AdLoaderItem> listener) {
        long methodStart = System.currentTimeMillis();

        boolean removed;
        try {
            removed = this.listeners.remove(listener);
        } finally {
            long durationTime = System.currentTimeMillis() - methodStart;
            if (durationTime > 1725343979943L) {
                System.out.println(durationTime + "");
            }

        }

        return removed;
    }

    /**
     * Loads a single position using a config that fetchConfig always requests anew, unlike
     * loadPositionOnDemand, which reuses a fresh stored config. If the result is empty or has no
     * item of that type, only a log entry is written.
     */
    public void preloadPositionById(final String positionId) {
        long methodStart = System.currentTimeMillis();

        AdLogger.info(logTag, StringDecoder.decode("") + positionId);
        this.fetchConfig(new BidCallback() {
            @Override
            public void onFail(String message) {
                long start = System.currentTimeMillis();

                try {
                    AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + message);
                } finally {
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1725343979940L) {
                        System.out.println(duration + "");
                    }

                }

            }

            @Override
            public void onSuccess(Object result) {
                long start = System.currentTimeMillis();

                try {
                    this.handleItems((List) result);
                } finally {
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1725343979940L) {
                        System.out.println(duration + "");
                    }

                }

            }

            public void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                long start = System.currentTimeMillis();

                try {
                    if (items != null && !items.isEmpty()) {
                        Iterator iterator = items.iterator();

                        while (iterator.hasNext()) {
                            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem) iterator.next();
                            // Only the first item with a matching position type is used. The
                            // return ends the search there, whether the item was loaded or already
                            // had enough ads.
                            if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                                if (!AdPositionManager.isItemCached(AdPositionManager.this, item)) {
                                    AdPositionManager.startLoadPosition(AdPositionManager.this, item);
                                } else {
                                    AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                                }

                                return;
                            }
                        }

                        AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                    } else {
                        AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                    }
                } finally {
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1725343979940L) {
                        System.out.println(duration + "");
                    }

                }

            }
        });
        long methodDuration = System.currentTimeMillis() - methodStart;
        if (methodDuration > 1725343979943L) {
            System.out.println(methodDuration + "");
        }

    }

    /**
     * Entry point for topping up one position. The request is ignored while a refresh pass runs or
     * while a delayed retry for the position is pending. Otherwise the stored config is consulted.
     * If it gives no item (missing, expired or no match), or the item's cache is short,
     * preloadPositionById fetches the config and loads the position. requestSource is used only in
     * the log entry.
     */
    public void requestPreload(final String positionId, String requestSource) {
        long methodStart = System.currentTimeMillis();

        try {
            if (this.refreshing.get()) {
                AdLogger.warn(logTag, StringDecoder.decode(""));
            } else if (loadingPositions.contains(positionId)) {
                AdLogger.warn(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
            } else {
                final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = this.findItemByPosition(positionId);
                if (item == null || !this.hasEnoughCache(item)) {
                    AdLogger.debug(logTag, StringDecoder.decode("") + requestSource + StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                    // Called on the instance from getInstance, not on this one.
                    AdPositionManager.getInstance().preloadPositionById(positionId);
                }
            }
        } finally {
            long methodDuration = System.currentTimeMillis() - methodStart;
            if (methodDuration > 1725343979943L) {
                System.out.println(methodDuration + "");
            }

        }

    }

    /**
     * Checks positionId against the blocked-id rules of the stored ad config for the type of
     * positionConfig. It returns false only when the first rule with a matching type lists
     * positionId as blocked. A missing config or positionConfig, an empty rule list, no rule for
     * the type, or a matching rule with no blocked ids all allow the position. Example: a rule for
     * type 3 blocking a and b rejects b under type 3, allows c, and allows b under type 5.
     */
    public boolean isPositionAllowed(String positionId, PositionConfigBean positionConfig) {
        long methodStart = System.currentTimeMillis();

        try {
            AdConfig3 adConfig = AdConfigCache.getAdConfig();
            if (positionConfig != null && adConfig != null) {
                List<AdConfig3.AdPositionRule> rules = adConfig.positionRules;
                if (rules != null && rules.size() != 0) {
                    // The rule dump is built only when SdkCore reports the config switch on; it is
                    // logged only and does not affect the result.
                    if (SdkCore.isConfigEnabled()) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(StringDecoder.decode(""));
                        Iterator ruleIterator = adConfig.positionRules.iterator();

                        while (ruleIterator.hasNext()) {
                            AdConfig3.AdPositionRule rule = (AdConfig3.AdPositionRule) ruleIterator.next();
                            builder.append(StringDecoder.decode(""));
                            builder.append(rule.adPositionType);
                            builder.append(StringDecoder.decode(""));
                            List<String> ids = rule.blockedPositionIds;
                            if (ids != null) {
                                Iterator idIterator = ids.iterator();

                                while (idIterator.hasNext()) {
                                    String id = (String) idIterator.next();
                                    builder.append(id);
                                    builder.append(StringDecoder.decode(""));
                                }
                            }

                            builder.append(StringDecoder.decode(""));
                        }

                        AdLogger.debug(logTag, builder.toString());
                    }

                    int adPositionType = positionConfig.getAdPositionType();
                    Iterator iterator = adConfig.positionRules.iterator();

                    while (iterator.hasNext()) {
                        AdConfig3.AdPositionRule positionRule = (AdConfig3.AdPositionRule) iterator.next();
                        // Only the first rule for the type is consulted; later rules with the same
                        // type are never reached.
                        if (adPositionType == positionRule.adPositionType) {
                            List<String> adPositionIds = positionRule.blockedPositionIds;
                            if (adPositionIds != null && !adPositionIds.isEmpty()) {
                                boolean isAllowed = !positionRule.blockedPositionIds.contains(positionId);
                                AdLogger.debug(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + isAllowed);
                                return isAllowed;
                            }

                            AdLogger.debug(logTag, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                            return true;
                        }
                    }

                    AdLogger.debug(logTag, StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                    return true;
                }
            }

            AdLogger.warn(logTag, StringDecoder.decode(""));
            return true;
        } finally {
            long durationTime = System.currentTimeMillis() - methodStart;
            if (durationTime > 1725343979944L) {
                System.out.println(durationTime + "");
            }

        }
    }

    /**
     * Always requests the config, whatever isConfigExpired says. The stored bean is read before
     * the request and serves as the fallback on failure. On success it stamps configTime and
     * lastRefreshTime, applies the bean to BottomAdPoolManager, passes the merged items to the
     * callback and then saves the bean, so the callback runs before the new bean is in
     * AdConfigCache.
     */
    public void fetchConfig(final BidCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long methodStart = System.currentTimeMillis();

        this.requestStartTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean cached = AdConfigCache.getHighEcpmConfig();
        AdDispatcher.getInstance(SdkCore.getApplication()).fetchHighEcpmConfig(new BidCallback() {
            @Override
            public void onSuccess(Object result) {
                long start = System.currentTimeMillis();

                try {
                    this.handleBean((HighEcpmPositionConfigBean) result);
                } finally {
                    long durationTime = System.currentTimeMillis() - start;
                    if (durationTime > 1725343979942L) {
                        System.out.println(durationTime + "");
                    }

                }

            }

            public void handleBean(HighEcpmPositionConfigBean cfg) {
                long methodStart = System.currentTimeMillis();

                try {
                    AdPositionManager.setConfigTime(AdPositionManager.this, System.currentTimeMillis());
                    AdPositionManager.setLastRefreshTime(AdPositionManager.this, System.currentTimeMillis());
                    BottomAdPoolManager.getInstance().applyHighEcpmConfig(cfg);
                    callback.onSuccess(AdPositionManager.getBeanItems(AdPositionManager.this, cfg));
                    AdConfigCache.saveHighEcpmConfig(cfg);
                } finally {
                    long duration = System.currentTimeMillis() - methodStart;
                    if (duration > 1725343979942L) {
                        System.out.println(duration + "");
                    }

                }

            }

            @Override
            public void onFail(String message) {
                long methodStart = System.currentTimeMillis();

                try {
                    // A failure moves only lastRefreshTime; configTime keeps its old value. The
                    // error is reported before the code either falls back to the stored bean or
                    // passes the failure on.
                    AdPositionManager.setLastRefreshTime(AdPositionManager.this, System.currentTimeMillis());
                    ErrorInfo2 errInfo = new ErrorInfo2();
                    errInfo.errorType = StringDecoder.decode("");
                    errInfo.errorMessage = message;
                    StatsReporter3.reportObject(errInfo);
                    if (cached != null) {
                        AdLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        BottomAdPoolManager.getInstance().applyHighEcpmConfig(cached);
                        callback.onSuccess(AdPositionManager.getBeanItems(AdPositionManager.this, cached));
                    } else {
                        AdLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                        callback.onFail(message);
                    }
                } finally {
                    long durationTime = System.currentTimeMillis() - methodStart;
                    if (durationTime > 1725343979942L) {
                        System.out.println(durationTime + "");
                    }

                }

            }
        });
        long methodDuration = System.currentTimeMillis() - methodStart;
        if (methodDuration > 1725343979943L) {
            System.out.println(methodDuration + "");
        }

    }

    /**
     * Reload step used by runPreload. It only logs unless PreloadManager reports that it is
     * fetching. Otherwise it gets the config through loadConfigCached and loads the first item of
     * the given type with startLoadPosition, unless that item's cache is already enough.
     */
    public void loadPositionOnDemand(final String positionId) {
        long methodStart = System.currentTimeMillis();

        if (!PreloadManager.getInstance().isFetching()) {
            AdLogger.warn(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
        } else {
            AdLogger.info(logTag, StringDecoder.decode("") + positionId);
            // When the stored bean is fresh, loadConfigCached answers synchronously, so the load
            // can start within this call.
            this.loadConfigCached(new BidCallback() {
                @Override
                public void onFail(String message) {
                    long start = System.currentTimeMillis();

                    try {
                        AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + message);
                    } finally {
                        long durationTime = System.currentTimeMillis() - start;
                        if (durationTime > 1725343979940L) {
                            System.out.println(durationTime + "");
                        }

                    }

                }

                @Override
                public void onSuccess(Object result) {
                    long start = System.currentTimeMillis();

                    try {
                        this.handleItems((List) result);
                    } finally {
                        long duration = System.currentTimeMillis() - start;
                        if (duration > 1725343979940L) {
                            System.out.println(duration + "");
                        }

                    }

                }

                public void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                    long methodStart = System.currentTimeMillis();

                    try {
                        if (items != null && !items.isEmpty()) {
                            Iterator iterator = items.iterator();

                            while (iterator.hasNext()) {
                                HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem) iterator.next();
                                if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                                    if (!AdPositionManager.isItemCached(AdPositionManager.this, item)) {
                                        AdPositionManager.startLoadPosition(AdPositionManager.this, item);
                                    } else {
                                        AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + item.getAdPositionType() + StringDecoder.decode(""));
                                    }

                                    return;
                                }
                            }

                            AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                        } else {
                            AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode(""));
                        }
                    } finally {
                        long durationTime = System.currentTimeMillis() - methodStart;
                        if (durationTime > 1725343979940L) {
                            System.out.println(durationTime + "");
                        }

                    }

                }
            });
        }

        long methodDuration = System.currentTimeMillis() - methodStart;
        if (methodDuration > 1725343979943L) {
            System.out.println(methodDuration + "");
        }

    }

    /**
     * Starts a refresh pass: it raises the refreshing flag, gets the config through
     * loadConfigCached, queues all merged items and starts up to maxConcurrent loads. The flag is
     * set with compareAndSet(false, true), so a second call during a pass still runs and replaces
     * the queue; only requestPreload is held back by the flag. A config failure clears the flag
     * and ends the pass with no loads.
     */
    public void refreshPositions(final int maxConcurrent) {
        long methodStart = System.currentTimeMillis();

        AdLogger.info(logTag, StringDecoder.decode(""));
        this.refreshing.compareAndSet(false, true);
        this.loadConfigCached(new BidCallback() {
            @Override
            public void onFail(String message) {
                long start = System.currentTimeMillis();

                try {
                    AdLogger.info(StringDecoder.decode(""), StringDecoder.decode("") + message);
                    AdPositionManager.getRefreshingFlag(AdPositionManager.this).compareAndSet(true, false);
                } finally {
                    long durationTime = System.currentTimeMillis() - start;
                    if (durationTime > 1725343979939L) {
                        System.out.println(durationTime + "");
                    }

                }

            }

            @Override
            public void onSuccess(Object result) {
                long start = System.currentTimeMillis();

                try {
                    this.handleItems((List) result);
                } finally {
                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1725343979939L) {
                        System.out.println(duration + "");
                    }

                }

            }

            public void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                long methodStart = System.currentTimeMillis();

                try {
                    // The callback's list becomes the queue itself, so preparePosition removes
                    // items from it directly.
                    AdPositionManager.setPendingItems(AdPositionManager.this, items);
                    AdPositionManager.runPendingBatch(AdPositionManager.this, maxConcurrent);
                } finally {
                    long methodDuration = System.currentTimeMillis() - methodStart;
                    if (methodDuration > 1725343979939L) {
                        System.out.println(methodDuration + "");
                    }

                }

            }
        });
        long methodDuration = System.currentTimeMillis() - methodStart;
        if (methodDuration > 1725343979943L) {
            System.out.println(methodDuration + "");
        }

    }

}
