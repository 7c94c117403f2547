package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * 依次尝试加载器并展示广告
 */
public class AdChainLoader extends AdLoaderManager {

    public AdChainLoader(SettingsBundle params) {
        super(params);
        logPrefix = StringDecoder.decode("") + adType + StringDecoder.decode("") + params.getUserName()
                + StringDecoder.decode("") + placementId + StringDecoder.decode("");
    }

    @Override
    public boolean isReadyToShow() {
        long methodStartTime = System.currentTimeMillis();
try {
        AdLoader nextLoader = firstLoader(true);
        if (nextLoader != null) {
            if (nextLoader.isHeld() || nextLoader.isPending() || nextLoader.isBidding()) {
                if (nextLoader.isExpired() || LoaderEntry.isInvalid(nextLoader)) {
                    AdLoader replaceLoader = findLoaderBySlot(nextLoader.isBidding());
                    if (replaceLoader != null) {
                        AdLogger.logWithCache(tag, logPrefix + StringDecoder.decode("") +
                                replaceLoader.getSourceName(), fromCache);
                        logBuffer.append(StringDecoder.decode(""));
                        removeFirstLoader(nextLoader);
                        enqueue(replaceLoader);
                        return isReadyToShow();
                    }else {
                        return false;
                    }
                }
            }
            return true;
        }
        if (fallbackChain != null) {
            return fallbackChain.isReadyToShow();
        }
        return false;
}finally{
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

    public static void loadAndShow(AdLoaderManager chain, Activity activity, int requestCode) {
        long methodStartTime = System.currentTimeMillis();
try {
        AdLogger.log(chain.tag, chain.logPrefix + StringDecoder.decode(""));
        AdLoader loader = chain.nextLoader(true);
        AdLoader bestLoader = selectBestLoader(chain.pendingLoaders);
        if (chain.pendingLoaders.size() > 0) {
            chain.getChain().recordSlot(chain.slotKey);
        }
        if (loader == null) {
            AdLoader[] loaders = AdLoaderSelector.selectLoaders(chain.adType, chain.adConfig, null, true, false);
            if (loaders.length > 0) {
                loader = loaders[0];
            }
            if (loader != null) {
                chain.waitingForLoad = true;
                chain.enqueue(loader);
            } else {
                AdLogger.log(chain.tag, chain.logPrefix + StringDecoder.decode(""));
            }
        }
        if (loader != null) {
            loader.attachManager(chain);
            AdLogger.log(chain.tag, chain.logPrefix + StringDecoder.decode(""));
            boolean expired = loader.isExpired();
            boolean fillFail = LoaderEntry.isInvalid(loader);
            // 满足预加载条件且允许展示时，也按失效处理
            if (!expired && !fillFail
                    && AdPreloadManager.isAdAllowed(
                    loader.getSource().getSourceId(),
                    loader.getPositionId(),
                    (loader.getLevel() == 0))
                    && chain.shouldShow(loader)) {
                expired = true;
            }
            if (expired || fillFail) {
                AdError2 err = chain.buildError(loader, expired, fillFail);
                AdLogger.log(chain.tag, chain.logPrefix + err.getMessage() + StringDecoder.decode("") + loader.getSourceName());
                AdLoader replaceLoader = bestLoader;
                if (bestLoader != null) {
                    chain.pendingLoaders.remove(bestLoader);
                    AdLogger.logWithCache(chain.tag, chain.logPrefix + StringDecoder.decode("") + bestLoader.getSourceName(), chain.fromCache);
                } else {
                    chain.removeFirstLoader(loader);
                    replaceLoader = chain.findLoader(loader.isBidding(), true);
                    if (replaceLoader == loader) {
                        replaceLoader = null;
                    }
                    if (replaceLoader != null) {
                        AdLogger.logWithCache(chain.tag, chain.logPrefix + StringDecoder.decode("") + replaceLoader.getSourceName(), chain.fromCache);
                    }
                }
                if (replaceLoader != null) {
                    AdLogger.log(chain.tag, chain.logPrefix + StringDecoder.decode("") + replaceLoader.getSourceName());
                    chain.logBuffer.append(StringDecoder.decode(""));
                    chain.removeLoader(loader, false);
                    chain.enqueue(replaceLoader);
                    chain.showLoader(activity, requestCode);
                } else {
                    AdLogger.log(chain.tag, chain.logPrefix + StringDecoder.decode(""));
                    String msg = err.getCode() + StringDecoder.decode("") + err.getMessage();
                    loader.onShowFailed(chain.getChain(), msg);
                    if (chain.listener != null) {
                        chain.listener.onError(err);
                    }
                }
                return;
            }
            AdLogger.logInfo(chain.tag, chain.logPrefix + StringDecoder.decode("") + loader.getSourceName());
            AdLoader foundLoader = null;
            boolean fromCache = AdCacheManager.hasCache(loader);
            if (!chain.isBidding) {
                foundLoader = chain.findFallbackLoader(loader, fromCache);
                if (foundLoader != null) {
                    chain.logBuffer.append(StringDecoder.decode(""));
                    chain.removeFirstLoader(loader);
                    chain.enqueue(foundLoader);
                    if (!loader.isHeld()) {
                        chain.logLoader(chain.slotKey, loader);
                        chain.getChain().recordSlot(chain.slotKey);
                    }
                    AdLogger.logInfo(chain.tag, chain.logPrefix + StringDecoder.decode("")
                            + foundLoader.getEcpm()
                            + StringDecoder.decode("")
                            + loader.getEcpm()
                            + StringDecoder.decode(""));
                    loader = foundLoader;
                } else {
                    if (AdCacheManager.isExpired(loader)) {
                        StringDecoder.decode("");
                        AdLogger.logWarning(chain.tag, chain.logPrefix + StringDecoder.decode(""));
                        StatsReporter3.reportCount(loader.getStatsKey(), 1);
                        if (!loader.isHeld()) {
                            chain.logBuffer.append(StringDecoder.decode(""));
                            chain.removeFirstLoader(loader);
                            chain.logLoader(chain.slotKey, loader);
                            chain.getChain().recordSlot(chain.slotKey);
                        } else {
                            AdLogger.logInfo(chain.tag, chain.logPrefix + StringDecoder.decode(""));
                            loader.release();
                        }
                        chain.waitingForLoad = false;
                        if (chain.listener != null) {
                            chain.listener.onError(new AdError2(-500, StringDecoder.decode("")));
                        }
                        return;
                    }
                    AdLogger.logInfo(chain.tag, chain.logPrefix + StringDecoder.decode(""));
                }
            } else {
                AdLoader[] result = chain.findLoaders(loader, fromCache);
                foundLoader = result[0];
                AdLoader terminalLoader = result[1];
                boolean breakCompetition = loader.isHeld();
                if (foundLoader != null) {
                    if (breakCompetition) {
                        loader.release();
                    }
                    chain.logBuffer.append(StringDecoder.decode(""));
                    chain.removeFirstLoader(loader);
                    chain.enqueue(foundLoader);
                    if (!loader.isHeld()) {
                        chain.logLoader(chain.slotKey, loader);
                        chain.getChain().recordSlot(chain.slotKey);
                    }
                    if (AdCacheManager.isExpired(loader)) {
                        StatsReporter3.reportCount(loader.getStatsKey(), 1);
                    }
                    AdLogger.logInfo(chain.tag, chain.logPrefix + StringDecoder.decode("")
                            + foundLoader.getEcpm()
                            + StringDecoder.decode("")
                            + loader.getEcpm()
                            + StringDecoder.decode(""));
                } else {
                    if (AdCacheManager.isExpired(loader)) {
                        StringDecoder.decode("");
                        AdLogger.logWarning(chain.tag, chain.logPrefix + StringDecoder.decode(""));
                        StatsReporter3.reportCount(loader.getStatsKey(), 1);
                        if (!loader.isHeld()) {
                            chain.logBuffer.append(StringDecoder.decode(""));
                            chain.removeFirstLoader(loader);
                            chain.logLoader(chain.slotKey, loader);
                            chain.getChain().recordSlot(chain.slotKey);
                        } else {
                            AdLogger.logInfo(chain.tag, chain.logPrefix + StringDecoder.decode(""));
                            loader.release();
                        }
                        chain.waitingForLoad = false;
                        if (chain.listener != null) {
                            chain.listener.onError(new AdError2(-500, StringDecoder.decode("")));
                        }
                        return;
                    }
                    AdLogger.logInfo(chain.tag, chain.logPrefix + StringDecoder.decode(""));
                    foundLoader = loader;
                }
                if (chain.getChain() != null && !chain.getChain().isBlocked(null, foundLoader)) {
                    CacheTransfer.transfer(foundLoader, loader, terminalLoader);
                }
                loader = foundLoader;
            }
            if (chain.getChain() != null && !chain.getChain().isBlocked(null, loader)) {
                AdLoader newLoader = loader.cloneLoader(
                        chain.context,
                        chain.getChain(),
                        chain.bidKey,
                        chain.slotId,
                        chain.listener);

                newLoader.attachManager(chain);
                newLoader.show(activity, requestCode);
            } else {
                chain.reportLoaded(loader);
            }
        } else if (chain.fallbackChain != null) {
            AdLogger.log(chain.tag, chain.logPrefix + StringDecoder.decode(""));
            chain.fallbackChain.showLoader(activity, requestCode);
        } else {
            AdLogger.log(chain.tag, chain.logPrefix + StringDecoder.decode(""));
            chain.waitingForLoad = false;
            int code;
            String message;
            if (chain.getChain().isBlockedSlot(chain.slotId)) {
                code = 509;
                message = StringDecoder.decode("");
            } else {
                code = 500;
                message = StringDecoder.decode("");
            }
            if (chain.listener != null) {
                chain.listener.onError(new AdError2(code, message));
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
