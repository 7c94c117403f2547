/*
 * Schedules ad preloading. It fetches a preload config one request at a time, then works through
 * its position list with at most maxLoadCount loads running at once, each finished load starting
 * the next entry. When a forced run has no loads left outstanding, it asks AdPositionManager to
 * refresh positions. Position keys with a load in flight are kept in a lock-guarded set, so
 * duplicate requests are skipped. loadWithSource reloads a copy of an ad chain's loader, and
 * loadAd picks a pooled or runtime loader for an existing position loader.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预加载逻辑集中处理，包含配置读取与预加载任务调度。
 */
public class PreloadManager {

    /**
     * Tag passed to the AdLogger calls that log under this class's own tag.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * Keys of positions whose load is in flight. A key is added before the load starts and removed
     * in that load's loaded or failed callback. It is a plain HashSet, so all access goes through
     * lock.
     */
    private final Set<String> loadingIds = new HashSet<>();
    /**
     * Config entries started by loadAdConfig that have not reported back yet; loadConfigs treats
     * an empty list as every preload having finished. The copy-on-write list lets callbacks remove
     * entries while logging iterates it.
     */
    private final List<PreLoadBean.AdConfigBean> loadedConfigs = new CopyOnWriteArrayList<>();

    /**
     * Guards loadingIds only; the other fields are atomics or a concurrent list.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Set by startPreload with compareAndSet, so only a caller that finds it false triggers
     * refreshPositions; isFetching reads it.
     */
    private final AtomicBoolean fetching = new AtomicBoolean(false);
    /**
     * Lets only one fetchPreloadConfig request be outstanding at a time; the failure callback
     * clears it.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Makes startStats call refreshPools at most once per instance, even under concurrent calls.
     */
    private final AtomicBoolean statsStarted = new AtomicBoolean(false);
    /**
     * Defaults to 3 and is replaced by each fetched config's adLoadQueueSize; it caps how many
     * entries onPreloadBean starts and is passed to refreshPositions.
     */
    private int maxLoadCount = 3;

    /**
     * 持有预加载单例的内部类。
     */
    public static class InstanceHolder {
        /**
         * Created when the holder class is first initialized, which the JVM does once and
         * thread-safely, on the first getInstance call.
         */
        private static final PreloadManager INSTANCE = new PreloadManager();

        private InstanceHolder() {
        }

        public static PreloadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取预加载管理器单例。
     */
    public static PreloadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void addLoadingId(String positionId) {
        lock.writeLock().lock();
        try {
            loadingIds.add(positionId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void removeLoadingId(String positionId) {
        lock.writeLock().lock();
        try {
            loadingIds.remove(positionId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private boolean containsLoadingId(String positionId) {
        lock.readLock().lock();
        try {
            return loadingIds.contains(positionId);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 以预加载方式加载广告链。
     */
    public void onPreloadRequest(AdChain chain) {
        // Delegates with isPreload true, so the position-config and cycle checks in loadWithSource
        // apply.
        loadWithSource(chain, true);
    }

    /**
     * 拉取预加载配置。
     */
    public void preload() {
        // Passes force = true, so startPreload runs once every load started from the fetched list
        // has reported back.
        fetchPreloadConfig(true);
    }

    public boolean isRequesting() {
        return requesting.get();
    }

    /**
     * 从缓存中选取加载器，并以其信息重新发起广告请求。
     */
    public void loadAd(AdPositionLoader loader) {
        if (loader == null) {
            return;
        }
        String positionKey = loader.getAdTag();
        // A position with no config, even after the fallback lookup, is ignored.
        PositionConfigBean config = AdConfigCache.getPositionConfigWithFallback(positionKey);
        if (config == null) {
            return;
        }
        // Goes on only when the position config allows auto bidding while the cache is not empty.
        if (!config.isCacheNotEmptyAutoBidding()) {
            AdLogger.i(logTag, StringDecoder.decode(""));
            return;
        }

        AdLoader selected = null;
        // Selection order: first a pooled loader matching the position id, tag and fallback id;
        // otherwise the runtime loader peeked by position key; if neither exists, nothing happens.
        AdLoader cached = AdPoolManager2.getCache().findLoader(
                loader.getAdPosId(), loader.getAdTag(), loader.getFallbackId(), false);
        if (cached != null) {
            AdLogger.i(logTag, StringDecoder.decode(""));
            selected = cached;
        } else {
            AdLogger.i(logTag, StringDecoder.decode(""));
            AdLoader runtime = AdPoolManager2.getConfig().peekLoader(loader.getPositionKey());
            if (runtime != null) {
                AdLogger.i(logTag, StringDecoder.decode(""));
                selected = runtime;
            } else {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }
        }

        if (selected == null) {
            return;
        }

        AdLogger.d(StringDecoder.decode("") + positionKey,
                StringDecoder.decode("") + selected.getSource().getName()
                        + StringDecoder.decode("") + selected.getSourceId()
                        + StringDecoder.decode("") + selected.getLoaderId());


        // The copy gets a RequestHolder filled from the selected loader's source id, source name,
        // loader id, priority and extra.
        AdPositionLoader target = AdPositionLoader.copy(loader);
        RequestHolder request = new RequestHolder();
        request.setSourceId(selected.getSourceId());
        request.setSourceName(selected.getSource().getName());
        request.setLoaderId(selected.getLoaderId());
        request.setPriority(selected.getPositionConfig().getPriorityS());
        request.setExtra(selected.getExtra());
        AdLogger.i(logTag, StringDecoder.decode("") + selected.getLoaderId());
        target.setReporter(request);
    }

    /**
     * With isPreload, a position that has a config must pass both isCacheEmptyAutoPush and
     * chain.checkCycle, while a position without a config goes on unchecked. Without isPreload,
     * both checks are skipped.
     */
    public void loadWithSource(AdChain chain, boolean isPreload) {
        if (chain == null) {
            AdLogger.w(logTag, StringDecoder.decode(""));
            return;
        }

        String slotKey = chain.getSlotKey();
        // The config lookup uses getSlotKey(), while the in-flight key comes from the slotKey
        // field.
        String loadingId = chain.slotKey;

        if (isPreload) {
            AdLogger.d(StringDecoder.decode("") + loadingId, chain.logTag + StringDecoder.decode(""));
            PositionConfigBean config = AdConfigCache.getPositionConfigWithFallback(slotKey);
            if (config != null) {
                if (!config.isCacheEmptyAutoPush()) {
                    AdLogger.d(StringDecoder.decode("") + loadingId, chain.logTag + StringDecoder.decode(""));
                    return;
                }

                AdLogger.d(StringDecoder.decode("") + loadingId, chain.logTag + StringDecoder.decode(""));
                if (!chain.checkCycle()) {
                    AdLogger.d(StringDecoder.decode("") + loadingId, chain.logTag + StringDecoder.decode(""));
                    return;
                }

            } else {
                AdLogger.d(StringDecoder.decode("") + loadingId, chain.logTag + StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(StringDecoder.decode("") + loadingId, chain.logTag + StringDecoder.decode(""));
        }


        // A slot already in flight is only logged, which keeps one reload per slot at a time.
        if (!containsLoadingId(loadingId)) {
            addLoadingId(loadingId);

            AdLogger.d(StringDecoder.decode("") + loadingId,
                    StringDecoder.decode("") + chain.logTag + StringDecoder.decode(""));


            AdPositionLoader sourceLoader = chain.getPositionLoader();
            // The reload runs on a copy of the chain's loader. Its listener frees the slot on
            // either outcome, so the slot can be requested again afterwards.
            AdPositionLoader loader = AdPositionLoader.copy(sourceLoader);

            loader.prepareAdCallback(new AdEventListener2() {
                @Override
                public void onAdFailed(String error) {
                    super.onAdFailed(error);
                    removeLoadingId(loadingId);

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removeLoadingId(loadingId);

                }
            });

            // Displayed with preload calls showAd, and displayed without preload calls resetState.
            // Not displayed with preload calls reloadAd, and not displayed without preload calls
            // resetRetry.
            if (sourceLoader.isDisplayed()) {
                if (isPreload) {
                    loader.showAd();
                } else {
                    loader.resetState();
                }
            } else {
                if (isPreload) {
                    loader.reloadAd();
                } else {
                    loader.resetRetry();
                }
            }
        } else {
            AdLogger.d(StringDecoder.decode("") + loadingId,
                    chain.logTag + StringDecoder.decode(""));
        }
    }


    public void startStats() {
        if (statsStarted.compareAndSet(false, true)) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            BottomAdPoolManager.getInstance().refreshPools();
        }
    }

    public void fetchPreloadConfig(boolean force) {
        // A second call while a fetch is outstanding only logs a warning. On success the data is
        // cast to PreLoadBean and handled with the captured force flag.
        if (requesting.compareAndSet(false, true)) {
            AdStatReporter.reportStart();
            AdDispatcher.getInstance(SdkCore.getApplication()).fetchPreLoad(new BidCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleBean((PreLoadBean) data);
                }

                public void handleBean(PreLoadBean bean) {
                    onPreloadBean(bean, force);
                }

                @Override
                public void onFail(String errMsg) {
                    // Clearing the flag on failure lets a later call fetch again.
                    requesting.set(false);
                }
            });

        } else {
            AdLogger.w(logTag, StringDecoder.decode(""));
        }
    }

    public boolean isFetching() {
        return fetching.get();
    }

    /**
     * Returns early when the SDK is not initialized. An empty position list goes straight to
     * loadConfigs, which starts a forced preload at once because nothing is outstanding. Otherwise
     * it starts min(list size, maxLoadCount) chains. For example, 5 entries with a queue size of 3
     * start 3 chains, each finished load pulls the next head, and a queue size of 0 starts none.
     */
    private void onPreloadBean(PreLoadBean bean, boolean force) {
        //先检查一下sdk初始化情况
        if (!SdkCore.isInitialized()) {
            AdLogger.w(null, StringDecoder.decode(""));
            return;
        }
        maxLoadCount = bean.adLoadQueueSize; // 从配置中获取加载队列大小

        AdLogger.d(logTag, StringDecoder.decode("") + maxLoadCount);
        List<PreLoadBean.AdConfigBean> adConfigList = bean.positionList;
        AdLogger.d(logTag, StringDecoder.decode("") + adConfigList.toString());

        if (adConfigList.isEmpty()) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            loadConfigs(force);
            return;
        }


        int loadLenth;
        if (adConfigList.size() >= maxLoadCount) {
            loadLenth = maxLoadCount;
        } else {
            loadLenth = adConfigList.size();
        }
        for (int i = 0; i < loadLenth; i++) {
            // loadAdConfig removes entries it skips and may recurse through several in one call,
            // so the list can run out before the loop ends.
            if (adConfigList.isEmpty()) {
                return;
            }
            // Index 0 is taken each time because every loadAdConfig call removes the entry it
            // handles.
            PreLoadBean.AdConfigBean adConfigBean = adConfigList.get(0);
            loadAdConfig(adConfigList, adConfigBean, force);
        }
    }

    private void loadAdConfig(List<PreLoadBean.AdConfigBean> lists, PreLoadBean.AdConfigBean bean, boolean force) {
        String adPosId = bean.adPosId;
        String innerPosId = bean.vAdPosId;
        // When vAdPosId is null or empty, the key falls back to adPosId.
        String key = TextUtils.isEmpty(innerPosId) ? adPosId : innerPosId;
        // A position that already has a loader in the config pool is dropped, and the next head is
        // tried synchronously, so a run of skipped entries deepens the recursion.
        if (AdPoolManager2.getConfig().hasLoader(key)) {
            AdLogger.d(logTag, StringDecoder.decode("") + adPosId
                    + StringDecoder.decode("") + innerPosId);
            lists.remove(bean);
            preloadFirst(lists, force);
            return;
        }

        // A key already in flight is dropped and skipped the same way.
        if (containsLoadingId(key)) {
            AdLogger.d(logTag, StringDecoder.decode("") + adPosId
                    + StringDecoder.decode("") + innerPosId);
            lists.remove(bean);
            preloadFirst(lists, force);
            return;
        }
        addLoadingId(key);

        AdRequest2 request = new AdRequest2(adPosId);
        // Both callbacks do the same work. They free the key, drop the entry from loadedConfigs,
        // start the next pending entry, then call loadConfigs, which starts the forced preload
        // once nothing is outstanding.
        AdPositionLoader loader = new AdPositionLoader(SdkCore.getApplication(), request, new AdContainer(), new AdEventListener2() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeLoadingId(key);
                loadedConfigs.remove(bean);
                AdLogger.d(StringDecoder.decode("") , StringDecoder.decode("") + adPosId
                        + StringDecoder.decode("") + innerPosId);
                AdLogger.d(StringDecoder.decode("") , StringDecoder.decode("")
                        + loadedConfigs.size() + StringDecoder.decode("") + loadedConfigs.toString());

                preloadFirst(lists, force);
                loadConfigs(force);
            }

            @Override
            public void onAdFailed(String error) {
                super.onAdFailed(error);
                removeLoadingId(key);
                loadedConfigs.remove(bean);
                AdLogger.d(StringDecoder.decode("") , StringDecoder.decode("") + adPosId
                        + StringDecoder.decode("") + innerPosId);
                AdLogger.d(StringDecoder.decode("") , StringDecoder.decode("")
                        + loadedConfigs.size() + StringDecoder.decode("") + loadedConfigs.toString());
                preloadFirst(lists, force);
                loadConfigs(force);
            }
        });
        // The entry moves to loadedConfigs before the request is issued, so loadConfigs counts it
        // as outstanding until its own callback removes it.
        lists.remove(bean);
        loadedConfigs.add(bean);

        // Entries with a vAdPosId are started with resetState2, and the others with
        // requestWithFlags512.
        if (!TextUtils.isEmpty(innerPosId)) {
            loader.resetState2();
        } else {
            loader.requestWithFlags512();
        }

        AdLogger.d(logTag, StringDecoder.decode("") + adPosId
                + StringDecoder.decode("") + innerPosId);

        AdLogger.d(logTag, StringDecoder.decode("")
                + loadedConfigs.size() + StringDecoder.decode("") + loadedConfigs.toString());
    }

    private void loadConfigs(boolean force) {
        // For example, with two loads started, the first completion leaves one outstanding and
        // only logs, while the second empties the list and calls startPreload. Non-forced runs
        // only log.
        if (force && loadedConfigs.isEmpty()) {
            startPreload();
        } else {
            if (!force) {
                AdLogger.i(logTag, StringDecoder.decode(""));
            } else {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }
        }
    }

    /**
     * Continues the chain with the current head of the shared pending list and does nothing when
     * the list is empty.
     */
    private void preloadFirst(List<PreLoadBean.AdConfigBean> lists, boolean force) {
        if (!lists.isEmpty()) {
            loadAdConfig(lists, lists.get(0), force);
        }
    }

    private void startPreload() {
        // The compareAndSet lets only a caller that finds fetching false call refreshPositions,
        // which receives the current queue size.
        if (fetching.compareAndSet(false, true)) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            // 启动预加载任务
            AdPositionManager.getInstance().refreshPositions(maxLoadCount);

        }
    }

    /**
     * 启动广告位预加载。
     */
    public void preloadNow() {
        // Calls startPreload directly, without fetching a config or checking loadedConfigs.
        startPreload();
    }
}
