/*
 * Drives one ad position through request, load, show and reporting, keeping its state in a bit set
 * (stateFlags), a chain of loaders (adListener) and per-key AdResult records (loaderCache). Each
 * public request method clears the bits, sets the ones naming why it loads and calls requestAd().
 * That method fails fast, replays a stored result for bits 128 and 1024, reuses a pooled loader
 * chosen by pickAdLoader, or sends a BidRequest. The request's AdFailureCallback builds the chain
 * in onSuccess and arms a main-thread timeout that calls release. Showing either hands the
 * existing chain to the screen on a TaskExecutor task (showAd with a container) or picks the two
 * best stored loaders by priority and shows the first (requestAd with an Activity); both return
 * early while stateFlags is zero, so a request method has to run first. Once destroy has run
 * through scheduleLoad, isRunning stays true and later requests, shows and AdFailureCallback
 * results are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

/**
 * 广告位管理类, 负责广告的加载、展示与缓存, 并记录广告位信息.
 */
/**
 * Ad position loader
 */
public class AdPositionLoader {
    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode("");
    public static long TIMEOUT_MILLIS = 5000;
        // State bits read through hasFlag and set through addAdFlags.
    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    /*** 标志位常量 ***/
    private static final int FLAG_16 = 16;
    private static final int FLAG_64 = 64;
    private static final int FLAG_128 = 128;
    private static final int FLAG_256 = 256;
    private static final int FLAG_512 = 512;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_2048 = 2048;
    /**
     * Holds 32, the same bit as FLAG_32: resetState sets it as its only bit, and isRunningFlag and
     * isLoadPending read it back, so it names a kind of request like the other bits rather than
     * the result of a load.
     */
    private static final int FLAG_FAILED = 32;
    private static final int FLAG_BIT_4 = 16;
    private static final int FLAG_BIT_2 = 4;
    private static final int FLAG_BIT_6 = 64;
    private static final int FLAG_BIT_11 = 2048;
    private static final int FLAG_BIT_8 = 256;
    private static final int FLAG_BIT_10 = 1024;
    private static final int FLAG_BIT_1 = 2;
    private static final int FLAG_BIT_7 = 128;
    private static final int FLAG_BIT_5 = 32;
    private static final int FLAG_BIT_0 = 1;
    private static final int FLAG_BIT_3 = 8;
    private static final int FLAG_BIT_9 = 512;
    @Deprecated
    public static final String DEPRECATED_KEY = StringDecoder.decode("");
    @Deprecated
    public static final String LEGACY_TAG = StringDecoder.decode("");
    /**
     * One store shared by every position: AdStatsBridge's static methods read its stats, fill it
     * from JSON and read its enabled switch, and putCacheValue and putCacheFlag write single
     * entries; no instance field feeds it.
     */
    private static final AdCacheStore CACHE_STORE = new AdCacheStore();
    @Deprecated
    public static final String EMPTY_STRING = StringUtils2.decode("");
    private static final int FLAG_32 = 32;
    private static final Object POSITION_LOCK = new Object();
    /*** 构造函数的参数 和 各种成员变量 ***/
    private final String adPosId;
    //--------------------------------------------------------------------------------------------------------------------------------------
    private final String positionKey;
    /**
     * True from the moment the cached-loader branch of requestAd wins its compareAndSet until
     * release (through resetLoadState) or cancelPendingLoad clears it. While it is true a second
     * pass through that branch stops early, and onLoadFinished posts a 500 error for the load
     * still open.
     */
    private final AtomicBoolean isLoading;
    /**
     * Cleared by every requestAd pass that gets past the running check, and set by the
     * adCallback's onAdFailed when the error text equals one fixed message; outside code reads the
     * field directly.
     */
    public volatile boolean active;
    /**
     * The constructor hands this list to the AdCallback it builds and addPendingLoader appends to
     * it, so listeners added later reach that callback; the instance initializer further down
     * assigns a new list, which is the one the constructor body sees.
     */
    private List<AdListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set to true only in destroy and never cleared in this class, so isRunning stays true once
     * the position is destroyed; requestAd, the show methods and AdFailureCallback then return
     * without doing anything.
     */
    private final AtomicBoolean isRequesting = new AtomicBoolean();
    // 广告位标识，用于记录广告位的状态
    /**
     * 状态标志位
     */
    private int stateFlags = 0;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 广告参数
     */
    private AdRequest2 adParams;
    private AdContainer container;
    /**
     * Per-position task built from positionKey in the constructor. It takes the config
     * (applyConfig, applyConfigFixed, applyPositionInfo), load outcomes (onLoaderResult, loadAd,
     * onAdNode), exposures and timing, and requestAd resets it only after the init, running and
     * blocked-list checks pass.
     */
    private final AdPositionTask adReporter;
    /**
     * cancelPendingLoad sets it and onSuccess clears it through setCancelled once a chain exists.
     * While it is set, resetLoadState skips the strategy reset, the config-driven showAd replays
     * the current loader, requestAd(Activity, int) fails at once with 701 when no config is
     * cached, and the static isLoading returns it.
     */
    private boolean debugEnabled;
    /**
     * Bound to the main looper. onSuccess removes everything queued on it before posting its
     * release timeout, and cancelPendingLoad removes everything, so at most one such timeout from
     * onSuccess waits per position.
     */
    private final Handler mainHandler;
    /**
     * Head of the current loader chain; the rest is reached through getParent. requestAd(String,
     * PositionConfigBean), handleCachedLoader and buildAndRequestAd replace it, while
     * getCurrentLoader, the show methods, isChainComplete, getChainLength and reportAdResult read
     * it; null means no chain has been built yet.
     */
    private AdChain adListener;
    private String adPositionTypeName;
    /**
     * Set by setCallback together with bit 1024; requestAd then routes to handleLoadResult, which
     * feeds this task's result through an AdFailureCallback.
     */
    private AdPoolItemTask callback;
    /**
     * 广告回调
     */
    /**
     * 回调
     */
    private AdCallback adCallback;
    // 日志标签
    /**
     * 日志TAG
     */
    private String logTag;
    /**
     * Given by setHighEcpmConfig and returned by getLoadDuration. The failure report uses it as
     * created time when bit 128 is set and onSuccess does so when bit 32 is set, so it is a point
     * in time supplied by the caller, not a length measured here.
     */
    private long startTime;
    /**
     * Set by requestAd to the key from StatsReporter3.getVersionName(). The same key names this
     * load's AdResult and the AdFailureCallback of its bid request, is passed to
     * handleCachedLoader as host, and dispatchEventInfo files shown-ad events under it.
     */
    private String slotKey;
    /**
     * Set through setFinished when the ad is closed and cleared by requestAd(String,
     * PositionConfigBean) together with the old chain's own flag. While it is false and an unused
     * current loader exists, that method warns when SdkCore.isConfigEnabled() before the new chain
     * replaces the old one.
     */
    private boolean finished;
    // 按位置缓存加载结果
    private final Map<String, AdResult> loaderCache = new ConcurrentHashMap<>();
    /**
     * Copied from the position config on each pass. getStateCode turns it into the key of the bid
     * store, and getAdPositionTypeKey and getAdPositionTypeText return the same text.
     */
    private int adPositionType;
    /**
     * 加载器
     */
    private AdLoader adLoader;
    /**
     * Key this position files and finds pooled loaders under. pickAdLoader sets it to the position
     * key, to the state code for a bid-cache winner or back to the earlier placement id for a
     * cached winner; onSuccess resets it; onAdLoaded stores fresh loaders under it, and
     * getProvider names its store with it.
     */
    public String placementId;
    /**
     * Debug text built by addLoader, one message per line, only while SdkCore.isConfigEnabled();
     * getPositionKeyText returns it.
     */
    private StringBuilder logBuilder;
    private long lastUpdateTime;
    /**
     * Uptime stamped by requestAd just before it looks up the config; requestAd(String,
     * PositionConfigBean) passes the uptime elapsed since then as the factory request's timeout.
     */
    private long cacheTime;
    /**
     * 广告的有效期
     */
    private long cacheExpireTime;
    //--------------------------------------------------------------------------------------------------------------------------------------
    private AdBaseStore adRequestConfig;
    // Is it cached
    private boolean isCachedLoaded;
    /**
     * Set by setReporter. It supplies the price for bid requests and, while bit 4 is set, the
     * source name, id, extra data, priority and start uptime that loadAdForPosition writes, so it
     * has to be non-null whenever bit 4 is set and a load result arrives.
     */
    private RequestHolder reporter;
    /**
     * Installed by requestAd(Activity, int) when the position has no cached config. Each
     * AdFailureCallback forwards its onFail and onSuccess to it before its own work, so the wait
     * ends in a show or in an error to the callback.
     */
    private AdLoadListener adListener2;
    private boolean switchPending = false;
    // 备用的加载器
    private AdLoader pendingLoader = null;
    /**
     * 最高出价参数
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    /**
     * Virtual position id from the config. When non-empty, getPositionKey returns it instead of
     * positionKey, isGlobal reports true, and pickAdLoader passes it as the third key of the pool
     * lookup.
     */
    private String vAdPosId;
    /**
     * Container given to the constructor or to showAd. getListener and the static
     * getAdLoadListener return it, pickAdLoader asks it about a pending bid, the bid request takes
     * its enabled switch as the cache setting, and destroy clears it.
     */
    private AdContainer configProvider;
    private boolean loadStarted;
    /**
     * When true, getCurrentLoader falls back to loadBestLoader if the chain offers no available
     * loader. The show paths set it and every requestAd pass past the running check clears it.
     */
    private boolean allowFallback = false;


    /**
     * Delegates with no container and no listener, so the position's AdCallback is built around a
     * null listener.
     */
    public AdPositionLoader(Context context, @NonNull AdRequest2 params) {
        this(context, params, null, null);
    }


    /**
     * Static entry adListener2's onSuccess uses to reach the private config-driven showAd once a
     * config has arrived.
     */
    public static void loadPositionAd(AdPositionLoader positionLoader, Activity activity, int code, PositionConfigBean posBean) {
        long j = System.currentTimeMillis();
        positionLoader.showAd(activity, code, posBean);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }


    /**
     * Returns the log tag; the nested callbacks use it as their log source.
     */
    public static String getAdSourceName(AdPositionLoader positionLoader) {
        long j = System.currentTimeMillis();
        String tag = positionLoader.logTag;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return tag;
    }


    /**
     * Ends the open load: clears isLoading so the next cached-branch pass can start, then, unless
     * debugEnabled is set, tells AdStrategyManager the position was reset. release calls it from
     * the adCallback's onAdLoaded and onAdFailed and from the timeout that onSuccess arms;
     * clearing an already clear flag does nothing.
     */
    private void resetLoadState() {
        long j = System.currentTimeMillis();
        isLoading.compareAndSet(true, false);
        if (!debugEnabled) {
            AdStrategyManager.getInstance().onPositionReset(this);
        }
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }


    /**
     * Reports that a show found nothing, under code 701, the same code showAd's failure callback
     * carries. The given code goes in as header. Without a given config the cached one is looked
     * up, and when that is missing too the report carries only what the container supplied.
     */
    private void reportAdEvent(PositionConfigBean posBean, int code) {
        long j = System.currentTimeMillis();
        AdPositionConfig config = new AdPositionConfig();
        if (container != null) {
            config.setContainerId(container.getId());
            config.setPositionKey(positionKey);
            config.setContainerKey(container.getId());
            config.setSlotName(container.getSlotName());
        }
        if (posBean == null) {
            posBean = AdConfigCache.getPositionConfigWithFallback(positionKey);
        }
        if (posBean != null) {
            config.setCpAdPosId(posBean.getCpAdPosId());
            config.setVAdPosId(posBean.getVAdPosId());
            config.setVadPosName(posBean.getVadPosName());
            config.setAdPosName(posBean.getAdPosName());
            config.setAdPositionType(posBean.getAdPositionType());
            config.setAdPositionTypeName(posBean.getAdPositionTypeName());
            config.setPackageName2(StringDecoder.decode(""));
            config.setHeader(String.valueOf(code));
            config.setThumbnailUrl(StringDecoder.decode(""));
            config.setMediaUrl(posBean.getStgId());
            config.setAuthToken(posBean.getStgName());
            config.setHint(posBean.getCrowdId());
            config.setCategory(posBean.getModuleId());
            config.setDeviceId(posBean.getModuleName());
            config.setLimit(posBean.getEcpmLimit());
            config.setSlotKey(slotKey);
        }
        StatsReporter3.reportAdClick(config, getTimingInfo(), 701, StringDecoder.decode(""));
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }


    /**
     * Writes adPositionType, not a count, and returns the value given; onSuccess passes the
     * config's position type.
     */
    public static int setRetryCount(AdPositionLoader positionLoader, int count) {
        long j = System.currentTimeMillis();
        positionLoader.adPositionType = count;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return count;
    }


    /**
     * Releases the loader, then destroys it; a null loader is ignored. destroy and onAdClose reach
     * it only for loaders that pass their own checks.
     */
    private void destroyLoader(AdLoader loader) {
        long j = System.currentTimeMillis();
        if (loader == null) {
            long l = System.currentTimeMillis() - j;
            if (l > 1725343980010L) {
                System.out.println(l + "");
            }
            return;
        }
        loader.release();
        loader.destroy();
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }


    /**
     * Runs notifyLoadResult on TaskExecutor; requestAd queues this method itself on TaskExecutor,
     * so the high-eCPM item is handled two tasks after the request.
     */
    private void postLoadTask() {
        long j = System.currentTimeMillis();
        TaskExecutor.execute(this::notifyLoadResult);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }


    /**
     * Logs with no tag through AdLogger.
     */
    public static void logMessage(String msg) {
        long j = System.currentTimeMillis();
        AdLogger.log(null, msg);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }


    /**
     * Returns vAdPosId; onSuccess checks it for emptiness before asking AdStrategyManager whether
     * the virtual position may skip loading.
     */
    public static String getAdUnitName(AdPositionLoader positionLoader) {
        long j = System.currentTimeMillis();
        String id = positionLoader.vAdPosId;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return id;
    }


    /**
     * Writes the position type name and returns the value given.
     */
    public static String setLoadTag(AdPositionLoader positionLoader, String tag) {
        long j = System.currentTimeMillis();
        positionLoader.adPositionTypeName = tag;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return tag;
    }


    /**
     * Static entry onSuccess uses for the bit-8 case, wrapping the loader from setAdLoader into a
     * chain.
     */
    public static void invokeLoadRequest(AdPositionLoader positionLoader, PositionConfigBean posBean, AdLoader pendingLoader) {
        long j = System.currentTimeMillis();
        positionLoader.buildAndRequestAd(posBean, pendingLoader);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }


    /**
     * Drops every message on mainHandler, including the release timeout onSuccess posted, clears
     * isLoading and sets debugEnabled; afterwards the next config-driven show replays the current
     * loader and a config-less requestAd(Activity, int) fails at once.
     */
    private void cancelPendingLoad() {
        long j = System.currentTimeMillis();
        mainHandler.removeCallbacksAndMessages(null);
        isLoading.compareAndSet(true, false);
        debugEnabled = true;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }


    /**
     * Returns adListener2, which is null until requestAd(Activity, int) finds no config.
     */
    public static AdLoadListener getListener(AdPositionLoader positionLoader) {
        long j = System.currentTimeMillis();
        AdLoadListener listener = positionLoader.adListener2;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return listener;
    }


    /**
     * Returns the per-position task; AdStatsBridge and the callbacks drive it through this.
     */
    public static AdPositionTask getLoadController(AdPositionLoader positionLoader) {
        long j = System.currentTimeMillis();
        AdPositionTask controller = positionLoader.adReporter;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return controller;
    }


    /**
     * Hands the current loader (the fallback included when allowed) and the error to adReporter;
     * onLoadFinished reaches it through postDispatchTask on TaskExecutor.
     */
    private void dispatchResult(AdError2 error) {
        long j = System.currentTimeMillis();
        adReporter.onLoaderResult(this, getCurrentLoader(), error);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }


    /**
     * Static entry onSuccess uses to turn a pooled loader into this position's chain without a
     * request.
     */
    public static void startLoadFlow(AdPositionLoader positionLoader, PositionConfigBean posBean, AdLoader pendingLoader, String businessKey) {
        long j = System.currentTimeMillis();
        positionLoader.handleCachedLoader(posBean, pendingLoader, businessKey);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }


    /**
     * Queues handleLoadResult on TaskExecutor; requestAd itself runs from a TaskExecutor task for
     * bit 1024, so the pool task's result is handled two tasks later.
     */
    private void postAdResultTask() {
        long j = System.currentTimeMillis();
        TaskExecutor.execute(this::handleLoadResult);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }


    /**
     * Queues the dispatch on TaskExecutor, so adReporter hears of the error after the caller
     * returns.
     */
    private void postDispatchTask(AdError2 error) {
        long j = System.currentTimeMillis();
        TaskExecutor.execute(() -> dispatchResult(error));
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }


    /**
     * Wraps one given loader into a one-loader chain and makes it current. Both arguments must be
     * non-null: the config supplies strategy id and position type, the loader its own fields. The
     * retry count is 0 when the loader's load type is 0 and 1 otherwise, and the host comes from
     * the loader. Five lines go to the debug text, adReporter takes the config and reportPending
     * on the new chain follows.
     */
    private void buildAndRequestAd(PositionConfigBean posBean, AdLoader pendingLoader) {
        long j = System.currentTimeMillis();
        SettingsBundle builder = new SettingsBundle();
        builder.setCredentials(this);
        builder.setToken(positionKey);
        builder.setMetadata(adCallback);
        builder.setAppContext(context);
        builder.setListener(container);
        builder.setUserName(posBean.getStgId());
        builder.setVersion(posBean.getAdPositionType());
        builder.setRetryCount(pendingLoader.getLoadType() == 0 ? 0 : 1);
        builder.setHost(pendingLoader.getHost());
        adListener = WaterfallAdLoader.createWithLoader(builder, pendingLoader);
        addLoader(StringDecoder.decode("") + pendingLoader.getSource().getName());
        addLoader(StringDecoder.decode("") + pendingLoader.getLoadType());
        addLoader(StringDecoder.decode("") + pendingLoader.getLoadInfo());
        addLoader(StringDecoder.decode(""));
        addLoader(StringDecoder.decode("") + pendingLoader.getStatusInfo());
        adReporter.applyConfig(posBean);
        adListener.reportPending();
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }


    /**
     * Returns startTime, the time given to setHighEcpmConfig, not a length computed here.
     */
    public static long getLoadDuration(AdPositionLoader positionLoader) {
        long j = System.currentTimeMillis();
        long time = positionLoader.startTime;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return time;
    }


    /**
     * Static entry to cancelPendingLoad.
     */
    public static void cancelLoad(AdPositionLoader positionLoader) {
        long j = System.currentTimeMillis();
        positionLoader.cancelPendingLoad();
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }


    /**
     * Replays the pool task given by setCallback. A fresh key from StatsReporter3.getVersionName()
     * gets its start uptime, then the task's result goes to a new AdFailureCallback as onSuccess,
     * or as onFail with code -1 and the result's message. Without a task or a result the
     * adCallback gets a failure instead; nothing is requested either way.
     */
    private void handleLoadResult() {
        long j = System.currentTimeMillis();
        AdLogger.log(logTag, StringDecoder.decode(""));
        if (callback != null && callback.getResult() != null) {
            String key = StatsReporter3.getVersionName();
            getOrCreateResult(key).setStartUptime(SystemClock.uptimeMillis());
            if (callback.getResult().isSuccess()) {
                new AdFailureCallback(this, key)
                        .onSuccess(callback.getResult());
            } else {
                new AdFailureCallback(this, key)
                        .onFail(-1, callback.getResult().errorMsg);
            }
        } else if (adCallback != null) {
            adCallback.onAdFailed(StringDecoder.decode(""));
        }
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }


    /**
     * Writes debugEnabled and returns the value given; onSuccess passes false once the chain
     * exists.
     */
    public static boolean setCancelled(AdPositionLoader positionLoader, boolean flag) {
        long j = System.currentTimeMillis();
        positionLoader.debugEnabled = flag;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return flag;
    }


    /**
     * True only when every bit of flag is set. Callers pass single bits: with stateFlags 258
     * (requestAutoLoad's 256 | 2), 258 & 256 = 256 gives true, while 258 & 128 = 0 gives false.
     */
    private boolean hasFlag(int flag) {
        long j = System.currentTimeMillis();
        boolean result = (stateFlags & flag) == flag;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
        return result;
    }

    // Why this position loads, as the request methods mark it: setReporter 4, reloadAd 128 (secondary
    // preload), requestAutoLoad 256, requestWithFlags512/resetState2 512 (the preloader), requestWithLargeFlags 2048.
    public boolean isReporterLoad() {
        return hasFlag(FLAG_4);
    }

    public boolean isSecondaryLoad() {
        return hasFlag(FLAG_128);
    }

    public boolean isDefaultLoad() {
        return hasFlag(FLAG_256);
    }

    public boolean isPreload() {
        return hasFlag(FLAG_512);
    }

    public boolean isExitAppLoad() {
        return hasFlag(FLAG_2048);
    }

    // Its state for the failure report: requested (2), waiting for an answer (32), ready (1), clicked (1024), failed (2048).
    public boolean isLoadingFlag() {
        return hasFlag(FLAG_2);
    }

    public boolean isRunningFlag() {
        return hasFlag(FLAG_32);
    }

    public boolean isReadyFlag() {
        return isReady();
    }

    public boolean isClickedFlag() {
        return isClicked();
    }

    public boolean isErrorFlag() {
        return hasError();
    }


    /**
     * Returns adPosId, the requested virtual id or null, whereas the instance getPlacementId
     * returns placementId; the callbacks report stages under this value.
     */
    public static String getPlacementId(AdPositionLoader positionLoader) {
        long j = System.currentTimeMillis();
        String id = positionLoader.adPosId;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return id;
    }


    /**
     * Returns the current chain head; onSuccess checks it for null after loadAdWithBean to tell
     * whether a chain was built.
     */
    public static AdChain getAdRequestHolder(AdPositionLoader positionLoader) {
        long j = System.currentTimeMillis();
        AdChain chain = positionLoader.adListener;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return chain;
    }


    /**
     * Picks the report's index3 from the bits in order: 4 gives 3, 128 gives 4; with 512 or 256
     * set, 256 gives 1, then 2 or 2048 give 2, else 0; anything else gives 0. For example
     * requestAutoLoad (256 | 2) yields 1, resetState2 (512 | 2) yields 2, requestWithFlags512 (512
     * | 32) yields 0, and requestWithLargeFlags (2048 | 2) yields 0 because neither 512 nor 256 is
     * set.
     */
    private void setReportStatus(AdPositionConfig config, TimingInfo timingInfo) {
        long j = System.currentTimeMillis();
        config.setNote2(timingInfo.getNote());
        if (isCached()) {
            config.setIndex3(3);
        } else if (isExpired()) {
            config.setIndex3(4);
        } else if (canRequestFeed() || isNativeLoadable()) {
            if (canShowInterstitial()) {
                config.setIndex3(1);
            } else if (canShowBanner()) {
                config.setIndex3(2);
            } else if (hasError()) {
                config.setIndex3(2);
            } else {
                config.setIndex3(0);
            }
        } else {
            config.setIndex3(0);
        }
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }


    /**
     * Asks adReporter to load for this position; if isLoading is still set, a 500 error is then
     * dispatched on TaskExecutor with the current loader.
     */
    private void onLoadFinished(AdLoader loader) {
        long j = System.currentTimeMillis();
        adReporter.loadAd(this);
        if (isLoading.get()) {
            postDispatchTask(new AdError2(500, StringDecoder.decode("")));
        }
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }


    /**
     * Logs the code as text under the given tag.
     */
    public static void logWithCode(String tag, int code) {
        long j = System.currentTimeMillis();
        AdLogger.log(tag, String.valueOf(code));
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }


    /**
     * Static entry to pickAdLoader; onSuccess passes false to take the loader and true only to
     * test whether one exists.
     */
    public static AdLoader createLoader(AdPositionLoader positionLoader, PositionConfigBean posBean, boolean isHighEcpm) {
        long j = System.currentTimeMillis();
        AdLoader loader = positionLoader.pickAdLoader(posBean, isHighEcpm);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return loader;
    }


    /**
     * Looks in three stores and returns the one with the highest eCPM: the bid store under the
     * state code (skipped while the container has a pending bid or AdPositionManager refuses the
     * position; a miss asks for a preload), the request pool by placement id, tag and virtual id,
     * and the config store by position key when the config enables caching. Keys are read once at
     * entry, before placementId changes below.
     */
    private AdLoader pickAdLoader(PositionConfigBean config, boolean z) {
        long millis = System.currentTimeMillis();
        String positionId = getPositionKey();
        String positionStateCode = getStateCode();
        String adUnitId = getPlacementId();
        boolean isPendingBid = getListener() != null && getListener().isPendingBid();
        AdLoader adLoader2;
        if (!isPendingBid && AdPositionManager.getInstance().isPositionAllowed(positionKey, config)) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            adLoader2 = AdPoolManager2.getStore().getLoader(positionStateCode, false);
            if (adLoader2 != null) {
                AdLogger.d(logTag, StringDecoder.decode("") + adLoader2.getSourceName());
                AdLogger.d(logTag, StringDecoder.decode("") + adLoader2.getEcpm());
            } else {
                AdLogger.d(logTag, StringDecoder.decode(""));
                AdPositionManager.getInstance().preloadPositionById(positionStateCode);
            }
        } else {
            if (isPendingBid) {
                AdLogger.d(logTag, StringDecoder.decode(""));
            } else {
                AdLogger.d(logTag, StringDecoder.decode(""));
            }
            adLoader2 = null;
        }

        // 从请求池中获取最优广告
        AdLoader poolLoader = AdPoolManager2.getCache().findLoader(adUnitId, getAdTag(), getFallbackId(), false);
        // Whether the pool already holds something for this position and placement; further down,
        // a pool hit with no bid or cached loader beside it counts only when this is true.
        boolean loaderRunning = AdPoolManager2.getCache().contains(positionId, adUnitId);
        if (poolLoader != null) {
            AdLogger.d(logTag, StringDecoder.decode("") + poolLoader.getSourceName());
            AdLogger.d(logTag, StringDecoder.decode("") + poolLoader.getEcpm());
        } else {
            AdLogger.d(logTag, StringDecoder.decode(""));
        }

        // 获取缓存的广告
        AdLoader cachedLoader;
        if (config.isEnableCache()) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            cachedLoader = AdPoolManager2.getConfig().getLoader(positionId, false);
            if (cachedLoader != null) {
                AdLogger.d(logTag, StringDecoder.decode("") + cachedLoader.getSourceName());
                AdLogger.d(logTag, StringDecoder.decode("") + cachedLoader.getEcpm());
            } else {
                AdLogger.d(logTag, StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(logTag, StringDecoder.decode(""));
            cachedLoader = null;
        }

        // Ties keep the cached loader over the others and the bid loader over the pool one.
        // Example: cached 10, bid 12, pool 12: the inner pick ties and keeps the bid loader, the
        // outer pick takes 12 over 10, so the bid loader wins.
        AdLoader bestLoader = selectBetterLoader(cachedLoader, selectBetterLoader(adLoader2, poolLoader));
        // With no bid or cached loader and no pool entry for this position and placement, even a
        // loader findLoader returned is dropped and the method returns null.
        if (adLoader2 == null && cachedLoader == null && !loaderRunning) {
            AdLogger.e(logTag, StringDecoder.decode(""));
            bestLoader = null;
        }

        if (bestLoader != null) {
            // 竞价缓存广告未胜出时，记录自身价格与胜出广告的价格
            if (adLoader2 != null && bestLoader != adLoader2) {
                adLoader2.getReport().setOwnEcpm(adLoader2.getEcpm());
                double winnerEcpm = bestLoader.getEcpm();
                adLoader2.getReport().setWinnerEcpm(winnerEcpm);
            }
            AdLogger.d(logTag, StringDecoder.decode("") + bestLoader.getSourceName());
            // z true leaves the loader unmarked; requestAd's bit-128 branch and onSuccess's
            // bit-2048 branch pass true only to learn whether a loader exists.
            if (!z) {
                bestLoader.markTaken();
            }
            // isCached is tested last, so a winner that is both from the bid cache and cached ends
            // with the earlier placement id.
            placementId = positionId;
            if (bestLoader.isFromBidCache()) {
                placementId = positionStateCode;
            }
            if (bestLoader.isCached()) {
                placementId = adUnitId;
            }

            long millis3 = System.currentTimeMillis() - millis;
            if (millis3 > 1725343980010L) {
                System.out.println(millis3 + "");
            }
            return bestLoader;
        } else {
            long millis2 = System.currentTimeMillis() - millis;
            if (millis2 > 1725343980010L) {
                System.out.println(millis2 + "");
            }

            // 如果没有任何广告数据
            return null;
        }
    }



    /**
     * 添加广告标识
     */
    private void addAdFlags(int flags) {
        // ORs the bits in without clearing others; the request methods call resetFlags first,
        // while resetLoader does not.
        long millis = System.currentTimeMillis();
        this.stateFlags |= flags;
        long millis2 = System.currentTimeMillis() - millis;
        if (millis2 > 1725343980010L) {
            System.out.println(millis2 + "");
        }
    }


    /**
     * Shows the best stored loader for a config. It returns at once when destroyed, when no
     * request bit is set, or without a config. With debugEnabled and a current loader it turns
     * fallback on, keeps that loader as pending and shows through the chain. Otherwise it records
     * the position fields, takes the first of loadBestLoaders' two choices and shows it only if it
     * is unused and not below the eCPM floor.
     */
    private void showAd(Activity activity, int containerId, PositionConfigBean config) {
        long millis = System.currentTimeMillis();
        AdLogger.d(StringDecoder.decode(""),
                StringDecoder.decode("") + positionKey + StringDecoder.decode("") + (adListener != null)
                        + StringDecoder.decode("") + debugEnabled + StringDecoder.decode("") + this);
        if (isRunning() || stateFlags == 0 || config == null) {
            long millis2 = System.currentTimeMillis() - millis;
            if (millis2 > 1725343980010L) {
                System.out.println(millis2 + "");
                return;
            }
            return;
        }

        AdLoader currentLoader = getCurrentLoader();
        if (debugEnabled && currentLoader != null) {
            this.allowFallback = true;
            this.pendingLoader = currentLoader;
            loadAdsWithIndex(activity, containerId);
            long millis3 = System.currentTimeMillis() - millis;
            if (millis3 > 1725343980010L) {
                System.out.println(millis3 + "");
                return;
            }
            return;
        }

        // 记录广告位信息
        this.vAdPosId = config.getVAdPosId();
        this.adPositionType = config.getAdPositionType();
        this.adPositionTypeName = config.getAdPositionTypeName();

        AdLoader[] loaders = loadBestLoaders();
        AdLoader loader = loaders[0];
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + loader);
        boolean validState = loader == null ? false : (loader.isUsed() || checkEcpmLimit(config, loader)) ? false : true;
        // Only this branch shows anything; when no loader qualified, or copyFor below returns
        // null, the code after it reports 701 and fails the callback.
        if (validState) {
            AdLoader oldLoader = loader;
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode("") + oldLoader.getAdType() + StringDecoder.decode("") + oldLoader.getSourceName()
                            + StringDecoder.decode("") + oldLoader.getPositionId() + StringDecoder.decode("")
                            + oldLoader.isReusable() + StringDecoder.decode("") + oldLoader.getEcpm()
                            + StringDecoder.decode("") + oldLoader.getStatus() + StringDecoder.decode("")
                            + oldLoader.getExtraInfo() + StringDecoder.decode("") + slotKey);
            // A reusable loader is shown as a copy bound to this activity, position, container,
            // slot key and callback, and the copy joins the current chain when one exists.
            if (oldLoader.isReusable()) {
                loader = oldLoader.copyFor(activity, this, configProvider, slotKey, adCallback);
                if (loader != null && adListener != null) {
                    loader.setOwnerChain(adListener);
                }
            }

            // Exposure and the position/slot pair are reported before the show; the stat key is
            // the chain's slot key when a chain exists, else this load's slotKey.
            if (loader != null) {
                adReporter.reportExposure(this, positionKey, slotKey);
                this.allowFallback = true;
                this.pendingLoader = loader;

                // 上报展示
                String statKey = adListener != null ? adListener.getSlotKey() : getSlotKey();
                StatsReporter3.reportPair(positionKey, statKey);

                // For one source type the runner-up from loadBestLoaders is linked to the shown
                // loader through AdLoaderLinker.
                if (loader.getSource() != null && StringDecoder
                        .decode("").equals(loader.getSource().getSourceType())) {
                    AdLoaderLinker.link(loader, loader, loaders[1]);
                }
                loader.show(activity, containerId, true);
                // When the result under this stat key is already marked loaded, startLoad binds
                // the pending loader to the chain now; otherwise loadAdForPosition does so when
                // the result arrives.
                AdResult record = getOrCreateResult(statKey);
                if (record != null && record.isLoaded()) {
                    startLoad(config);
                }
                long millis4 = System.currentTimeMillis() - millis;
                if (millis4 > 1725343980010L) {
                    System.out.println(millis4 + "");
                }
                return;
            }
        }

        // 没有可展示的广告
        reportAdEvent(config, containerId);

        // 广告为空回调
        if (adCallback != null) {
            // The callback's error carries code 701, the same code the report just sent.
            AdError2 adResultData = new AdError2();
            adResultData.setCode(701);
            adResultData.setMessage(StringDecoder.decode(""));
            adCallback.onAdFailed(adResultData);
        }
        long millis5 = System.currentTimeMillis() - millis;
        if (millis5 > 1725343980010L) {
            System.out.println(millis5 + "");
        }
    }


    /**
     * Builds the loader chain for a received config; a config with neither an ad config nor a bid
     * strategy is left alone, and adListener keeps its old value. Before the old chain is replaced
     * its finished flags are cleared, and a toast warns when SdkCore.isConfigEnabled() while an
     * unused current loader still waits.
     */
    private void requestAd(String adScene, PositionConfigBean adConfig) {
        long millis = System.currentTimeMillis();
        if (adConfig.getAdConfig() != null || adConfig.isBidStrategy()) {
            if (adListener != null) {
                if (SdkCore.isConfigEnabled()) {
                    // 判断当前是否已有广告展示
                    AdLoader currentLoader = getCurrentLoader();
                    if (currentLoader != null && !currentLoader.isUsed() && !finished) {
                        AdLogger.i(logTag,
                                StringDecoder.decode(""));
                        AdLogger.i(logTag,
                                StringDecoder.decode(""));
                        ToastUtils.showShort(StringDecoder.decode(""));
                    }
                }
                // 重置广告状态
                finished = false;
                adListener.finished = false;
            }

            long sinceBoot = SystemClock.uptimeMillis() - cacheTime;

            // The request counts as bidding when bit 4, 1024 or 128 is set, a current loader
            // exists, or the position has served a cached loader.
            boolean currentState = isCached() ||
                    isClicked() ||
                    getCurrentLoader() != null ||
                    isExpired() ||
                    isCachedFlag();
            AdLoaderFactory.LoadRequest loaderFactoryCompat = new AdLoaderFactory.LoadRequest();
            loaderFactoryCompat.adScene = adScene;
            loaderFactoryCompat.sourceTag = adPosId;
            loaderFactoryCompat.bidding = currentState;
            loaderFactoryCompat.context = context;
            loaderFactoryCompat.positionInfo = this;
            loaderFactoryCompat.config = adConfig;
            loaderFactoryCompat.callback = adParams;
            // Uptime since requestAd stamped cacheTime: stamped at 10,000 and built at 10,350
            // gives 350 ms.
            loaderFactoryCompat.timeout = sinceBoot;
            adListener = AdLoaderFactory.loadWithStrategy(loaderFactoryCompat);
            long millis2 = System.currentTimeMillis() - millis;
            if (millis2 > 1725343980010L) {
                System.out.println(millis2 + "");
            }
        } else {
            long millis3 = System.currentTimeMillis() - millis;
            if (millis3 > 1725343980010L) {
                System.out.println(millis3 + "");
            }
        }
    }


    /**
     * Common request step that every request method calls after setting its bits. It fails through
     * the callback when the SDK is not initialized or the config's blocked list names the
     * position, does nothing once destroyed, and replays stored results for bit 128 and bit 1024.
     * A position that has served a cached loader first tries to reuse a pooled one; bit 8 rebuilds
     * from setAdLoader's loader; otherwise a BidRequest goes out and its AdFailureCallback carries
     * the flow on.
     */
    private void requestAd() {
        long start = System.currentTimeMillis();
        if (!SdkCore.isInitialized()) {
            AdCallback callback3 = adCallback;
            if (callback3 != null) {
                callback3.onAdFailed(StringDecoder.decode(""));
            }
            long end = System.currentTimeMillis() - start;
            if (end > 1725343980010L) {
                System.out.println(end + "");
            }
            return;
        }
        // 已经有广告正在加载中
        if (isRunning()) {
            AdLogger.logInfo(logTag, StringDecoder.decode(""));
            long end = System.currentTimeMillis() - start;
            if (end > 1725343980010L) {
                System.out.println(end + "");
            }
            return;
        }
        active = false;
        allowFallback = false;
        List<String> blacklist = null;
        AdConfig3 config = AdConfigCache.getAdConfig();
        if (config != null) {
            blacklist = config.blockedPositions;
        }
        if (blacklist != null && blacklist.size() > 0) {
            if (blacklist.contains(positionKey)) {
                StringDecoder.decode("");
                AdLogger.logWarn(logTag, StringDecoder.decode(""));
                AdCallback callback3 = adCallback;
                if (callback3 != null) {
                    callback3.onAdFailed(StringDecoder.decode(""));
                }
                long end = System.currentTimeMillis() - start;
                if (end > 1725343980010L) {
                    System.out.println(end + "");
                }
                return;
            }
        }
        // adReporter is reset only for requests that pass the init, running and blocked-list
        // checks above.
        adReporter.reset();
        // Bit 128 is tested before 1024, so a request carrying both replays the high-eCPM item and
        // not the pool task.
        if (isExpired()) {
            AdLogger.logDebug(logTag, StringDecoder.decode("") + positionKey);
            AdPositionLoader temp = this;
            TaskExecutor.execute(() -> temp.postLoadTask());
            long end = System.currentTimeMillis() - start;
            if (end > 1725343980010L) {
                System.out.println(end + "");
            }
            return;
        }
        if (isClicked()) {
            AdLogger.logDebug(logTag, StringDecoder.decode("") + positionKey);
            AdPositionLoader temp = this;
            TaskExecutor.execute(() -> temp.postAdResultTask());
            long end = System.currentTimeMillis() - start;
            if (end > 1725343980010L) {
                System.out.println(end + "");
            }
            return;
        }
        // Stamped before any branch below; requestAd(String, PositionConfigBean) measures its
        // timeout from here.
        cacheTime = SystemClock.uptimeMillis();
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfigWithFallback(positionKey);
        // Without a config the bid strategy type stays 0 and every later step sees that value.
        int bidStrategyType = 0;
        if (positionConfig != null) {
            bidStrategyType = positionConfig.getBidStrategyType();
        }
        AdLogger.logDebug(logTag, StringDecoder.decode("") + getPositionKey() + StringDecoder.decode("")
                + BidRequest.describeBidStrategy(bidStrategyType));
        String version = StatsReporter3.getVersionName();
        slotKey = version;
        // Taken only after handleCachedLoader has run for this position, or has handed a loader
        // that this position once owned to another one.
        if (isCachedFlag()) {
            AdPositionConfig positionCfg = new AdPositionConfig();
            positionCfg.setPositionKey(positionKey);
            positionCfg.setVersionName(version);
            StatsReporter3.reportUserInfo(positionCfg);
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();
                adReporter.applyPositionInfo(positionConfig, version);
                placementId = getPlacementId();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    boolean skipped = AdStrategyManager.getInstance().isSkipped(vAdPosId, this);
                    if (skipped) {
                        AdLogger.logVerbose(logTag,
                                positionKey + " " + vAdPosId
                                        + StringDecoder.decode(""));
                        long end = System.currentTimeMillis() - start;
                        if (end > 1725343980010L) {
                            System.out.println(end + "");
                        }
                        return;
                    }
                    AdLogger.logVerbose(logTag,
                            positionKey + " " + vAdPosId + StringDecoder.decode(""));
                }
            }
            // Only one pass at a time gets past this point; isLoading stays set until release or
            // cancelPendingLoad, so repeat requests in between stop here.
            boolean success = isLoading.compareAndSet(false, true);
            if (!success) {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
                long end = System.currentTimeMillis() - start;
                if (end > 1725343980010L) {
                    System.out.println(end + "");
                }
                return;
            }
            // With an unfinished chain whose current loader is not yet loaded, not below the floor
            // and reported unavailable by LoaderEntry, the callback is told the ad loaded and
            // nothing new is requested.
            boolean chainDone = isChainComplete();
            if (!chainDone) {
                AdLoader currentLoader = getCurrentLoader();
                if (currentLoader != null) {
                    boolean loaded = currentLoader.isLoaded();
                    if (!loaded) {
                        boolean skip = checkEcpmLimit(positionConfig, currentLoader);
                        if (!skip) {
                            boolean available = LoaderEntry.isAvailable(currentLoader);
                            if (!available) {
                                AdLogger.logInfo(logTag, StringDecoder.decode(""));
                                if (adCallback != null) {
                                    adCallback.onAdLoaded();
                                }
                                long end = System.currentTimeMillis() - start;
                                if (end > 1725343980010L) {
                                    System.out.println(end + "");
                                }
                                return;
                            }
                        }
                    }
                }
            }
            String tag = null;
            if (getListener() != null) {
                tag = getListener().getKey();
            }
            adReporter.onPositionReady(tag);
            if (positionConfig != null) {
                vAdPosId = positionConfig.getVAdPosId();
                adPositionType = positionConfig.getAdPositionType();
                adPositionTypeName = positionConfig.getAdPositionTypeName();
                // pickAdLoader with false marks the loader taken; only a loader at or above the
                // floor is reused, otherwise the pass falls through to the branches below.
                AdLoader cachedLoader = pickAdLoader(positionConfig, false);
                if (cachedLoader != null) {
                    boolean skip = checkEcpmLimit(positionConfig, cachedLoader);
                    if (!skip) {
                        handleCachedLoader(positionConfig, cachedLoader, version);
                        // When the strategy does not bid, a config request without a callback
                        // still goes out after the reuse; when it bids, none does.
                        boolean biddingEnabled = BidRequest.isBiddingEnabled(bidStrategyType);
                        if (!biddingEnabled) {
                            BidRequest.Builder builder = BidRequest.newBuilder()
                                    .setAdPosId(adPosId)
                                    .setPositionKey(positionKey)
                                    .setAdPositionType(adPositionType)
                                    .setVersion(version)
                                    .setPrice(getPrice())
                                    .setStatusCode(getStatusCode())
                                    .setBidStrategyType(bidStrategyType);
                            BidRequest temp = builder.build();
                            AdDispatcher.getInstance(context).requestConfig(temp);
                        }
                        long end = System.currentTimeMillis() - start;
                        if (end > 1725343980010L) {
                            System.out.println(end + "");
                        }
                        return;
                    }
                }
            }
        }
        // Bit 8 ends the pass here whether or not setAdLoader supplied a loader; with one,
        // buildAndRequestAd wraps it into the chain without a bid request.
        boolean displayed = isDisplayed();
        if (displayed == true && positionConfig != null) {
            vAdPosId = positionConfig.getVAdPosId();
            adPositionType = positionConfig.getAdPositionType();
            adPositionTypeName = positionConfig.getAdPositionTypeName();
            placementId = getPlacementId();
            AdLoader currentAdLoader = adLoader;
            if (currentAdLoader != null) {
                buildAndRequestAd(positionConfig, currentAdLoader);
                AdLogger.logVerbose(logTag, positionKey + " " + vAdPosId + StringDecoder.decode(""));
            }
            long end = System.currentTimeMillis() - start;
            if (end > 1725343980010L) {
                System.out.println(end + "");
            }
            return;
        }
        boolean expired = isExpired();
        if (expired && positionConfig != null) {
            vAdPosId = positionConfig.getVAdPosId();
            AdLoader expiredLoader = pickAdLoader(positionConfig, true);
            if (expiredLoader != null) {
                boolean skip = checkEcpmLimit(positionConfig, expiredLoader);
                if (!skip) {
                    AdLogger.logDebug(logTag, positionKey + " " + vAdPosId + StringDecoder.decode(""));
                    adReporter.applyConfigFixed(positionConfig);
                    if (adCallback != null) {
                        adCallback.onAdLoaded();
                    }
                    long end = System.currentTimeMillis() - start;
                    if (end > 1725343980010L) {
                        System.out.println(end + "");
                    }
                    return;
                }
            }
        }
        // 真正请求广告配置
        AdLogger.logVerbose(logTag, StringDecoder.decode("") + positionKey + StringDecoder.decode(""));
        // loadAdForPosition subtracts this request uptime from the completion uptime to get the
        // load time.
        getOrCreateResult(version).setRequestUptime(SystemClock.uptimeMillis());
        if (positionConfig != null) {
            adPositionType = positionConfig.getAdPositionType();
        } else {
            adPositionType = 0;
        }
        // The AdFailureCallback under the same version key receives the answer; getPrice stays
        // null unless setReporter supplied a reporter.
        BidRequest.Builder builder = BidRequest.newBuilder()
                .setAdPosId(adPosId)
                .setPositionKey(positionKey)
                .setAdPositionType(adPositionType)
                .setVersion(version)
                .setPrice(getPrice())
                .setStatusCode(getStatusCode())
                .setBidStrategyType(bidStrategyType)
                .setCallback(new AdFailureCallback(this, version));
        // useCache is true only when a container exists and reports itself enabled.
        BidRequest params = builder.setUseCache(configProvider != null && configProvider.isEnabled()).build();
        AdDispatcher dispatcher = AdDispatcher.getInstance(context);
        dispatcher.requestConfig(params);
        long dur = System.currentTimeMillis() - start;
        if (dur > 1725343980010L) {
            System.out.println(dur + "");
        }
    }


    /**
     * Makes a pooled loader this position's chain without a request. The retry count is 0 when the
     * loader's load state is 0, else 1, and the version key goes in as host. The loader's previous
     * position is marked as having served a cached loader; unless that position had bit 4 or 128,
     * the report gets one of two messages chosen by the config's local-cache switch, and with bit
     * 128 it takes module and position fields from this config.
     */
    private void handleCachedLoader(PositionConfigBean config, AdLoader cachedLoader, String version) {
        long start = System.currentTimeMillis();
        SettingsBundle bundle = new SettingsBundle();
        bundle.setCredentials(this);
        bundle.setToken(positionKey);
        bundle.setMetadata(adCallback);
        bundle.setAppContext(context);
        bundle.setListener(configProvider);
        bundle.setUserName(config.getStgId());
        bundle.setVersion(config.getAdPositionType());
        bundle.setHost(version);
        boolean hasAttempt = cachedLoader.getLoadState() == 0;
        int attempt = hasAttempt ? 0 : 1;
        bundle.setRetryCount(attempt);
        AdPositionLoader prevLoader = cachedLoader.getPositionLoader();
        if (prevLoader != null) {
            prevLoader.isCachedLoaded = true;
            if (!prevLoader.isCached() && !prevLoader.isExpired()) {
                if (config.isLocalCacheConfig()) {
                    cachedLoader.getReport().setErrorMessage(StringDecoder.decode(""));
                } else {
                    cachedLoader.getReport().setErrorMessage(StringDecoder.decode(""));
                }
            } else if (prevLoader.isExpired()) {
                cachedLoader.getReport().setModuleId(config.getModuleId());
                cachedLoader.getReport().setModule(config.getModuleName());
                cachedLoader.getReport().setAdPosName(config.getAdPosName());
                cachedLoader.getReport().setAdPositionType(config.getAdPositionType());
                cachedLoader.getReport().setAdPositionTypeName(config.getAdPositionTypeName());
            }
        }
        // isCachedLoaded set here sends this position's next requestAd through the reuse branch,
        // and finished set on the new chain lets isChainComplete count it as done.
        adListener = WaterfallAdLoader.createWithLoader(bundle, cachedLoader);
        isCachedLoaded = true;
        addLoader(StringDecoder.decode("")
                + cachedLoader.getAdTag());
        addLoader(StringDecoder.decode("")
                + cachedLoader.getLoadState());
        addLoader(StringDecoder.decode("")
                + cachedLoader.getDuration());
        addLoader(StringDecoder.decode(""));
        addLoader(StringDecoder.decode("")
                + cachedLoader.getAdTagName());
        adReporter.applyConfigFixed(config);
        adListener.finished = true;
        long end = System.currentTimeMillis() - start;
        if (end > 1725343980010L) {
            System.out.println(end + "");
        }
    }


    public static Context getContext(AdPositionLoader loader) {
        long start = System.currentTimeMillis();
        Context result = loader.context;
        long end = System.currentTimeMillis() - start;
        if (end > 1725343980011L) {
            System.out.println(end + "");
        }
        return result;
    }


    /**
     * Merges the selector's first and second choice with two loaders the provider creates under
     * placementId and slotKey (counts 0 and 1), keeping the two highest priorities. A candidate
     * whose priority ties or beats the first takes slot 0 and pushes the old first to slot 1;
     * otherwise it takes slot 1 when that is empty or not higher. Example: A(5), B(3), then R(4)
     * gives [A, R], then E(6) gives [E, A].
     */
    private AdLoader[] loadBestLoaders() {
        long startTime = System.currentTimeMillis();
        AdLoader[] loaders = AdLoaderSelector.selectLoaders(positionKey, this, null, true, false);
        if (loaders != null && loaders[0] != null) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + loaders[0].getSourceName() + StringDecoder.decode("")
                    + loaders[0].getAdId() + StringDecoder.decode("")
                    + loaders[0].getSlotId() + StringDecoder.decode("")
                    + loaders[0].getAdType() + StringDecoder.decode("")
                    + loaders[0].getPriority() + StringDecoder.decode("")
                    + loaders[0].getEcpm() + StringDecoder.decode("")
                    + loaders[0].getExtraInfo() + StringDecoder.decode("")
                    + this.slotKey);
        }

        if (loaders != null && loaders[1] != null) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + loaders[1].getSourceName() + StringDecoder.decode("")
                    + loaders[1].getAdId() + StringDecoder.decode("")
                    + loaders[1].getSlotId() + StringDecoder.decode("")
                    + loaders[1].getAdType() + StringDecoder.decode("")
                    + loaders[1].getPriority() + StringDecoder.decode("")
                    + loaders[1].getEcpm() + StringDecoder.decode("")
                    + loaders[1].getExtraInfo() + StringDecoder.decode("")
                    + this.slotKey);
        }

        String positionId = this.getPlacementId();
        AdLoader adRestoreLoader;
        AdLoader extraLoader;
        if (positionId != null) {

            adRestoreLoader = createLoader(positionId, this.slotKey, 0);
            if (adRestoreLoader != null) {
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode("") + adRestoreLoader.getSourceName() + StringDecoder.decode("")
                                + adRestoreLoader.getAdId() + StringDecoder.decode("")
                                + adRestoreLoader.getSlotId() + StringDecoder.decode("")
                                + adRestoreLoader.getAdType() + StringDecoder.decode("")
                                + adRestoreLoader.getPriority() + StringDecoder.decode("")
                                + adRestoreLoader.getEcpm() + StringDecoder.decode("")
                                + adRestoreLoader.getExtraInfo() + StringDecoder.decode("")
                                + this.slotKey);
            }

            extraLoader = this.createLoader(positionId, this.slotKey, 1);
            if (extraLoader != null) {
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode("") + extraLoader.getSourceName() + StringDecoder.decode("")
                                + extraLoader.getAdId() + StringDecoder.decode("")
                                + extraLoader.getSlotId() + StringDecoder.decode("")
                                + extraLoader.getAdType() + StringDecoder.decode("")
                                + extraLoader.getPriority() + StringDecoder.decode("")
                                + extraLoader.getEcpm() + StringDecoder.decode("")
                                + extraLoader.getExtraInfo() + StringDecoder.decode("")
                                + this.slotKey);
            }
        } else {
            adRestoreLoader = null;
            extraLoader = null;
        }

        AdLoader[] result = new AdLoader[]{loaders[0], loaders[1]};

        if (result[0] != null) {
            if (adRestoreLoader != null) {
                if (adRestoreLoader.getPriority() >= result[0].getPriority()) {
                    result[1] = result[0];
                    result[0] = adRestoreLoader;
                } else if (result[1] == null || adRestoreLoader.getPriority() >= result[1].getPriority()) {
                    result[1] = adRestoreLoader;
                }
            }
        } else {
            // With slot 0 empty the candidate takes it directly, null included, and slot 1 keeps
            // the selector's second choice.
            result[0] = adRestoreLoader;
        }

        if (result[0] != null) {
            if (extraLoader != null) {
                if (extraLoader.getPriority() >= result[0].getPriority()) {
                    result[1] = result[0];
                    result[0] = extraLoader;
                } else if (result[1] == null || extraLoader.getPriority() >= result[1].getPriority()) {
                    result[1] = extraLoader;
                }
            }
        } else {
            result[0] = extraLoader;
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980010L) {
            System.out.println(endTime + "");
        }

        return result;
    }


    /**
     * Labels the chain's shape in the result under expositionId. It walks from the head up through
     * the parents, noting whether some link holds fewer than two loaders and whether some holds
     * two or more, and stops once both are seen. The label is one of four, chosen by whether a
     * multi-loader link exists and whether the head is an AdWaterfallManager; for links of sizes 1
     * and 3 both marks are set and the walk stops after the second.
     */
    private void reportAdResult(String expositionId) {
        long startTime = System.currentTimeMillis();
        boolean isWaterfall = this.adListener instanceof AdWaterfallManager;
        boolean hasSmallChain = false;
        boolean hasLargeChain = false;

        AdChain aOChain;
        for (aOChain = this.adListener; aOChain != null; aOChain = aOChain.getParent()) {
            if (aOChain.size() < 2) {
                if (!hasSmallChain) {
                    hasSmallChain = true;
                }
            } else if (!hasLargeChain) {
                hasLargeChain = true;
            }

            if (hasSmallChain && hasLargeChain) {
                break;
            }
        }

        String typeName = hasLargeChain ? (isWaterfall ? StringDecoder.decode("") : StringDecoder.decode(""))
                : (isWaterfall ? StringDecoder.decode("") : StringDecoder.decode(""));

        this.getOrCreateResult(expositionId).setTypeName(typeName);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980010L) {
            System.out.println(endTime + "");
        }
    }


    public static AdCacheStore getCacheStore() {
        long startTime = System.currentTimeMillis();
        AdCacheStore result = CACHE_STORE;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
        return result;
    }


    private void clearFlags(int flags) {
        long startTime = System.currentTimeMillis();
        this.stateFlags &= ~flags;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980010L) {
            System.out.println(endTime + "");
        }
    }


    /**
     * Returns the position's container; onFail adds its JSON and onSuccess its strategy id to the
     * reports.
     */
    public static AdContainer getAdLoadListener(AdPositionLoader configProvider) {
        long startTime = System.currentTimeMillis();
        AdContainer result = configProvider.configProvider;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
        return result;
    }


    public static boolean setFinished(AdPositionLoader loader, boolean finished) {
        long startTime = System.currentTimeMillis();
        boolean result = loader.finished = finished;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
        return result;
    }


    /**
     * 加载最优的广告
     */
    private AdLoader loadBestLoader() {
        // Only the first of loadBestLoaders' two choices is kept; getCurrentLoader uses it as the
        // fallback.
        long startTime = System.currentTimeMillis();
        AdLoader[] loaders = loadBestLoaders();
        AdLoader result = loaders[0];
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980010L) {
            System.out.println(endTime + "");
        }
        return result;
    }


    public static AdCallback getCallback(AdPositionLoader loader) {
        long startTime = System.currentTimeMillis();
        AdCallback adCallback3 = loader.adCallback;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
        return adCallback3;
    }


    /**
     * Replays the item given to setHighEcpmConfig: its expire time goes into the result under a
     * fresh version key, then the item reaches a new AdFailureCallback as success, or as failure
     * -1 with its message. Without an item the callback fails and nothing is requested.
     */
    private void notifyLoadResult() {
        long startTime = System.currentTimeMillis();
        if (this.highEcpmItem != null) {
            String versionName = StatsReporter3.getVersionName();
            this.getOrCreateResult(versionName).setExpireTime(this.cacheExpireTime);
            if (this.highEcpmItem.isSuccess()) {
                new AdFailureCallback(this, versionName).onSuccess(this.highEcpmItem);
            } else {
                new AdFailureCallback(this, versionName).onFail(-1, this.highEcpmItem.errorMsg);
            }
        } else if (this.adCallback != null) {
            this.adCallback.onAdFailed(StringDecoder.decode(""));
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
    }


    private void resetFlags() {
        long startTime = System.currentTimeMillis();
        this.stateFlags = 0;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980010L) {
            System.out.println(endTime + "");
        }
    }


    /**
     * Builds a new position for the same request, with a copy of the container when one exists and
     * the application context when destroy had cleared the original's. Bits, chain, loaders and
     * listeners are not carried over, and the copy's callback has no listener.
     */
    public static AdPositionLoader copy(AdPositionLoader adPositionLoader) {
        long endTime;
        long startTime = System.currentTimeMillis();
        Context context = adPositionLoader.context;
        if (context == null) {
            context = SdkCore.getApplication();
        }

        AdContainer configProvider = adPositionLoader.configProvider;
        AdContainer adLoadListener = configProvider != null ? configProvider.copy() : null;
        AdPositionLoader result = new AdPositionLoader(context, adPositionLoader.adParams, adLoadListener);
        endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980010L) {
            System.out.println(endTime + "");
        }

        return result;
    }


    /**
     * Writes vAdPosId, which from then on wins in getPositionKey, and returns the value given.
     */
    public static String setReportTag(AdPositionLoader adPositionLoader, String aOSwitchKey) {
        long startTime = System.currentTimeMillis();
        String result = adPositionLoader.vAdPosId = aOSwitchKey;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }

        return result;
    }


    /**
     * Returns the mapped positionKey even for a virtual position, whereas the instance
     * getPositionKey prefers vAdPosId; the callbacks' logs and reports use this one.
     */
    public static String getPositionKey(AdPositionLoader adPosLoader) {
        long startTime = System.currentTimeMillis();
        String result = adPosLoader.positionKey;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }

        return result;
    }


    /**
     * Shows the current chain on the calling thread; the public showAd queues this on
     * TaskExecutor. With no chain, or once destroyed, nothing happens and no callback fires.
     * Exposure and the position pair are reported under the chain's placement id before
     * showLoader.
     */
    private void showAd(Activity activity, int hideNavBar) {
        long startTime = System.currentTimeMillis();
        if (!this.isRunning()) {
            if (this.adListener != null) {
                this.adReporter.reportExposure(this, this.positionKey, this.adListener.getPlacementId());
                StatsReporter3.reportPair(this.positionKey, this.adListener.getPlacementId());
                this.adListener.showLoader(activity, hideNavBar);
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
    }


    public static void dispatchResult(AdPositionLoader adaptiveKey, AdError2 e2) {
        long startTime = System.currentTimeMillis();
        adaptiveKey.postDispatchTask(e2);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
    }


    /**
     * Tears the position down: isRequesting makes isRunning true for good, the callback hears a
     * reset, the current loader is destroyed only when AdStrategyManager lets this position load
     * and the loader is available, and context and container are cleared. scheduleLoad runs it on
     * TaskExecutor.
     */
    private void destroy() {
        long startTime = System.currentTimeMillis();
        AdLogger.i(this.logTag, this + StringDecoder.decode(""));
        isRequesting.set(true);
        if (this.adCallback != null) {
            this.adCallback.onAdReset(null);
        }

        AdLoader loader = this.getCurrentLoader();
        if (loader != null) {
            if (!AdStrategyManager.getInstance().canLoad(this)) {
                AdLogger.i(this.logTag, this + StringDecoder.decode(""));
            } else if (loader.isAvailable()) {
                AdLogger.i(this.logTag, this + StringDecoder.decode("") + loader);
                this.destroyLoader(loader);
            }
        }

        this.context = null;
        this.configProvider = null;

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
    }


    /** Keeps what the shown ad reported in the record of the current load. */
    public static void dispatchEventInfo(AdPositionLoader loader, AdEventInfo info) {
        loader.getOrCreateResult(loader.slotKey).setReportEvent(info);
    }


    public static Handler getMainHandler(AdPositionLoader adPositionLoader) {
        long startTime = System.currentTimeMillis();
        Handler result = adPositionLoader.mainHandler;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
        return result;
    }


    public static void putCacheValue(String key, String value) {
        long startTime = System.currentTimeMillis();
        CACHE_STORE.putValue(key, value);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
    }


    public static void putCacheFlag(String key, boolean value) {
        long startTime = System.currentTimeMillis();
        CACHE_STORE.putFlag(key, value);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
    }


    /**
     * Returns debugEnabled; AdStatsBridge.isLoading exposes it.
     */
    public static boolean isLoading(AdPositionLoader adPositionLoader) {
        long startTime = System.currentTimeMillis();
        boolean result = adPositionLoader.debugEnabled;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
        return result;
    }


    /**
     * Binds the pending loader to the current chain and gives it the parent chain's placement id
     * as ad scene; with the pending loader or the chain missing it only logs.
     */
    private void startLoad(PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        if (this.pendingLoader != null && this.adListener != null) {
            this.pendingLoader.setOwnerChain(this.adListener);
            if (this.pendingLoader.getParentChain() != null) {
                this.pendingLoader.setAdScene(this.pendingLoader.getParentChain().getPlacementId());
            } else {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.pendingLoader + StringDecoder.decode("") + this.adListener);
        }

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980010L) {
            System.out.println(endTime + "");
        }
    }


    public static void reportResult(AdPositionLoader loader, String result) {
        long startTime = System.currentTimeMillis();
        loader.reportAdResult(result);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
    }


    /**
     * Returns the loader given to setAdLoader; onSuccess's bit-8 branch builds from it.
     */
    public static AdLoader getSuccessLoader(AdPositionLoader adLoader3) {
        long startTime = System.currentTimeMillis();
        AdLoader result = adLoader3.adLoader;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
        return result;
    }


    /**
     * Static entry to resetLoadState, used by the adCallback and by onSuccess's timeout.
     */
    public static void release(AdPositionLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.resetLoadState();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
    }


    // Picks the loader with the higher ecpm; on a tie the first one wins.
    private AdLoader selectBetterLoader(AdLoader loaderA, AdLoader loaderB) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        // A null loader always loses to the other one; with both null the result is null.
        if (loaderB == null) {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980010L) {
                System.out.println(elapsed + "");
            }
            return loaderA;
        }
        if (loaderA == null) {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980010L) {
                System.out.println(elapsed + "");
            }
            return loaderB;
        }
        if (loaderA.getEcpm() >= loaderB.getEcpm()) {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980010L) {
                System.out.println(elapsed + "");
            }
            return loaderA;
        } else {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980010L) {
                System.out.println(elapsed + "");
            }
            return loaderB;
        }
    }


    /**
     * Static entry onSuccess uses to build the chain for the received config.
     */
    public static void loadAdWithBean(AdPositionLoader self, String position, PositionConfigBean config) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        self.requestAd(position, config);

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980011L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Returns the code of the first bit set in a fixed order: bit 4 gives 2, bit 1 gives 4, bit 8
     * gives 5, bit 1024 gives 6, bit 2048 gives 7, none of them gives -1. After setAdLoader the
     * code is 5; after requestAutoLoad (256 | 2) it is -1. Bid requests send it as status code.
     */
    public int getStatusCode() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        if (isTerminated()) {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980011L) {
                System.out.println(elapsed + "");
            }
            return 2;
        } else if (isCached()) {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980011L) {
                System.out.println(elapsed + "");
            }
            return 3;
        } else if (isReady()) {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980011L) {
                System.out.println(elapsed + "");
            }
            return 4;
        } else if (isDisplayed()) {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980011L) {
                System.out.println(elapsed + "");
            }
            return 5;
        } else if (isClicked()) {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980011L) {
                System.out.println(elapsed + "");
            }
            return 6;
        } else if (hasError()) {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980011L) {
                System.out.println(elapsed + "");
            }
            return 7;
        } else {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980011L) {
                System.out.println(elapsed + "");
            }
            return -1;
        }
    }


    public boolean isDisplayed() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        boolean result = hasFlag(FLAG_8);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public boolean isExpired() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        boolean result = hasFlag(FLAG_128);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Queues destroy on TaskExecutor; once it runs, the position refuses all requests and shows.
     */
    public void scheduleLoad() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        TaskExecutor.execute(this::destroy, false);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
    }


    public long getTimingFor(String key) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        long result = adReporter.getStartUptime(key);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * True with no chain, or when the head and every parent report finished; the first unfinished
     * link gives false.
     */
    public boolean isChainComplete() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        if (adListener == null) {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980010L) {
                System.out.println(elapsed + "");
            }
            return true;
        }

        AdChain current = adListener;
        while (current != null) {
            if (!current.getFinished()) {
                elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1725343980010L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            current = current.getParent();
        }

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return true;
    }


    public AdLoader getPendingLoader() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        AdLoader result = pendingLoader;
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980011L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public AdInfo getAdInfo() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        AdLoader loader = getCurrentLoader();
        AdInfo result = (loader != null) ? loader.getReportedAdInfo() : null;
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * True only when the chain says it is ready to show and its current loader is not below the
     * eCPM floor; false with no chain.
     */
    public boolean needsRetry() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        if (adListener == null) {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980011L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (adListener.isReadyToShow()) {
            boolean result = !checkEcpmLimit(null, getCurrentLoader());
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980011L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980011L) {
            System.out.println(elapsed + "");
        }
        return false;
    }


    /**
     * Returns the debug text addLoader built, creating an empty builder first so the result is
     * never null.
     */
    public String getPositionKeyText() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String result = logBuilder.toString();
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public boolean isReady() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        boolean result = hasFlag(FLAG_1);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    // An empty chain still counts as one.
    public int getChainLength() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        int count = 0;
        AdChain current = this.adListener;
        // An AdChainWrapper is unwrapped first so only real links count; a head with two parents
        // gives 3, and onSuccess multiplies the chain's expire time by this count.
        if (current instanceof AdChainWrapper) {
            current = ((AdChainWrapper) current).unwrap();
        }
        if (current == null) {
            count++;
        } else {
            while (current != null) {
                count++;
                current = current.getParent();
            }
        }

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return count;
    }


    /**
     * After requestAutoLoad the bits are 258, written as 100000010; the failure report carries
     * this string.
     */
    public String getFlagsBinary() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        String result = Integer.toBinaryString(stateFlags);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Returns the mapped positionKey even for a virtual position; pickAdLoader and
     * selectBestLoader pass it as the pool tag.
     */
    public String getAdTag() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        String result = positionKey;
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public boolean isClicked() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        boolean result = hasFlag(FLAG_1024);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public boolean isCached() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        boolean result = hasFlag(FLAG_4);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Wraps the caller's listener in an AdCallback that shares listeners and does this position's
     * bookkeeping before or around each super call: release on load and failure, the finished mark
     * on close, stage and event reports, a follow-up load after a show, and storing fresh loaders.
     */
    public void prepareAdCallback(AdListener callback) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        adCallback = new AdCallback(callback, listeners) {
            // Asks the task to load again with the current loader; onAdShown queues it on
            // TaskExecutor.
            private void loadNext() {
                long start = System.currentTimeMillis();
                long elapsed = 0;

                AdPositionTask loadController = AdPositionLoader.getLoadController(AdPositionLoader.this);
                loadController.loadWithLoader(AdPositionLoader.this, AdPositionLoader.this.getCurrentLoader());

                elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1725343980008L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClosed() {
                long start = System.currentTimeMillis();
                long elapsed = 0;

                AdPositionLoader.setFinished(AdPositionLoader.this, true);
                super.onAdClosed();

                elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1725343980008L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdFailed(String error) {
                long start = System.currentTimeMillis();
                long elapsed = 0;

                AdLogger.info(AdPositionLoader.this.getCurrentTag(), AdPositionLoader.this + StringUtils2.decode(""));
                if (AdPositionLoader.this.isReady()) {
                    AdStatReporter.reportPositionStage(AdPositionLoader.getPlacementId(AdPositionLoader.this), error);
                }
                // release clears isLoading before the listeners hear the failure, so a listener
                // that requests again can pass the cached-branch check.
                AdPositionLoader.release(AdPositionLoader.this);

                if (StringUtils2.decode("").equals(error)) {
                    AdPositionLoader.this.active = true;
                }

                super.onAdFailed(error);

                elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1725343980008L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdLoaded() {
                long start = System.currentTimeMillis();
                long elapsed = 0;

                AdLoader newLoader = AdPositionLoader.this.getCurrentLoader();
                AdLoaderSelector2.processLoader(AdPositionLoader.this, newLoader);
                AdLogger.info(AdPositionLoader.this.getCurrentTag(), AdPositionLoader.this + StringUtils2.decode("") + (newLoader != null ? newLoader.getAdType() : -1));

                // A bidding loader below the floor is turned into a failure, and the stats,
                // release and caching steps below are skipped for it.
                if (AdPositionLoader.this.checkEcpmLimit(null, newLoader)) {
                    onAdFailed(StringUtils2.decode(""));
                    elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1725343980008L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }

                if (AdPositionLoader.this.isReady()) {
                    AdStatReporter.reportLoader(AdPositionLoader.getPlacementId(AdPositionLoader.this), AdPositionLoader.this.getCurrentLoader());
                }
                AdPositionLoader.release(AdPositionLoader.this);

                super.onAdLoaded();

                // Only fresh loaders are kept: the position must keep loaded ads, and the loader
                // must be available, not from cache and have a non-zero cache duration. Bit 128
                // files it in the bid store, anything else in the config store, both under
                // placementId.
                if (AdPositionLoader.this.isCacheEnabled()) {
                    if (newLoader != null && newLoader.isAvailable()) {
                        if (!newLoader.isFromCache()) {
                            if (newLoader.getCacheDuration() != 0) {
                                if (AdPositionLoader.this.isExpired()) {
                                    AdPoolManager2.getStore().putLoader(AdPositionLoader.this.placementId, newLoader);
                                } else {
                                    AdPoolManager2.getConfig().putLoader(AdPositionLoader.this.placementId, newLoader);
                                }
                            }
                        }
                    }
                }

                elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1725343980008L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdShown() {
                long start = System.currentTimeMillis();
                long elapsed = 0;

                AdStatReporter.reportPositionStage(AdPositionLoader.getPlacementId(AdPositionLoader.this), StringUtils2.decode(""));
                // The follow-up load is queued on TaskExecutor before the listeners hear of the
                // show.
                TaskExecutor.execute(this::loadNext);
                super.onAdShown();

                elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1725343980008L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdEventInfo(AdEventInfo loader) {
                long start = System.currentTimeMillis();
                long elapsed = 0;

                AdStatReporter.reportEventInfo(AdPositionLoader.getPlacementId(AdPositionLoader.this), loader);
                AdPositionLoader.dispatchEventInfo(AdPositionLoader.this, loader);
                super.onAdEventInfo(loader);

                elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1725343980008L) {
                    System.out.println(elapsed + "");
                }
            }
        };

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Bit 16 is set only by resetLoader.
     */
    public boolean isClosed() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        boolean result = hasFlag(16);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Asks the chain for its loader with pollLoader(false) and logs its fields; many methods read
     * the loader through here, so with fallback on each of them can reach loadBestLoaders and the
     * provider store.
     */
    public AdLoader getCurrentLoader() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        AdLoader loader = (adListener != null) ? adListener.pollLoader(false) : null;
        if (loader != null) {
            AdLogger.debug(StringUtils2.decode(""), StringUtils2.decode("")
                    + loader.getPositionId() + StringUtils2.decode("") + loader.getSourceId() + StringUtils2.decode("")
                    + loader.getAdStyle() + StringUtils2.decode("") + loader.isFromCache() + StringUtils2.decode("")
                    + loader.getEcpm() + StringUtils2.decode("") + loader.getStatus() + StringUtils2.decode("")
                    + loader.getRequestId() + StringUtils2.decode("") + adListener.getFinished());
        }
        // Falls back to another loader when the chain has none or only an invalid one.
        if (allowFallback) {
            if (loader == null || !loader.isAvailable()) {
                loader = loadBestLoader();
            }
        }
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }


    /**
     * Keeps a given container (null keeps the old one) and queues the chain show on TaskExecutor;
     * requestAds, loadAdsWithIndex and resetLoaderWithContainer all land here.
     */
    public void showAd(Activity activity, int hours, AdContainer callback) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        if (callback != null) {
            configProvider = callback;
        }

        TaskExecutor.execute(() -> {
            showAd(activity, hours);
        });

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
    }


    public boolean hasError() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        boolean result = hasFlag(FLAG_2048);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public AdMaterial getMaterial() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            AdMaterial material = loader.getMaterial();
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980011L) {
                System.out.println(elapsed + "");
            }
            return material;
        }

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980011L) {
            System.out.println(elapsed + "");
        }
        return null;
    }


    /**
     * Files the provider's loaders under event in the store that matches the bits: the bid store
     * for 128, the logger store for 1024, the config store otherwise, the same order getProvider
     * uses.
     */
    public void reportEvent(String event) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        AdBaseStore provider = getProvider();
        if (isExpired()) {
            AdPoolManager2.getStore().putLoaderFrom(event, provider);
        } else if (isClicked()) {
            AdPoolManager2.getLogger().putLoaderFrom(event, provider);
        } else {
            AdPoolManager2.getConfig().putLoaderFrom(event, provider);
        }

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Bit 32 alone as the request reason; setReportStatus then gives index 0.
     */
    public void resetState() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        resetFlags();
        addAdFlags(FLAG_FAILED);
        requestAd();

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
    }


    public AdContainer getListener() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        AdContainer result = configProvider;
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Reads the loaded mark of the result under key, creating an empty result when none exists
     * yet.
     */
    public boolean checkFlagForKey(String key) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        boolean result = getOrCreateResult(key).isLoaded();
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public boolean isTerminated() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        boolean result = hasFlag(FLAG_4);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * 设置请求来源并重新加载
     */
    public void setReporter(RequestHolder reporter) {
        long startMillis = System.currentTimeMillis();
        resetFlags();
        // Bit 4 goes in before the reporter is stored, but requestAd runs only after both, and
        // loadAdForPosition reads reporter whenever bit 4 is set.
        addAdFlags(4);
        this.reporter = reporter;
        this.requestAd();
        // 耗时检查
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }


    /**
     * 获取广告位类型key
     * @return 广告位类型的字符串表示
     */
    public String getAdPositionTypeKey() {
        // The position type as text, the same value getStateCode and getAdPositionTypeText return.
        long startMillis = System.currentTimeMillis();
        String key = String.valueOf(adPositionType);
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return key;
    }


    /**
     * 请求加载广告，带256和2标记
     */
    public void requestAutoLoad() {
        long startMillis = System.currentTimeMillis();
        resetFlags();
        // Bits 256 and 2: setReportStatus then gives index 1, and loadAdForPosition picks its
        // reason by bit 256.
        addAdFlags(256);
        addAdFlags(2);
        this.requestAd();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }


    /**
     * 获取是否被缓存到广告池
     */
    public boolean isCachedFlag() {
        // Reports isCachedLoaded, set by handleCachedLoader; requestAd takes its reuse branch when
        // it is true.
        long startMillis = System.currentTimeMillis();
        boolean cached = isCachedLoaded;
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return cached;
    }


    /**
     * 请求二次预载
     */
    public void reloadAd() {
        long startMillis = System.currentTimeMillis();
        resetFlags();
        addAdFlags(2);
        // With bits 2 and 128 set, requestAd replays the item from setHighEcpmConfig instead of
        // requesting, because it tests 128 first; without an item the callback fails.
        addAdFlags(128);
        this.requestAd();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }


    /**
     * 获取广告位类型的字符串表示
     */
    public String getAdPositionTypeText() {
        long startMillis = System.currentTimeMillis();
        String text = String.valueOf(adPositionType);
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return text;
    }


    /**
     * 请求广告
     */
    public void requestWithLargeFlags() {
        long startMillis = System.currentTimeMillis();
        resetFlags();
        // Bits 2048 and 2: the report index is 0, and onSuccess ends as loaded without a chain
        // when a peeked pool loader exists.
        addAdFlags(2048);
        addAdFlags(2);
        requestAd();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }


    /**
     * 处理指定位置的广告加载结果
     */
    public synchronized void loadAdForPosition(String positionKey) {
        // Records a load result once per key: the first call finds the result not loaded, fills a
        // report for the loader that loaded (or for the position when none did), reports timing
        // and marks it loaded; later calls only log. notifyLoaded runs on every call and, after a
        // first call, startLoad binds the pending loader. The method is synchronized on this
        // position.
        long startMillis = System.currentTimeMillis();
        AdResult adResult = getOrCreateResult(positionKey);
        // adResult是否已经被加载过
        boolean currentlyLoading = adResult.isLoaded();
        int loadOrdinal = adResult.getLevel();
        int positionOrdinal = adResult.getPosition();
        int loopOrdinal = adResult.getSlot();
        String conditionName = adResult.getTag();
        // 获取 AdPositionConfig
        AdPositionConfig config = adResult.getConfig();
        int waterfallLevel = config.getRank();
        boolean isDebugging = config.getEditable();
        String levelId = config.getCaption();
        config.setKey(adReporter.getPositionName());

        boolean needsNewLoader = false;
        // if not currently loading, need a new loader.
        if (!currentlyLoading) {
            // 获取当前加载器
            AdLoader currentLoader = getCurrentLoader();
            long loadAttemptStartedAt = config.getTimeoutMillis();
            // 广告加载器被加载完成的当前uptimeMillis, 毫秒为单位
            long loadCompletedAtNanos = SystemClock.uptimeMillis();
            // 备货Loader中也存在广告loader
            if (pendingLoader != null && pendingLoader.getLoaderKey().equals(positionKey) &&
                    (currentLoader == null || currentLoader.getEcpm() < pendingLoader.getEcpm())) {
                currentLoader = pendingLoader;
                AdLogger.d(StringDecoder.decode("") + this.positionKey, StringDecoder.decode("") + currentLoader.getSourceName());
            }
            // 如果存在loader直接到这里
            if (currentLoader != null) {
                AdPositionConfig positionConfig;
                // 广告已就绪但key与当前位置不一致时，沿用当前位置的配置
                if (currentLoader.isReady() && !currentLoader.getLoaderKey().equals(positionKey)) {
                    StringDecoder.decode("");
                    AdLogger.i(StringDecoder.decode("") + this.positionKey, StringDecoder.decode(""));
                    if (isReporterLoad()) {
                        config.setAlias(config.getCategory());
                        config.setBanner(config.getDescription2());
                        config.setPivotValue(config.getRate());
                        config.setLocale(config.getLocale());
                        config.setDuration(SystemClock.elapsedRealtime() - reporter.getStartUptime());
                    }
                    positionConfig = config;
                } else {
                    // 获取缓存中的广告信息
                    positionConfig = currentLoader.getReport();
                    positionConfig.setCategory(currentLoader.getSourceName());

                    if (isReporterLoad()) {
                        positionConfig.setAlias(currentLoader.getSourceName());
                        positionConfig.setBanner(currentLoader.getBidConfig().getBidLabel());
                        positionConfig.setPivotValue(currentLoader.getEcpm());
                        positionConfig.setLocale(currentLoader.getReport().getLocale());
                        positionConfig.setDuration(currentLoader.getCreatedAt() - reporter.getStartUptime());
                    }
                }
                AdLogger.d(StringDecoder.decode("") + this.positionKey, StringDecoder.decode("") + positionConfig.getCategory() +
                        StringDecoder.decode("") + positionConfig.getSourceName() + StringDecoder.decode("") + positionConfig.getRate());
                setReportStatus(positionConfig, getTimingInfo());
                if (isReporterLoad()) {
                    positionConfig.setThumbnailUrl(StringDecoder.decode(""));
                    positionConfig.setTitle2(reporter.getSourceName());
                    positionConfig.setRegionCode(reporter.getSourceId());
                    positionConfig.setPlacementLabel(reporter.getExtra());
                    positionConfig.setRetryCount(reporter.getPriority());
                } else {
                    if (hasLoadFlag64()) {
                        positionConfig.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (isDefaultLoad()) {
                        positionConfig.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (isExitAppLoad()) {
                        positionConfig.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (isSecondaryLoad()) {
                        positionConfig.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (isPreload()) {
                        positionConfig.setThumbnailUrl(StringDecoder.decode(""));
                    }

                }

                // 一个与序列号相关的变量
                if (currentLoader.getExtra() != null) {
                    positionConfig.setSequenceNo(currentLoader.getExtra().hashCode());
                }
                positionConfig.setEnabled(config.getDirty());
                positionConfig.setLevel(loadOrdinal);
                positionConfig.setPosition(positionOrdinal);
                positionConfig.setSlot(loopOrdinal);
                positionConfig.setTag(conditionName);
                positionConfig.setPriority(waterfallLevel);
                positionConfig.setEmulator(isDebugging);
                positionConfig.setCaption(levelId);

                // 广告请求的时间戳
                long uptimeMillis = adResult.getRequestUptime();
                // 获取正常的加载时间
                long elapsedMillis = loadCompletedAtNanos - uptimeMillis;
                // 非法的时间值
                if (elapsedMillis <= 0) {
                    // 用当前时间重新计算
                    elapsedMillis = SystemClock.uptimeMillis() - uptimeMillis;
                }
                // Requested at uptime 5,000 and completed at 5,800 gives 800 ms, which becomes the
                // task's expire time and goes into the timing report.
                adReporter.setExpireTime(elapsedMillis);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")
                        + positionConfig.getCategory() + StringDecoder.decode("") + elapsedMillis);
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                // 上报加载耗时
                StatsReporter3.reportFullTiming(positionConfig, uptimeMillis, loadCompletedAtNanos, elapsedMillis);
                adResult.setLoaded(true);
                // A retryable result hands the chain to the task once; the flag is cleared first,
                // so later results under the key skip this.
                if (adResult.isRetryable()) {
                    adResult.setRetryable(false);
                    adReporter.onAdNode(adListener);
                }
                // 当前广告配置
                AdPositionConfig dataConfig = currentLoader.getReport();
                AdStatsReporter.getInstance().reportLoad(true, dataConfig.getSource(), currentLoader.getAdType(), dataConfig.getSourceName(),
                        currentLoader.getSourceName(), currentLoader.getLoadedAt(), dataConfig.getSortOrderValue(), dataConfig.getDescription2(),
                        false, System.currentTimeMillis());
            } else {
                // 设置广告的状态
                setReportStatus(config, getTimingInfo());
                // Without any loader the result's own config is reported: reason by bit as above,
                // this object's hash as sequence number, and the config's own elapsed value as
                // load time and as the task's expire time.
                if (isReporterLoad()) {
                    config.setThumbnailUrl(StringDecoder.decode(""));
                } else {
                    if (hasLoadFlag64()) {
                        config.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (isDefaultLoad()) {
                        config.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (isExitAppLoad()) {
                        config.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (isSecondaryLoad()) {
                        config.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (isPreload()) {
                        config.setThumbnailUrl(StringDecoder.decode(""));
                    }
                }
                // 序列号值
                config.setSequenceNo(this.hashCode());
                config.setLevel(loadOrdinal);
                config.setPosition(positionOrdinal);
                config.setSlot(loopOrdinal);
                config.setTag(conditionName);
                // 记录当前uptime
                config.setCreatedTime(SystemClock.uptimeMillis());
                // 上报广告位加载时间和毫秒
                StatsReporter3.reportFullTiming(config, loadAttemptStartedAt, loadCompletedAtNanos, config.getElapsed());
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.positionKey + StringDecoder.decode("") + config.getElapsed());
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                adReporter.setExpireTime(config.getElapsed());
                adResult.setLoaded(true);
                if (adResult.isRetryable()) {
                    adResult.setRetryable(false);
                    adReporter.onAdNode(adListener);
                }
            }
            needsNewLoader = true;
        } else {
            AdLogger.d(StringDecoder.decode("") + this.positionKey, StringDecoder.decode(""));
        }
        // Runs on every call, first or not, with the placementId of the moment.
        notifyLoaded(placementId);
        if (needsNewLoader) {
            startLoad(null);
        }
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }


    /** Drops the load result kept under {@code key} (a failed cached load starts over). */
    public void clearPositionCache(String key) {
        loaderCache.remove(key);
    }

    /** Whether the position's config lets its loaded ads be kept in the stores for later shows. */
    public boolean isCacheEnabled() {
        PositionConfigBean config = AdConfigCache.getPositionConfigWithFallback(positionKey);
        return config != null && config.isEnableCache();
    }

    /**
     * 获取或创建结果对象
     */
    public AdResult getOrCreateResult(String positionKey) {
        // Returns the result kept under key, creating one with a fresh config whose enabled flag
        // comes from AdConfigManager2 for this position's own key (this.positionKey, not the
        // parameter).
        long startMillis = System.currentTimeMillis();
        AdResult result;
        if (loaderCache.containsKey(positionKey)) {
            result = loaderCache.get(positionKey);
        } else {
            result = new AdResult();
            AdPositionConfig record = new AdPositionConfig();
            record.setEnabled(AdConfigManager2.getInstance().shouldLoad(this.positionKey));
            result.setConfig(record);
            loaderCache.put(positionKey, result);
        }
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return result;
    }


    /**
     * 获取广告位类型
     */
    public int getAdPositionType() {
        long startMillis = System.currentTimeMillis();
        int type = adPositionType;
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return type;
    }


    /**
     * 检查标记位32
     */
    public boolean isLoadPending() {
        // Bit 32, set by resetState, requestWithFlags512, clearRetryState and showAd().
        long startMillis = System.currentTimeMillis();
        boolean flagged = hasFlag(32);
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return flagged;
    }


    /**
     * 请求广告，带512和32标记
     */
    public void requestWithFlags512() {
        long startMillis = System.currentTimeMillis();
        resetFlags();
        // Bits 512 and 32: setReportStatus gives index 0, and loadAdForPosition reports the
        // preload reason.
        addAdFlags(512);
        addAdFlags(32);
        requestAd();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }


    /**
     * 获取指定位置的slot
     */
    public int getAttemptCountFor(String positionKey) {
        // Returns the slot of the result under the key, creating the result when missing.
        long startMillis = System.currentTimeMillis();
        int slot = getOrCreateResult(positionKey).getSlot();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return slot;
    }


    /**
     * 检查标记位64
     */
    public boolean hasLoadFlag64() {
        // Bit 64, set only by setHighEcpmConfig; loadAdForPosition checks it first when choosing
        // the reason.
        long startMillis = System.currentTimeMillis();
        boolean flagged = hasFlag(64);
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return flagged;
    }


    /**
     * 获取时间信息
     */
    public TimingInfo getTimingInfo() {
        // Returns the task's position state; setReportStatus copies its note into each report.
        long startMillis = System.currentTimeMillis();
        TimingInfo timingInfo = adReporter.getPositionState();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return timingInfo;
    }


    /**
     * Check if ECPM is below the bid limit
     */
    public boolean checkEcpmLimit(PositionConfigBean config, AdLoader loader) {
        // True when a bidding loader's eCPM is below the position's floor; non-bidding or null
        // loaders pass. With no config the floor is -1, so any eCPM of 0 or more passes. Example:
        // eCPM 3.2 against a floor of 5.0 gives true, and callers then skip or fail that loader.
        long startMillis = System.currentTimeMillis();
        if (loader != null && loader.isBidding()) {
            // 获取广告配置
            if (config == null) {
                config = AdConfigCache.getPositionConfigWithFallback(this.positionKey);
            }
            double minEcpm = config != null ? config.getEcpmLimit() : -1.0;
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + positionKey +
                    StringDecoder.decode("") + loader.getSourceName() +
                    StringDecoder.decode("") + loader.getEcpm() +
                    StringDecoder.decode("") + minEcpm);
            // ecpm是否低于竞价下限
            boolean belowLimit = loader.getEcpm() < minEcpm;
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1725343980011L) {
                System.out.println(costMillis + "");
            }
            return belowLimit;
        }
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980011L) {
            System.out.println(costMillis + "");
        }
        return false;
    }


    /**
     * 获取指定位置的tag
     */
    public String getTagFor(String positionKey) {
        // Returns the tag of the result under the key, creating the result when missing.
        long startMillis = System.currentTimeMillis();
        String tag = getOrCreateResult(positionKey).getTag();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return tag;
    }


    /**
     * 将加载器的配置同步到结果配置
     */
    public void syncConfigFromLoader(String positionKey, AdLoader loader) {
        // Copies the loader's report fields into the result under the key: channel name from
        // description2, sample rate from the sort order value and description text from the
        // premium flag; a result without config is left as it is.
        long startMillis = System.currentTimeMillis();
        AdResult result = getOrCreateResult(positionKey);
        AdPositionConfig loaderConfig = loader.getReport();
        AdPositionConfig resultConfig = result.getConfig();

        if (resultConfig != null) {
            resultConfig.setExtraData(loaderConfig.getExtraData());
            resultConfig.setOffsetValue(loaderConfig.getOffsetValue());
            resultConfig.setChannelName(loaderConfig.getDescription2());
            resultConfig.setCategory(loaderConfig.getCategory());
            resultConfig.setRate(loaderConfig.getRate());
            resultConfig.setSampleRate(loaderConfig.getSortOrderValue());
            resultConfig.setDescriptionText(loaderConfig.getPremiumFlag());
        }
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }


    /**
     * Stores the index in the result under key, creating the result when missing.
     */
    public void notifyPositionIndex(String key, int index) {
        AdResult result = getOrCreateResult(key);
        result.setIndex(index);
    }


    /**
     * Appends one message as a line of debug text and returns the whole text; when
     * SdkCore.isConfigEnabled() is false nothing is kept and a fixed string is returned instead.
     */
    public String addLoader(String message) {
        if (!SdkCore.isConfigEnabled()) {
            return StringDecoder.decode("");
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder();
        }
        logBuilder.append(message).append("\n");
        return logBuilder.toString();
    }


    public void setCurrentTag(String currentTag) {
        this.logTag = currentTag;
    }


    public String getCurrentTag() {
        return logTag;
    }

    /**
     * The virtual position id, passed as the third key of pool lookups; null or empty for a plain
     * position.
     */
    public String getFallbackId() {
        return vAdPosId;
    }

    /** A high-eCPM config sets the lowest price this position shows at. */
    public boolean isBidLimitEnabled() {
        return getBidLimitEcpm() != null;
    }

    // The keys the pool stores this position's loaders under, in findLoader's order (pickAdLoader):
    // the placement id, the position tag, the virtual position id.
    public String getAdType() {
        return placementId;
    }

    public String getStrategyKey() {
        return vAdPosId;
    }

    public String getChannelKey() {
        return placementId;
    }

    /** Whether this position still holds {@code loader} (its given or pending one). */
    public boolean isHolding(AdLoader loader) {
        return loader != null && (loader == adLoader || loader == pendingLoader);
    }

    // The kind of position a loader came from, which the pool marks the loader with.
    /** A virtual position standing for others (its key is the virtual position id). */
    public boolean isGlobal() {
        return !TextUtils.isEmpty(vAdPosId);
    }

    /**
     * Reports allowFallback, which the show paths set and requestAd clears.
     */
    public boolean isFallback() {
        return allowFallback;
    }

    /** The position's config asks the server to bid. */
    public boolean isBidding() {
        PositionConfigBean config = AdConfigCache.getPositionConfigWithFallback(positionKey);
        return config != null && BidRequest.isBiddingEnabled(config.getBidStrategyType());
    }

    /** Its chain loads the sources together and picks one (AdLoaderManager). */
    public boolean isParallel() {
        return adListener instanceof AdLoaderManager;
    }

    /**
     * Bit 512, as canRequestFeed.
     */
    public boolean hasMediaIndex() {
        return canRequestFeed();
    }

    /**
     * Bit 256, the same bit canShowInterstitial and isDefaultLoad read.
     */
    public boolean isNativeLoadable() {
        return hasFlag(FLAG_256);
    }

    /** A loader of this position's chain has loaded. */
    public void notifyLoaded(String placementId) {
        AdStatReporter.reportLoader(placementId, getCurrentLoader());
    }

    /** Puts back into the pool a loader the chain let go for a better one. */
    public void recycleLoader(String poolKey, AdLoader loader) {
        if (loader != null && loader.isAvailable() && !loader.isUsed()) {
            AdPoolManager2.getCache().putLoader(poolKey, loader);
        }
    }


    /**
     * The position type as text, used as the bid-store key in pickAdLoader and selectBestLoader.
     */
    public String getStateCode() {
        return String.valueOf(adPositionType);
    }


    /**
     * Counts one more started loader under key; AdStatsBridge.recordPlacement calls it for each
     * loader the chain starts.
     */
    public void recordImpression(String key) {
        AdResult result = getOrCreateResult(key);
        result.setCount(result.getCount() + 1);
    }


    /**
     * Counts one more hit under key, creating the result when missing.
     */
    public void recordClick(String key) {
        AdResult result = getOrCreateResult(key);
        result.setHits(result.getHits() + 1);
    }


    /**
     * Null unless setReporter stored a reporter; both bid requests in requestAd send it, and
     * onSuccess writes it into the result's config.
     */
    public Double getPrice() {
        if (reporter == null) {
            return null;
        }
        return reporter.getPrice();
    }


    /**
     * Returns placementId, which pickAdLoader and onSuccess keep up to date.
     */
    public String getPlacementId() {
        return placementId;
    }


    /**
     * Adds to the list shared with the AdCallback built at construction, so the new listener takes
     * part from then on.
     */
    public void addPendingLoader(AdListener adListener) {
        listeners.add(adListener);
    }


    /**
     * Shows through the chain with index -1 and keeps the current container.
     */
    public void requestAds(Activity activity) {
        showAd(activity, -1, (AdContainer) null);
    }


    /**
     * Shows through the chain with the given index; the config-driven showAd uses it to replay a
     * loader while debugEnabled is set.
     */
    public void loadAdsWithIndex(Activity activity, int index) {
        showAd(activity, index, (AdContainer) null);
    }


    /**
     * Bits 256 and 32: setReportStatus gives index 1 and loadAdForPosition reports the default
     * reason.
     */
    public void clearRetryState() {
        resetFlags();
        addAdFlags(256);
        addAdFlags(32);
        requestAd();
    }


    /**
     * Sets the enabled flag of the result's config under the key, creating the result when
     * missing.
     */
    public void setCurrentFlag(String currentFlag, boolean enable) {
        AdResult result = getOrCreateResult(currentFlag);
        AdPositionConfig config = result.getConfig();
        config.setEnabled(enable);
    }


    /**
     * 更新回调
     */
    public void setCallback(AdPoolItemTask callback) {
        // Bit 1024 makes requestAd replay this task's result through handleLoadResult, and makes
        // reportEvent and getProvider pick the logger store.
        resetFlags();
        this.callback = callback;
        addAdFlags(1024);
        requestAd();
    }


    /**
     * False without a current loader; otherwise the loader's own enabled switch.
     */
    public boolean getLoaderEnabled() {
        if (getCurrentLoader() == null) {
            return false;
        }
        return getCurrentLoader().isEnabled();
    }


    /**
     * Runs onLoadFinished for the current loader, which may dispatch a 500 error when a load is
     * still open.
     */
    public void refreshLoader(){
        onLoadFinished(getCurrentLoader());
    }


    /**
     * 高eCPM
     */
    public void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config,
                                  long cacheExpireTime,
                                  long startTime
    ) {
        // Stores the high-eCPM item with its expire and start times, marks bit 64 and requests.
        // The item survives later resets: notifyLoadResult replays it whenever a request carries
        // bit 128, and getBidLimitEcpm reads its floor.
        resetFlags();
        addAdFlags(64);
        highEcpmItem = config;
        this.cacheExpireTime = cacheExpireTime;
        this.startTime = startTime;
        requestAd();
    }


    /**
     * Null without a high-eCPM item, else the item's floor, which isBidLimitEnabled tests.
     */
    public Double getBidLimitEcpm() {
        if(highEcpmItem == null){
            return null;
        }
        return highEcpmItem.bidLimitEcpm;
    }


    /**
     * True once destroy has run; nothing in this class turns it false again.
     */
    public boolean isRunning() {
        return isRequesting.get();
    }


    /**
     * Returns the AdCallback built in the constructor.
     */
    public AdCallback getDataSource() {
        return adCallback;
    }


    /**
     * Stores the given container, then shows through the chain with index -1.
     */
    public void resetLoaderWithContainer(Activity activity, AdContainer adWrapper) {
        showAd(activity, -1, adWrapper);
    }


    /**
     * Bit 512, set by requestWithFlags512 and resetState2.
     */
    public boolean canRequestFeed() {
        return hasFlag(512);
    }


    /**
     * Bit 256; setReportStatus gives index 1 when it is set together with 512 or alone.
     */
    public boolean canShowInterstitial() {
        return hasFlag(256);
    }


    /**
     * Bit 2, set by most of the request methods.
     */
    public boolean canShowBanner() {
        return hasFlag(2);
    }


    /**
     * Adds bit 16 without clearing the others or requesting; isClosed reads it.
     */
    public void resetLoader() {
        addAdFlags(16);
    }


    /**
     * Bit 2 alone: setReportStatus gives index 0 and no load reason is chosen in
     * loadAdForPosition.
     */
    public void resetRetry() {
        resetFlags();
        addAdFlags(2);
        requestAd();
    }


    /**
     * Bits 512 and 2: setReportStatus gives index 2.
     */
    public void resetState2() {
        resetFlags();
        addAdFlags(512);
        addAdFlags(2);
        requestAd();
    }


    /**
     * Bit 8 with a given loader: requestAd's displayed branch and onSuccess both wrap it into a
     * one-loader chain.
     */
    public void setAdLoader(AdLoader adLoader) {
        resetFlags();
        addAdFlags(8);
        this.adLoader = adLoader;
        requestAd();
    }


    /**
     * Returns the current chain head, or null before any chain exists.
     */
    public AdChain getStrategy() {
        return adListener;
    }


    /**
     * Reads the loaded mark of the result under the key, creating the result when missing.
     */
    public boolean isPositionReady(String singleId) {
        AdResult result = getOrCreateResult(singleId);
        return result.isLoaded();
    }


    /**
     * True only when a chain exists and reports the loader as its head.
     */
    public boolean acceptsLoader(AdLoader adLoader) {
        if (adListener != null) {
            return adListener.isHead(adLoader);
        }
        return false;
    }


    /**
     * Asks the provider store for a loader; loadBestLoaders calls it with counts 0 and 1 under
     * placementId and slotKey.
     */
    public AdLoader createLoader(String id, String key, int count) {
        return getProvider().createLoader(id, key, count);
    }


    /**
     * Copies a region entry into the config of the result under singleId; a null entry changes
     * nothing. level3 ends as index2 when that is positive, else 2 (index2 5 gives 5, 0 gives 2),
     * and the parent supplies batch size and account name when present.
     */
    public void applyConfig(String singleId, RegionLookup.RegionEntry regionEntry) {
        if (regionEntry == null) {
            return;
        }
        AdResult result = getOrCreateResult(singleId);
        AdPositionConfig config = result.getConfig();
        if (config != null) {
            config.setNote(regionEntry.title);
            config.setDescription2(regionEntry.label);
            config.setLimit(regionEntry.distance);
            config.setScale2(regionEntry.rangeStart);
            config.setContent(regionEntry.code);
            config.setLevel3(2);
            if (config.getIndex2() > 0) {
                config.setLevel3(config.getIndex2());
            } else {
                config.setLevel3(2);
            }
            if (regionEntry.parent != null) {
                config.setBatchSize(regionEntry.parent.getIndex());
                config.buildAccountName(regionEntry.parent.getVersion(), regionEntry.parent.getSize());
            }
        }
    }


    // 收集候选加载器，排序后取第一个
    public AdLoader selectBestLoader(boolean needCache, boolean expired) {
        String name = getPositionKey();
        String stateCode = getStateCode();
        String accountName = getPlacementId();
        String pName = getAdUnitName(this);

        List<AdLoader> loaderList = new ArrayList<>();
        if (needCache) {
            AdLoader cacheStoreLoader = AdPoolManager2.getStore().getLoader(stateCode, expired);
            loaderList.add(cacheStoreLoader);
        }

        AdLoader cacheLoader = AdPoolManager2.getCache().findLoader(accountName, getAdTag(), getFallbackId(), expired);
        loaderList.add(cacheLoader);

        AdLoader configLoader = AdPoolManager2.getConfig().getLoader(name, expired);
        loaderList.add(configLoader);

        PositionConfigBean configWithFallback = AdConfigCache.getPositionConfigWithFallback(positionKey);
        if (BottomAdPoolManager.getInstance().isSourceAllowed(positionKey, configWithFallback)) {
            AdLoader loaderByName = AdPoolManager2.getLogger().getLoader(pName);
            loaderList.add(loaderByName);
        }

        // Nulls go into the list as found, so AdLoaderComparator decides where they sort; the
        // first entry is returned, which can be null.
        Collections.sort(loaderList, new AdLoaderComparator());

        return loaderList.get(0);
    }


    /**
     * The virtual position id when set, else the mapped positionKey; pickAdLoader and
     * selectBestLoader use it as the config-store key.
     */
    public String getPositionKey() {
        if (TextUtils.isEmpty(vAdPosId)) {
            return positionKey;
        } else {
            return vAdPosId;
        }
    }


    /**
     * Created once and kept: the bits and placementId at the first call pick the store kind (128
     * cache, 1024 logger, else config) and its key, and later changes to either do not switch it.
     */
    public AdBaseStore getProvider() {
        if (adRequestConfig != null) {
            return adRequestConfig;
        }

        if (isExpired()) {
            adRequestConfig = AdPoolManager2.createCache(placementId);
        } else if (isClicked()) {
            adRequestConfig = AdPoolManager2.createLogger(placementId);
        } else {
            adRequestConfig = AdPoolManager2.createConfig(placementId);
        }
        return adRequestConfig;
    }


    /**
     * The key requestAd took from StatsReporter3.getVersionName(); null before the first full
     * request.
     */
    public String getSlotKey() {
        return slotKey;
    }


    {
        // 初始化成员变量
        listeners = new CopyOnWriteArrayList<>();
        // Runs before the constructor body, so prepareAdCallback and addPendingLoader work on this
        // list; stateFlags starts at zero, meaning no request reason yet, which the show paths
        // treat as nothing to show.
        stateFlags = 0;
    }


    /**
     * Shows for the screen once a config is known. Without a request bit, or once destroyed,
     * nothing happens. With a cached config it shows right away; without one it installs
     * adListener2, which shows when an AdFailureCallback later succeeds and passes a failure on to
     * the callback. With debugEnabled set the wait is skipped and it fails with 701.
     */
    public void requestAd(Activity activity, int zoneId) {
        long uptimeMillis = System.currentTimeMillis();
        if (isRunning() || stateFlags == 0) {
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980010L) {
                System.out.println(uptimeMillis2 + "");
                return;
            }
            return;
        }
        PositionConfigBean posConfig = AdConfigCache.getPositionConfigWithFallback(positionKey);
        if (posConfig == null) {
            adListener2 = new AdLoadListener() {
                @Override
                public void onFail(int errorCode, String errorMessage) {
                    long uptimeMillis3 = System.currentTimeMillis();
                    if (getCallback(AdPositionLoader.this) != null) {
                        AdError2 error = new AdError2();
                        error.setErrorCode(errorCode);
                        error.setErrorMessage(errorMessage);
                        getCallback(AdPositionLoader.this).onAdFailed(error);
                    }
                    long uptimeMillis22 = System.currentTimeMillis() - uptimeMillis3;
                    if (uptimeMillis22 > 1725343980008L) {
                        System.out.println(uptimeMillis22 + "");
                    }
                }

                @Override
                public void onSuccess(PositionConfigBean bean) {
                    long uptimeMillis3 = System.currentTimeMillis();
                    loadPositionAd(AdPositionLoader.this, activity, zoneId, bean);
                    long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis3;
                    if (uptimeMillis2 > 1725343980008L) {
                        System.out.println(uptimeMillis2 + "");
                    }
                }
            };
            if (!debugEnabled) {
                AdLogger.log(logTag, StringDecoder.decode("") + positionKey);
            } else {
                AdLogger.log(logTag, StringDecoder.decode("") + positionKey);
                adListener2.onFail(701, StringDecoder.decode(""));
            }
        } else {
            AdLogger.log(logTag, StringDecoder.decode("") + positionKey);
            showAd(activity, zoneId, posConfig);
        }
        long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
        if (uptimeMillis2 > 1725343980010L) {
            System.out.println(uptimeMillis2 + "");
        }
    }


    /**
     * Files the loader in the provider store under adPosId.
     */
    public void startLoad(String adPosId, AdLoader adLoader) {
        long uptimeMillis = System.currentTimeMillis();
        getProvider().putLoader(adPosId, adLoader);
        long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
        if (uptimeMillis2 > 1725343980010L) {
            System.out.println(uptimeMillis2 + "");
        }
    }


    /**
     * Bit 1 alone: isReady turns true, getStatusCode gives 4, and onSuccess uses the position type
     * text as placementId.
     */
    public void startSession() {
        long uptimeMillis = System.currentTimeMillis();
        AdLogger.log(logTag, this + StringDecoder.decode(""));
        resetFlags();
        addAdFlags(FLAG_1);
        requestAd();
        long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
        if (uptimeMillis2 > 1725343980010L) {
            System.out.println(uptimeMillis2 + "");
        }
    }


    /**
     * Tells the callback first, which marks finished, then destroys the current loader only when
     * that loader is ready.
     */
    public void onAdClose() {
        long uptimeMillis = System.currentTimeMillis();
        if (adCallback != null) {
            adCallback.onAdClosed();
        }
        AdLoader loader = getCurrentLoader();
        if (loader != null && loader.isReady()) {
            destroyLoader(loader);
        }
        long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
        if (uptimeMillis2 > 1725343980011L) {
            System.out.println(uptimeMillis2 + "");
        }
    }


    /**
     * Shows a toast when SdkCore.isConfigEnabled() and hands the container's position name, or
     * null without a container, to the task.
     */
    @Deprecated
    public void refreshAds() {
        long uptimeMillis = System.currentTimeMillis();
        if (SdkCore.isConfigEnabled()) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        AdPositionTask controller = adReporter;
        AdContainer container = configProvider;
        controller.setPositionName(container != null ? container.getPositionName() : null);
        long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
        if (uptimeMillis2 > 1725343980011L) {
            System.out.println(uptimeMillis2 + "");
        }
    }


    public AdPositionLoader(Context context, @NonNull AdRequest2 adRequest, AdContainer adContainer) {
        this(context, adRequest, adContainer, null);
    }


    /**
     * The request is kept for copy and for the factory; the log tag and the per-position task are
     * keyed by the resolved positionKey, and isLoading and active start false.
     */
    public AdPositionLoader(Context context, @NonNull AdRequest2 adRequest, AdContainer adContainer, AdListener adListener) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // 虚拟广告位：positionKey 取其映射到的广告位 ID
        if (AdConfigManager2.getInstance().containsPosition(adRequest.getAdPosId())) {
            adPosId = adRequest.getAdPosId();
            positionKey = AdConfigManager2.getInstance().getPositionId(adPosId);
        } else {
            adPosId = null;
            positionKey = adRequest.getAdPosId();
        }
        this.configProvider = adContainer;
        prepareAdCallback(adListener);
        this.adParams = adRequest;
        this.logTag = StringDecoder.decode("") + positionKey;
        this.isLoading = new AtomicBoolean(false);
        this.adReporter = new AdPositionTask(positionKey);
        this.active = false;
    }



    /**
     * Handle over one position for code outside this class: the instance methods turn chain events
     * into this position's records and task calls, and the static ones read and fill the shared
     * CACHE_STORE.
     */
    public static final class AdStatsBridge {
        private final AdPositionLoader controller;

        public AdStatsBridge(AdPositionLoader adPositionLoader) {
            this.controller = adPositionLoader;
        }

        public boolean isCached() {
            return controller.isCached();
        }

        /** The chain has its result: the position records it under {@code key}. */
        public void setSlotStatus(String key) {
            controller.loadAdForPosition(key);
        }

        /** The chain is ready to show: the position notes the chain's shape under {@code key}. */
        public void notifyPlacement(String key) {
            reportResult(controller, key);
        }

        /** One more loader of the chain starts for {@code key}. */
        public void recordPlacement(String key) {
            controller.recordImpression(key);
        }

        /** A bid request starts: the position's load session begins. */
        public void recordLoadStart() {
            getLoadController(controller).markLoadStarted();
        }

        public static Map<String, String> getAdStats() {
            long uptimeMillis = System.currentTimeMillis();
            Map<String, String> stats = getCacheStore().getStats();
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
            return stats;
        }

        public static void reportStats(JSONObject jsonObject) {
            long uptimeMillis = System.currentTimeMillis();
            getCacheStore().loadJson(jsonObject);
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }

        public static boolean isAdEnabled() {
            long uptimeMillis = System.currentTimeMillis();
            boolean enabled = getCacheStore().isEnabled();
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
            return enabled;
        }

        /**
         * Only switches the position's task to its auto type.
         */
        public void clearCache() {
            long uptimeMillis = System.currentTimeMillis();
            getLoadController(controller).setTypeAuto();
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }

        /**
         * Writes the price into both scale2 and limit and the text into both description2 and note
         * of the config under positionName; a result without config is left alone.
         */
        public void recordPrice(double price, String text, String positionName) {
            long uptimeMillis = System.currentTimeMillis();
            AdPositionConfig config = controller.getOrCreateResult(positionName).getConfig();
            if (config != null) {
                config.setScale2(price);
                config.setLimit(price);
                config.setDescription2(text);
                config.setNote(text);
            }
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }

        /**
         * Only switches the position's task to its fixed type.
         */
        public void resetAds() {
            long uptimeMillis = System.currentTimeMillis();
            getLoadController(controller).setTypeFixed();
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }

        /**
         * Returns the position's debugEnabled field through the static accessor.
         */
        public boolean isLoading() {
            long uptimeMillis = System.currentTimeMillis();
            boolean isLoading = AdPositionLoader.isLoading(controller);
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
            return isLoading;
        }

        /**
         * Passes the region entry to the task's applyStrategy.
         */
        public void handleConfig(RegionLookup.RegionEntry regionEntry) {
            long uptimeMillis = System.currentTimeMillis();
            getLoadController(controller).applyStrategy(regionEntry);
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }
    }


    /**
     * 广告位配置回调
     */
    public static class AdFailureCallback implements AdLoadListener {

        /**
         * Key of the request this callback answers: the result under it gets the start uptime and
         * configs, and the reports carry it as position key. Results for a missing or destroyed
         * owner are dropped; otherwise adListener2 hears first, then the result is reported and,
         * on success, turned into a chain.
         */
        private final String posName;
        private final AdPositionLoader owner;

        public AdFailureCallback(AdPositionLoader controller, String positionName) {
            this.posName = positionName;
            this.owner = controller;
        }

        /**
         * Used when onSuccess built no chain: with bit 4 the result under posName is dropped so a
         * later load starts clean, then the callback fails with the placement and position ids.
         */
        private void reportFailure() {
            long uptimeMillis = System.currentTimeMillis();
            if (owner.isCached()) {
                AdLogger.warn(getAdSourceName(owner), StringDecoder.decode(""));
                owner.clearPositionCache(posName);
            }
            if (getCallback(owner) != null) {
                getCallback(owner).onAdFailed(StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + getPositionKey(owner) + StringDecoder.decode(""));
            }
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }

        /**
         * Keeps the reason in the owner's debug text, then fails the callback with it.
         */
        private void onLoadFailed(String reasonCode) {
            long uptimeMillis = System.currentTimeMillis();
            owner.addLoader(reasonCode);
            if (getCallback(owner) != null) {
                getCallback(owner).onAdFailed(reasonCode);
            }
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }

        /**
         * Keeps the position name in the debug text and fails the callback with a message built
         * from it.
         */
        private void onBeanFailed(PositionConfigBean bean) {
            long uptimeMillis = System.currentTimeMillis();
            owner.addLoader(bean.getAdPosName());
            if (getCallback(owner) != null) {
                getCallback(owner).onAdFailed(bean.getAdPosName() + StringDecoder.decode(""));
            }
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }

        /**
         * Reports a config failure: forwards it to adListener2, logs it (code -2 with extra
         * lines), reports the time since the start uptime under posName, then builds a stats
         * record with the reason picked by bits 4, 128, 1024, 256, 2, 2048 in that order, the
         * code, message, bit string and container JSON, and fails the callback on TaskExecutor.
         */
        @Override
        public void onFail(int errorCode, String errorMessage) {
            long uptimeMillis = System.currentTimeMillis();
            AdPositionLoader owner = this.owner;
            if (owner == null || owner.isRunning()) {
                long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
                if (uptimeMillis2 > 1725343980009L) {
                    System.out.println(uptimeMillis2 + "");
                    return;
                }
                return;
            }
            if (getListener(this.owner) != null) {
                getListener(this.owner).onFail(errorCode, errorMessage);
            }

            long startUptime = owner.getOrCreateResult(posName).getStartUptime();
            if (errorCode == -2) {
                AdLogger.error(null, StringDecoder.decode(""));
                AdLogger.error(null, StringDecoder.decode("") + getPositionKey(owner) + StringDecoder.decode("") + errorCode + " " + errorMessage + StringDecoder.decode(""));
                AdLogger.error(null, StringDecoder.decode(""));
                AdLogger.error(null, StringDecoder.decode(""));
                AdLogger.error(null, StringDecoder.decode(""));
                AdLogger.error(null, StringDecoder.decode(""));
            } else {
                AdLogger.error(null, getPositionKey(owner) + StringDecoder.decode("") + errorCode + " " + errorMessage);
            }
            // A start uptime of 12,000 with now at 12,450 logs 450 ms.
            long uptimeMillis3 = SystemClock.uptimeMillis() - startUptime;
            AdLogger.warn(null, StringDecoder.decode("") + getPositionKey(owner) + StringDecoder.decode("") + uptimeMillis3);
            AdPositionConfig config = new AdPositionConfig();
            config.setSequenceNo(owner.hashCode());
            config.setCrowdId(this.posName);
            config.setHeaderB(getPositionKey(owner));
            config.setElapsed(startUptime);
            // With bit 128 the created time is the startTime given to setHighEcpmConfig; otherwise
            // it is the current uptime.
            if (this.owner.isExpired()) {
                config.setCreatedTime(getLoadDuration(this.owner));
            } else {
                config.setCreatedTime(SystemClock.uptimeMillis());
            }
            if (this.owner.isCached()) {
                config.setThumbnailUrl(StringDecoder.decode(""));
            } else if (this.owner.isExpired()) {
                config.setThumbnailUrl(StringDecoder.decode(""));
            } else if (this.owner.isClicked()) {
                config.setThumbnailUrl(StringDecoder.decode(""));
            } else if (this.owner.canShowInterstitial()) {
                config.setThumbnailUrl(StringDecoder.decode(""));
            } else if (this.owner.canShowBanner()) {
                config.setThumbnailUrl(StringDecoder.decode(""));
            } else if (this.owner.hasError()) {
                config.setThumbnailUrl(StringDecoder.decode(""));
            } else {
                config.setThumbnailUrl(StringDecoder.decode(""));
            }
            config.setLevel2(errorCode);
            config.setSource(errorMessage);
            config.setFlagsBinary(this.owner.getFlagsBinary());
            if (getAdLoadListener(this.owner) != null) {
                config.setExtraData(getAdLoadListener(this.owner).toJson());
            }
            StatsReporter3.reportExtendedDetail(config);
            StatsReporter2.getInstance(getContext(this.owner)).reportAdAction(3, getPositionKey(this.owner), "", "", errorMessage);
            TaskExecutor.execute(() -> {
                onLoadFailed(errorMessage);
            });
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }


        /**
         * Turns a received config into a chain unless an earlier bit-driven branch ends the flow:
         * bit 4 reuses a pooled loader, bit 8 uses setAdLoader's loader, bit 2048 reports loaded
         * when a peek finds a loader. Otherwise it records timing, reports two stats records,
         * builds the chain through loadAdWithBean and arms the release timeout.
         */
        @Override
        public void onSuccess(PositionConfigBean config) {
            long currentTimeMillis = System.currentTimeMillis();
            if (owner != null && !owner.isRunning()) {
                if (getListener(owner) != null) {
                    getListener(owner).onSuccess(config);
                }
                setReportTag(owner, config.getVAdPosId());
                setRetryCount(owner, config.getAdPositionType());
                setLoadTag(owner, config.getAdPositionTypeName());
                getLoadController(owner).applyPositionInfo(config, posName);
                // With bit 32 or bit 1 the placement id becomes the position type text, otherwise
                // the instance getPositionKey.
                if (owner.isRunningFlag() || owner.isReadyFlag()) {
                    owner.placementId = String.valueOf(config.getAdPositionType());
                } else {
                    owner.placementId = owner.getPositionKey();
                }
                if (config.isAutoStrategy() || config.isBidStrategy()) {
                    AdLogger.print(StatsReporter3.logTag, owner.getFlagsBinary() + StringDecoder.decode(""));
                    AdConfigManager2.getInstance().markRefreshNeeded();
                }
                // With bit 4, a virtual id that AdStrategyManager allows ends the flow with
                // nothing loaded; otherwise a pooled loader is taken and reused, and without one
                // the flow goes on to the checks below.
                if (owner.isCached()) {
                    if (!TextUtils.isEmpty(getAdUnitName(owner))) {
                        if (AdStrategyManager.getInstance().isAllowed(getAdUnitName(owner), owner)) {
                            AdLogger.log(getAdSourceName(owner), StringDecoder.decode("") + getPositionKey(owner) + StringDecoder.decode("") + getAdUnitName(owner) + StringDecoder.decode(""));
                            long l = System.currentTimeMillis() - currentTimeMillis;
                            if (l > 1725343980009L) {
                                System.out.println(l + "");
                            }
                            return;
                        }
                        AdLogger.log(getAdSourceName(owner), StringDecoder.decode("") + getPositionKey(owner) + StringDecoder.decode("") + getAdUnitName(owner) + StringDecoder.decode(""));
                    }
                    AdLoader adLoader = createLoader(owner, config, false);
                    if (adLoader != null) {
                        startLoadFlow(owner, config, adLoader, posName);
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1725343980009L) {
                            System.out.println(l + "");
                        }
                        return;
                    }
                }
                // Bit 8 with setAdLoader's loader builds a one-loader chain from it and ends here.
                if (owner.isDisplayed() && getSuccessLoader(owner) != null) {
                    invokeLoadRequest(owner, config, getSuccessLoader(owner));
                    AdLogger.log(getAdSourceName(owner), getPositionKey(owner) + " " + getAdUnitName(owner) + StringDecoder.decode(""));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1725343980009L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                // With bit 2048 a peek that finds any loader ends the flow as loaded without
                // building a chain; the peeked loader is left unmarked.
                if (owner.hasError() && createLoader(owner, config, true) != null) {
                    AdLogger.logInfo(getAdSourceName(owner), getPositionKey(owner) + " " + getAdUnitName(owner) + StringDecoder.decode(""));
                    getLoadController(owner).applyConfigFixed(config);
                    if (getCallback(owner) != null) {
                        getCallback(owner).onAdLoaded();
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1725343980009L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                getLoadController(owner).applyConfig(config);
                int adPositionType = config.getAdPositionType();
                // The cacheLock of the configuration for this position type becomes every report's
                // timeout below.
                int i = AdConfigManager2.getInstance().getConfigById(adPositionType).cacheLock;
                AdResult adRecord = owner.getOrCreateResult(posName);
                long startTime = adRecord.getStartUptime();
                // A config with nothing to load but a strategy id is reported with level 0, its
                // reason picked by bits 2, 32, 1, the cached-loader mark, 1024 and 2048 in that
                // order, and failed on TaskExecutor with the position name.
                if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                    AdPositionConfig adPositionConfig = AdPositionConfig.fromPositionConfig(config);
                    adPositionConfig.setSequenceNo(owner.hashCode());
                    StatsReporter3.applyLimitConfig(adPositionConfig, config);
                    adPositionConfig.setPosKey(posName);
                    adPositionConfig.setSourceId(getPositionKey(owner));
                    adPositionConfig.setElapsed(SystemClock.uptimeMillis());
                    if (owner.isLoadingFlag()) {
                        adPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (owner.isRunningFlag()) {
                        adPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (owner.isReadyFlag()) {
                        adPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (owner.isCachedFlag()) {
                        adPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (owner.isClickedFlag()) {
                        adPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
                    } else if (owner.isErrorFlag()) {
                        adPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
                    } else {
                        adPositionConfig.setThumbnailUrl(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                    }
                    adPositionConfig.setEmulator(config.isConfigFromCache());
                    if (owner.isRunningFlag()) {
                        adPositionConfig.setCreatedTime(getLoadDuration(owner));
                    } else {
                        adPositionConfig.setCreatedTime(SystemClock.uptimeMillis());
                    }
                    adPositionConfig.setLevel2(0);
                    adPositionConfig.setTimeout(i);
                    adPositionConfig.setPackageName(getContext(owner).getPackageName());
                    if (getAdLoadListener(owner) != null) {
                        adPositionConfig.setExtraData(getAdLoadListener(owner).getStrategyId());
                    }
                    StatsReporter3.reportExtendedDetail(adPositionConfig);
                    AdLogger.log(getAdSourceName(owner), getPositionKey(owner) + " " + getAdUnitName(owner) + StringDecoder.decode(""));
                    TaskExecutor.execute(() -> onBeanFailed(config));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1725343980009L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                // The start uptime is reset to now for this load, while startTime keeps the
                // earlier value, which the second record below carries as elapsed.
                long uptimeMillis = SystemClock.uptimeMillis();
                adRecord.setStartUptime(uptimeMillis);
                AdPositionConfig adPositionConfig = AdPositionConfig.fromPositionConfig(config);
                adPositionConfig.setPosKey(posName);
                adPositionConfig.setSourceId(getPositionKey(owner));
                adPositionConfig.setPriority(config.getFillAdTargetNum());
                adPositionConfig.setElapsed(uptimeMillis);
                if (owner.isLoadingFlag()) {
                    adPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
                } else if (owner.isRunningFlag()) {
                    adPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
                } else if (owner.isReadyFlag()) {
                    adPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
                } else if (owner.isCachedFlag()) {
                    adPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
                } else if (owner.isClickedFlag()) {
                    adPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
                } else if (owner.isErrorFlag()) {
                    adPositionConfig.setThumbnailUrl(StringDecoder.decode(""));
                } else {
                    adPositionConfig.setThumbnailUrl(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                adPositionConfig.setTimeout(i);
                adPositionConfig.setEmulator(config.isConfigFromCache());
                adPositionConfig.setActive(config.isUsePresetCache());
                adPositionConfig.setUseLocalStgReason(config.getUseLocalStgReason());
                adPositionConfig.setPackageName(getContext(owner).getPackageName());
                if (getAdLoadListener(owner) != null) {
                    adPositionConfig.setExtraData(getAdLoadListener(owner).getStrategyId());
                }
                adPositionConfig.setPrice(owner.getPrice());
                StatsReporter3.applyLimitConfig(adPositionConfig, config);
                // The first record becomes the result's config, which loadAdForPosition later
                // reads and fills; the second is built apart and only reported.
                adRecord.setConfig(adPositionConfig);
                AdPositionConfig adPositionConfig2 = AdPositionConfig.fromPositionConfig(config);
                StatsReporter3.applyLimitConfig(adPositionConfig2, config);
                adPositionConfig2.setPosKey(posName);
                adPositionConfig2.setSequenceNo(owner.hashCode());
                adPositionConfig2.setSourceId(getPositionKey(owner));
                adPositionConfig2.setElapsed(startTime);
                if (owner.isLoadingFlag()) {
                    adPositionConfig2.setThumbnailUrl(StringDecoder.decode(""));
                } else if (owner.isRunningFlag()) {
                    adPositionConfig2.setThumbnailUrl(StringDecoder.decode(""));
                } else if (owner.isReadyFlag()) {
                    adPositionConfig2.setThumbnailUrl(StringDecoder.decode(""));
                } else if (owner.isCachedFlag()) {
                    adPositionConfig2.setThumbnailUrl(StringDecoder.decode(""));
                } else if (owner.isClickedFlag()) {
                    adPositionConfig2.setThumbnailUrl(StringDecoder.decode(""));
                } else if (owner.isErrorFlag()) {
                    adPositionConfig2.setThumbnailUrl(StringDecoder.decode(""));
                } else {
                    adPositionConfig2.setThumbnailUrl(config.isConfigFromCache() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
                adPositionConfig2.setEmulator(config.isConfigFromCache());
                adPositionConfig2.setUseLocalStgReason(config.getUseLocalStgReason());
                if (owner.isRunningFlag()) {
                    adPositionConfig2.setCreatedTime(getLoadDuration(owner));
                } else {
                    adPositionConfig2.setCreatedTime(SystemClock.uptimeMillis());
                }
                adPositionConfig2.setLevel2(0);
                adPositionConfig2.setTimeout(i);
                adPositionConfig2.setPackageName(getContext(owner).getPackageName());
                if (getAdLoadListener(owner) != null) {
                    adPositionConfig2.setExtraData(getAdLoadListener(owner).getStrategyId());
                }
                StatsReporter3.reportExtendedDetail(adPositionConfig2);
                owner.addLoader(StringDecoder.decode("") + getPlacementId(owner));
                owner.addLoader(StringDecoder.decode("") + getPositionKey(owner));
                owner.addLoader(StringDecoder.decode("") + config.getCpAdPosId());
                owner.addLoader(StringDecoder.decode("") + config.getVAdPosId());
                owner.addLoader(StringDecoder.decode("") + config.getAdPosName());
                owner.addLoader(StringDecoder.decode("") + config.getStgId());
                AdLogger.logInfo(getAdSourceName(owner), StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + getPositionKey(owner) + StringDecoder.decode(""));
                AdLogger.logInfo(getAdSourceName(owner), StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + getPositionKey(owner) + StringDecoder.decode("") + config.getVAdPosId());
                // Builds the chain; when no chain exists afterwards the failure is reported on
                // TaskExecutor and nothing is armed.
                loadAdWithBean(owner, posName, config);
                if (getAdRequestHolder(owner) == null) {
                    AdLogger.logWarn(getAdSourceName(owner), StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + getPositionKey(owner) + StringDecoder.decode(""));
                    TaskExecutor.execute(() -> reportFailure());
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1725343980009L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                reportResult(owner, posName);
                AdLogger.logInfo(getAdSourceName(owner), StringDecoder.decode("") + getPositionKey(owner));
                // Clearing debugEnabled makes later config-driven shows take the normal path and
                // lets resetLoadState notify AdStrategyManager again.
                setCancelled(owner, false);
                getAdRequestHolder(owner).reportPending();
                int chainLength = owner.getChainLength();
                // Earlier messages are removed, then release runs after the chain's expire time
                // times its length: 3,000 ms and 3 links give 9,000 ms; release only clears
                // isLoading if a callback has not done so first.
                getMainHandler(owner).removeCallbacksAndMessages(null);
                getMainHandler(owner).postDelayed(() -> {
                    long currentTimeMillis1 = System.currentTimeMillis();
                    release(owner);
                    long l = System.currentTimeMillis() - currentTimeMillis1;
                    if (l > 1725343980009L) {
                        System.out.println(l + "");
                    }
                }, getAdRequestHolder(owner).getExpireTime() * chainLength);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1725343980009L) {
                    System.out.println(l + "");
                }
                return;
            }
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1725343980009L) {
                System.out.println(l + "");
            }
        }
    }


    /** The id the position was asked for when it stands for a virtual one (the pool's first key; {@code null} otherwise). */
    public String getAdPosId() {
        return adPosId;
    }

    /**
     * Whether this position takes {@code loader} back once its wait is up (LoaderEntry then measures the
     * loader's own interval): the position keeps loaded ads and the loader is not below its price limit.
     */
    public boolean shouldReload(AdLoader loader) {
        return isCacheEnabled() && !checkEcpmLimit(null, loader);
    }

    /** The pool's secondary preload (as {@link #reloadAd()}) for a position that has shown its ad: marked 128 and 32. */
    public void showAd() {
        // Like reloadAd, requestAd sees bit 128 first and replays the high-eCPM item;
        // setReportStatus gives index 4 for this request.
        resetFlags();
        addAdFlags(FLAG_128);
        addAdFlags(FLAG_32);
        requestAd();
    }
}
