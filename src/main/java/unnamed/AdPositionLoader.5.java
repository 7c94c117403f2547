package unnamed;

import android.app.Activity;
import android.os.Handler;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader {

    @Deprecated
    public static final String EMPTY_STRING = StringUtils2.decode("");

    // State bits read through hasFlag and set through addAdFlags.
    private static final int FLAG_1 = 1 << 0;
    private static final int FLAG_2 = 1 << 1;
    private static final int FLAG_4 = 1 << 2;
    private static final int FLAG_8 = 1 << 3;
    private static final int FLAG_FAILED = 1 << 5;
    private static final int FLAG_128 = 1 << 7;
    private static final int FLAG_512 = 1 << 9;
    private static final int FLAG_1024 = 1 << 10;
    private static final int FLAG_2048 = 1 << 11;

    private final String positionKey;
    private final Handler mainHandler;
    private final AtomicBoolean isLoading;
    private final AdPositionController adReporter;
    
    private StringBuilder logBuilder;

    public String placementId;

    private String slotKey;

    private long cacheExpireTime;
    private AdDataSource adCallback;
    private AdContainer configProvider;

    public volatile boolean active;

    private long cacheTime;
    private int stateFlags = 0;

    private AdChain adListener;
    private AdLoader adLoader;
    private AdLoadListener adListener2;

    private final Map<String, AdResult> loaderCache = new ConcurrentHashMap<>();

    private boolean allowFallback = false;
    private boolean debugEnabled;

    private List<AdListener> listeners = new CopyOnWriteArrayList<>();

    // Picks the loader with the higher ecpm; on a tie the first one wins.
    private AdLoader selectBetterLoader(AdLoader loaderA, AdLoader loaderB) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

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

    public static void loadAdWithBean(AdPositionLoader self, String position, PositionConfigBean config) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        self.loadWithConfig(position, config);

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980011L) {
            System.out.println(elapsed + "");
        }
    }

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
        } else if (isLoaded()) {
            elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980011L) {
                System.out.println(elapsed + "");
            }
            return 4;
        } else if (isShowing()) {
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

    public void scheduleLoad() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        TaskRunner.execute(this::destroy, false);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
    }

    public long getTimingFor(String key) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        long result = adReporter.getTiming(key);
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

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
            if (!current.isFinished()) {
                elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1725343980010L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
            current = current.next();
        }

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    private AdLoader pendingLoader = null;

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
        AdInfo result = (loader != null) ? loader.getAdInfo() : null;
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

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
        if (adListener.isLoaded()) {
            boolean result = !shouldRejectLoader(null, getCurrentLoader());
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
        if (current instanceof AdChainWrapper) {
            current = ((AdChainWrapper) current).unwrap();
        }
        if (current == null) {
            count++;
        } else {
            while (current != null) {
                count++;
                current = current.next();
            }
        }

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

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

    public void prepareAdCallback(AdListener callback) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        adCallback = new AdDataSource(callback, listeners) {
            private void loadNext() {
                long start = System.currentTimeMillis();
                long elapsed = 0;

                AdPositionController loadController = AdPositionLoader.getLoadController(AdPositionLoader.this);
                loadController.handleAdShown(AdPositionLoader.this, AdPositionLoader.this.getCurrentLoader());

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

                AdLogger.info(AdPositionLoader.getLogTag(AdPositionLoader.this), AdPositionLoader.this + StringUtils2.decode(""));
                if (AdPositionLoader.this.isReady()) {
                    AdStatReporter.reportLoadFailed(AdPositionLoader.getReportKey(AdPositionLoader.this), error);
                }
                AdPositionLoader.notifyLoadEnd(AdPositionLoader.this);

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
                AdSelector2.recordLoaded(AdPositionLoader.this, newLoader);
                AdLogger.info(AdPositionLoader.getLogTag(AdPositionLoader.this), AdPositionLoader.this + StringUtils2.decode("") + (newLoader != null ? newLoader.getAdType() : -1));

                if (AdPositionLoader.this.shouldRejectLoader(null, newLoader)) {
                    onAdFailed(StringUtils2.decode(""));
                    elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1725343980008L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }

                if (AdPositionLoader.this.isReady()) {
                    AdStatReporter.reportLoadSucceeded(AdPositionLoader.getReportKey(AdPositionLoader.this), AdPositionLoader.this.getCurrentLoader());
                }
                AdPositionLoader.notifyLoadEnd(AdPositionLoader.this);

                super.onAdLoaded();

                if (AdPositionLoader.this.isCacheEnabled()) {
                    if (newLoader != null && !newLoader.isInvalid()) {
                        if (!newLoader.isFromCache()) {
                            if (newLoader.getCacheDuration() != 0) {
                                if (AdPositionLoader.this.usesPrimaryCache()) {
                                    AdCacheFactory.getPrimaryCache().addLoader(AdPositionLoader.this.placementId, newLoader);
                                } else {
                                    AdCacheFactory.getDefaultCache().putLoader(AdPositionLoader.this.placementId, newLoader);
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

                AdStatReporter.reportShown(AdPositionLoader.getReportKey(AdPositionLoader.this));
                TaskRunner.post(this::loadNext);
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

                AdStatReporter.reportEventInfo(AdPositionLoader.getReportKey(AdPositionLoader.this), loader);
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

    public AdLoader getCurrentLoader() {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        AdLoader loader = (adListener != null) ? adListener.getLoader() : null;
        if (loader != null) {
            AdLogger.debug(StringUtils2.decode(""), StringUtils2.decode("")
                    + loader.getPositionId() + StringUtils2.decode("") + loader.getSourceId() + StringUtils2.decode("")
                    + loader.getAdStyle() + StringUtils2.decode("") + loader.isFromCache() + StringUtils2.decode("")
                    + loader.getEcpm() + StringUtils2.decode("") + loader.getStatus() + StringUtils2.decode("")
                    + loader.getRequestId() + StringUtils2.decode("") + adListener.getState());
        }
        // Falls back to another loader when the chain has none or only an invalid one.
        if (allowFallback) {
            if (loader == null || loader.isInvalid()) {
                loader = loadBestLoader();
            }
        }
        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    public void showAd(Activity activity, int hours, AdContainer callback) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        if (callback != null) {
            configProvider = callback;
        }

        TaskRunner.post(() -> {
            showAdInternal(activity, hours);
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

    public void reportEvent(String event) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        AdBaseStore provider = getProvider();
        if (usesPrimaryCache()) {
            AdCacheFactory.getPrimaryCache().bindStore(event, provider);
        } else if (isClicked()) {
            AdCacheFactory.getSecondaryCache().bindStore(event, provider);
        } else {
            AdCacheFactory.getDefaultCache().bindStore(event, provider);
        }

        elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980010L) {
            System.out.println(elapsed + "");
        }
    }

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

    public boolean checkFlagForKey(String key) {
        long start = System.currentTimeMillis();
        long elapsed = 0;

        boolean result = getAdRequestHolderFor(key).isAvailable();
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
}
