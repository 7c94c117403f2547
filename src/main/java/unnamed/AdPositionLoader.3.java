package unnamed;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader {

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
    private static final AdHelper LOCK = new AdHelper();
    @Deprecated
    public static final String DEPRECATED_KEY = StringDecoder.decode("");
    public static long TIMEOUT_MILLIS = 1000 * 5;
    private final String adPosId;
    private final String positionKey;
    private final AdPositionController adReporter;
    public volatile boolean active;
    private final AtomicBoolean isLoading;
    private String slotKey;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    public String placementId;
    private AdContainer configProvider;
    private Context context;
    private RequestHolder reporter;
    private AdChain adListener;
    private AdCallback3 adCallback;
    private long startTime;
    private AdLoader adLoader;
    private long cacheTime;
    private boolean isCachedLoaded;
    private AdPoolItemTask callback;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private String logTag;
    private long cacheExpireTime;
    private AdRequest2 adParams;
    private final AtomicBoolean isRequesting = new AtomicBoolean();
    private boolean allowFallback = false;

    private void requestAd() {
        long start = System.currentTimeMillis();
        if (!SdkCore.isInitialized()) {
            AdCallback3 callback3 = adCallback;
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
                AdCallback3 callback3 = adCallback;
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
        adReporter.reset();
        if (isExpired2()) {
            AdLogger.logDebug(logTag, StringDecoder.decode("") + positionKey);
            AdPositionLoader temp = this;
            TaskRunner.instance().post(() -> temp.postLoadTask());
            long end = System.currentTimeMillis() - start;
            if (end > 1725343980010L) {
                System.out.println(end + "");
            }
            return;
        }
        if (isClicked()) {
            AdLogger.logDebug(logTag, StringDecoder.decode("") + positionKey);
            AdPositionLoader temp = this;
            TaskRunner.instance().post(() -> temp.postAdResultTask());
            long end = System.currentTimeMillis() - start;
            if (end > 1725343980010L) {
                System.out.println(end + "");
            }
            return;
        }
        cacheTime = SystemClock.uptimeMillis();
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfigWithFallback(positionKey);
        int bidStrategyType = 0;
        if (positionConfig != null) {
            bidStrategyType = positionConfig.getBidStrategyType();
        }
        AdLogger.logDebug(logTag, StringDecoder.decode("") + getPositionKey() + StringDecoder.decode("")
                + AdRequestBuilder2.describeBidStrategy(bidStrategyType));
        String version = StatsReporter3.getVersionName();
        slotKey = version;
        if (isCachedLoader()) {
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
            boolean success = isLoading.compareAndSet(false, true);
            if (!success) {
                AdLogger.logInfo(logTag, StringDecoder.decode(""));
                long end = System.currentTimeMillis() - start;
                if (end > 1725343980010L) {
                    System.out.println(end + "");
                }
                return;
            }
            boolean chainDone = isChainComplete();
            if (!chainDone) {
                AdLoader currentLoader = getCurrentLoader();
                if (currentLoader != null) {
                    boolean loaded = currentLoader.isLoaded();
                    if (!loaded) {
                        boolean skip = shouldSkipLoader(positionConfig, currentLoader);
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
                AdLoader cachedLoader = pickAdLoader(positionConfig, false);
                if (cachedLoader != null) {
                    boolean skip = shouldSkipLoader(positionConfig, cachedLoader);
                    if (!skip) {
                        handleCachedLoader(positionConfig, cachedLoader, version);
                        boolean biddingEnabled = AdRequestBuilder2.isBiddingEnabled(bidStrategyType);
                        if (!biddingEnabled) {
                            AdRequestBuilder2.Builder builder = AdRequestBuilder2.newBuilder()
                                    .setAdPosId(adPosId)
                                    .setPositionKey(positionKey)
                                    .setAdPositionType(adPositionType)
                                    .setVersion(version)
                                    .setPrice(getPrice())
                                    .setStatusCode(getStatusCode())
                                    .setBidStrategyType(bidStrategyType);
                            AdRequestBuilder2 temp = builder.build();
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
        boolean displayed = isDisplayed();
        if (displayed == true && positionConfig != null) {
            vAdPosId = positionConfig.getVAdPosId();
            adPositionType = positionConfig.getAdPositionType();
            adPositionTypeName = positionConfig.getAdPositionTypeName();
            placementId = getPlacementId();
            AdLoader currentAdLoader = adLoader;
            if (currentAdLoader != null) {
                setRequestResult(positionConfig, currentAdLoader);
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
                boolean skip = shouldSkipLoader(positionConfig, expiredLoader);
                if (!skip) {
                    AdLogger.logDebug(logTag, positionKey + " " + vAdPosId + StringDecoder.decode(""));
                    adReporter.reportPosition(positionConfig);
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
        createRecord(version).setRequestTime(SystemClock.uptimeMillis());
        if (positionConfig != null) {
            adPositionType = positionConfig.getAdPositionType();
        } else {
            adPositionType = 0;
        }
        AdRequestBuilder2.Builder builder = AdRequestBuilder2.newBuilder()
                .setAdPosId(adPosId)
                .setPositionKey(positionKey)
                .setAdPositionType(adPositionType)
                .setVersion(version)
                .setPrice(getPrice())
                .setStatusCode(getStatusCode())
                .setBidStrategyType(bidStrategyType)
                .setCallback(new AdFailureCallback(this, version));
        AdRequestBuilder2 params = builder.setUseCache(configProvider != null && configProvider.isEnabled()).build();
        AdDispatcher dispatcher = AdDispatcher.getInstance(context);
        dispatcher.requestConfig(params);
        long dur = System.currentTimeMillis() - start;
        if (dur > 1725343980010L) {
            System.out.println(dur + "");
        }
    }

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
            if (!prevLoader.isCached() && !prevLoader.isExpired2()) {
                if (config.isLocalCacheConfig()) {
                    cachedLoader.getStatusTracker().setErrorMessage(StringDecoder.decode(""));
                } else {
                    cachedLoader.getStatusTracker().setErrorMessage(StringDecoder.decode(""));
                }
            } else if (prevLoader.isExpired2()) {
                cachedLoader.getStatusTracker().setModuleId(config.getModuleId());
                cachedLoader.getStatusTracker().setModuleName(config.getModuleName());
                cachedLoader.getStatusTracker().setPosName(config.getAdPosName());
                cachedLoader.getStatusTracker().setPositionType(config.getAdPositionType());
                cachedLoader.getStatusTracker().setPositionTypeName(config.getAdPositionTypeName());
            }
        }
        adListener = WaterfallAdLoader.createWithLoader(bundle, cachedLoader);
        isCachedLoaded = true;
        appendLog(StringDecoder.decode("")
                + cachedLoader.getAdTag().getToken());
        appendLog(StringDecoder.decode("")
                + cachedLoader.getLoadState());
        appendLog(StringDecoder.decode("")
                + cachedLoader.getDuration());
        appendLog(StringDecoder.decode(""));
        appendLog(StringDecoder.decode("")
                + cachedLoader.getAdTagName());
        adReporter.reportPosition(config);
        adListener.markDone();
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
}
