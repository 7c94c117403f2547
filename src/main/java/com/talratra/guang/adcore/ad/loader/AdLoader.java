package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import unnamed.AdCallback;
import unnamed.AdChain;
import unnamed.AdConfig;
import unnamed.AdContainer;
import unnamed.AdEventListener;
import unnamed.AdInfo;
import unnamed.AdListener;
import unnamed.AdLogger;
import unnamed.AdapterManager;
import unnamed.AdMaterial;
import unnamed.AdPositionConfig;
import unnamed.AdPositionLoader;
import unnamed.AdRequest2;
import unnamed.AdRequest3;
import unnamed.NativeAdData;
import unnamed.RegionLookup;
import unnamed.StatsReporter3;
import unnamed.TimingInfo;

/**
 * One ad source's loader inside a position: it loads one ad from its SDK ({@link #loadAd()}), keeps its
 * state and price, and sits in the position's chain ({@link #getNext()}, {@link #getPrev()}).
 * The SDK adapters ({@code BaseAd} and its kin) override {@link #loadAd()} and {@link #showAd(Activity)}.
 */
public abstract class AdLoader {
    protected Context context;
    protected AdRequest3 adRequest;
    protected PositionConfigBean.PositionConfigItem positionConfig;
    protected AdListener adListener;
    protected AdContainer adContainer;
    /** The SDK's code id of this source. */
    protected String slotId;
    protected String logTag;
    protected double ecpm;
    protected AdConfig source;
    protected AdRequest2 request;
    protected PositionConfigBean config;
    protected AdPositionConfig report = new AdPositionConfig();
    protected AdPositionLoader positionLoader;
    /** The position that loaded this ad, when {@link #copyFor} moved it to another. */
    protected AdPositionLoader parentPositionLoader;
    /** The SDK ad's own data (names, ids) that {@link #reportAdInfo()} collects. */
    protected final AdInfo adInfoSink = new AdInfo();
    /** The bid outcome the chain gave this loader ({@link #applyRegionEntry}). */
    protected RegionLookup.RegionEntry bidConfig;
    protected AdMaterial material;
    /** A native ad's data, which the container renders; null for other kinds. */
    protected NativeAdData<?> adObject;
    protected AdChain ownerChain;
    protected Object callback;
    protected String adScene;
    protected long timeout;
    protected int flags;
    protected int index;
    protected double winPrice;
    private AdLoader next;
    private AdLoader prev;

    public boolean loadStarted;
    public boolean loadFinished;
    public boolean loaded;
    public boolean blocked;
    public boolean chained;
    public boolean consumed;
    public boolean bidEnabled;
    public boolean needsReload;
    public boolean priceAdjusted;
    /** The lowest price this loader may show at; null when there is none. */
    public Double priceFloor;
    public String priceTag;
    public int priority;
    public int requestCount;

    protected String adId;
    protected String adKey;
    protected String adPosType;
    protected String adSourceId;
    protected String adSourceName;
    protected String adStyle;
    protected String adTag;
    protected String adTagName;
    protected String cacheKey;
    protected String channelId;
    protected String description;
    protected String extra;
    protected String extraInfo;
    protected String groupId;
    protected String host;
    protected String id;
    protected String key;
    protected String loaderId;
    protected String loaderKey;
    protected String name;
    protected String sourceTag;
    protected String platform;
    protected String positionId;
    protected String preferredKey;
    protected String requestId;
    protected String sourceId;
    protected String sourceName;
    protected String statsKey;
    protected String unionId;
    protected String loadInfo;
    protected String statusInfo;
    protected int adType;
    protected int level;
    protected int loadCount;
    protected int loadOrder;
    protected int loadState;
    protected int loadType;
    protected int loaderIndex;
    protected int loaderType;
    protected int retryCount;
    protected int sequence;
    protected int status;
    protected int weight;
    protected int intervalMinutes;
    protected long cacheDuration;
    protected long createdAt;
    protected long duration;
    protected long loadTime;
    protected long loadedAt;
    protected long requestTime;
    protected long scheduleTime;
    protected long timestamp;
    protected boolean shown;
    protected boolean used;
    protected boolean cached;
    protected boolean fromCache;
    protected boolean held;
    protected boolean pending;
    /** The loader to show in this one's place when it cannot be shown. */
    protected AdLoader fallback;
    protected boolean displayable = true;
    protected boolean discarded;
    protected boolean reserved;
    protected boolean taken;
    protected boolean bidding;
    protected boolean global;
    protected boolean parallel;
    protected boolean attached;
    protected boolean inactive;
    protected int stateCode;

    public AdLoader(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionConfig,
                    AdListener adListener, AdContainer adContainer, String slotId) {
        this.context = context;
        this.adRequest = adRequest;
        this.positionConfig = positionConfig;
        this.adListener = adListener;
        this.adContainer = adContainer;
        this.slotId = slotId;
        this.logTag = getClass().getSimpleName();
        if (positionConfig != null) {
            this.ecpm = positionConfig.getEcpmPrice();
            this.source = AdapterManager.getSourceConfig(positionConfig.getAdPlatform());
        }
        this.createdAt = System.currentTimeMillis();
    }

    /** A loader of one registered ad source ({@code source}); its events go to {@code eventListener}. */
    public AdLoader(Context context, AdConfig source, PositionConfigBean.PositionConfigItem positionConfig,
                    AdEventListener eventListener, AdContainer adContainer, String slotId) {
        this(context, (AdRequest3) null, positionConfig, null, adContainer, slotId);
        this.source = source;
        this.callback = eventListener;
    }

    /** Loads one ad from the SDK; the adapters override it and call {@link #reportError} or set {@link #loaded}. */
    public void loadAd() {
        startRequest();
    }

    /** Marks the load as started. */
    protected void startRequest() {
        loadStarted = true;
        loadCount++;
        requestTime = System.currentTimeMillis();
    }

    /** Logs the request a loader makes. */
    protected void reportRequest(String message) {
        AdLogger.log(logTag, message);
    }

    /** The activity the ad will show in is there. */
    public void onActivityAttached(Activity activity) {
    }

    public void showAd(Activity activity) {
    }

    public void show(Activity activity, int index) {
        this.index = index;
        showAd(activity);
        shown = true;
    }

    public void show(Activity activity, int index, boolean fromCache) {
        this.fromCache = fromCache;
        show(activity, index);
    }

    /** The SDK answered with an error: the load is over without an ad. */
    public void reportError(String message) {
        loadFinished = true;
        loaded = false;
        failed = true;
        if (adListener != null) {
            adListener.onAdFailed(message);
        }
    }

    public void reportError(int code, String message) {
        reportError(code + message);
    }

    public void notifyLoadFailed() {
        reportError("");
    }

    /** Keeps the SDK's failure message for the position's report ({@link #getStatusInfo()}). */
    public void setLastError(String message) {
        statusInfo = message;
    }

    /** Client-side bidding: this loader lost to {@code winner}; the SDK adapters send the SDK's loss notice. */
    public void onBiddingFail(AdLoader winner) {
    }

    /** Client-side bidding: this loader won; {@code second} is the next best. The SDK adapters send the win notice. */
    public void onBiddingSuccess(AdLoader second) {
    }

    /** Server-to-server bidding: asks the bidding server for this source's price. */
    public void startBidding() {
    }

    /** Server-to-server bidding: sends the win notice with this loader's price. */
    public void sendBidRequest() {
    }

    /** Server-to-server bidding: sends the loss notice naming the winning source. */
    public void requestBidAds() {
    }

    /** Collects the SDK ad's own data (name, ids) for the reports. */
    public void reportAdInfo() {
    }

    public void logBiddingState() {
    }

    public void loadBiddingList() {
    }

    public void loadBidAds() {
    }

    /** Clears the last answer before the chain starts this loader again. */
    public void prepareLoad() {
        loaded = false;
        failed = false;
        loadFinished = false;
    }

    /** Stops waiting for this loader: an answer that still comes is not reported. */
    public void cancel() {
        discarded = true;
        adListener = null;
    }

    public void release() {
        loaded = false;
    }

    public void destroy() {
        release();
        next = null;
        prev = null;
    }

    /** Destroys this loader and every loader after it in the chain. */
    public void destroyAll() {
        AdLoader l = this;
        while (l != null) {
            AdLoader n = l.next;
            l.destroy();
            l = n;
        }
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public String getSlotId() {
        return slotId;
    }

    public AdSourceType getAdSourceType() {
        return null;
    }

    public AdConfig getSource() {
        return source;
    }

    public AdConfig getAdConfig() {
        return source;
    }

    public AdRequest3 getAdRequest() {
        return adRequest;
    }

    public AdRequest2 getRequest() {
        return request;
    }

    public void setRequest(AdRequest2 request) {
        this.request = request;
    }

    public PositionConfigBean getConfig() {
        return config;
    }

    public void setConfig(PositionConfigBean config) {
        this.config = config;
    }

    public PositionConfigBean.PositionConfigItem getPositionConfig() {
        return positionConfig;
    }

    public AdContainer getAdContainer() {
        return adContainer;
    }

    public AdPositionConfig getReport() {
        return report;
    }

    public AdPositionLoader getPositionLoader() {
        return positionLoader;
    }

    public void bindPosition(AdPositionLoader positionLoader, String adScene) {
        this.positionLoader = positionLoader;
        this.adScene = adScene;
    }

    public AdPositionLoader.AdStatsBridge getStatsBridge() {
        return positionLoader != null ? new AdPositionLoader.AdStatsBridge(positionLoader) : null;
    }

    public AdChain getOwnerChain() {
        return ownerChain;
    }

    public AdChain getParentChain() {
        return ownerChain;
    }

    public void setOwnerChain(AdChain ownerChain) {
        this.ownerChain = ownerChain;
    }

    public Object getCallback() {
        return callback;
    }

    public void setCallback(Object callback) {
        this.callback = callback;
    }

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    /** The first loader after this one in the chain that has an ad still usable. */
    public AdLoader getNextAvailable() {
        for (AdLoader l = next; l != null; l = l.next) {
            if (l.isLoaded() && l.isAvailable()) {
                return l;
            }
        }
        return null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** A loaded ad not shown yet may serve another position ({@link #copyFor}). */
    public boolean isReusable() {
        return loaded && !shown && !used;
    }

    /** This loaded ad, moved to another position: its loader, container, slot and callback. */
    public AdLoader copyFor(Activity activity, AdPositionLoader positionLoader, AdContainer adContainer, String slotKey, AdCallback callback) {
        if (parentPositionLoader == null) {
            parentPositionLoader = this.positionLoader;
        }
        this.positionLoader = positionLoader;
        this.adContainer = adContainer;
        this.adScene = slotKey;
        this.adListener = callback;
        this.callback = callback;
        return this;
    }

    public AdPositionLoader getParentPositionLoader() {
        return parentPositionLoader != null ? parentPositionLoader : positionLoader;
    }

    /** The loader the pool keeps for this one. */
    public AdLoader getPoolLoader() {
        return this;
    }

    /** The SDK ad's own data as {@link #reportAdInfo()} collected it. */
    public AdInfo getReportedAdInfo() {
        return adInfoSink;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public NativeAdData<?> getMediaContent() {
        return adObject;
    }

    public RegionLookup.RegionEntry getBidConfig() {
        return bidConfig;
    }

    /** Takes the chain's bid outcome for this loader's source ({@code fallback} when there is none). */
    public void applyRegionEntry(RegionLookup.RegionEntry entry, RegionLookup.RegionEntry fallback) {
        bidConfig = entry != null ? entry : fallback;
    }

    public boolean isEnabled() {
        return displayable;
    }

    /** Handed to a position (taken from a pool). */
    public boolean isBound() {
        return taken;
    }

    /** Held back for a position that has not taken it yet. */
    public boolean isBinding() {
        return pending;
    }

    public int getPendingCount() {
        return pending ? 1 : 0;
    }

    /** Whether a full pool may drop this loader: not one kept aside for a position. */
    public boolean canTrim() {
        return !reserved;
    }

    /** Whether this loader's ad came from the bid cache (a bidding position's result). */
    public boolean isFromBidCache() {
        return bidding;
    }

    /** Whether the SDK's ad can be shown now; adapters that hold an SDK object check it too. */
    /** Its load started and has not come back yet. */
    public boolean isRunning() {
        return loadStarted && !loadFinished;
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public boolean isAvailable() {
        return !isExpired() && !used && !discarded;
    }

    public boolean isExpired() {
        return loadedAt > 0 && cacheDuration > 0 && System.currentTimeMillis() - loadedAt > cacheDuration;
    }

    /** The position whose chain holds it now ({@code null}: in the pool only). */
    public AdPositionLoader getActivePositionLoader() {
        return ownerChain != null ? ownerChain.getPositionLoader() : null;
    }

    /** The pool marked it as from a global or fallback position ({@link #markGlobal()}). */
    public boolean isFallback() {
        return global;
    }

    /** A waterfall source at its set price: neither bidding nor from a fallback position. */
    public boolean isFixedPrice() {
        return !bidding && !global;
    }

    public boolean isBidding() {
        return bidding;
    }

    public void markBidding() {
        bidding = true;
    }

    protected boolean failed;

    public boolean isFailed() {
        return failed;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isUsed() {
        return used;
    }

    public void markConsumed() {
        used = true;
    }

    public boolean isCached() {
        return cached;
    }

    public void markCached() {
        cached = true;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isHeld() {
        return held;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setFallback(AdLoader fallback) {
        this.fallback = fallback;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setDisplayable(boolean displayable) {
        this.displayable = displayable;
    }

    public void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    public void setReserved(boolean reserved) {
        this.reserved = reserved;
    }

    public void markTaken() {
        taken = true;
    }

    /** Taken for showing (as {@link #markTaken()}). */
    public void prepareShow() {
        markTaken();
    }

    /** Not shown yet. */
    public boolean isFresh() {
        return !shown;
    }

    public void markGlobal() {
        global = true;
    }

    public void markParallel() {
        parallel = true;
    }

    public void markAttached() {
        attached = true;
    }

    public void markInactive() {
        inactive = true;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setScheduleTime(long scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public void setWinPrice(double winPrice) {
        this.winPrice = winPrice;
    }

    public String describe() {
        return logTag + getSourceName() + slotId + ecpm;
    }

    public String getAdId() {
        return positionConfig != null ? positionConfig.getAdId() : adId;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getAdPosType() {
        return adPosType;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getAdTag() {
        return positionConfig != null ? positionConfig.getAdPosName() : adTag;
    }

    public String getAdTagName() {
        return adTagName;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHost() {
        return host;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getLoaderId() {
        return loaderId;
    }

    public String getLoaderKey() {
        return loaderKey;
    }

    public String getName() {
        return name;
    }

    /** Its place in its chain (the walk's node key). */
    public int getNodeKey() {
        return index;
    }

    public String getPlatform() {
        return positionConfig != null ? positionConfig.getAdPlatform() : platform;
    }

    public String getPositionId() {
        return positionConfig != null ? positionConfig.getVAdPosId() : positionId;
    }

    public String getPreferredKey() {
        return preferredKey;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return positionConfig != null ? positionConfig.getAdPlatform() : sourceName;
    }

    public String getStatsKey() {
        return statsKey;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getLoadInfo() {
        return loadInfo;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public int getPriority() {
        return priority;
    }

    public int getAdType() {
        return positionConfig != null ? positionConfig.getAdType() : adType;
    }

    public int getLevel() {
        return level;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public int getLoadOrder() {
        return loadOrder;
    }

    public int getLoadState() {
        return loadState;
    }

    public int getLoadType() {
        return loadType;
    }

    public int getLoaderIndex() {
        return loaderIndex;
    }

    public int getLoaderType() {
        return loaderType;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getSequence() {
        return sequence;
    }

    public int getStatus() {
        return status;
    }

    public int getWeight() {
        return weight;
    }

    public int getIntervalMinutes() {
        return intervalMinutes;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getDuration() {
        return duration;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getLoadedAt() {
        return loadedAt;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public long getScheduleTime() {
        return scheduleTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** When its SDK load was started (uptime), which {@link #isTimedOut()} measures against {@link #timeout}. */
    public final TimingInfo timer = new TimingInfo();

    /** Its SDK load started and has not answered within its timeout. */
    public boolean isTimedOut() {
        long start = timer.getStartUptime();
        return start > 0 && timeout > 0 && !loadFinished && SystemClock.uptimeMillis() - start > timeout;
    }

    /** Not to be shown (as the bidding or the rules decided: {@link #setDisplayable}). */
    public boolean isDisabled() {
        return !displayable;
    }

    /** The waterfall could not show this loader's ad: keeps the reason and reports it with the position's timing. */
    public void onShowFailed(AdPositionLoader position, String message) {
        setLastError(message);
        StatsReporter3.reportLoadFailure(report, position != null ? position.getTimingInfo() : null, 503, message);
    }

    /** The pool marked it as from a position whose chain loads its sources together ({@link #markParallel()}). */
    public boolean isParallel() {
        return parallel;
    }
}
