/*
 * Holds ad-serving control state in one shared instance. A config object is loaded from
 * AdConfigCache or requested through ConfigRequester, and applyConfig copies its fields into this
 * object: bypass list, random threshold, enable flag, whitelist, CPM values, per-position configs
 * and retry count. It also keeps two product-ID to position-ID maps behind cacheLock: a local map
 * filled from cache or an assets JSON file, and a remote map filled by an AdDispatcher request.
 * Lookups use the remote map once it is non-empty. A separate fetch path, startFetch, uses the
 * fetching flag so that only one CallbackDispatcher request runs at a time; its callbacks set
 * lastSyncMs, which shouldLoad checks through refreshIfExpired. Callers get the instance through
 * getInstance and should call initialize before lookups, or the maps stay empty and getPositionId
 * returns its input unchanged.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告配置管理器
 * 负责广告配置的获取、缓存、刷新和分发
 */
public class AdConfigManager2 {

    // 刷新间隔：12小时（毫秒）
    private static final long REFRESH_INTERVAL_MS = 12 * 60 * 60 * 1000L;

    // 是否强制刷新标志
    private boolean refreshNeeded;

    // 5分钟（毫秒）
    private static final long RETRY_INTERVAL_MS = 5 * 60 * 1000L;
    // 是否进行广告
    private boolean adEnabled;
    // 白名单
    private List<String> whitelist;

    // CPM 比率
    private BigDecimal cpmRate;

    // CPM 底价
    private BigDecimal cpmFloor;

    // 内容版本号
    private String configVersion;

    // 竞价类型
    private Integer bidType;

    // 已请求过映射的产品ID集合（静态）
    private static final Set<String> pendingKeys = new HashSet<>();

    // 读写锁：保护位置映射并发访问
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();

    // 远程位置映射表：产品ID -> 广告位置ID
    private final Map<String, String> remotePosMap = new HashMap<>();

    // 本地位置映射表：产品ID -> 广告位置ID
    private final Map<String, String> localPosMap = new HashMap<>();

    // 位置配置缓存：位置ID -> 配置详情
    private final Map<Integer, AdConfig3.PosConfig> configById = new HashMap<>();

    // 上次获取配置毫秒
    private long lastFetchMs = -1L;

    // 上次广告配置，成功同步时间（elapsedRealtime）
    private long lastSyncMs = -1L;

    // 直接放行的位置ID列表
    public List<String> bypassList;

    // 随机阈值（0-100）
    public int randomThreshold = 100;

    // 重试限制次数
    public int retryLimit = 3;

    // 延迟刷新标志
    private boolean deferredRefresh = false;

    // 是否正在获取配置（原子操作）
    private final AtomicBoolean fetching = new AtomicBoolean(false);

    // 是否正在加载配置（原子操作）
    private final AtomicBoolean loading = new AtomicBoolean(false);

    // 静态内部类单例
    public static class SingletonHolder {
        /**
         * INSTANCE is created the first time SingletonHolder is touched, and JVM class
         * initialization guarantees that happens once, even when several threads ask at the same
         * moment.
         */
        private static final AdConfigManager2 INSTANCE = new AdConfigManager2();

        private SingletonHolder() {
        }

        public static AdConfigManager2 getInstance() {
            long elapsedTimeMs = System.currentTimeMillis();
            AdConfigManager2 adConfigManager2 = SingletonHolder.INSTANCE;
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return adConfigManager2;
        }
    }

    /**
     * The constructor is private, so the holder's INSTANCE is the only object. Every field starts
     * at its declared default: lastFetchMs and lastSyncMs at -1, randomThreshold at 100,
     * retryLimit at 3 and deferredRefresh false.
     */
    private AdConfigManager2() {
    }

    /**
     * 刷新位置映射（供外部调用）
     */
    public static void refreshConfig(AdConfigManager2 manager) {
        long elapsedTimeMs = System.currentTimeMillis();
        // Static bridge that runDeferredRefresh's Runnable calls. It only starts the asynchronous
        // product-to-position mapping request; the maps change later, inside the request's
        // callback.
        manager.fetchRemoteConfig();
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取配置管理器单例
     */
    public static AdConfigManager2 getInstance() {
        long elapsedTimeMs = System.currentTimeMillis();
        // Delegates to the holder, so both getInstance methods hand back the same object.
        AdConfigManager2 instance = SingletonHolder.getInstance();
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    /**
     * 获取是否广告云控启动
     */
    public static boolean isAdConfigEnabled() {
        long elapsedTimeMs = System.currentTimeMillis();
        // Reads AdConfigCache on every call instead of a field, so the answer follows whatever
        // config is cached right now. It returns false when nothing is cached or the cached config
        // has no errorListener. It reads listener.enabled, which is a separate field from the
        // adEnabled value that applyConfig copies.
        AdConfig3 adConfig = AdConfigCache.getAdConfig();
        if (adConfig != null) {
            AdConfig3.ErrorListener2 listener = adConfig.errorListener;
            if (listener != null) {
                boolean enabled = listener.enabled;
                long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                if (elapsed > 1725343979982L) {
                    System.out.println(elapsed + "");
                }
                return enabled;
            }
        }
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * 获取本地位置映射表（供外部访问）
     */
    public static Map getLocalPosMap(AdConfigManager2 manager) {
        long elapsedTimeMs = System.currentTimeMillis();
        // Returns the live map rather than a copy. Callers that read or change it should hold
        // cacheLock, as handlePosMap does.
        Map<String, String> posMap = manager.localPosMap;
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return posMap;
    }

    /**
     * 获取远程位置映射表（供外部访问）
     */
    public static Map getRemotePosMap(AdConfigManager2 manager) {
        long elapsedTimeMs = System.currentTimeMillis();
        // Returns the live remote map. handlePosMap writes into it while holding the write lock
        // from getCacheLock.
        Map<String, String> posMap = manager.remotePosMap;
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return posMap;
    }

    /**
     * 获取缓存锁（保护并发访问）
     */
    public static ReadWriteLock getCacheLock(AdConfigManager2 manager) {
        long elapsedTimeMs = System.currentTimeMillis();
        // Exposes the lock so the anonymous callback in fetchRemoteConfig can take the same write
        // lock that containsPosition and getPositionId read under.
        ReadWriteLock readWriteLock = manager.cacheLock;
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return readWriteLock;
    }

    /**
     * 设置上次获取配置时间，返回设置的值
     */
    public static long setLastFetchMs(AdConfigManager2 manager, long value) {
        long elapsedTimeMs = System.currentTimeMillis();
        // Called only by the fetchAdConfig callbacks: with 0 after a failure and with
        // elapsedRealtime after a success. shouldLoad measures against this value, and a negative
        // value turns that check off.
        manager.lastFetchMs = value;
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return value;
    }

    /**
     * 应用远程配置（供外部调用）
     */
    public static void applyRemoteConfig(AdConfigManager2 manager, AdConfig3 adConfig) {
        long elapsedTimeMs = System.currentTimeMillis();
        // Lets the anonymous callbacks in fetchAdConfig reach the private applyConfig.
        manager.applyConfig(adConfig);
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 刷新配置（如果需要）
     */
    private void refreshIfExpired() {
        long elapsedTimeMs = System.currentTimeMillis();
        // lastSyncMs has three states. At -1 (initial, no fetch finished yet) nothing happens. At
        // 0 (set by onFetchError) a new fetch starts at once. A positive elapsedRealtime stamp
        // triggers a fetch only after more than 12 hours: a stamp of 1,000,000 with now at
        // 44,300,000 gives a diff of 43,300,000, which is over 43,200,000.
        if (lastSyncMs == 0) {
            AdLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
            // startFetch drops the call while a fetch is already running, so reaching this from
            // every shouldLoad does not pile up requests.
            startFetch();
        } else if (lastSyncMs > 0) {
            long diff = SystemClock.elapsedRealtime() - lastSyncMs;
            if (diff > REFRESH_INTERVAL_MS) {
                AdLogger.info(StringDecoder.decode(""), StringDecoder.decode(""));
                startFetch();
            }
        }
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 应用远程配置
     */
    private void applyConfig(AdConfig3 adConfig) {
        long elapsedTimeMs = System.currentTimeMillis();
        // A null config resets only bypassList (to an empty list) and randomThreshold (to 100).
        // Every other field keeps its earlier value, and a ConfigEvent carrying null is still
        // posted below.
        if (adConfig != null) {
            // 设置绕过列表
            bypassList = adConfig.bypassList;

            // 设置随机阈值
            randomThreshold = adConfig.threshold != null ? adConfig.threshold : 100;

            AdConfig3.ErrorListener2 resp = adConfig.errorListener;
            // adEnabled and whitelist change only when the config carries errorListener; otherwise
            // the values from an earlier config remain.
            if (resp != null) {
                adEnabled = resp.adEnabled;
                whitelist = resp.whitelist;
            }
            // A null or malformed CPM string makes the BigDecimal constructor throw, and the
            // exception is swallowed. If the floor fails, the rate line is skipped as well, so
            // both keep earlier values; the getters turn a null value into 1.
            try {
                cpmFloor = new BigDecimal(adConfig.cpmFloorValue);
                cpmRate = new BigDecimal(adConfig.cpmRateValue);
            } catch (Exception e) {
            }

            String adId = adConfig.encryptedValue;
            // 内容版本号
            configVersion = adConfig.configVersion;
            // 处理广告源配置
            if (!TextUtils.isEmpty(adId)) {
                AdConfigCache.saveEncryptedValue(adId);
                AdSourceManager.reloadSources();
                try {
                    AdapterManager.getInstance().loadConfigs();
                    loadBidType();
                } catch (Exception e) {

                }
            }

            // 构建位置配置映射
            List<AdConfig3.PosConfig> configs = adConfig.posConfigs;
            // Entries are added or replaced by posId and never removed, so a position missing from
            // a newer config keeps its older entry. If a list holds the same posId twice, the
            // later entry wins.
            if (configs != null && !configs.isEmpty()) {
                for (AdConfig3.PosConfig config : adConfig.posConfigs) {
                    configById.put(config.posId, config);
                }
            }
            AdCacheManager.refreshCache(adConfig);
            // retryLimit is copied as given; getRetryLimit turns any value below 1 into 3.
            retryLimit = adConfig.retryCount;
        } else {
            bypassList = new ArrayList<>();
            randomThreshold = 100;
        }
        // Subscribers get the event only after every field above is updated, and they get it for a
        // null config too.
        EventBus.getDefault().post(new ConfigEvent(adConfig));
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 处理获取错误
     */
    private void onFetchError(VolleyError error) {
        long elapsedTimeMs = System.currentTimeMillis();
        AdLogger.warn(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
        // Clears the flag so the next startFetch can dispatch, and sets lastSyncMs to 0 so the
        // next refreshIfExpired, reached from shouldLoad, starts another fetch straight away.
        fetching.set(false);
        lastSyncMs = 0L;
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 处理获取结果
     */
    private void onFetchResult(RecordBook data) {
        long elapsedTimeMs = System.currentTimeMillis();
        // The strategy text is built only when debug logging is on, so normal runs skip encoding
        // the data.
        if (AdLogger.isDebugEnabled()) {
            AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode("") + StrategyParser.encodeStrategies(data));
        }

        // The flag is cleared before caching so a new startFetch can begin. The elapsedRealtime
        // stamp below opens the 12-hour window that refreshIfExpired waits out.
        fetching.set(false);
        AdConfigCache.saveAdCache(data);

        lastSyncMs = SystemClock.elapsedRealtime();
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 加载资产文件中的位置映射
     */
    private void loadAssetPosMap() {
        long elapsedTimeMs = System.currentTimeMillis();
        // 从资产目录读取 JSON 文件
        String json = ResourceUtils.readAssets2String(StringDecoder.decode(""));

        // If the asset cannot be read, json is null and the local map is left as it is.
        if (json != null) {
            // 解析 JSON 为位置对象列表
            List<AdProdID2PosAdIDBean> beans = null;
            try {
                // A parse failure is printed and leaves beans null, so the map is not touched.
                beans = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (beans != null) {
                try {
                    // 获取写锁并加载本地位置映射表
                    cacheLock.writeLock().lock();
                    // Entries are put over any existing keys; a product ID that appears twice in
                    // the file keeps the later position ID.
                    for (int i = 0; i < beans.size(); i++) {
                        AdProdID2PosAdIDBean bean = beans.get(i);
                        localPosMap.put(bean.productID, bean.positionId);
                    }
                } catch (Throwable e) {
                    // 释放写锁后重新抛出
                    cacheLock.writeLock().unlock();
                    long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                    if (elapsed > 1725343979982L) {
                        System.out.println(elapsed + "");
                    }
                    // The catch releases the write lock before rethrowing, so a failed put does
                    // not leave the lock held; the success path releases it after the block.
                    throw e;
                }
                // 释放写锁
                cacheLock.writeLock().unlock();
            }
        }
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 加载本地位置映射表
     * 优先从缓存加载，缓存为空时从资产文件加载
     */
    private void loadLocalPosMap() {
        long elapsedTimeMs = System.currentTimeMillis();
        // 尝试从缓存加载
        Map<String, String> cachedMap = AdConfigCache.getStringMapCache();

        // A non-empty cached map is used and the asset file is not read. Otherwise the asset is
        // parsed on a background task, so a lookup made right after initialize may see an empty
        // local map and get the product ID back unchanged.
        if (cachedMap != null && !cachedMap.isEmpty()) {
            // 使用缓存数据
            localPosMap.putAll(cachedMap);
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 缓存为空，异步从资产文件加载
        TaskExecutor.runAsync(this::loadAssetPosMap);
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 请求远程位置映射，成功后替换本地映射并缓存
     */
    private void fetchRemoteConfig() {
        long elapsedTimeMs = System.currentTimeMillis();
        // The stat object records uptimeMillis at the start. A failure reports result -1 with an
        // end time, and a non-empty success reports result 0.
        RequestStat stat = new RequestStat();
        stat.setStartTime(SystemClock.uptimeMillis());
        AdDispatcher.getInstance(SdkCore.getApplication()).fetchAdProdIdMappings(new BidCallback() {
            @Override
            public void onFail(String err) {
                long elapsedTimeMs = System.currentTimeMillis();
                stat.setResult(-1);
                stat.setEndTime(SystemClock.uptimeMillis());
                StatsReporter3.reportObject(stat);
                long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                if (elapsed > 1725343979981L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSuccess(Object result) {
                long elapsedTimeMs = System.currentTimeMillis();
                handlePosMap((List<AdProdID2PosAdIDBean>) result);
                long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                if (elapsed > 1725343979981L) {
                    System.out.println(elapsed + "");
                }
            }

            public void handlePosMap(List<AdProdID2PosAdIDBean> list) {
                long elapsedTimeMs = System.currentTimeMillis();
                // An empty result returns without reporting the stat and leaves both maps
                // unchanged.
                if (list.isEmpty()) {
                    long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                    if (elapsed > 1725343979981L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                stat.setEndTime(SystemClock.uptimeMillis());
                stat.setResult(0);
                StatsReporter3.reportObject(stat);
                try {
                    // Remote entries are merged into remotePosMap under the write lock. Once it is
                    // non-empty, the local map is cleared and the remote map is stored through
                    // AdConfigCache.saveStringMap; from then on, lookups read only the remote map.
                    getCacheLock(AdConfigManager2.this).writeLock().lock();
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean bean = list.get(i);
                        getRemotePosMap(AdConfigManager2.this).put(bean.productID, bean.positionId);
                    }
                    // 远程映射可用时，替换本地映射并缓存
                    if (!getRemotePosMap(AdConfigManager2.this).isEmpty()) {
                        getLocalPosMap(AdConfigManager2.this).clear();
                        AdConfigCache.saveStringMap(getRemotePosMap(AdConfigManager2.this));
                    }
                } finally {
                    // The finally block releases the write lock even when a put or the save
                    // throws.
                    getCacheLock(AdConfigManager2.this).writeLock().unlock();
                    long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                    if (elapsed > 1725343979981L) {
                        System.out.println(elapsed + "");
                    }
                }
            }
        });
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取 eCPM 值
     */
    public static Double getEcpm() {
        // Returns null, not 0, when no config is cached or it has no errorListener, so callers
        // must handle null.
        long elapsedTimeMs = System.currentTimeMillis();
        AdConfig3 adConfig = AdConfigCache.getAdConfig();
        if (adConfig != null) {
            AdConfig3.ErrorListener2 listener = adConfig.errorListener;
            if (listener != null) {
                Double ecpm = listener.ecpm;
                long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                if (elapsed > 1725343979982L) {
                    System.out.println(elapsed + "");
                }
                return ecpm;
            }
        }
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * 获取额外配置
     */
    public AdConfig3.ExtraConfig getExtraConfig() {
        long elapsedTimeMs = System.currentTimeMillis();
        AdConfig3 adConfig = AdConfigCache.getAdConfig();
        // Null when no config is cached.
        AdConfig3.ExtraConfig extraConfig = adConfig != null ? adConfig.extraConfig : null;
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return extraConfig;
    }

    /**
     * 判断是否加载广告，必要时刷新配置
     */
    public boolean shouldLoad(String slot) {
        long elapsedTimeMs = System.currentTimeMillis();
        // A negative lastFetchMs skips this check. After a failed fetchAdConfig it is 0, so the
        // diff equals the time since boot and a new request fires only once the device has been up
        // for more than 12 hours. After a success, 12 hours must pass from the stamp.
        if (lastFetchMs >= 0) {
            long diff = SystemClock.elapsedRealtime() - lastFetchMs;
            if (diff > REFRESH_INTERVAL_MS) {
                // 如果超过刷新间隔，重新获取配置
                fetchAdConfig();
            }
        }

        // 刷新配置（如果过期）
        refreshIfExpired();
        // 检查是否直接放行
        if (bypassList != null && bypassList.contains(slot)) {
            // A slot in bypassList returns true without the random draw.
            AdLogger.debug(StatsReporter3.logTag, slot + StringDecoder.decode(""));

            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return true;
        }

        // nextInt(99) yields 0 to 98. A threshold of 30 passes draws 0 to 29, which is 30 of 99
        // outcomes. Any threshold of 99 or more always passes, and 0 or less never does.
        int nextInt = new Random().nextInt(99);
        System.out.println(nextInt);
        AdLogger.debug(StatsReporter3.logTag, slot + StringDecoder.decode("") + randomThreshold);
        if (nextInt < randomThreshold) {
            AdLogger.debug(StatsReporter3.logTag, slot + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return true;
        } else {
            AdLogger.debug(StatsReporter3.logTag, slot + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    /**
     * 检查报告是否启用
     */
    public boolean isReportEnabled() {
        // False when no config is cached or it has no errorListener.
        long elapsedTimeMs = System.currentTimeMillis();
        AdConfig3 adConfig = AdConfigCache.getAdConfig();
        if (adConfig != null) {
            AdConfig3.ErrorListener2 listener = adConfig.errorListener;
            if (listener != null) {
                boolean enabled = listener.reportEnabled;
                long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                if (elapsed > 1725343979982L) {
                    System.out.println(elapsed + "");
                }
                return enabled;
            }
        }
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * 标记需要刷新配置
     */
    public void markRefreshNeeded() {
        long elapsedTimeMs = System.currentTimeMillis();
        // This class never sets the flag back to false, so after this call shouldSkipLoad returns
        // true for the life of the instance.
        refreshNeeded = true;
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取是否广告的值
     */
    public boolean isAdEnabled() {
        long elapsedTimeMs = System.currentTimeMillis();
        // The value applyConfig copied from errorListener; false until such a config has been
        // applied.
        boolean z = this.adEnabled;
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return z;
    }

    /**
     * 检查是否应该跳过广告接口（相信缓存）
     */
    public boolean shouldSkipLoad() {
        long elapsedTimeMs = System.currentTimeMillis();
        // 如果刷新标志为 true，直接返回 true
        if (refreshNeeded) {
            AdLogger.info(StatsReporter3.logTag, StringDecoder.decode(""));

            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return true;
        }

        // 检查配置中的缓存策略
        AdConfig3 config = AdConfigCache.getAdConfig();
        if (config != null) {
            AdConfig3.ErrorListener2 listener = config.errorListener;
            if (listener != null) {
                boolean z = listener.cacheFlag;
                long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                if (elapsed > 1725343979982L) {
                    System.out.println(elapsed + "");
                }
                return z;
            }
        }
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * 获取竞价类型
     */
    public int getBidType() {
        long elapsedTimeMs = System.currentTimeMillis();
        // bidType loads lazily on first request. If no source config is found, the method returns
        // 1 and tries the lookup again on the next call.
        if (bidType == null) {
            loadBidType();
        }

        if (bidType == null) {
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return 1;
        } else {
            int i = bidType.intValue();
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return i;
        }
    }

    /**
     * 加载竞价类型
     */
    private void loadBidType() {
        long elapsedTimeMs = System.currentTimeMillis();
        // Looks up a single source config by a fixed key; when none is found, bidType keeps its
        // current value.
        AdSourceIDConfig sourceConfig = AdSourceManager.getInstance()
                .findConfig(StringDecoder.decode(""));

        if (sourceConfig != null) {
            bidType = sourceConfig.bidType;
        }
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取 SDK 密钥
     */
    public String getSdkKey() {
        long elapsedTimeMs = System.currentTimeMillis();
        AdConfig3 adConfig = AdConfigCache.getAdConfig();
        // An empty string when nothing is cached; it can still be null if the cached config's
        // field is null.
        String sdkKey = adConfig != null ? adConfig.sdkKey : "";
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return sdkKey;
    }

    /**
     * 获取重试限制次数
     */
    public int getRetryLimit() {
        long elapsedTimeMs = System.currentTimeMillis();
        // Values below 1, such as 0 from a config that leaves the count out, fall back to 3.
        if (retryLimit < 1) {
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return 3;
        }
        int i = retryLimit;
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return i;
    }

    /**
     * 获取广告配置
     */
    public void fetchAdConfig() {
        long elapsedTimeMs = System.currentTimeMillis();
        // On failure, the cached config is applied again (a null one resets bypassList and
        // threshold) and lastFetchMs becomes 0. On success, the new config is applied, saved and
        // stamped, and the errorListener values are reported.
        ConfigRequester requester = ConfigRequester.getInstance(SdkCore.getApplication());
        requester.request(new BidCallback() {
            @Override
            public void onFail(String err) {
                long elapsedTimeMs = System.currentTimeMillis();
                AdConfig3 configFromCache = AdConfigCache.getAdConfig();
                applyRemoteConfig(AdConfigManager2.this, configFromCache);
                setLastFetchMs(AdConfigManager2.this, 0);
                long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                if (elapsed > 1725343979981L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSuccess(Object result) {
                long elapsedTimeMs = System.currentTimeMillis();
                handleConfig((AdConfig3) result);
                long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                if (elapsed > 1725343979981L) {
                    System.out.println(elapsed + "");
                }
            }

            void handleConfig(AdConfig3 config) {
                long elapsedTimeMs = System.currentTimeMillis();
                // Order matters: the config is applied and its ConfigEvent posted first, then it
                // is saved, and only then is lastFetchMs stamped so shouldLoad waits 12 hours.
                applyRemoteConfig(AdConfigManager2.this, config);
                AdConfigCache.saveAdConfig(config);
                setLastFetchMs(AdConfigManager2.this, SystemClock.elapsedRealtime());
                AdConfig3.ErrorListener2 listener = config.errorListener;
                if (listener != null) {
                    StatsReporter3.reportValues(listener.key, listener.value, listener.source, listener.type);
                }
                long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                if (elapsed > 1725343979981L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }


    public void pingConfig() {
        long elapsedTimeMs = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取 CPM 比率
     */
    public BigDecimal getCpmRate() {
        long elapsedTimeMs = System.currentTimeMillis();
        // A null rate, because it was never set or failed to parse, is replaced by 1 and kept, so
        // later calls return the same object.
        if (cpmRate == null) {
            cpmRate = BigDecimal.valueOf(1);
        }
        BigDecimal bigDecimal = cpmRate;
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return bigDecimal;
    }

    /**
     * 获取 CPM 底价
     */
    public BigDecimal getCpmFloor() {
        long elapsedTimeMs = System.currentTimeMillis();
        // Same fallback as the rate: a null floor becomes 1 and is stored.
        if (cpmFloor == null) {
            cpmFloor = BigDecimal.valueOf(1);
        }
        BigDecimal bigDecimal = cpmFloor;
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return bigDecimal;
    }

    /**
     * 运行延迟的刷新
     */
    public void runDeferredRefresh() {
        long elapsedTimeMs = System.currentTimeMillis();
        // One-shot: the flag is cleared before the task is queued, so each time initialize sets
        // it, the mapping fetch runs once.
        if (deferredRefresh) {
            deferredRefresh = false;
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    long elapsedTimeMs = System.currentTimeMillis();
                    AdConfigManager2.refreshConfig(AdConfigManager2.this);
                    long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                    if (elapsed > 1725343979981L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 检查位置是否存在
     */
    public boolean containsPosition(String productId) {
        long elapsedTimeMs = System.currentTimeMillis();
        // Runs under the read lock, so it waits while handlePosMap holds the write lock. The
        // remote map is used once it is non-empty; otherwise the local map decides. Example:
        // remote empty and local holding "p1", then containsPosition("p1") is true.
        try {
            // 获取读锁
            cacheLock.readLock().lock();

            Map<String, String> activeMap = localPosMap;
            // 优先使用远程映射表
            if (remotePosMap != null && !remotePosMap.isEmpty()) {
                activeMap = remotePosMap;
            }

            // 检查映射表是否包含产品 ID
            if (activeMap == null) {
                return false;
            }
            return activeMap.containsKey(productId);
        } finally {
            // 释放读锁
            cacheLock.readLock().unlock();
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 获取位置 ID
     */
    public String getPositionId(String productId) {
        long elapsedTimeMs = System.currentTimeMillis();
        try {
            // 获取读锁
            cacheLock.readLock().lock();

            // Returns the mapped position ID when it is non-empty. In every other case the product
            // ID itself comes back: a product "a" mapped to an empty string returns "a", and so
            // does an unknown product.
            Map<String, String> activeMap = localPosMap;
            // 优先使用远程映射表
            if (remotePosMap != null && !remotePosMap.isEmpty()) {
                activeMap = remotePosMap;
            }

            // 查找位置 ID
            if (activeMap != null && activeMap.containsKey(productId)) {
                String positionId = activeMap.get(productId);
                if (!TextUtils.isEmpty(positionId)) {
                    return positionId;
                }
            }

            // 返回原产品 ID（作为后备）
            return productId;
        } finally {
            // 释放读锁
            cacheLock.readLock().unlock();
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 检查是否在白名单中
     */
    public boolean isWhitelisted(String source) {
        long elapsedTimeMs = System.currentTimeMillis();
        // An empty or null source is never whitelisted. A null or empty whitelist also gives
        // false, so no list means nobody passes.
        if (TextUtils.isEmpty(source)) {
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        if (whitelist != null && whitelist.size() > 0) {
            boolean contains = whitelist.contains(source);
            AdLogger.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + source + StringDecoder.decode("") + contains);
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return contains;
        }

        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * 定时获取配置（如果到期）
     */
    public void fetchIfDue() {
        long elapsedTimeMs = System.currentTimeMillis();
        // 满足条件时检查是否可以跳过本次请求
        if (AdConfigCache.isFeatureEnabled() && !SdkCore.isConfigEnabled()) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // 时间在 00:00-00:10 时跳过
            if (DeviceUtils2.isManufacturerMissing() &&
                    hour == 0 && minute >= 0 && minute <= 10) {
                AdLogger.debug(null, StringDecoder.decode(""));

                lastSyncMs = SystemClock.elapsedRealtime();
                long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                if (elapsed > 1725343979982L) {
                    System.out.println(elapsed + "");
                }
                return;
            }

            // 检查缓存时间是否在 2 小时内
            MMKV store = MMKV.mmkvWithID(StringDecoder.decode(""));
            long cacheTime = store.decodeLong(StringDecoder.decode(""));

            // MMKV's decodeLong returns 0 for a missing key, so with no stored time the request is
            // not skipped. A stored time 7,199,999 ms ago is skipped; one 7,200,000 ms ago is not.
            if (cacheTime > 0 && System.currentTimeMillis() - cacheTime < 2 * 60 * 60 * 1000L) {
                AdLogger.debug(null, StringDecoder.decode(""));

                lastSyncMs = SystemClock.elapsedRealtime();
                long elapsed = System.currentTimeMillis() - elapsedTimeMs;
                if (elapsed > 1725343979982L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }

        // 开始获取配置
        startFetch();
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 初始化配置管理器
     */
    public void initialize() {
        // Sources are reloaded and the local map loaded first. When boot loading is off, no remote
        // mapping fetch is scheduled at all.
        long elapsedTimeMs = System.currentTimeMillis();
        // 刷新广告源
        AdSourceManager.reloadSources();

        // 加载本地位置映射表
        loadLocalPosMap();

        // 检查是否启用启动加载
        if (!SdkCore.getSdkConfig().isBootEnabled()) {
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 如果正在初始化且不是延迟模式，延迟获取配置
        if (SdkCore.isInitializing() && !SdkCore.getSdkConfig().isDeferredMode()) {
            // While the SDK is initializing outside deferred mode, the mapping fetch runs after
            // 3000 ms. Otherwise only the flag is set, and runDeferredRefresh must be called for
            // the fetch to happen.
            AdConfigManager2 manager = this;
            TaskExecutor.executeDelayed(() -> manager.fetchRemoteConfig(), 3000L);
        } else {
            // 标记延迟刷新
            deferredRefresh = true;
        }
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取报告 URL
     */
    public String getReportUrl() {
        long elapsedTimeMs = System.currentTimeMillis();
        AdConfig3 adConfig = AdConfigCache.getAdConfig();
        // An empty string when no config is cached.
        String reportUrl = adConfig != null ? adConfig.reportUrl : "";
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return reportUrl;
    }

    /**
     * 请求位置映射
     */
    public synchronized void requestPosition(String productId) {
        long elapsedTimeMs = System.currentTimeMillis();
        // synchronized makes callers on this instance take turns. One fixed product ID is ignored.
        if (StringDecoder.decode("").equals(productId)) {
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 检查是否已在待处理集合中
        if (pendingKeys.contains(productId)) {
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 检查是否正在获取配置
        if (fetching.get()) {
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 检查网络连接
        if (!DeviceUtils2.isNetworkConnected(SdkCore.getApplication())) {
            AdLogger.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + productId + StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 添加到待处理集合并开始获取
        AdLogger.warn(StringDecoder.decode(""),
                StringDecoder.decode("") + productId + StringDecoder.decode(""));
        pendingKeys.add(productId);
        startFetch();
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 加载配置文件
     */
    public void loadConfig() {
        long elapsedTimeMs = System.currentTimeMillis();
        // The loading flag is set at the start and cleared on every path before fetching or
        // applying.
        loading.set(true);

        AdConfig3 adConfig = AdConfigCache.getAdConfig();
        // 检查是否启用云控或缓存时间是否有效
        if (adConfig == null || SdkCore.isConfigEnabled()) {
            loading.set(false);
            fetchAdConfig();
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        long creationTimeStamp = AdConfigCache.getCreationTimeStamp();
        if (creationTimeStamp <= 0 || System.currentTimeMillis() - creationTimeStamp >= 30 * 60 * 1000L) {
            loading.set(false);
            fetchAdConfig();
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // 使用缓存配置
        loading.set(false);
        applyConfig(adConfig);
        // Stamping lastFetchMs after using the cache makes shouldLoad wait 12 hours before
        // requesting a new config.
        lastFetchMs = SystemClock.elapsedRealtime();
        AdLogger.debug(null, StringDecoder.decode(""));

        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 根据位置 ID 获取配置
     */
    public AdConfig3.PosConfig getConfigById(int posId) {
        long elapsedTimeMs = System.currentTimeMillis();
        // 检查配置缓存
        if (configById.containsKey(posId)) {
            AdConfig3.PosConfig config = configById.get(posId);
            long elapsed = System.currentTimeMillis() - elapsedTimeMs;
            if (elapsed > 1725343979982L) {
                System.out.println(elapsed + "");
            }
            return config;
        }

        // 返回默认配置
        AdConfig3.PosConfig defaultConfig = AdConfig3.PosConfig.defaultInstance();
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return defaultConfig;
    }

    /**
     * 启动获取
     */
    public void startFetch() {
        long elapsedTimeMs = System.currentTimeMillis();
        // 使用 CAS 确保只有一个获取操作在执行
        if (fetching.compareAndSet(false, true)) {
            AdLogger.debug(StringDecoder.decode(""), StringDecoder.decode(""));

            // 通过回调分发器获取配置
            CallbackDispatcher.getInstance().dispatch(
                    this::onFetchResult,
                    this::onFetchError
            );
        }
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取配置版本
     */
    public String getConfigVersion() {
        long elapsedTimeMs = System.currentTimeMillis();
        // Null until a config has been applied; applyConfig overwrites it even when the new config
        // has no version.
        String str = configVersion;
        long elapsed = System.currentTimeMillis() - elapsedTimeMs;
        if (elapsed > 1725343979982L) {
            System.out.println(elapsed + "");
        }
        return str;
    }
}
