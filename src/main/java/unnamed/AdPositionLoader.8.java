package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdPositionLoader {
    /*** 标志位常量 ***/
    private static final int FLAG_16 = 16;
    private static final int FLAG_4 = 4;
    private static final int FLAG_64 = 64;
    private static final int FLAG_2048 = 2048;
    private static final int FLAG_256 = 256;
    private static final int FLAG_2 = 2;
    private static final int FLAG_128 = 128;
    private static final int FLAG_32 = 32;
    private static final int FLAG_1 = 1;
    private static final int FLAG_8 = 8;

    @Deprecated
    public static final String LEGACY_VALUE = StringDecoder.decode("");
    public volatile boolean active;

    private static final AdHelper LOCK = new AdHelper();
    /*** 构造函数的参数 和 各种成员变量 ***/
    private final String adPosId;
    private final String positionKey;
    public String placementId;
    private final AtomicBoolean isLoading;
    private AdRequest2 adParams;
    private final Handler mainHandler;
    private Context context;
    private AdLoadListener adListener2;
    private AdChain adListener;
    private int adPositionType;
    private String adPositionTypeName;
    private AdPositionController adReporter;
    private long startTime;
    private String logTag;
    private AdContainer configProvider;
    private StringBuilder logBuilder;
    private AdBaseStore adRequestConfig;
    private AdLoader adLoader;
    private AdCallback3 adCallback;
    private boolean debugEnabled;
    private RequestHolder reporter;
    private List<AdListener> listeners;
    private int stateFlags;

    {
        // 初始化成员变量
        listeners = new CopyOnWriteArrayList<>();
        stateFlags = 0;
    }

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
                public void onError(int errorCode, String errorMessage) {
                    long uptimeMillis3 = System.currentTimeMillis();
                    if (getCallback(AdPositionLoader.this) != null) {
                        AdError2 error = new AdError2();
                        error.setErrorCode(errorCode);
                        error.setErrorMessage(errorMessage);
                        getCallback(AdPositionLoader.this).onAdError(error);
                    }
                    long uptimeMillis22 = System.currentTimeMillis() - uptimeMillis3;
                    if (uptimeMillis22 > 1725343980008L) {
                        System.out.println(uptimeMillis22 + "");
                    }
                }

                @Override
                public void onBeanLoaded(PositionConfigBean bean) {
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
                adListener2.onError(701, StringDecoder.decode(""));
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

    public void startLoad(String adPosId, AdLoader adLoader) {
        long uptimeMillis = System.currentTimeMillis();
        getProvider().startLoad(adPosId, adLoader);
        long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
        if (uptimeMillis2 > 1725343980010L) {
            System.out.println(uptimeMillis2 + "");
        }
    }

    public void startSession() {
        long uptimeMillis = System.currentTimeMillis();
        AdLogger.log(logTag, this + StringDecoder.decode(""));
        resetFlags();
        addAdFlags(FLAG_1);
        requestNext();
        long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
        if (uptimeMillis2 > 1725343980010L) {
            System.out.println(uptimeMillis2 + "");
        }
    }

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

    @Deprecated
    public void refreshAds() {
        long uptimeMillis = System.currentTimeMillis();
        if (SdkCore.isConfigEnabled()) {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        }
        AdPositionController controller = adReporter;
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
        startAdRequest(adListener);
        this.adParams = adRequest;
        this.logTag = StringDecoder.decode("") + positionKey;
        this.isLoading = new AtomicBoolean(false);
        this.adReporter = new AdPositionController(positionKey);
        this.active = false;
    }


    public static final class AdStatsBridge {
        private final AdPositionLoader controller;

        public AdStatsBridge(AdPositionLoader adPositionLoader) {
            this.controller = adPositionLoader;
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

        public void clearCache() {
            long uptimeMillis = System.currentTimeMillis();
            getLoadController(controller).setTypeAuto();
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }

        public void recordPrice(double price, String text, String positionName) {
            long uptimeMillis = System.currentTimeMillis();
            AdPositionConfig config = controller.getLoaderState(positionName).getConfig();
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

        public void resetAds() {
            long uptimeMillis = System.currentTimeMillis();
            getLoadController(controller).setTypeFixed();
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }

        public boolean isLoading() {
            long uptimeMillis = System.currentTimeMillis();
            boolean isLoading = AdPositionLoader.isLoading(controller);
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
            return isLoading;
        }

        public void handleConfig(RegionLookup.RegionEntry regionEntry) {
            long uptimeMillis = System.currentTimeMillis();
            getLoadController(controller).applyStrategy(regionEntry);
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }
    }

    public static class AdFailureCallback implements AdLoadListener {
        private final String posName;
        private final AdPositionLoader owner;

        public AdFailureCallback(AdPositionLoader controller, String positionName) {
            this.posName = positionName;
            this.owner = controller;
        }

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

        @Override
        public void onError(int errorCode, String errorMessage) {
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
                getListener(this.owner).onError(errorCode, errorMessage);
            }

            long startUptime = owner.getLoaderState(posName).getStartUptime();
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
            long uptimeMillis3 = SystemClock.uptimeMillis() - startUptime;
            AdLogger.warn(null, StringDecoder.decode("") + getPositionKey(owner) + StringDecoder.decode("") + uptimeMillis3);
            AdPositionConfig config = new AdPositionConfig();
            config.setSequenceNo(owner.hashCode());
            config.setCrowdId(this.posName);
            config.setHeaderB(getPositionKey(owner));
            config.setElapsed(startUptime);
            if (this.owner.isExpired2()) {
                config.setCreatedTime(getLoadDuration(this.owner));
            } else {
                config.setCreatedTime(SystemClock.uptimeMillis());
            }
            if (this.owner.isCached()) {
                config.setThumbnailUrl(StringDecoder.decode(""));
            } else if (this.owner.isExpired2()) {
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
            ErrorReporter.reportEventDetail(config);
            StatsReporter2.getInstance(getContext(this.owner)).reportAdAction(3, getPositionKey(this.owner), "", "", errorMessage);
            TaskExecutor.execute(() -> {
                onLoadFailed(errorMessage);
            });
            long uptimeMillis2 = System.currentTimeMillis() - uptimeMillis;
            if (uptimeMillis2 > 1725343980009L) {
                System.out.println(uptimeMillis2 + "");
            }
        }

    }
}
