package unnamed;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader {

    private static final int FLAG_16 = 1 << 4;
    private static final int FLAG_4 = 1 << 2;
    private static final int FLAG_64 = 1 << 6;
    private static final int FLAG_2048 = 1 << 11;
    private static final int FLAG_256 = 1 << 8;
    private static final int FLAG_1024 = 1 << 10;
    private static final int FLAG_2 = 1 << 1;
    private static final int FLAG_128 = 1 << 7;
    private static final int FLAG_FAILED = 1 << 5;
    private static final int FLAG_1 = 1 << 0;
    private static final int FLAG_8 = 1 << 3;
    private static final int FLAG_512 = 1 << 9;
    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode("");
    public static long TIMEOUT_MILLIS = 5 * 1000L;

    private static final AdPositionLock LOCK = new AdPositionLock();
    private int adPositionType;
    private long startTime;
    private String vAdPosId;
    public String placementId;
    private long lastUpdateTime;
    private boolean debugEnabled;
    private long cacheTime;
    private List<AdListener> listeners = new CopyOnWriteArrayList<>();
    private final String positionKey;
    private final String adPosId;
    private Context context;
    private final AtomicBoolean isRequesting = new AtomicBoolean();

    private AdLoader adLoader;
    private AdChain adListener;
    private final Handler mainHandler;

    /**
     * 广告位配置回调
     */
    public static class AdFailureCallback implements AdLoadListener {
        private final String posName;
        private final AdPositionLoader owner;

        public AdFailureCallback(AdPositionLoader owner, String posName) {
            this.owner = owner;
            this.posName = posName;
        }

        @Override
        public void onLoaded(PositionConfigBean config) {
            long currentTimeMillis = System.currentTimeMillis();
            if (owner != null && !owner.isRunning()) {
                if (getListener(owner) != null) {
                    getListener(owner).onLoaded(config);
                }
                setReportTag(owner, config.getVAdPosId());
                setRetryCount(owner, config.getAdPositionType());
                setLoadTag(owner, config.getAdPositionTypeName());
                getLoadController(owner).applyPositionInfo(config, posName);
                if (owner.isRunningFlag() || owner.isReadyFlag()) {
                    owner.placementId = String.valueOf(config.getAdPositionType());
                } else {
                    owner.placementId = owner.getPositionKeyValue();
                }
                if (config.isAutoStrategy() || config.isBidStrategy()) {
                    AdLogger.print(StatsReporter.logTag, owner.getFlagsBinary() + StringDecoder.decode(""));
                    PositionConfigManager.getInstance().markRefreshNeeded();
                }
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
                if (owner.isDisplayed() && getSuccessLoader(owner) != null) {
                    invokeLoadRequest(owner, config, getSuccessLoader(owner));
                    AdLogger.log(getAdSourceName(owner), getPositionKey(owner) + " " + getAdUnitName(owner) + StringDecoder.decode(""));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1725343980009L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                if (owner.isHasError() && createLoader(owner, config, true) != null) {
                    AdLogger.logInfo(getAdSourceName(owner), getPositionKey(owner) + " " + getAdUnitName(owner) + StringDecoder.decode(""));
                    getLoadController(owner).onCacheHit(config);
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
                int i = PositionConfigManager.getInstance().getConfigById(adPositionType).cacheLock;
                AdRecord adRecord = owner.recordFor(posName);
                long startTime = adRecord.getStartUptime();
                if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                    AdPositionConfig adPositionConfig = AdPositionConfig.fromPositionConfig(config);
                    adPositionConfig.setSequenceNo(owner.hashCode());
                    StatsReporter.applyPositionLimits(adPositionConfig, config);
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
                    adPositionConfig.setPackageName(owner.getPackageName());
                    if (getAdLoadListener(owner) != null) {
                        adPositionConfig.setExtraData(getAdLoadListener(owner).getStrategyId());
                    }
                    StatsReporter.reportEventDetail(adPositionConfig);
                    AdLogger.log(getAdSourceName(owner), getPositionKey(owner) + " " + getAdUnitName(owner) + StringDecoder.decode(""));
                    TaskExecutor.execute(() -> owner.onBeanFailed(config));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1725343980009L) {
                        System.out.println(l + "");
                    }
                    return;
                }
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
                adPositionConfig.setPackageName(owner.getPackageName());
                if (getAdLoadListener(owner) != null) {
                    adPositionConfig.setExtraData(getAdLoadListener(owner).getStrategyId());
                }
                adPositionConfig.setPrice(owner.getPrice());
                StatsReporter.applyPositionLimits(adPositionConfig, config);
                adRecord.record(adPositionConfig);
                AdPositionConfig adPositionConfig2 = AdPositionConfig.fromPositionConfig(config);
                StatsReporter.applyPositionLimits(adPositionConfig2, config);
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
                adPositionConfig2.setPackageName(owner.getPackageName());
                if (getAdLoadListener(owner) != null) {
                    adPositionConfig2.setExtraData(getAdLoadListener(owner).getStrategyId());
                }
                StatsReporter.reportEventDetail(adPositionConfig2);
                owner.addLoader(StringDecoder.decode("") + getPlacementId(owner));
                owner.addLoader(StringDecoder.decode("") + getPositionKey(owner));
                owner.addLoader(StringDecoder.decode("") + config.getCpAdPosId());
                owner.addLoader(StringDecoder.decode("") + config.getVAdPosId());
                owner.addLoader(StringDecoder.decode("") + config.getAdPosName());
                owner.addLoader(StringDecoder.decode("") + config.getStgId());
                AdLogger.logInfo(getAdSourceName(owner), StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + getPositionKey(owner) + StringDecoder.decode(""));
                AdLogger.logInfo(getAdSourceName(owner), StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + getPositionKey(owner) + StringDecoder.decode("") + config.getVAdPosId());
                handleLoadResult(owner, posName, config);
                if (getAdRequestHolder(owner) == null) {
                    AdLogger.logWarn(getAdSourceName(owner), StringDecoder.decode("") + getPlacementId(owner) + StringDecoder.decode("") + getPositionKey(owner) + StringDecoder.decode(""));
                    TaskExecutor.execute(() -> owner.reportFailure());
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1725343980009L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                reportResult(owner, posName);
                AdLogger.logInfo(getAdSourceName(owner), StringDecoder.decode("") + getPositionKey(owner));
                setCancelled(owner, false);
                getAdRequestHolder(owner).start();
                int chainLength = owner.getChainLength();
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
}
