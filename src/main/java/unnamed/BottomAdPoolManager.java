/*
 * Keeps ad positions stocked up to a configured minimum number of cached ads, and gives a
 * per-position source blocklist check through isSourceAllowed. A config comes in through
 * updateConfig or applyHighEcpmConfig, which also rebuild the shared set of position types.
 * refreshPools flattens the config into a work list and loads it one item at a time: loadNextPool
 * starts a single request, and its listener calls startLoading again with the rest of the same
 * list. When the list runs out, checkAllPositions looks for any position still short. If one is,
 * handleRetry waits 30 s through scheduleDelay and resumeLoading, then re-enters via
 * refreshFromRemote, until retryCount reaches maxPoolSize.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Process-wide singleton reached through getInstance. The loading and delaying flags keep
 * refreshPools from starting a second pass while a load chain or a retry wait is still pending.
 */
public class BottomAdPoolManager {
    private static final String LOG_TAG = StringDecoder.normalize("");
    /**
     * Created eagerly when the class loads; the private constructor means this is the only
     * instance.
     */
    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();
    /**
     * Set by scheduleDelay and cleared by resumeLoading. While it is true, refreshPools returns
     * early, so a retry wait cannot overlap a manual refresh.
     */
    private boolean delaying = false;// 标记是否处于延迟状态
    /**
     * Counts consecutive passes that ended with some position still short. It is reset to 0 when
     * every position is full or when the limit in maxPoolSize is reached.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);// 记录当前重试次数
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Filled only from config.poolConfigs by collectPositionTypes, so error-pool positions never
     * appear here. The HashSet drops duplicate position types.
     */
    private final Set<Integer> positionTypes = new HashSet<>();// 所有的广告位类型ID
    /**
     * handleRetry compares against this value. applyHighEcpmConfig only ever raises it, never
     * lowers it, and updateConfig leaves it unchanged.
     */
    private int maxPoolSize = DEFAULT_MIN_CACHE;// 重试次数上限，按各广告位最小缓存数推算
    private BottomAdPoolConfig config;
    /**
     * Count of requests started but not yet finished, keyed by position type as a decimal string.
     * Guarded by lock, and read by isPoolSatisfied.
     */
    private final Map<String, Integer> adLoadCounts = new HashMap<>();
    /**
     * Set to true when a pass begins, and set back to false only when startLoading receives an
     * empty list.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);// 是否正在加载

    public static final int DEFAULT_MIN_CACHE = 2;
    private static final int MAX_RETRY_COUNT = 2;          // 最大重试次数
    /**
     * 30,000 ms, so scheduleDelay logs it as 30 seconds.
     */
    private static final int RETRY_DELAY_MS = 30_000;   // 重试延迟时间间隔

    private BottomAdPoolManager() {}

    // 更新配置：
    public void updateConfig(BottomAdPoolConfig config) {
        long __st = System.currentTimeMillis();
        // A null config is ignored and the previous config and position set are kept.
        if (config == null) {
            long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
            return;
        }
        // Replaces the whole config, then rebuilds positionTypes from it. Unlike
        // applyHighEcpmConfig, it does not recompute maxPoolSize.
        this.config = config;
        AdLogger.debug(LOG_TAG, StringDecoder.normalize(""));
        collectPositionTypes(config);
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    /**
     * Clears the set before refilling it, so types from an older config do not linger. A null
     * poolConfigs list leaves the set empty.
     */
    private void collectPositionTypes(BottomAdPoolConfig config) {
        long __st = System.currentTimeMillis();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
        positionTypes.clear();
        if (poolConfigs != null) {
            for (PositionConfigBean bean : poolConfigs) {
                int key = bean.getAdPositionType();
                positionTypes.add(key);
                AdLogger.debug(LOG_TAG, StringDecoder.normalize("") + key);
            }
        }
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    /**
     * Has no side effects and returns the same instance on every call.
     */
    public static BottomAdPoolManager getInstance() {
        long __st = System.currentTimeMillis();
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
        return INSTANCE;
    }

    /**
     * Builds a fresh BottomAdPoolConfig from the bean's two lists, then raises the retry limit to
     * each position's minimum plus DEFAULT_MIN_CACHE. For example, with minimums 3 and 1, the
     * candidates are 5 and 3, so a limit of 2 becomes 5.
     */
    public void applyHighEcpmConfig(HighEcpmPositionConfigBean config) {
        long __st = System.currentTimeMillis();
        if (config == null) {
            long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
            return;
        }
        this.config = new BottomAdPoolConfig(config.bottomAdPoolConfigs, config.errorBottomAdPoolConfigs);
        AdLogger.debug(LOG_TAG, StringDecoder.normalize(""));
        collectPositionTypes(this.config);
        for (Integer key : positionTypes) {
            // getMinCacheAdCount reads this.config, so it must run after the assignment and the
            // position rebuild above.
            int maxSize = getMinCacheAdCount(key) + DEFAULT_MIN_CACHE;
            maxPoolSize = Math.max(maxPoolSize, maxSize);
        }
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    /**
     * Acts as a blocklist and defaults to allowing: a missing pool config, a missing global
     * config, or no rules all return true.
     */
    public boolean isSourceAllowed(String sourceId, PositionConfigBean poolConfig) {
        long __st = System.currentTimeMillis();
        AdConfig3 config = AdConfigCache.getAdConfig();
        if (poolConfig == null || config == null || config.positionRules == null || config.positionRules.size() == 0) {
            AdLogger.warn(LOG_TAG, StringDecoder.normalize(""));
            long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
            return true;
        }

        // When SdkCore.isConfigEnabled() is true, the loop only builds a debug dump of every rule
        // and its source ids; it has no effect on the result.
        if (SdkCore.isConfigEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.normalize(""));
            for (AdConfig3.AdPositionRule rule: config.positionRules) {
                builder.append(StringDecoder.normalize(""));
                builder.append(rule.adPositionType);
                builder.append(StringDecoder.normalize(""));
                List<String> sources = rule.sourceIds;
                if (sources != null) {
                    for (String key: sources) {
                        builder.append(key).append(StringDecoder.normalize(""));
                    }
                }
                builder.append(StringDecoder.normalize(""));
            }
            AdLogger.debug(LOG_TAG, builder.toString());
        }

        // Only the first rule whose type matches is used. No matching rule, or a rule with a null
        // or empty source list, allows the source.
        int positionType = poolConfig.getAdPositionType();
        for (AdConfig3.AdPositionRule rule: config.positionRules) {
            if (positionType == rule.adPositionType) {
                if (rule.sourceIds == null || rule.sourceIds.isEmpty()) {
                    AdLogger.debug(LOG_TAG, StringDecoder.normalize("") + positionType + StringDecoder.normalize(""));
                    long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
                    return true;
                }

                // Allowed only when the source id is absent from the rule. For example, a rule for
                // type 3 listing sources a and b rejects a and accepts c.
                boolean result = !rule.sourceIds.contains(sourceId);
                AdLogger.debug(LOG_TAG, StringDecoder.normalize("") + sourceId + StringDecoder.normalize("") + positionType + StringDecoder.normalize("") + result);
                long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
                return result;
            }
        }

        AdLogger.debug(LOG_TAG, StringDecoder.normalize("") + positionType + StringDecoder.normalize(""));
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
        return true;
    }

    // 刷新缓存池
    public void refreshPools() {
        long __st = System.currentTimeMillis();
        // Loading needs a config set by updateConfig or applyHighEcpmConfig first.
        if (config == null) {
            AdLogger.warn(LOG_TAG, StringDecoder.normalize(""));
            long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
            return;
        }

        // A load chain is still running; its own end-of-list check will decide whether a retry is
        // needed.
        if (isLoading()) {
            AdLogger.warn(LOG_TAG, StringDecoder.normalize(""));
            long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
            return;
        }

        // A retry wait is pending; resumeLoading will call back into this method when the wait
        // ends.
        if (isDelaying()) {
            AdLogger.warn(LOG_TAG, StringDecoder.normalize(""));
            long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
            return;
        }

        // The list is a new LinkedList each time, so the removals in loadNextPool never touch the
        // config's own lists.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> pools = flattenConfigs(config);
        if (!pools.isEmpty()) {
            startLoading(pools);
        } else {
            AdLogger.warn(LOG_TAG, StringDecoder.normalize(""));
        }
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    /**
     * Success items come first, then error items, so all success positions are handled before any
     * error position. Null or empty lists add nothing.
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> flattenConfigs(BottomAdPoolConfig config) {
        long __st = System.currentTimeMillis();
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> result = new LinkedList<>();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> successPositionConfigItems = config.poolConfigs;
        if (successPositionConfigItems != null && !successPositionConfigItems.isEmpty()) {
            result.addAll(successPositionConfigItems);
        }

        List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPositionConfigItems = config.errorPoolConfigs;
        if (errorPositionConfigItems != null && !errorPositionConfigItems.isEmpty()) {
            result.addAll(errorPositionConfigItems);
        }

        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
        return result;
    }

    // 判断是否正在加载（进行时标记）：
    private boolean isLoading() {
        long __st = System.currentTimeMillis();
        boolean result = loading.get();
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
        return result;
    }

    // 判断是否处于延迟状态（轮询等待中）：
    private boolean isDelaying() {
        long __st = System.currentTimeMillis();
        boolean result = delaying;
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
        return result;
    }

    // 开始执行加载任务
    private void startLoading(List<BottomAdPoolConfig.BottomAdPoolConfigItem> pools){
        long __st = System.currentTimeMillis();
        // An empty list ends the pass: loading is cleared before checkAllPositions, so a retry
        // that later calls refreshPools is not turned away.
        if (pools == null || pools.isEmpty()) {
            loading.set(false);
            AdLogger.debug(LOG_TAG, StringDecoder.normalize(""));
            checkAllPositions();
            long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
            return;
        }

        // Sets the flag before the first request so that concurrent refreshPools calls see the
        // pass as running.
        loading.set(true);
        loadNextPool(pools);
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    // 重试
    private void handleRetry() {
        long __st = System.currentTimeMillis();
        // Examples: with maxPoolSize 2, the first short pass gives count 1, which schedules a 30 s
        // retry. The second gives 2, which logs, resets to 0 and schedules nothing.
        int count = retryCount.incrementAndGet();
        if (count >= maxPoolSize) {
            AdLogger.warn(LOG_TAG, StringDecoder.normalize("") + maxPoolSize + StringDecoder.normalize(""));
            // Reaching the limit gives up without another delay. Filling stops until something
            // calls refreshPools or refreshFromRemote again.
            retryCount.set(0);
        } else {
            scheduleDelay(RETRY_DELAY_MS);
            AdLogger.debug(LOG_TAG, StringDecoder.normalize("") + count + StringDecoder.normalize("") + maxPoolSize);
        }
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    // 检查标签库存：
    private void checkAllPositions() {
        long __st = System.currentTimeMillis();
        AdLogger.debug(LOG_TAG, StringDecoder.normalize(""));
        boolean needRetry = false;
        // Every position is checked, not just the first short one, so each shortfall is logged.
        for (Integer keyId: positionTypes) {
            if (shouldLoadPosition(keyId)) {
                needRetry = true;
            }
        }

        if (needRetry) {
            handleRetry();
        } else {
            AdLogger.info(LOG_TAG, StringDecoder.normalize(""));
            // Resetting here means a later shortfall starts counting from zero again.
            retryCount.set(0); // ✅ 填充成功，重置重试计数器
        }
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    /**
     * Compares the cached count against the success-pool minimum. Error positions and unknown
     * positions have a minimum of 0, so a count of zero or more never asks for a load.
     */
    private boolean shouldLoadPosition(int positionId) {
        long __st = System.currentTimeMillis();
        int current = getCachedAdCount(positionId);
        int min = getMinCacheAdCount(positionId);
        boolean result = current < min;
        AdLogger.debug(LOG_TAG, StringDecoder.normalize("") + positionId + StringDecoder.normalize("") + current + StringDecoder.normalize("") + min + StringDecoder.normalize("") + result);
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
        return result;
    }
    /**
     * Searches success items first and returns the first match's minCacheCount. A match in the
     * error items, or no match at all, gives 0.
     */
    private int getMinCacheAdCount(int positionId) {
        long __st = System.currentTimeMillis();
        if (config != null && config.poolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem config: config.poolConfigs) {
                if (positionId == config.getAdPositionType()) {
                    int min = config.minCacheCount;
                    AdLogger.debug(LOG_TAG, StringDecoder.normalize("") + positionId + StringDecoder.normalize("") + min);
                    long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
                    return min;
                }
            }
        }

        if (config != null && config.errorPoolConfigs != null) {
            // This loop variable shadows the config field, so the condition at the top refers to
            // the field, while the body uses the item.
            for (BottomAdPoolConfig.ErrorPositionConfigItem config: config.errorPoolConfigs) {
                if (positionId == config.getAdPositionType()) {
                    AdLogger.warn(LOG_TAG, StringDecoder.normalize("") + config.getAdPoolId() + StringDecoder.normalize("") + config.errorMsg + StringDecoder.normalize(""));
                    long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
                    return 0;
                }
            }
        }

        AdLogger.debug(LOG_TAG, StringDecoder.normalize("") + positionId + StringDecoder.normalize(""));
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
        return 0;
    }

    // 读缓存
    private int getCachedAdCount(int positionId) {
        long __st = System.currentTimeMillis();
        // The cache is keyed by the position type as a decimal string, the same key used in
        // adLoadCounts.
        int count = AdPoolManager2.getLogger().sizeOf(String.valueOf(positionId), false);
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
        return count;
    }

    /**
     * A key that is absent starts at 1. The write lock makes the read and the put one step with
     * respect to other holders of this lock.
     */
    private void incrementLoadCount(String key) {
        long __st = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            Integer count = adLoadCounts.get(key);
            adLoadCounts.put(key, (count != null ? count + 1 : 1));
        } finally {
            lock.writeLock().unlock();
        }
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    private void decrementLoadCount(String key) {
        long __st = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            Integer count = adLoadCounts.get(key);
            // Clamps the count at zero, so an extra decrement cannot make it negative.
            adLoadCounts.put(key, Math.max(0, count - 1));
        } finally {
            lock.writeLock().unlock();
        }
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    /**
     * A key that is absent counts as 0 in flight. The result is true once requests in flight
     * already cover the position's minimum. For example, with a minimum of 2 and two requests
     * pending, no further request is started.
     */
    private boolean isPoolSatisfied(String key, int positionId) {
        long __st = System.currentTimeMillis();
        lock.readLock().lock();
        try {
            Integer stored = adLoadCounts.get(key);
            int count = stored != null ? stored : 0;
            return count >= getMinCacheAdCount(positionId);
        } finally {
            lock.readLock().unlock();
            long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
        }
    }

    /**
     * Returns whatever AdPositionManager.isConfigExpired reports for the cached high-eCPM config;
     * refreshFromRemote fetches a new config only when this is true.
     */
    private boolean isHighEcpmEnabled() {
        long __st = System.currentTimeMillis();
        HighEcpmPositionConfigBean config = AdConfigCache.getHighEcpmConfig();
        boolean result = AdPositionManager.getInstance().isConfigExpired(config);
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
        return result;
    }
    /**
     * Always takes the head of the list. Either it skips the item and recurses through
     * startLoading right away, or it starts one request and leaves the rest of the list for the
     * listener.
     */
    private void loadNextPool(List<BottomAdPoolConfig.BottomAdPoolConfigItem> pools) {
        long __st = System.currentTimeMillis();
        BottomAdPoolConfig.BottomAdPoolConfigItem config = pools.get(0);
        int positionId = config.getAdPositionType();
        String adPoolId = config.getAdPoolId();
        AdLogger.debug(LOG_TAG, StringDecoder.normalize("") + adPoolId + StringDecoder.normalize("") + positionId);
        final String keyId = String.valueOf(positionId);
        boolean shouldLoad = shouldLoadPosition(positionId);
        // Skips the item when the cache already holds the minimum or when requests in flight
        // already cover it. In both cases no request is made.
        if (!shouldLoad || isPoolSatisfied(keyId, positionId)) {
            // Picks the log text that matches whichever of the two checks stopped the load.
            String msg = !shouldLoad ? StringDecoder.normalize("") : StringDecoder.normalize("");
            AdLogger.info(LOG_TAG, StringDecoder.normalize("") + msg + StringDecoder.normalize("") + adPoolId + StringDecoder.normalize("") + positionId);
            // The head is removed before recursing; otherwise the same item would be picked again
            // forever.
            pools.remove(config);
            startLoading(pools);  // 继续执行
            long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
            return;
        }

        // Counted before the loader is built, so isPoolSatisfied sees this request as in flight
        // from here until a callback fires.
        incrementLoadCount(keyId);
        AdRequest2 request = new AdRequest2(adPoolId);
        AdPositionLoader loader;
        // Success and failure are handled the same way: the in-flight count is released, and the
        // chain moves on to the remaining items of the same list.
        AdEventListener2 listener = new AdEventListener2() {
            @Override
            public void onAdLoaded() {
                long __st = System.currentTimeMillis();
                super.onAdLoaded();
                // 加载结束，进行中的计数减一
                decrementLoadCount(keyId);
                AdLogger.info(StringDecoder.normalize(""), StringDecoder.normalize("") + adPoolId + StringDecoder.normalize("") + positionId);
                // Continues through the static helper with the shared, already shortened list.
                // Once it is empty, startLoading runs the end-of-pass check.
                loadPoolsOf(BottomAdPoolManager.this, pools);
                long __et = System.currentTimeMillis() - __st; if (__et > 1725343979965L) { System.out.println(__et + ""); }
            }

            @Override
            public void onAdFailed(String msg) {
                long __st = System.currentTimeMillis();
                super.onAdFailed(msg);
                // 加载结束，进行中的计数减一
                decrementLoadCount(keyId);
                AdLogger.info(StringDecoder.normalize(""), StringDecoder.normalize("") + adPoolId + StringDecoder.normalize("") + positionId);
                // A failed item is not retried within this pass; any shortfall it leaves is caught
                // by checkAllPositions.
                loadPoolsOf(BottomAdPoolManager.this, pools);
                long __et = System.currentTimeMillis() - __st; if (__et > 1725343979965L) { System.out.println(__et + ""); }
            }
        };
        loader = new AdPositionLoader(SdkCore.getApplication(), request, new AdContainer(), listener);
        // Hands the config item for this request to an AdPoolItemTask as the loader's callback.
        loader.setCallback(new AdPoolItemTask(config));
        // remove(Object) drops the first equal element, which is the head taken above.
        pools.remove(config);  // 从待加载列表移除当前项
        AdLogger.info(LOG_TAG, StringDecoder.normalize("") + adPoolId + StringDecoder.normalize("") + positionId);
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    // 延迟一段时间后重新填充
    private void scheduleDelay(long delay) {
        long __st = System.currentTimeMillis();
        // The flag is set before the task is queued, so refreshPools calls made during the wait
        // return early.
        delaying = true;
        TaskExecutor.schedule(() -> resumeLoading(), delay);
        AdLogger.debug(LOG_TAG, StringDecoder.normalize("") + (delay/1000) + StringDecoder.normalize(""));
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    private void resumeLoading() {
        long __st = System.currentTimeMillis();
        // Must be cleared before refreshFromRemote, or refreshPools would see the wait as still
        // pending and return.
        delaying = false;
        AdLogger.debug(LOG_TAG, StringDecoder.normalize(""));
        refreshFromRemote();
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    /**
     * Static entry point through which the anonymous listener continues the chain on the given
     * manager.
     */
    public static void loadPoolsOf(BottomAdPoolManager manager, List<BottomAdPoolConfig.BottomAdPoolConfigItem> pools) {
        long __st = System.currentTimeMillis();
        manager.startLoading(pools);
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    // 标签填充成功、或填充失败，需要更新缓存池
    public static void decrementLoadCountTimed(BottomAdPoolManager manager, String keyId) {
        long __st = System.currentTimeMillis();
        // Static wrapper around the locked decrement of the in-flight count for keyId.
        manager.decrementLoadCount(keyId);
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }

    // 需要时先同步高价广告位配置，再刷新广告池
    public void refreshFromRemote() {
        long __st = System.currentTimeMillis();
        // When the check returns true, a new config is fetched first, and the refresh runs after
        // it returns, whether it succeeds or fails. Otherwise the refresh runs at once on the
        // current config.
        if (isHighEcpmEnabled()) {
            AdLogger.warn(LOG_TAG, StringDecoder.normalize(""));
            AdPositionManager.getInstance().fetchConfig(new BidCallback() {
                @Override
                public void onSuccess(Object o) {
                    long __st = System.currentTimeMillis();
                    refreshOnLoaded((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) o);
                    long __et = System.currentTimeMillis() - __st; if (__et > 1725343979965L) { System.out.println(__et + ""); }
                }

                @Override
                public void onFail(String msg) {
                    long __st = System.currentTimeMillis();
                    // On a failed fetch the pools are still refreshed, using the config already
                    // held.
                    refreshPools();
                    long __et = System.currentTimeMillis() - __st; if (__et > 1725343979965L) { System.out.println(__et + ""); }
                }

                // Called from onSuccess with the fetched list, and continues into refreshPools.
                public void refreshOnLoaded(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
                    long __st = System.currentTimeMillis();
                    refreshPools();
                    long __et = System.currentTimeMillis() - __st; if (__et > 1725343979965L) { System.out.println(__et + ""); }
                }
            });
        } else {
            refreshPools();
        }
        long __et = System.currentTimeMillis() - __st; if (__et > 1725343979966L) { System.out.println(__et + ""); }
    }
}
