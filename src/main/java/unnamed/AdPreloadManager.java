/*
 * Decides whether an ad slot may be served and, if so, gathers matching ad loaders from four pools
 * held by AdPoolManager2 and starts a fresh AdPositionLoader session for each one that passes
 * validation. loadAd is the entry point: it calls isAdAllowed against the cached AdConfig3, then
 * collectLoaders once per pool into one shared map, then showLoaders, which filters through
 * isLoaderValid and hands the survivors to launchLoader. The static cacheRunning flag keeps a
 * second loadAd out of that gather-and-launch path while one is in progress. initialize and
 * refresh drive AdConfigManager, and refresh re-runs initialize when the calendar day has changed
 * since the last initialize task stored its timestamp.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPreloadManager {
    public final static String logTag = StringUtils2.decode("");

    /**
     * Set by compareAndSet in loadAd before the pools are walked and cleared afterwards; a call
     * that finds it already set skips the whole gather-and-launch step rather than waiting.
     */
    private final static AtomicBoolean cacheRunning = new AtomicBoolean();

    public static String sourceId = "";
    public static String placeId = "";
    /** A load error the debug tools give every loader while the SDK's config mode is on; none by default. */
    public static String debugErrorMessage = "";
    /**
     * Timestamp written by the background task that initialize starts; refreshIfChanged compares
     * its day with the current one. Because it starts at 0, a refresh that comes before that task
     * has run sees a different day and calls initialize.
     */
    private volatile static long lastCheckedVersion = 0;

    /**
     * Adds to collected every loader in pools whose position id, platform and slot id all equal
     * the requested ones, and marks each match reserved with state code 8. Null sets, null entries
     * and entries without a loader are skipped, and a null or empty pool collection only logs a
     * warning that includes cacheTag. posId, platform and slotId are the receivers of equals, so
     * they must be non-null.
     */
    private static void collectLoaders(Collection<? extends SortedSet<LoaderEntry>> pools,
                                       String posId,
                                       String slotId,
                                       String platform,
                                       ArrayMap<String, AdLoader> collected,
                                       String cacheTag) {
        long _jLogKey = System.currentTimeMillis();
        if (pools == null || pools.isEmpty()) {
            Logger2.warn(logTag, StringUtils2.decode("") + cacheTag + StringUtils2.decode(""));
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        boolean matchedAny = false;
        for (SortedSet<LoaderEntry> set : pools) {
            if (set == null) {
                continue;
            }
            for (LoaderEntry poolEntry : set) {
                if (poolEntry == null) {
                    continue;
                }
                AdLoader adLoader = poolEntry.loader;
                if (adLoader == null) {
                    continue;
                }
                String cachePlatform = adLoader.getPlatform();
                String cacheSlotId = adLoader.getSlotId();
                if (!posId.equals(adLoader.getPositionConfig().getAdPositionID())
                        || !platform.equals(cachePlatform)
                        || !slotId.equals(cacheSlotId)) {
                    continue;
                }
                // Keys by slot id and falls back to the ad id only when the slot id is empty.
                // loadAd passes the same map to all four pools, so a later match with an equal key
                // replaces the earlier one.
                String key = TextUtils.isEmpty(adLoader.getSlotId()) ? adLoader.getAdId() : adLoader.getSlotId();
                Logger2.log(logTag, StringUtils2.decode("") + cacheTag
                        + StringUtils2.decode("") + key
                        + StringUtils2.decode("") + adLoader.getPlatform()
                        + StringUtils2.decode("") + cacheSlotId);
                // The loader is marked as soon as it matches, before showLoaders validates
                // anything.
                adLoader.setReserved(true);
                adLoader.setStateCode(8);
                collected.put(key, adLoader);
                matchedAny = true;
            }
        }
        // Logged once per pool when nothing in it matched, naming the requested slot id.
        if (!matchedAny) {
            Logger2.info(logTag, StringUtils2.decode("") + cacheTag + StringUtils2.decode("") + slotId + StringUtils2.decode(""));
        }
        long elapsed = System.currentTimeMillis() - _jLogKey;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns at once, and the config load runs on TaskExecutor. Inside the task the timestamp is
     * stored first, so refreshIfChanged already sees the new day while loadConfig is still
     * running. The task then logs AdConfigManager's count before it calls loadConfig.
     */
    public static void initialize() {
        long _jLogKey = System.currentTimeMillis();
        Logger2.info(logTag, StringUtils2.decode(""));
        TaskExecutor.execute(
                () -> {
                    long _jLogKey2 = System.currentTimeMillis();
                    lastCheckedVersion = TimeUtil.getTimeStamp();
                    logCachedCount();
                    AdConfigManager.getInstance().loadConfig();
                    long elapsed2 = System.currentTimeMillis() - _jLogKey2;
                    if (elapsed2 > 1725343979990L) {
                        System.out.println(elapsed2 + "");
                    }
                });
        long elapsed = System.currentTimeMillis() - _jLogKey;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Gates the request, then gathers and launches loaders. Nothing happens when isAdAllowed
     * rejects posId, positionRank and isSpecial or when slotId is empty, and a rejection is logged
     * only when slotId is non-empty. For example, posId "a" with rank 0 fails isAdAllowed, so no
     * pool is touched.
     */
    public static void loadAd(Context context, String posId, String slotId, String platform, int positionRank, boolean isSpecial) {
        long _jLogKey = System.currentTimeMillis();
        if (!isAdAllowed(posId, positionRank, isSpecial) || TextUtils.isEmpty(slotId)) {
            if (!TextUtils.isEmpty(slotId)) {
                Logger2.info(logTag, new StringBuilder()
                        .append(StringUtils2.decode(""))
                        .append(posId).append(StringUtils2.decode(""))
                        .append(positionRank)
                        .append(StringUtils2.decode(""))
                        .append(StringUtils2.decode(isSpecial ? "" : ""))
                        .append(StringUtils2.decode(""))
                        .toString());
            }
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Logger2.info(logTag, StringUtils2.decode("") + platform + StringUtils2.decode("") + slotId);
        // Only the caller that flips the flag from false to true goes on; any caller arriving
        // while it is set takes the else branch and returns.
        boolean success = cacheRunning.compareAndSet(false, true);
        if (success) {
            ArrayMap<String, AdLoader> collected = new ArrayMap<>();
            Logger2.info(logTag, StringUtils2.decode(""));
            // The pools are walked in the order config, store, cache, logger into one map; when
            // keys are equal, the logger pool's match is kept because it is put last.
            collectLoaders(AdPoolManager2.getConfig().getAllEntries(), posId, slotId, platform, collected, StringUtils2.decode(""));
            Logger2.info(logTag, StringUtils2.decode(""));
            collectLoaders(AdPoolManager2.getStore().getAllEntries(), posId, slotId, platform, collected, StringUtils2.decode(""));
            Logger2.info(logTag, StringUtils2.decode(""));
            collectLoaders(AdPoolManager2.getCache().getAllEntries(), posId, slotId, platform, collected, StringUtils2.decode(""));
            Logger2.info(logTag, StringUtils2.decode(""));
            collectLoaders(AdPoolManager2.getLogger().getAllEntries(), posId, slotId, platform, collected, StringUtils2.decode(""));
            showLoaders(context, collected);
            // Cleared only after showLoaders returns, so every launchLoader call for this request
            // happens while other loadAd calls are turned away.
            cacheRunning.set(false);
            Logger2.info(logTag, StringUtils2.decode(""));
        } else {
            Logger2.info(logTag, StringUtils2.decode(""));
        }
        long elapsed = System.currentTimeMillis() - _jLogKey;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Accepts a loader only if it has a position loader that is not expired, not clicked and for
     * which canShowInterstitial is false, and no pool already holds a matching entry. The pools
     * are looked up as follows: config by position key, store by state code, cache by position id,
     * tag and fallback id, and logger by ad unit name. The checks run in that order, and the first
     * one that hits logs a warning and returns false, so later pools are not queried.
     */
    private static boolean isLoaderValid(final AdLoader adLoader) {
        long _jLogKey = System.currentTimeMillis();
        if (adLoader == null || adLoader.getPositionLoader() == null) {
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        AdPositionLoader adLoader2 = adLoader.getPositionLoader();
        if (adLoader2.isExpired()) {
            Logger2.warn(logTag, StringUtils2.decode("") + adLoader.getAdId()
                    + StringUtils2.decode("") + adLoader.getPlatform()
                    + StringUtils2.decode(""));
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (adLoader2.isClicked()) {
            Logger2.warn(logTag, StringUtils2.decode("") + adLoader.getAdId()
                    + StringUtils2.decode("") + adLoader.getPlatform()
                    + StringUtils2.decode(""));
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (adLoader2.canShowInterstitial()) {
            Logger2.warn(logTag, StringUtils2.decode("") + adLoader.getAdId()
                    + StringUtils2.decode("") + adLoader.getPlatform()
                    + StringUtils2.decode(""));
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (AdPoolManager2.getConfig().getEntries(adLoader2.getPositionKey()) != null) {
            Logger2.warn(logTag, StringUtils2.decode("") + adLoader.getAdId()
                    + StringUtils2.decode("") + adLoader.getPlatform()
                    + StringUtils2.decode(""));
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        // The store lookup is skipped when the listener reports a pending bid, so such a loader
        // can pass even if the store has an entry for its state code.
        boolean externalAdLoaderReady = adLoader2.getListener() != null && adLoader2.getListener().isPendingBid();
        if (!externalAdLoaderReady && AdPoolManager2.getStore().getLoader(adLoader2.getStateCode(), true) != null) {
            Logger2.warn(logTag, StringUtils2.decode("") + adLoader.getAdId()
                    + StringUtils2.decode("") + adLoader.getPlatform()
                    + StringUtils2.decode(""));
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (AdPoolManager2.getCache().findLoader(adLoader2.getAdPosId(), adLoader2.getAdTag(), adLoader2.getFallbackId(), true) != null) {
            Logger2.warn(logTag, StringUtils2.decode("") + adLoader.getAdId()
                    + StringUtils2.decode("") + adLoader.getPlatform()
                    + StringUtils2.decode(""));
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        if (AdPoolManager2.getLogger().peekLoader(AdPositionLoader.getAdUnitName(adLoader2)) != null) {
            Logger2.warn(logTag, StringUtils2.decode("") + adLoader.getAdId()
                    + StringUtils2.decode("") + adLoader.getPlatform()
                    + StringUtils2.decode(""));
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - _jLogKey;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Starts a new AdPositionLoader built from the collected loader's ad id instead of reusing
     * that loader; nothing else is read from it. A null context or loader returns without doing
     * anything.
     */
    private static void launchLoader(Context context, AdLoader adLoader) {
        long _jLogKey = System.currentTimeMillis();
        if (context == null || adLoader == null) {
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        Logger2.warn(logTag, StringUtils2.decode("") + adLoader.getAdId() + StringUtils2.decode(""));
        AdRequest2 channel = new AdRequest2(adLoader.getAdId());
        AdPositionLoader newLoader = new AdPositionLoader(context, channel);
        newLoader.startSession();
        long elapsed = System.currentTimeMillis() - _jLogKey;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes the request to AdConfigManager first, then calls initialize only if the day has
     * changed since the last initialize task ran.
     */
    public static void refresh(String positionId, String slotId, String platform) {
        long _jLogKey = System.currentTimeMillis();
        AdConfigManager.getInstance().refresh(positionId, slotId, platform);
        refreshIfChanged();
        long elapsed = System.currentTimeMillis() - _jLogKey;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns AdConfigManager's readiness for the position and slot without changing it.
     */
    public static boolean checkReady(String positionId, String slotId) {
        long _jLogKey = System.currentTimeMillis();
        boolean result = AdConfigManager.getInstance().isReady(positionId, slotId);
        long elapsed = System.currentTimeMillis() - _jLogKey;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Scans the cached AdConfig3 group items for the first one whose type equals posId and whose
     * positions contain positionRank. On that item a non-special request is allowed at once, and a
     * special one only if the item is enabled. No matching item, a missing or empty list, an
     * absent config, an empty posId or a rank of 0 or below each give false. For example, with
     * items [{type "x", positions [1,2], enabled false}], posId "x" and rank 2 give true when
     * isSpecial is false and false when it is true.
     */
    public static boolean isAdAllowed(String posId, int positionRank, boolean isSpecial) {
        long _jLogKey = System.currentTimeMillis();
        if (TextUtils.isEmpty(posId) || positionRank <= 0) {
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        AdConfig3 adConfigResponse = AdConfigCache.getAdConfig();
        if (adConfigResponse == null) {
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        AdConfig3.ConfigGroup group = adConfigResponse.group;
        List<AdConfig3.ConfigItem> items = group != null ? group.items : null;
        if (items != null && items.size() > 0) {
            for (AdConfig3.ConfigItem item : items) {
                if (!posId.equals(item.type)) {
                    continue;
                }
                // Items with a null positions list are skipped, not matched.
                if (item.positions == null || !item.positions.contains(Integer.valueOf(positionRank))) {
                    continue;
                }
                if (isSpecial) {
                    if (!item.enabled) {
                        long elapsed = System.currentTimeMillis() - _jLogKey;
                        if (elapsed > 1725343979990L) {
                            System.out.println(elapsed + "");
                        }
                        return false;
                    }
                    long elapsed = System.currentTimeMillis() - _jLogKey;
                    if (elapsed > 1725343979990L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                } else {
                    long elapsed = System.currentTimeMillis() - _jLogKey;
                    if (elapsed > 1725343979990L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
            }
        } else {
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - _jLogKey;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    private static void refreshIfChanged() {
        long _jLogKey = System.currentTimeMillis();
        // Compares calendar days, not elapsed time. A check one minute past midnight after an
        // initialize one minute before midnight calls initialize again, while a check twenty hours
        // later on the same day does not.
        if (!TimeUtil.isSameDay(lastCheckedVersion, TimeUtil.getTimeStamp())) {
            Logger2.info(logTag, StringUtils2.decode(""));
            initialize();
        }
        long elapsed = System.currentTimeMillis() - _jLogKey;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    private static void logCachedCount() {
        long _jLogKey = System.currentTimeMillis();
        int total = AdConfigManager.getInstance().getCount();
        Logger2.info(logTag, StringUtils2.decode("") + total + StringUtils2.decode(""));
        long elapsed = System.currentTimeMillis() - _jLogKey;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Walks the map in its key order, validates each loader and launches each one that passes,
     * then logs once if none passed. Null or empty data returns early.
     */
    private static void showLoaders(Context context, ArrayMap<String, AdLoader> data) {
        long _jLogKey = System.currentTimeMillis();
        if (data == null || data.isEmpty()) {
            long elapsed = System.currentTimeMillis() - _jLogKey;
            if (elapsed > 1725343979990L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        boolean loaded = false;
        for (String adId : data.keySet()) {
            AdLoader adLoader = data.get(adId);
            if (adLoader == null || !isLoaderValid(adLoader)) {
                continue;
            }
            launchLoader(context, adLoader);
            loaded = true;
        }
        if (!loaded) {
            Logger2.info(logTag, StringUtils2.decode(""));
        }
        long elapsed = System.currentTimeMillis() - _jLogKey;
        if (elapsed > 1725343979990L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Whether the load error {@code error} of source {@code source} bars the source from its chain.
     * The app keeps no list of barring errors, so no error bars a source.
     */
    public static boolean isErrorBlocked(String source, String error) {
        return false;
    }
}
