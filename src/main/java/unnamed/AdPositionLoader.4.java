package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader {

    private final AtomicBoolean isRequesting = new AtomicBoolean();

    private static final int FLAG_1 = 0x00000001;

    private static final int FLAG_2 = 0x00000002;

    private static final int FLAG_8 = 0x00000008;

    private static final int FLAG_FAILED = 0x00000020;

    private static final int FLAG_128 = 0x00000080;

    @Deprecated
    public static final String LEGACY_TAG = StringDecoder.decode("");

    /**
     * 状态标志位
     */
    private int stateFlags = 0x00000000;

    /**
     * 加载器
     */
    private AdLoader adLoader;

    private AdLoader pendingLoader = null;

    private boolean isCachedLoaded;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 广告参数
     */
    private AdRequest2 adParams;

    /**
     * 日志TAG
     */
    private String logTag;

    private String vAdPosId;

    /**
     * 回调
     */
    private AdCallback3 adCallback;

    private AdChain adListener;

    public static long TIMEOUT_MILLIS = 5000L;

    private long startTime;

    private boolean finished;

    private final Handler mainHandler;

    /**
     * 最高出价参数
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private AdContainer configProvider;

    private boolean debugEnabled;

    /**
     * 广告的有效期
     */
    private long cacheExpireTime;

    private long cacheTime;

    private AdLoadListener adListener2;

    private static final AdCacheStore LOCK = new AdCacheStore();

    //--------------------------------------------------------------------------------------------------------------------------------------

    private final String positionKey;

    private String slotKey;

    private final AdPositionController adReporter;

    private String adPositionTypeName;

    private RequestHolder reporter;

    //--------------------------------------------------------------------------------------------------------------------------------------

    private AdBaseStore adRequestConfig;

    private AdLoader[] loadBestLoaders() {
        long startTime = System.currentTimeMillis();
        AdLoader[] loaders = AdLoaderSelector.selectLoaders(positionKey, this, null, true, false);
        if (loaders != null && loaders[0] != null) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + loaders[0].getSourceName() + StringDecoder.decode("")
                    + loaders[0].getAdId() + StringDecoder.decode("")
                    + loaders[0].getPlacementId() + StringDecoder.decode("")
                    + loaders[0].getAdType() + StringDecoder.decode("")
                    + loaders[0].getPriority() + StringDecoder.decode("")
                    + loaders[0].getPrice() + StringDecoder.decode("")
                    + loaders[0].getExtraInfo() + StringDecoder.decode("")
                    + this.slotKey);
        }

        if (loaders != null && loaders[1] != null) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + loaders[1].getSourceName() + StringDecoder.decode("")
                    + loaders[1].getAdId() + StringDecoder.decode("")
                    + loaders[1].getPlacementId() + StringDecoder.decode("")
                    + loaders[1].getAdType() + StringDecoder.decode("")
                    + loaders[1].getPriority() + StringDecoder.decode("")
                    + loaders[1].getPrice() + StringDecoder.decode("")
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
                                + adRestoreLoader.getPlacementId() + StringDecoder.decode("")
                                + adRestoreLoader.getAdType() + StringDecoder.decode("")
                                + adRestoreLoader.getPriority() + StringDecoder.decode("")
                                + adRestoreLoader.getPrice() + StringDecoder.decode("")
                                + adRestoreLoader.getExtraInfo() + StringDecoder.decode("")
                                + this.slotKey);
            }

            extraLoader = this.createLoader(positionId, this.slotKey, 1);
            if (extraLoader != null) {
                AdLogger.d(StringDecoder.decode(""),
                        StringDecoder.decode("") + extraLoader.getSourceName() + StringDecoder.decode("")
                                + extraLoader.getAdId() + StringDecoder.decode("")
                                + extraLoader.getPlacementId() + StringDecoder.decode("")
                                + extraLoader.getAdType() + StringDecoder.decode("")
                                + extraLoader.getPriority() + StringDecoder.decode("")
                                + extraLoader.getPrice() + StringDecoder.decode("")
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

    private void reportAdResult(String expositionId) {
        long startTime = System.currentTimeMillis();
        boolean isWaterfall = this.adListener instanceof AdWaterfallManager;
        boolean hasSmallChain = false;
        boolean hasLargeChain = false;

        AdChain aOChain;
        for (aOChain = this.adListener; aOChain != null; aOChain = aOChain.getNext()) {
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

        this.getAdResult(expositionId).setTypeName(typeName);

        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980010L) {
            System.out.println(endTime + "");
        }
    }

    public static AdCacheStore getCacheStore() {
        long startTime = System.currentTimeMillis();
        AdCacheStore result = LOCK;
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
        long startTime = System.currentTimeMillis();
        AdLoader[] loaders = loadBestLoaders();
        AdLoader result = loaders[0];
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980010L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static AdCallback3 getCallback(AdPositionLoader loader) {
        long startTime = System.currentTimeMillis();
        AdCallback3 adCallback3 = loader.adCallback;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
        return adCallback3;
    }

    private void notifyLoadResult() {
        long startTime = System.currentTimeMillis();
        if (this.highEcpmItem != null) {
            String versionName = ErrorReporter.getVersionName();
            this.getAdResult(versionName).setExpireTime(this.cacheExpireTime);
            if (this.highEcpmItem.isSuccess()) {
                new AdFailureCallback(this, versionName).onSuccess(this.highEcpmItem);
            } else {
                new AdFailureCallback(this, versionName).onError(-1, this.highEcpmItem.errorMsg);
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

    public static String setReportTag(AdPositionLoader adPositionLoader, String aOSwitchKey) {
        long startTime = System.currentTimeMillis();
        String result = adPositionLoader.vAdPosId = aOSwitchKey;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }

        return result;
    }

    public static String getPositionKey(AdPositionLoader adPosLoader) {
        long startTime = System.currentTimeMillis();
        String result = adPosLoader.positionKey;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }

        return result;
    }

    private void showAd(Activity activity, int hideNavBar) {
        long startTime = System.currentTimeMillis();
        if (!this.isRunning()) {
            if (this.adListener != null) {
                this.adReporter.reportExposure(this, this.positionKey, this.adListener.getPlacementId());
                ErrorReporter.reportPair(this.positionKey, this.adListener.getPlacementId());
                this.adListener.show(activity, hideNavBar);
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
        LOCK.putValue(key, value);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
    }

    public static void putCacheFlag(String key, boolean value) {
        long startTime = System.currentTimeMillis();
        LOCK.putFlag(key, value);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
    }

    public static boolean isLoading(AdPositionLoader adPositionLoader) {
        long startTime = System.currentTimeMillis();
        boolean result = adPositionLoader.debugEnabled;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    private void startLoad(PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        if (this.pendingLoader != null && this.adListener != null) {
            this.pendingLoader.bindChain(this.adListener);
            if (this.pendingLoader.getAdResponse() != null) {
                this.pendingLoader.attachResponse(this.pendingLoader.getAdResponse().getPlacementId());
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

    public static AdLoader getSuccessLoader(AdPositionLoader adLoader3) {
        long startTime = System.currentTimeMillis();
        AdLoader result = adLoader3.adLoader;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
        return result;
    }

    public static void release(AdPositionLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.resetLoadState();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1725343980011L) {
            System.out.println(endTime + "");
        }
    }
}
