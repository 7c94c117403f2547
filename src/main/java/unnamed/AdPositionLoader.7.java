package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionLoader {
    private String vAdPosId;
    private AdChain adListener;

    private AdRequest2 adParams;

    private final String positionKey;
    public String placementId;
    private int adPositionType;

    private AdBaseStore adRequestConfig;

    private List<AdListener> listeners = new CopyOnWriteArrayList<>();
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private long cacheExpireTime;
    private long startTime;

    public volatile boolean active;

    private final AtomicBoolean isRequesting = new AtomicBoolean();

    private AdLoader adLoader;

    private String slotKey;
    private AdCallback3 adCallback;
    private AdPoolItemTask callback;

    private int stateFlags = 0;
    private String logTag;
    private StringBuilder logBuilder;
    private RequestHolder reporter;

    private boolean allowFallback = false;

    public void notifyPositionIndex(String key, int index) {
        AdResult result = findResult(key);
        result.setIndex(index);
    }

    public String addLoader(String message) {
        if (!SdkCore.isConfigEnabled()) {
            return StringHelper.convert("");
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

    private final AdPositionController adRepo;
    public String getFallbackId() {
        return vAdPosId;
    }

    public String getStateCode() {
        return String.valueOf(adPositionType);
    }

    public void recordImpression(String key) {
        AdResult result = findResult(key);
        result.setCount(result.getCount() + 1);
    }

    public void recordClick(String key) {
        AdResult result = findResult(key);
        result.setHits(result.getHits() + 1);
    }

    public Double getPrice() {
        if (reporter == null) {
            return null;
        }
        return reporter.getPrice();
    }

    public String getPlacementId() {
        return placementId;
    }

    public void addPendingLoader(AdListener adListener) {
        listeners.add(adListener);
    }

    public void requestAds(Activity activity) {
        showAd(activity, -1, null);
    }

    public void loadAdsWithIndex(Activity activity, int index) {
        showAd(activity, index, null);
    }

    public void clearRetryState() {
        resetFlags();
        addAdFlags(256);
        addAdFlags(32);
        requestAd();
    }

    public void setCurrentFlag(String currentFlag, boolean enable) {
        AdResult result = findResult(currentFlag);
        AdPositionConfig config = result.getPositionConfig();
        config.setEnabled(enable);
    }

    /**
     * 更新回调
     */
    public void setCallback(AdPoolItemTask callback) {
        resetFlags();
        this.callback = callback;
        addAdFlags(1024);
        requestAd();
    }

    public boolean getLoaderEnabled() {
        if (getCurrentLoader() == null) {
            return false;
        }
        return getCurrentLoader().isEnabled();
    }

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
        resetFlags();
        addAdFlags(64);
        highEcpmItem = config;
        this.cacheExpireTime = cacheExpireTime;
        this.startTime = startTime;
        requestAd();
    }

    public Double getBidLimitEcpm() {
        if(highEcpmItem == null){
            return null;
        }
        return highEcpmItem.bidLimitEcpm;
    }

    public boolean isRunning() {
        return isRequesting.get();
    }

    public AdCallback getDataSource() {
        return adCallback;
    }

    public void resetLoaderWithContainer(Activity activity, AdContainer adWrapper) {
        showAd(activity, -1, adWrapper);
    }

    public boolean canRequestFeed() {
        return hasFlag(512);
    }

    public boolean canShowInterstitial() {
        return hasFlag(256);
    }

    public boolean canShowBanner() {
        return hasFlag(2);
    }

    public void resetLoader() {
        addAdFlags(16);
    }

    public void resetRetry() {
        resetFlags();
        addAdFlags(2);
        requestAd();
    }

    public void resetState2() {
        resetFlags();
        addAdFlags(512);
        addAdFlags(2);
        requestAd();
    }

    public void setAdLoader(AdLoader adLoader) {
        resetFlags();
        addAdFlags(8);
        this.adLoader = adLoader;
        requestAd();
    }

    public AdChain getStrategy() {
        return adListener;
    }

    public boolean isPositionReady(String singleId) {
        AdResult result = findResult(singleId);
        return result.isReady();
    }

    public boolean acceptsLoader(AdLoader adLoader) {
        if (adListener != null) {
            return adListener.isHead(adLoader);
        }
        return false;
    }

    public AdLoader createLoader(String id, String key, int count) {
        return getProvider().createLoader(id, key, count);
    }

    public void applyConfig(String singleId, RegionLookup.RegionEntry regionEntry) {
        if (regionEntry == null) {
            return;
        }
        AdResult result = findResult(singleId);
        AdPositionConfig config = result.getPositionConfig();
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
        String accountName = getAdUnitId();
        String pName = getPlacementName();

        List<AdLoader> loaderList = new ArrayList<>();
        if (needCache) {
            AdLoader cacheStoreLoader = AdPoolManager2.getStore().createAdLoader(stateCode, expired);
            loaderList.add(cacheStoreLoader);
        }

        AdLoader cacheLoader = AdPoolManager2.getCache().createLoaderForPosition(accountName, getAdTag(), getFallbackId(), expired);
        loaderList.add(cacheLoader);

        AdLoader configLoader = AdPoolManager2.getConfig().createSimpleLoader(name, expired);
        loaderList.add(configLoader);

        PositionConfigBean configWithFallback = PositionConfigStore.getPositionConfigWithFallback(positionKey);
        if (BottomAdPoolManager.getInstance().isSourceAllowed(positionKey, configWithFallback)) {
            AdLoader loaderByName = AdPoolManager2.getLoaderPool().createLoaderByName(pName);
            loaderList.add(loaderByName);
        }

        Collections.sort(loaderList, new AdLoaderComparator());

        return loaderList.get(0);
    }

    public String getPositionKey() {
        if (TextUtils.isEmpty(vAdPosId)) {
            return positionKey;
        } else {
            return vAdPosId;
        }
    }

    public AdBaseStore getProvider() {
        if (adRequestConfig != null) {
            return adRequestConfig;
        }

        if (isExpired2()) {
            adRequestConfig = AdPoolManager2.getCacheStore(placementId);
        } else if (isClicked()) {
            adRequestConfig = AdPoolManager2.createNamedLogger(placementId);
        } else {
            adRequestConfig = AdPoolManager2.createNamedConfig(placementId);
        }
        return adRequestConfig;
    }

    public String getSlotKey() {
        return slotKey;
    }
}
