/*
 * Decides which ad loader of a placement is shown, working on the inherited loader list, the head
 * loader returned by pollCached, and the inherited logging and callback state. isReadyToShow
 * checks the head loader and, when it is stale, swaps in another candidate and checks again.
 * showLoader takes the head (or a loader from AdLoaderSelector when there is none), moves to a
 * fallback when the head cannot be shown, then compares candidates and either shows a copy of the
 * winner or reports it as loaded. pollValidLoader prunes unusable entries from the shared list as
 * it scans, so every showLoader call changes that list.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;
import java.util.List;

/**
 * Subclass that supplies the show strategy; loaderList, logBuffer, slotKey, positionLoader,
 * interstitial and listener are all inherited from AdWaterfallManager.
 */
public class AdWaterfall extends AdWaterfallManager {
    public AdWaterfall(SettingsBundle settings) {
        super(settings);
        // Runs after super so adType and placementId are already set; logTag prefixes every log
        // message written by the methods below.
        this.logTag = StringDecoder.decode("") + this.adType + StringDecoder.decode("") + settings.getUserName() + StringDecoder.decode("") + this.placementId + StringDecoder.decode("");
    }

    // Drops expired or cached loaders from the head of the list and returns the first usable one.
    private AdLoader pollValidLoader() {
        long currentTimeMillis = System.currentTimeMillis();
        List<AdLoader> list = this.loaderList;
        // A null or empty list returns null and changes nothing.
        if (list == null || list.size() == 0) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1725343979955L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return null;
        }
        try {
            Iterator<AdLoader> iterator = this.loaderList.iterator();
            while (iterator.hasNext()) {
                AdLoader nextValid = iterator.next();
                // Example: for a list [A expired, B invalid, C usable], A and B are removed and C
                // is returned while staying in the list; entries after C are not examined.
                if (!nextValid.isExpired() && !LoaderEntry.isInvalid(nextValid)) {
                    return nextValid;
                }
                // Removing through the iterator keeps the loop valid while the list shrinks.
                iterator.remove();
            }
            return null;
        } catch (Exception unused) {
            return null;
        } finally {
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > 1725343979955L) {
                System.out.println(currentTimeMillis3 + "");
            }
        }
    }

    @Override
    public void replaceLoader(AdLoader adLoader, AdLoader adLoader2) {
        long currentTimeMillis = System.currentTimeMillis();
        // The replacement loader is optional; when present it is first detached from the chain
        // that owns it, and it is logged only if it did not come from cache.
        if (adLoader2 != null) {
            if (adLoader2.getOwnerChain() != null) {
                this.logBuffer.append(StringDecoder.decode(""));
                adLoader2.getOwnerChain().removeAndLog(adLoader2, false);
            }
            if (!adLoader2.isFromCache()) {
                this.logLoader(this.slotKey, adLoader2);
            }
        }
        // The current loader must not be null, since it is dereferenced here; a cached current
        // loader is left where it is.
        if (!adLoader.isFromCache()) {
            this.logBuffer.append(StringDecoder.decode(""));
            this.removeFirst(adLoader);
            this.logLoader(this.slotKey, adLoader);
            this.moveToTail(adLoader);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343979955L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public boolean isReadyToShow() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader pollCached = this.pollCached();
        if (pollCached != null) {
            // A head counts as stale only if it is cached, loaded or bidding and also expired or
            // invalid; a head that is none of cached, loaded or bidding is reported ready whatever
            // its expiry.
            if ((pollCached.isFromCache() || pollCached.isLoaded() || pollCached.isBidding()) && (pollCached.isExpired() || LoaderEntry.isInvalid(pollCached))) {
                // The replacement is searched with the head's bidding flag; if none is found
                // control falls through and false is returned.
                AdLoader pollLoader = this.pollLoader(pollCached.isBidding());
                if (pollLoader != null) {
                    AdLogger.log(this.logPrefix, this.logTag + StringDecoder.decode("") + pollLoader.getSourceName(), this.fromCache);
                    this.logBuffer.append(StringDecoder.decode(""));
                    this.removeFirst(pollCached);
                    this.moveToTail(pollLoader);
                    // Recursion repeats the check on the reordered list; it stops when the head is
                    // usable or pollLoader returns null.
                    boolean showFirstAvailable = this.isReadyToShow();
                    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis2 > 1725343979955L) {
                        System.out.println(currentTimeMillis2 + "");
                    }
                    return showFirstAvailable;
                }
            } else {
                long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis3 > 1725343979955L) {
                    System.out.println(currentTimeMillis3 + "");
                }
                return true;
            }
        }
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1725343979955L) {
            System.out.println(currentTimeMillis4 + "");
        }
        return false;
    }

    @Override
    public void showLoader(Activity activity, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.log(this.logPrefix, this.logTag + StringDecoder.decode(""), this.fromCache);
        AdLoader pollCached = this.pollCached();
        if (pollCached == null) {
            // No head loader: the selector is asked for loaders of this ad type and only the first
            // is used; getting one sets hasBidResult and moves it to the tail.
            AdLoader[] selectLoaders = AdLoaderSelector.selectLoaders(this.adType, this.positionLoader, null, true, false);
            pollCached = selectLoaders.length > 0 ? selectLoaders[0] : null;
            if (pollCached != null) {
                this.hasBidResult = true;
                this.moveToTail(pollCached);
            } else {
                AdLogger.logWarn(this.logPrefix, this.logTag + StringDecoder.decode(""));
            }
        }
        // Computed before the head is examined, so the list is pruned on every call, even when the
        // head is shown.
        AdLoader pollValidLoader = pollValidLoader();
        if (pollCached != null) {
            AdLoader adLoader = pollCached;
            adLoader.setCallback(this);
            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.decode(""), this.fromCache);
            boolean isExpired = adLoader.isExpired();
            boolean cached = LoaderEntry.isInvalid(adLoader);
            // The head is only offered to tryShow when it is fresh, valid and allowed by
            // AdPreloadManager; a true result from tryShow sets isExpired, so control enters the
            // switch branch below.
            if (!isExpired && !cached && AdPreloadManager.isAdAllowed(adLoader.getAdConfig().getSourceId(), adLoader.getAdType(), adLoader.getPriority() == 0) && tryShow(adLoader)) {
                isExpired = true;
            }
            // The current loader cannot be shown: switch to another one or report the failure
            if (isExpired || cached) {
                // The error is built from the two flags, and its message and code are reused in
                // the logs and in the failure reports.
                AdError2 buildError = this.createLoadError(adLoader, isExpired, cached);
                AdLogger.log(this.logPrefix, this.logTag + buildError.getMessage() + StringDecoder.decode("") + adLoader.getSourceName(), this.fromCache);
                if (pollValidLoader != null) {
                    AdLogger.log(this.logPrefix, this.logTag + StringDecoder.decode("") + pollValidLoader.getSourceName(), this.fromCache);
                } else {
                    this.removeFirst(adLoader);
                    // With no pruned fallback, the head is removed and findFirst searches with its
                    // bidding flag; getting the head back counts as no result so it is not
                    // retried.
                    pollValidLoader = this.findFirst(adLoader.isBidding(), true);
                    if (pollValidLoader == adLoader) {
                        pollValidLoader = null;
                    }
                    if (pollValidLoader != null) {
                        AdLogger.log(this.logPrefix, this.logTag + StringDecoder.decode("") + pollValidLoader.getSourceName(), this.fromCache);
                    }
                }
                if (pollValidLoader != null) {
                    this.logBuffer.append(StringDecoder.decode(""));
                    this.removeAndLog(adLoader, false);
                    this.moveToTail(pollValidLoader);
                    // Recursion retries the whole show with the stale head removed and the
                    // fallback moved to the tail.
                    showLoader(activity, i);
                } else {
                    AdLogger.log(this.logPrefix, this.logTag + StringDecoder.decode(""), this.fromCache);
                    String str = buildError.getCode() + StringDecoder.decode("") + buildError.getMessage();
                    adLoader.onShowFailed(this.getPositionLoader(), str);
                    // The loader gets the failure as "code + separator + message", while listeners
                    // receive code 503 carrying the same message.
                    this.notifyError(new AdError2(503, buildError.getMessage()));
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1725343979955L) {
                    System.out.println(currentTimeMillis2 + "");
                }
                return;
            }
            AdLogger.logInfo(this.logPrefix, this.logTag + StringDecoder.decode("") + adLoader.getSourceName());
            // preferHighest is true when AdCacheManager holds a cache entry for the loader; it
            // steers findLoader and findLoaders.
            boolean preferHighest = AdCacheManager.hasCache(adLoader);
            AdLoader showLoader;
            if (!this.interstitial) {
                // For non-interstitial ads, a negative comparison means the pruned fallback ranks
                // above the head, so the fallback takes the head's place before the search.
                if (this.compareLoaders(adLoader, pollValidLoader) < 0) {
                    this.logBuffer.append(StringDecoder.decode(""));
                    this.removeFirst(pollValidLoader);
                    this.moveToTail(pollValidLoader);
                    adLoader = pollValidLoader;
                }
                // A non-null result replaces the head: the head is removed, logged and reported
                // unless it came from cache, and the result moves to the tail.
                showLoader = this.findLoader(adLoader, preferHighest);
                if (showLoader != null) {
                    this.logBuffer.append(StringDecoder.decode(""));
                    this.removeFirst(adLoader);
                    this.moveToTail(showLoader);
                    if (!adLoader.isFromCache()) {
                        this.logLoader(this.slotKey, adLoader);
                        this.getPositionLoader().reportEvent(this.slotKey);
                    }
                    AdLogger.logInfo(this.logPrefix, this.logTag + StringDecoder.decode("") + showLoader.getEcpm() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode(""));
                } else {
                    // No alternative and the head is expired in the cache manager: hasBidResult is
                    // reset, one stat is counted, a cached head is destroyed instead of logged,
                    // listeners get code -500 and nothing is shown.
                    if (AdCacheManager.isExpired(adLoader)) {
                        StringDecoder.decode("");
                        AdLogger.logError(this.logPrefix, this.logTag + StringDecoder.decode(""));
                        this.hasBidResult = false;
                        StatsReporter3.reportCount(adLoader.getReport(), 1);
                        if (!adLoader.isFromCache()) {
                            this.logLoader(this.slotKey, adLoader);
                            this.getPositionLoader().reportEvent(this.slotKey);
                        } else {
                            AdLogger.logInfo(this.logPrefix, this.logTag + StringDecoder.decode(""));
                            adLoader.destroy();
                        }
                        AdCallback listener = this.listener;
                        if (listener != null) {
                            listener.onAdFailed(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1725343979955L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                        return;
                    }
                    AdLogger.logInfo(this.logPrefix, this.logTag + StringDecoder.decode(""));
                    // Otherwise the head itself is shown.
                    showLoader = adLoader;
                }
            } else {
                // First entry is the loader to show, second one its backup
                AdLoader[] selectedLoaders = this.findLoaders(adLoader, preferHighest);
                showLoader = selectedLoaders[0];
                AdLoader backupLoader = selectedLoaders[1];
                if (showLoader != null) {
                    // A cached head is destroyed once a replacement exists; the check below then
                    // skips logging it, because it is still marked as from cache.
                    if (adLoader.isFromCache()) {
                        adLoader.destroy();
                    }
                    this.logBuffer.append(StringDecoder.decode(""));
                    this.removeFirst(adLoader);
                    this.moveToTail(showLoader);
                    if (!adLoader.isFromCache()) {
                        this.logLoader(this.slotKey, adLoader);
                        this.getPositionLoader().reportEvent(this.slotKey);
                    }
                    // The expiry stat is counted even though a replacement was found.
                    if (AdCacheManager.isExpired(adLoader)) {
                        StatsReporter3.reportCount(adLoader.getReport(), 1);
                    }
                    AdLogger.logInfo(this.logPrefix, this.logTag + StringDecoder.decode("") + showLoader.getEcpm() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode(""));
                } else {
                    if (AdCacheManager.isExpired(adLoader)) {
                        StringDecoder.decode("");
                        AdLogger.logError(this.logPrefix, this.logTag + StringDecoder.decode(""));
                        this.hasBidResult = false;
                        StatsReporter3.reportCount(adLoader.getReport(), 1);
                        if (!adLoader.isFromCache()) {
                            this.logLoader(this.slotKey, adLoader);
                            this.getPositionLoader().reportEvent(this.slotKey);
                        } else {
                            AdLogger.logInfo(this.logPrefix, this.logTag + StringDecoder.decode(""));
                            adLoader.destroy();
                        }
                        AdCallback listener = this.listener;
                        if (listener != null) {
                            listener.onAdFailed(new AdError2(-500, StringDecoder.decode("")));
                        }
                        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                        if (currentTimeMillis2 > 1725343979955L) {
                            System.out.println(currentTimeMillis2 + "");
                        }
                        return;
                    }
                    AdLogger.logInfo(this.logPrefix, this.logTag + StringDecoder.decode(""));
                    showLoader = adLoader;
                }
                AdPositionLoader position = this.positionLoader;
                // When the eCPM limit check returns false, the shown loader is linked to the head
                // and the backup returned by findLoaders.
                if (position != null && !position.checkEcpmLimit(null, showLoader)) {
                    AdLoaderLinker.link(showLoader, adLoader, backupLoader);
                }
            }
            AdPositionLoader position = this.positionLoader;
            if (position != null && !position.checkEcpmLimit(null, showLoader)) {
                // When the eCPM limit check returns false, a copy bound to this activity, position
                // loader, callbacks and placement is shown, with its callback set to this
                // waterfall so its events return here; when the check passes or there is no
                // position loader, the loader is only reported as loaded.
                AdLoader copy = showLoader.copyFor(activity, this.getPositionLoader(), this.adCallback, this.placementId, this.listener);
                copy.setCallback(this);
                copy.show(activity, i);
            } else {
                this.reportLoaded(showLoader);
            }
        } else {
            AdLogger.log(this.logPrefix, this.logTag + StringDecoder.decode(""), this.fromCache);
            this.hasBidResult = false;
            // With no loader at all, the code is 509 when a placement loader exists and 500
            // otherwise.
            AdError2 adError2 = this.hasPlacementLoader() ? new AdError2(509, StringDecoder.decode("")) : new AdError2(500, StringDecoder.decode(""));
            this.notifyError(adError2);
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1725343979955L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }
}
