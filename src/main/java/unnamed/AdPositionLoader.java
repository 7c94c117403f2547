package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader {
    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode("");
    private final String adPosId;
    private final String positionKey;
    private final AtomicBoolean isLoading;

    public volatile boolean active;
    private List<AdListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean isRequesting = new AtomicBoolean();
    private int stateFlags = 0;
    private Context context;
    private AdRequest2 adParams;
    private AdContainer container;
    private final AdPositionController adReporter;
    private boolean debugEnabled;
    private final Handler mainHandler;
    private AdChain adListener;
    private String adPositionTypeName;
    public static long TIMEOUT_MILLIS = 5000;
    private static final AdHelper LOCK = new AdHelper();
    private AdPoolItemTask callback;
    private AdCallback3 adCallback;
    private String logTag;
    private long startTime;
    private String slotKey;
    private boolean finished;
    private final Map<String, AdResult> loaderCache = new ConcurrentHashMap<>();
    private int adPositionType;
    private AdLoader adLoader;
    public String placementId;
    private StringBuilder logBuilder;
    private long lastUpdateTime;
    private long cacheTime;
    private long cacheExpireTime;
    private AdBaseStore adRequestConfig;
    private boolean isCachedLoaded;
    private RequestHolder reporter;
    private AdLoadListener adListener2;
    private boolean switchPending = false;
    private AdLoader pendingLoader = null;

    private static final int FLAG_1 = 1;
    private static final int FLAG_2 = 2;
    private static final int FLAG_4 = 4;
    private static final int FLAG_8 = 8;
    private static final int FLAG_16 = 16;
    private static final int FLAG_64 = 64;
    private static final int FLAG_128 = 128;
    private static final int FLAG_256 = 256;
    private static final int FLAG_512 = 512;
    private static final int FLAG_1024 = 1024;
    private static final int FLAG_2048 = 2048;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private static final int FLAG_FAILED = 32;
    private String vAdPosId;

    public AdPositionLoader(Context context, @NonNull AdRequest2 params) {
        this(context, params, null, null);
    }

    public static void loadPositionAd(AdPositionLoader ald, Activity activity, int code, PositionConfigBean posBean) {
        long j = System.currentTimeMillis();
        ald.showAd(activity, code, posBean);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }

    public static String getAdSourceName(AdPositionLoader ald) {
        long j = System.currentTimeMillis();
        String tag = ald.logTag;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return tag;
    }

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

    private void reportAdEvent(PositionConfigBean posBean, int code) {
        long j = System.currentTimeMillis();
        AdPositionConfig gh = new AdPositionConfig();
        if (container != null) {
            gh.setContainerId(container.getId());
            gh.setPositionKey(positionKey);
            gh.setContainerKey(container.getId());
            gh.setSlot(container.getSlotName());
        }
        if (posBean == null) {
            posBean = AdConfigCache.getPositionConfigWithFallback(positionKey);
        }
        if (posBean != null) {
            gh.setCpAdPosId(posBean.getCpAdPosId());
            gh.setVAdPosId(posBean.getVAdPosId());
            gh.setVadPosName(posBean.getVadPosName());
            gh.setAdPosName(posBean.getAdPosName());
            gh.setAdPositionType(posBean.getAdPositionType());
            gh.setAdPositionTypeName(posBean.getAdPositionTypeName());
            gh.setPackageName2(StringDecoder.decode(""));
            gh.setHeader(String.valueOf(code));
            gh.setThumbnailUrl(StringDecoder.decode(""));
            gh.setMediaUrl(posBean.getStgId());
            gh.setAuthToken(posBean.getStgName());
            gh.setHint(posBean.getCrowdId());
            gh.setCategory(posBean.getModuleId());
            gh.setDeviceId(posBean.getModuleName());
            gh.setLimit(posBean.getEcpmLimit());
            gh.setSlotKey(slotKey);
        }
        StatsReporter3.reportAdClick(gh, getTimingInfo(), 701, StringDecoder.decode(""));
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }

    public static int setRetryCount(AdPositionLoader ald, int count) {
        long j = System.currentTimeMillis();
        ald.adPositionType = count;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return count;
    }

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

    private void postLoadTask() {
        long j = System.currentTimeMillis();
        TaskExecutor.execute(this::notifyLoadResult);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }

    public static void logMessage(String msg) {
        long j = System.currentTimeMillis();
        LOCK.log(msg);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }

    public static String getAdUnitName(AdPositionLoader ald) {
        long j = System.currentTimeMillis();
        String id = ald.vAdPosId;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return id;
    }

    public static String setLoadTag(AdPositionLoader ald, String tag) {
        long j = System.currentTimeMillis();
        ald.adPositionTypeName = tag;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return tag;
    }

    public static void invokeLoadRequest(AdPositionLoader ald, PositionConfigBean posBean, AdLoader pendingLoader) {
        long j = System.currentTimeMillis();
        ald.buildAndRequestAd(posBean, pendingLoader);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }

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

    public static AdLoadListener getListener(AdPositionLoader ald) {
        long j = System.currentTimeMillis();
        AdLoadListener listener = ald.adListener2;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return listener;
    }

    public static AdPositionController getLoadController(AdPositionLoader ald) {
        long j = System.currentTimeMillis();
        AdPositionController controller = ald.adReporter;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return controller;
    }

    private void dispatchResult(AdError2 error) {
        long j = System.currentTimeMillis();
        adReporter.onLoaderResult(this, getCurrentLoader(), error);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }

    public static void startLoadFlow(AdPositionLoader ald, PositionConfigBean posBean, AdLoader pendingLoader, String businessKey) {
        long j = System.currentTimeMillis();
        ald.handleCachedLoader(posBean, pendingLoader, businessKey);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }

    private void postAdResultTask() {
        long j = System.currentTimeMillis();
        TaskExecutor.execute(this::handleLoadResult);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }

    private void postDispatchTask(AdError2 error) {
        long j = System.currentTimeMillis();
        TaskExecutor.execute(() -> dispatchResult(error));
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }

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
        adListener.start();
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }

    public static long getLoadDuration(AdPositionLoader ald) {
        long j = System.currentTimeMillis();
        long time = ald.startTime;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return time;
    }

    public static void cancelLoad(AdPositionLoader ald) {
        long j = System.currentTimeMillis();
        ald.cancelPendingLoad();
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }

    private void handleLoadResult() {
        long j = System.currentTimeMillis();
        AdLogger.log(logTag, StringDecoder.decode(""));
        if (callback != null && callback.getResult() != null) {
            String key = StatsReporter3.newRequestKey();
            getAdResult(key).setStartUptime(SystemClock.uptimeMillis());
            if (callback.getResult().isSuccess()) {
                new AdFailureCallback(this, key)
                        .onSuccess(callback.getResult());
            } else {
                new AdFailureCallback(this, key)
                        .onError(-1, callback.getResult().errorMsg);
            }
        } else if (adCallback != null) {
            adCallback.onAdFailed(StringDecoder.decode(""));
        }
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }

    public static boolean setCancelled(AdPositionLoader ald, boolean flag) {
        long j = System.currentTimeMillis();
        ald.debugEnabled = flag;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return flag;
    }

    private boolean hasFlag(int flag) {
        long j = System.currentTimeMillis();
        boolean result = (stateFlags & flag) == flag;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
        return result;
    }

    public static String getPlacementId(AdPositionLoader ald) {
        long j = System.currentTimeMillis();
        String id = ald.adPosId;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return id;
    }

    public static AdChain getAdRequestHolder(AdPositionLoader ald) {
        long j = System.currentTimeMillis();
        AdChain chain = ald.adListener;
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return chain;
    }

    private void setReportStatus(AdPositionConfig gh, TimingInfo ah) {
        long j = System.currentTimeMillis();
        gh.setNote2(ah.getNote());
        if (isCached()) {
            gh.setIndex3(3);
        } else if (isExpired2()) {
            gh.setIndex3(4);
        } else if (canRequestFeed() || isNativeLoadable()) {
            if (canShowInterstitial()) {
                gh.setIndex3(1);
            } else if (canShowBanner()) {
                gh.setIndex3(2);
            } else if (hasError()) {
                gh.setIndex3(2);
            } else {
                gh.setIndex3(0);
            }
        } else {
            gh.setIndex3(0);
        }
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980010L) {
            System.out.println(l + "");
        }
    }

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

    public static void logWithCode(String tag, int code) {
        long j = System.currentTimeMillis();
        LOCK.logWithCode(tag, code);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
    }

    public static AdLoader createLoader(AdPositionLoader ald, PositionConfigBean posBean, boolean isHighEcpm) {
        long j = System.currentTimeMillis();
        AdLoader loader = ald.pickAdLoader(posBean, isHighEcpm);
        long l = System.currentTimeMillis() - j;
        if (l > 1725343980011L) {
            System.out.println(l + "");
        }
        return loader;
    }
}
