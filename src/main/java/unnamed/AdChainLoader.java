/*
 * Checks and shows ads from a chain's queue of loaders, swapping expired or invalid loaders for
 * replacements and falling back to a parent chain or the listener's failure callback.
 * isReadyToShow inspects the queue head and recursively re-checks after each swap. showLoader
 * hands off to the static loadAndShow, which works on any AdLoaderManager's shared state: its
 * loaderList queue, loading flag, logBuffer and listener. A replacement is enqueued and then shown
 * by calling showLoader again. selectBestLoader picks the loader used as the first replacement
 * choice.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 依次尝试加载器并展示广告
 */
public class AdChainLoader extends AdLoaderManager {

    /**
     * The prefix reads the inherited adType and placementId, so it depends on whatever
     * super(params) has already assigned to them.
     */
    public AdChainLoader(SettingsBundle params) {
        super(params);
        logPrefix = StringDecoder.decode("") + adType + StringDecoder.decode("") + params.getUserName()
                + StringDecoder.decode("") + placementId + StringDecoder.decode("");
    }

    /**
     * Returns true as soon as a usable head loader exists; otherwise it defers to the parent
     * chain, and returns false when there is none.
     */
    @Override
    public boolean isReadyToShow() {
        long methodStartTime = System.currentTimeMillis();
try {
        AdLoader nextLoader = pickLoader(true);
        if (nextLoader != null) {
            // Only loaders that are held, pending or bidding are checked for staleness; a head
            // loader in any other state counts as ready at once.
            if (nextLoader.isHeld() || nextLoader.isPending() || nextLoader.isBidding()) {
                if (nextLoader.isExpired() || LoaderEntry.isInvalid(nextLoader)) {
                    // The replacement is polled from the pool matching the stale loader's bidding
                    // flag, so bidding and non-bidding loaders are not mixed.
                    AdLoader replaceLoader = pollLoader(nextLoader.isBidding());
                    if (replaceLoader != null) {
                        AdLogger.logWithCache(logTag, logPrefix + StringDecoder.decode("") +
                                replaceLoader.getSourceName(), fromCache);
                        logBuffer.append(StringDecoder.decode(""));
                        // The stale head is removed before the replacement is enqueued, so the
                        // recursive call examines the new loader instead of hitting the same stale
                        // one again.
                        removeFirst(nextLoader);
                        enqueue(replaceLoader);
                        return isReadyToShow();
                    }else {
                        return false;
                    }
                }
            }
            return true;
        }
        if (parent != null) {
            return parent.isReadyToShow();
        }
        return false;
}finally{
// The elapsed time is printed only when it exceeds the fixed constant; the method's result is
// unaffected.
long methodDuration = System.currentTimeMillis() - methodStartTime;
if (methodDuration > 1725343979959L) {
System.out.println(methodDuration + "");
}
}
    }

    @Override
    public void showLoader(Activity activity, int holder) {
        long methodStartTime = System.currentTimeMillis();
try {
        loadAndShow(this, activity, holder);
}finally{
long methodDuration = System.currentTimeMillis() - methodStartTime;
if (methodDuration > 1725343979959L) {
System.out.println(methodDuration + "");
}
}
    }

    /**
     * Picks the head loader (or fetches one), rejects it if expired, invalid or already taken by
     * tryShow, optionally swaps in a better-priced loader, then shows it directly or reports it
     * loaded. Every failure path ends in a replacement, the parent chain, or listener.onAdFailed.
     */
    public static void loadAndShow(AdLoaderManager chain, Activity activity, int requestCode) {
        long methodStartTime = System.currentTimeMillis();
try {
        AdLogger.log(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
        AdLoader loader = chain.pickLoader(true);
        // bestLoader is computed before the queue changes and is used only if the chosen loader
        // must be replaced below.
        AdLoader bestLoader = selectBestLoader(chain.loaderList);
        if (chain.loaderList.size() > 0) {
            chain.getPositionLoader().reportEvent(chain.slotKey);
        }
        // With an empty queue, a fresh loader is requested from AdLoaderSelector; only the first
        // returned is used, and the chain is marked loading.
        if (loader == null) {
            AdLoader[] loaders = AdLoaderSelector.selectLoaders(chain.adType, chain.positionLoader, null, true, false);
            if (loaders.length > 0) {
                loader = loaders[0];
            }
            if (loader != null) {
                chain.loading = true;
                chain.enqueue(loader);
            } else {
                AdLogger.log(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
            }
        }
        if (loader != null) {
            loader.setOwnerChain(chain);
            AdLogger.log(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
            boolean expired = loader.isExpired();
            boolean fillFail = LoaderEntry.isInvalid(loader);
            // 满足预加载条件且允许展示时，也按失效处理
            if (!expired && !fillFail
                    && AdPreloadManager.isAdAllowed(
                    loader.getSource().getSourceId(),
                    loader.getAdType(),
                    (loader.getLevel() == 0))
                    && chain.tryShow(loader)) {
                // Because of short-circuit evaluation, tryShow runs only for a loader that is
                // neither expired nor invalid and that AdPreloadManager allows.
                expired = true;
            }
            if (expired || fillFail) {
                AdError2 err = chain.createLoadError(loader, expired, fillFail);
                AdLogger.log(chain.logTag, chain.logPrefix + err.getMessage() + StringDecoder.decode("") + loader.getSourceName());
                // Replacement order: the highest-ranked loader from selectBestLoader, removed from
                // the list; otherwise the next loader from findFirst with the same bidding flag,
                // after the failed loader has been dropped.
                AdLoader replaceLoader = bestLoader;
                if (bestLoader != null) {
                    chain.loaderList.remove(bestLoader);
                    AdLogger.logWithCache(chain.logTag, chain.logPrefix + StringDecoder.decode("") + bestLoader.getSourceName(), chain.fromCache);
                } else {
                    chain.removeFirst(loader);
                    replaceLoader = chain.findFirst(loader.isBidding(), true);
                    // findFirst can hand back the failed loader itself, and reusing it would just
                    // retry the same failure, so it is treated as no replacement.
                    if (replaceLoader == loader) {
                        replaceLoader = null;
                    }
                    if (replaceLoader != null) {
                        AdLogger.logWithCache(chain.logTag, chain.logPrefix + StringDecoder.decode("") + replaceLoader.getSourceName(), chain.fromCache);
                    }
                }
                if (replaceLoader != null) {
                    AdLogger.log(chain.logTag, chain.logPrefix + StringDecoder.decode("") + replaceLoader.getSourceName());
                    chain.logBuffer.append(StringDecoder.decode(""));
                    chain.removeAndLog(loader, false);
                    chain.enqueue(replaceLoader);
                    // Re-enters loadAndShow with the replacement at the head of the queue, so all
                    // the checks run again for it.
                    chain.showLoader(activity, requestCode);
                } else {
                    AdLogger.log(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                    // The failure text given to onShowFailed joins the error code and message.
                    String msg = err.getCode() + StringDecoder.decode("") + err.getMessage();
                    loader.onShowFailed(chain.getPositionLoader(), msg);
                    if (chain.listener != null) {
                        chain.listener.onAdFailed(err);
                    }
                }
                // Returning here keeps an expired or invalid loader from reaching either show path
                // below.
                return;
            }
            AdLogger.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode("") + loader.getSourceName());
            AdLoader foundLoader = null;
            boolean fromCache = AdCacheManager.hasCache(loader);
            // Non-interstitial chains look for one alternative loader with findLoader, whose eCPM
            // is logged beside the original's; when found, it takes the original's place in the
            // queue.
            if (!chain.interstitial) {
                foundLoader = chain.findLoader(loader, fromCache);
                if (foundLoader != null) {
                    chain.logBuffer.append(StringDecoder.decode(""));
                    chain.removeFirst(loader);
                    chain.enqueue(foundLoader);
                    // Only a loader that is not held is logged against slotKey and reported to the
                    // position loader.
                    if (!loader.isHeld()) {
                        chain.logLoader(chain.slotKey, loader);
                        chain.getPositionLoader().reportEvent(chain.slotKey);
                    }
                    AdLogger.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode("")
                            + foundLoader.getEcpm()
                            + StringDecoder.decode("")
                            + loader.getEcpm()
                            + StringDecoder.decode(""));
                    loader = foundLoader;
                } else {
                    // With no alternative and an expired cache entry, the show is abandoned with
                    // error -500: a held loader is released, any other loader is removed and
                    // reported, and loading is cleared.
                    if (AdCacheManager.isExpired(loader)) {
                        StringDecoder.decode("");
                        AdLogger.logWarning(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                        StatsReporter3.reportCount(loader.getReport(), 1);
                        if (!loader.isHeld()) {
                            chain.logBuffer.append(StringDecoder.decode(""));
                            chain.removeFirst(loader);
                            chain.logLoader(chain.slotKey, loader);
                            chain.getPositionLoader().reportEvent(chain.slotKey);
                        } else {
                            AdLogger.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                            loader.release();
                        }
                        chain.loading = false;
                        if (chain.listener != null) {
                            chain.listener.onAdFailed(new AdError2(-500, StringDecoder.decode("")));
                        }
                        return;
                    }
                    AdLogger.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                }
            } else {
                // Interstitial chains get two loaders: index 0 is the alternative candidate and
                // index 1 is a terminal loader, used only when linking below.
                AdLoader[] result = chain.findLoaders(loader, fromCache);
                foundLoader = result[0];
                AdLoader terminalLoader = result[1];
                // Whether the original was held is captured before it may be released, because a
                // held original gives up its hold when an alternative replaces it.
                boolean breakCompetition = loader.isHeld();
                if (foundLoader != null) {
                    if (breakCompetition) {
                        loader.release();
                    }
                    chain.logBuffer.append(StringDecoder.decode(""));
                    chain.removeFirst(loader);
                    chain.enqueue(foundLoader);
                    if (!loader.isHeld()) {
                        chain.logLoader(chain.slotKey, loader);
                        chain.getPositionLoader().reportEvent(chain.slotKey);
                    }
                    if (AdCacheManager.isExpired(loader)) {
                        StatsReporter3.reportCount(loader.getReport(), 1);
                    }
                    AdLogger.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode("")
                            + foundLoader.getEcpm()
                            + StringDecoder.decode("")
                            + loader.getEcpm()
                            + StringDecoder.decode(""));
                } else {
                    if (AdCacheManager.isExpired(loader)) {
                        StringDecoder.decode("");
                        AdLogger.logWarning(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                        StatsReporter3.reportCount(loader.getReport(), 1);
                        if (!loader.isHeld()) {
                            chain.logBuffer.append(StringDecoder.decode(""));
                            chain.removeFirst(loader);
                            chain.logLoader(chain.slotKey, loader);
                            chain.getPositionLoader().reportEvent(chain.slotKey);
                        } else {
                            AdLogger.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                            loader.release();
                        }
                        chain.loading = false;
                        if (chain.listener != null) {
                            chain.listener.onAdFailed(new AdError2(-500, StringDecoder.decode("")));
                        }
                        return;
                    }
                    AdLogger.logInfo(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
                    // Without an alternative, the original loader stays as the candidate so the
                    // eCPM check and linking below still apply.
                    foundLoader = loader;
                }
                if (chain.getPositionLoader() != null && !chain.getPositionLoader().checkEcpmLimit(null, foundLoader)) {
                    // Links the candidate, the original and the terminal loader only when the
                    // position loader's eCPM check fails for the candidate.
                    AdLoaderLinker.link(foundLoader, loader, terminalLoader);
                }
                loader = foundLoader;
            }
            // A failed eCPM check shows a fresh copy bound to this activity and chain; a passing
            // check, or a missing position loader, just reports the loader as loaded and shows
            // nothing here.
            if (chain.getPositionLoader() != null && !chain.getPositionLoader().checkEcpmLimit(null, loader)) {
                AdLoader newLoader = loader.copyFor(
                        activity,
                        chain.getPositionLoader(),
                        chain.adCallback,
                        chain.placementId,
                        chain.listener);

                newLoader.setOwnerChain(chain);
                newLoader.show(activity, requestCode);
            } else {
                chain.reportLoaded(loader);
            }
        } else if (chain.parent != null) {
            // Without a loader of its own, the chain delegates the whole show to its parent.
            AdLogger.log(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
            chain.parent.showLoader(activity, requestCode);
        } else {
            AdLogger.log(chain.logTag, chain.logPrefix + StringDecoder.decode(""));
            chain.loading = false;
            int code;
            String message;
            // The failure code tells the listener whether the chain has a placement loader (509)
            // or not (500).
            if (chain.hasPlacementLoader()) {
                code = 509;
                message = StringDecoder.decode("");
            } else {
                code = 500;
                message = StringDecoder.decode("");
            }
            if (chain.listener != null) {
                chain.listener.onAdFailed(new AdError2(code, message));
            }
        }
}finally{
long methodDuration = System.currentTimeMillis() - methodStartTime;
if (methodDuration > 1725343979959L) {
System.out.println(methodDuration + "");
}
}
    }
    /**
     * 按三个排序值依次比较，取最大的加载器
     */
    private static AdLoader selectBestLoader(List<AdLoader> loaderList) {
        long methodStartTime = System.currentTimeMillis();
try {
        // Ranks by eCPM, then level, then sequence, higher winning at each key; a full tie keeps
        // the earlier loader, and an empty list returns null. Example: A(eCPM 3), B(eCPM 5, level
        // 0), C(eCPM 5, level 2) gives B over A on eCPM, then C over B on level.
        AdLoader best = null;
        for (AdLoader loader:loaderList) {
            if (best == null || best.getEcpm()<loader.getEcpm()) {
                best = loader;
                continue;
            }
            if (best.getEcpm() != loader.getEcpm()) {
                continue;
            }
            if (best.getLevel() < loader.getLevel()) {
                best = loader;
                continue;
            }
            if (best.getLevel() != loader.getLevel()) {
                continue;
            }
            if (best.getSequence() < loader.getSequence()) {
                best = loader;
                continue;
            }
        }
        return best;
}finally{
long methodDuration = System.currentTimeMillis() - methodStartTime;
if (methodDuration > 1725343979959L) {
System.out.println(methodDuration + "");
}
}
    }

}
