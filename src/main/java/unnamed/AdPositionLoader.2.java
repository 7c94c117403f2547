package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位管理类, 负责广告的加载、展示与缓存, 并记录广告位信息.
 */
public class AdPositionLoader {

    // 广告位标识，用于记录广告位的状态
    private int stateFlags = 0;

    private final AdPositionController adReporter;

    private final String positionKey;

    private final String adPosId;

    private AdContainer configProvider;

    /**
     * 广告回调
     */
    private AdCallback3 adCallback;

    private final AtomicBoolean isLoading;

    private final Map<String, AdResult> loaderCache = new ConcurrentHashMap<>();

    private boolean loadStarted;

    public String placementId;

    private Context context;

    private long cacheTime;

    private AdRequest2 adParams;

    private String vAdPosId;

    private int adPositionType;

    private String adPositionTypeName;

    private String slotKey;

    private boolean finished;

    private AdChain adListener;

    private boolean debugEnabled;

    // 日志标签
    private String logTag;

    private AdLoader adLoader;

    private boolean allowFallback = false;

    private AdLoader pendingLoader = null;

    private AdLoader pickAdLoader(PositionConfigBean config, boolean z) {
        long millis = System.currentTimeMillis();
        String positionId = getPositionKey();
        String positionStateCode = getStateCode();
        String adUnitId = getAdUnitId();
        boolean isPendingBid = getContainer() != null && getContainer().isPendingBid();
        AdLoader adLoader2;
        if (!isPendingBid && BidCacheController.getInstance().canUseCache(positionKey, config)) {
            AdLogger.d(logTag, StringDecoder.decode(""));
            adLoader2 = AdCacheManager2.getBidCache().take(positionStateCode, false);
            if (adLoader2 != null) {
                AdLogger.d(logTag, StringDecoder.decode("") + adLoader2.getSourceName());
                AdLogger.d(logTag, StringDecoder.decode("") + adLoader2.getEcpm());
            } else {
                AdLogger.d(logTag, StringDecoder.decode(""));
                BidCacheController.getInstance().requestCache(positionStateCode);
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
        AdLoader poolLoader = AdCacheManager2.getPool()
                .takeBest(adUnitId, getAdTag(), getFallbackId(), false);
        boolean loaderRunning = AdCacheManager2.getPool().isRequesting(positionId, adUnitId);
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
            cachedLoader = AdCacheManager2.getCache().poll(positionId);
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

        AdLoader bestLoader = selectBetterLoader(cachedLoader, selectBetterLoader(adLoader2, poolLoader));
        if (adLoader2 == null && cachedLoader == null && !loaderRunning) {
            AdLogger.e(logTag, StringDecoder.decode(""));
            bestLoader = null;
        }

        if (bestLoader != null) {
            // 竞价缓存广告未胜出时，记录自身价格与胜出广告的价格
            if (adLoader2 != null && bestLoader != adLoader2) {
                adLoader2.getStatistics().setOwnEcpm(adLoader2.getEcpm());
                double winnerEcpm = bestLoader.getEcpm();
                adLoader2.getStatistics().setWinnerEcpm(winnerEcpm);
            }
            AdLogger.d(logTag, StringDecoder.decode("") + bestLoader.getSourceName());
            if (!z) {
                bestLoader.prepare();
            }
            if (bestLoader.isFromBidCache()) {
                placementId = positionStateCode;
            }
            if (bestLoader.isFromPool()) {
                placementId = adUnitId;
            }
            placementId = positionId;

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
        long millis = System.currentTimeMillis();
        this.stateFlags |= flags;
        long millis2 = System.currentTimeMillis() - millis;
        if (millis2 > 1725343980010L) {
            System.out.println(millis2 + "");
        }
    }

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
        boolean validState = loader == null ? false : (loader.isUsed() || isLoaderUsable(config, loader)) ? false : true;
        if (validState) {
            AdLoader oldLoader = loader;
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode("") + oldLoader.getAdType() + StringDecoder.decode("") + oldLoader.getSourceName()
                            + StringDecoder.decode("") + oldLoader.getPositionId() + StringDecoder.decode("")
                            + oldLoader.isReusable() + StringDecoder.decode("") + oldLoader.getEcpm()
                            + StringDecoder.decode("") + oldLoader.getStatus() + StringDecoder.decode("")
                            + oldLoader.getExtraInfo() + StringDecoder.decode("") + slotKey);
            if (oldLoader.isReusable()) {
                loader = oldLoader.copyFor(activity, this, configProvider, slotKey, adCallback);
                if (loader != null && adListener != null) {
                    loader.setChain(adListener);
                }
            }

            if (loader != null) {
                adReporter.register(this, positionKey, slotKey);
                this.allowFallback = true;
                this.pendingLoader = loader;

                // 上报展示
                String statKey = adListener != null ? adListener.getSceneKey() : getSlotKey();
                StatsReporter3.reportShow(positionKey, statKey);

                if (loader.getSourceConfig() != null && StringDecoder
                        .decode("").equals(loader.getSourceConfig().getSourceType())) {
                    AdLoaderLinker.link(loader, loader, loaders[1]);
                }
                loader.show(activity, containerId, true);
                AdResult record = getRecord(statKey);
                if (record != null && record.needsReload()) {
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
            AdResultData adResultData = new AdResultData();
            adResultData.setCode(701);
            adResultData.setMessage(StringDecoder.decode(""));
            adCallback.onAdFailed(adResultData);
        }
        long millis5 = System.currentTimeMillis() - millis;
        if (millis5 > 1725343980010L) {
            System.out.println(millis5 + "");
        }
    }

    private void requestAd(String adScene, PositionConfigBean adConfig) {
        long millis = System.currentTimeMillis();
        if (adConfig.getAdConfig() != null || adConfig.isBidStrategy()) {
            if (adListener != null) {
                if (SdkCore.isDebug()) {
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
                adListener.reset();
            }

            long sinceBoot = SystemClock.uptimeMillis() - cacheTime;

            boolean currentState = isCached() ||
                    isClicked() ||
                    hasLoader() ||
                    isExpired2() ||
                    isCachedLoaded();
            AdLoaderFactory.LoadRequest loaderFactoryCompat = new AdLoaderFactory.LoadRequest();
            loaderFactoryCompat.adScene = adScene;
            loaderFactoryCompat.sourceTag = adPosId;
            loaderFactoryCompat.bidding = currentState;
            loaderFactoryCompat.context = context;
            loaderFactoryCompat.positionInfo = this;
            loaderFactoryCompat.config = adConfig;
            loaderFactoryCompat.callback = adParams;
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


}
