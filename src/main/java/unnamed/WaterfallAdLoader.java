/*
 * Runs a waterfall ad chain: it reacts to loader callbacks, decides which cached loader to report
 * or show, and falls back to other loaders when the current one cannot be used. Load events from
 * startLoader, handleLoaderError and the scheduled reload in refreshState all go to
 * handleLoadResult. That method sets the shared loading flag and posts a success or failure notice
 * to the listener through TaskExecutor. showLoader, pickLoader and isReadyToShow then work on the
 * loader returned by pollCached. showLoader and pickLoader do their real work only while loading
 * is true, and showLoader can call itself again after moving a different loader to the tail.
 * createWithLoader binds the first loader before the instance is returned, so that loader's
 * callbacks already point at this chain.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * <p>
 * Waterfall广告加载器，继承自AdPositionState。
 * 按顺序加载和展示广告，当前加载器不可用时尝试下一个加载器。
 * </p>
 */
public class WaterfallAdLoader extends AdChain {

    /**
     * 构造函数
     * @param settingsBundle 广告配置信息
     */
    public WaterfallAdLoader(SettingsBundle settingsBundle) {
        super(settingsBundle);
        // sourceInfo starts with one decoded value and is replaced by another only when
        // AdLogger.isDebug() is true, so the tag built below differs between debug and non-debug
        // logging.
        String sourceInfo = StringUtils2.decode("");
        
        if (AdLogger.isDebug()) {
            sourceInfo = StringUtils2.decode("");
        }
        
        // logTag is built once, after super(settingsBundle) has run, from the inherited adType and
        // placementId and the bundle's user name; the log messages in this class are prefixed with
        // it.
        logTag = StringUtils2.decode("") + adType + StringUtils2.decode("") + settingsBundle.getUserName()
            + StringUtils2.decode("") + placementId + StringUtils2.decode("") + sourceInfo + StringUtils2.decode("");
    }

    /**
     * 处理加载结果
     * <p>
     * 根据加载器状态通知加载成功或失败
     * </p>
     * @param adLoader 加载结果所属的加载器
     */
    private void handleLoadResult(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // When isEmpty() is true the method returns before touching loading or the listener, so
        // the caller gets neither a loaded nor a failed callback.
        if (isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979956L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        
        // The reporting loader's needsReload field alone chooses the outcome: true sets loading,
        // which showLoader requires before it will show and pickLoader requires before it returns
        // anything.
        if (adLoader.needsReload) {
            loading = true;

            // 检查是否有可用的 AdLoader
            AdLoader nextLoader = pollCached();
            // loaderInfo stays the empty literal when pollCached returns null, so the second log
            // line below then carries no loader details.
            String loaderInfo = "";
            if (nextLoader != null) {
                loaderInfo = StringUtils2.decode("") + nextLoader.getAdId() 
                           + StringUtils2.decode("") + nextLoader.getAdSourceName() 
                           + StringUtils2.decode("") + nextLoader.getLoaderType() + StringUtils2.decode("");
            }
            // Logs the source id and source name of the loader whose result is being handled,
            // before the cached loader's details are logged.
            AdLogger.log(logPrefix, logTag + StringUtils2.decode("")
                         + adLoader.getAdSourceId() + StringUtils2.decode("") + adLoader.getAdSourceName() + StringUtils2.decode("")
                         + adLoader.getAdSourceName(), fromCache);
            AdLogger.log(logPrefix, logTag + StringUtils2.decode("") + loaderInfo, fromCache);
            // 通知广告加载成功
            TaskExecutor.execute(() -> notifyAdLoaded());
        } else {
            // 其他情况
            loading = false;
            // The failure path clears loading, so until a later result sets it again, showLoader
            // ends with the -500 error and pickLoader returns null.
            TaskExecutor.execute(() -> notifyAdFailed());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 链接加载器
     * <p>
     * 统一处理加载器的链接逻辑
     * </p>
     * @param loader 要链接的加载器
     */
    private void bindLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Head and tail are both set to the one loader, so the chain starts with a single entry.
        headLoader = loader;
        tailLoader = loader;

        // The instanceof test checks only the callback's type, so a loader whose callback is
        // already some WaterfallAdLoader, this one or another, keeps that callback and is not
        // re-bound.
        if (loader.getCallback() == null || !(loader.getCallback() instanceof WaterfallAdLoader)) {
            logBuffer.append(StringUtils2.decode(""));
            removeFirst(loader);
            // Head and tail are set again after removeFirst, so both still point at the loader
            // whatever removeFirst changed, and setCallback then routes the loader's events to
            // this chain.
            headLoader = loader;
            tailLoader = loader;
            loader.setCallback(this);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 通知广告加载失败
     */
    private void notifyAdFailed() {
        long startTime = System.currentTimeMillis();
        // With no listener the failure is dropped without any log.
        if (listener != null) {
            listener.onAdFailed(StringUtils2.decode(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 重新加载当前加载器
     */
    private void reloadCurrent() {
        long startTime = System.currentTimeMillis();
        // handleLoaderError returns at once for a null argument, so an empty head makes this call
        // do nothing beyond its timing.
        handleLoaderError(headLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 创建新的Waterfall广告加载器
     * @param settingsBundle 广告配置信息
     * @param initialLoader 初始加载器
     * @return 配置好的Waterfall广告加载器实例
     */
    public static WaterfallAdLoader createWithLoader(SettingsBundle settingsBundle, AdLoader initialLoader) {
        long startTime = System.currentTimeMillis();
        WaterfallAdLoader loader = new WaterfallAdLoader(settingsBundle);
        // The loader is bound before the instance is returned, so no caller can start a load on
        // the chain before the initial loader's callback is set.
        loader.bindLoader(initialLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    /**
     * 通知广告加载成功
     */
    private void notifyAdLoaded() {
        long startTime = System.currentTimeMillis();
        // Logs first and then calls onAdLoaded; handleLoadResult reaches this only through
        // TaskExecutor, after loading has already been set to true.
        AdLogger.log(logPrefix, logTag + StringUtils2.decode(""), fromCache);
        
        if (listener != null) {
            listener.onAdLoaded();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 处理广告曝光事件
     */
    @Override
    public void prepareLoaders() {
        // This override does no work apart from its timing check, so calling prepareLoaders on
        // this class has no effect.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 处理广告加载器开始事件
     * @param adLoader 触发事件的广告加载器
     */
    @Override
    public void startLoader(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        AdLogger.log(logPrefix, logTag + StringUtils2.decode("") 
                + adLoader.getAdSourceId() + StringUtils2.decode("") + adLoader.getAdSourceName() + StringUtils2.decode(""), fromCache);
        // A start event goes through the same result handling as a load result, so the loader's
        // needsReload value decides at this point whether the listener hears success or failure.
        handleLoadResult(adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 处理广告取消事件
     * 记录日志并重新加载当前加载器
     */
    @Override
    public void refreshState() {
        long startTime = System.currentTimeMillis();
        // An empty chain schedules no reload and logs nothing.
        if (isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979956L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // reloadCurrent reads headLoader when the task runs, not when it is scheduled, so a head
        // change in between means the newer head is reloaded.
        AdLogger.logWarn(logPrefix, logTag + StringUtils2.decode("") + headLoader.getAdSourceName());
        
        // 重新加载当前加载器
        TaskExecutor.execute(() -> reloadCurrent(), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 处理广告就绪事件
     * @param adLoader 准备就绪的广告加载器
     */
    @Override
    public void handleLoaderError(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // 参数验证
        if (adLoader == null) {
            // A null loader is ignored, which is what makes reloadCurrent harmless when there is
            // no head.
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979956L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        
        // After logging, this follows the same path as startLoader, so errors and results are both
        // settled by the loader's needsReload flag.
        AdLogger.log(logPrefix, 
                    logTag + StringUtils2.decode("") 
                    + adLoader.getAdSourceId() + StringUtils2.decode("") + adLoader.getAdSourceName() + StringUtils2.decode(""), 
                    fromCache);
        
        // 使用统一的结果处理方法
        handleLoadResult(adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 检查是否有可用广告
     * @return 返回是否有可用广告的标志位
     */
    @Override
    public boolean isReadyToShow() {
        long startTime = System.currentTimeMillis();
        // Returns false when pollCached gives null; otherwise the answer depends on whether that
        // loader is bidding, disabled or timed out.
        AdLoader cachedLoader = pollCached();
        if (cachedLoader != null) {
            // Only those three flags lead to further checks; any other non-null cached loader
            // counts as showable at once.
            if (cachedLoader.isBidding() || cachedLoader.isDisabled() || cachedLoader.isTimedOut()) {
                // 既未就绪也未缓存时，认为有效
                if (!cachedLoader.isReady() && !LoaderEntry.isAvailable(cachedLoader)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1725343979956L) {
                        System.out.println(elapsed + "");
                    }
                    return true;
                }
                // 否则尝试获取下一个加载器并重新检查
                AdLoader nextLoader = pollLoader(cachedLoader.isTimedOut());
                // pollLoader is passed the cached loader's timed-out flag. When it finds a
                // replacement, the old loader is removed and the new one moved to the tail, and
                // the check runs again on whatever pollCached returns next.
                if (nextLoader != null) {
                    AdLogger.log(logPrefix, logTag + StringUtils2.decode("") 
                               + nextLoader.getAdSourceName(), fromCache);
                    logBuffer.append(StringUtils2.decode(""));
                    removeFirst(cachedLoader);
                    moveToTail(nextLoader);
                    boolean result = isReadyToShow();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1725343979956L) {
                        System.out.println(elapsed + "");
                    }
                    return result;
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979956L) {
                    System.out.println(elapsed + "");
                }
                // A flagged loader that is ready or available but has no replacement makes the
                // chain report that nothing is showable.
                return false;
            }
            // 其余情况视为有效
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979956L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * 获取可用的Waterfall广告加载器
     * @param isPreload 是否为预加载模式
     * @return 返回可用的广告加载器，没有时返回null
     */
    @Override
    public AdLoader pickLoader(boolean isPreload) {
        long startTime = System.currentTimeMillis();
        // 如果正在加载中，返回当前加载器的下一个
        if (loading) {
            // While loading, a non-null head decides the result whatever isPreload is: the head's
            // next available loader, which may be null.
            if (headLoader != null) {
                AdLoader next = headLoader.getNextAvailable();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979956L) {
                    System.out.println(elapsed + "");
                }
                return next;
            }
            
            // 如果不是预加载且当前没有正在加载的加载器，返回null
            if (!isPreload) {
                // With no head and no preload request there is nothing to hand out.
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979956L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
            
            // 获取下一个可用的加载器
            AdLoader nextLoader = pollLoader(false);
            // In preload mode the loader from pollLoader(false) is moved to the tail, but the
            // value returned is whatever pollCached gives afterwards, which need not be that same
            // loader.
            if (nextLoader != null) {
                AdLogger.log(logPrefix, logTag + StringUtils2.decode("") 
                           + nextLoader.getAdSourceName(), fromCache);
                moveToTail(nextLoader);
                // 使用pollCached获取缓存中的下一个加载器
                AdLoader cached = pollCached();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979956L) {
                    System.out.println(elapsed + "");
                }
                return cached;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
        // Reached when loading is false, or in preload mode when pollLoader found nothing.
        return null;
    }

    /**
     * 展示广告
     * 选取可用的广告加载器并展示，当前加载器不可用时尝试下一个
     */
    @Override
    public void showLoader(Activity activity, int actionType) {
        long startTime = System.currentTimeMillis();
        AdLogger.log(logPrefix, logTag + StringUtils2.decode(""), fromCache);
        
        // Showing needs a prior successful load result; otherwise notifyError gets code -500 and
        // nothing is shown.
        if (!loading) {
            AdLogger.log(logPrefix, logTag + StringUtils2.decode(""), fromCache);
            notifyError(new AdError2(-500, StringUtils2.decode("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979956L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        
        AdLoader currentLoader = pollCached();
        if (currentLoader == null) {
            // With no cached loader, a ready position loader and a listener, code 506 goes
            // straight to listener.onAdFailed instead of notifyError; in every other case
            // notifyError gets code 509.
            if (getPositionLoader() != null && getPositionLoader().isReady() && listener != null) {
                listener.onAdFailed(new AdError2(506, StringUtils2.decode("")));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343979956L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            AdLogger.log(logPrefix, logTag + StringUtils2.decode(""), fromCache);
            notifyError(new AdError2(509, StringUtils2.decode("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979956L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        
        // The callback is set before any show or copy, so events from this loader come back to
        // this chain.
        currentLoader.setCallback(this);
        AdLogger.log(logPrefix, logTag + StringUtils2.decode(""), fromCache);
        
        // 读取就绪与缓存状态
        boolean isReady = currentLoader.isReady();
        // LoaderEntry.isAvailable is read even when isReady is already true, because both flags
        // are passed to createLoadError below.
        boolean isAvailable = LoaderEntry.isAvailable(currentLoader);
        
        // 都不满足时，再检查是否允许预加载且已缓存
        if (!isReady && !isAvailable) {
            // Only when neither flag holds, AdPreloadManager.isAdAllowed is asked with the source
            // id, the ad type and whether the retry count is zero. Because of the &&
            // short-circuit, tryShow runs only if that check allows it, and its success is then
            // treated as ready.
            boolean shouldCheck = AdPreloadManager.isAdAllowed(
                currentLoader.getAdConfig().getSourceId(),
                currentLoader.getAdType(),
                currentLoader.getRetryCount() == 0
            );
            
            if (shouldCheck && tryShow(currentLoader)) {
                isReady = true;
            }
        }
        
        // 统一处理就绪/可用状态的广告
        if (isReady || isAvailable) {
            // A ready or available loader is not shown here. It is removed, and if findFirst
            // offers a different loader, that loader is moved to the tail and showLoader runs
            // again. Otherwise the loader gets onShowFailed and the listener gets the error from
            // createLoadError.
            AdLoader nextLoader = null;
            AdError2 error = createLoadError(currentLoader, isReady, isAvailable);
            
            AdLogger.log(logPrefix, 
                        logTag + error.getMessage() + StringUtils2.decode("") 
                        + currentLoader.getAdSourceName(), 
                        fromCache);
            
            removeFirst(currentLoader);
            AdLoader candidateLoader = findFirst(currentLoader.isTimedOut(), true);
            // findFirst may return the removed loader itself; that case counts as having no next
            // loader.
            if (candidateLoader != currentLoader) {
                nextLoader = candidateLoader;
            }
            
            if (nextLoader != null) {
                AdLogger.log(logPrefix, logTag + StringUtils2.decode("") 
                           + nextLoader.getAdSourceName(), fromCache);
                logBuffer.append(StringUtils2.decode(""));
                removeAndLog(currentLoader, false);
                moveToTail(nextLoader);
                showLoader(activity, actionType);
            } else {
                AdLogger.log(logPrefix, logTag + StringUtils2.decode(""), fromCache);
                // The failure text passed to onShowFailed is the error code, a decoded separator
                // and the error message, joined in that order.
                String errorMessage = error.getCode() + StringUtils2.decode("") + error.getMessage();
                currentLoader.onShowFailed(getPositionLoader(), errorMessage);
                // 通知错误信息
                notifyError(error);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343979956L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        
        // 处理不可用的广告
        AdLogger.logDebug(logPrefix, logTag + StringUtils2.decode("") 
                         + currentLoader.getAdSourceName());
        
        AdLoader selectedLoader = null;
        // The cache check is made once and passed to whichever finder the interstitial flag picks.
        boolean hasCachedAd = AdCacheManager.hasCache(currentLoader);
        
        // Non-interstitial chains look for a single replacement, while interstitial chains get a
        // selected loader and a candidate from findLoaders.
        if (!interstitial) {
            // 未就绪时只选取一个替代加载器
            selectedLoader = findLoader(currentLoader, hasCachedAd);
            if (selectedLoader != null) {
                logBuffer.append(StringUtils2.decode(""));
                removeFirst(currentLoader);
                moveToTail(selectedLoader);
                // Bidding loaders are left out of logLoader and the position loader's reportEvent
                // for slotKey.
                if (!currentLoader.isBidding()) {
                    logLoader(slotKey, currentLoader);
                    getPositionLoader().reportEvent(slotKey);
                }
                AdLogger.logDebug(logPrefix,
                    logTag + StringUtils2.decode("") + selectedLoader.getAdKey()
                    + StringUtils2.decode("") + currentLoader.getAdKey() + StringUtils2.decode(""));   
            } else {
                // When there is no replacement and the current loader's cache has expired, a
                // bidding loader is released and the count is reported. loading is then cleared
                // and the listener gets -500 without anything being shown.
                if (AdCacheManager.isExpired(currentLoader)) {
                    StringUtils2.decode("");
                    AdLogger.logError(logPrefix, logTag + StringUtils2.decode(""));
                    if (currentLoader.isBidding()) {
                        AdLogger.logDebug(logPrefix, logTag + StringUtils2.decode(""));
                        currentLoader.release();
                    }
                    StatsReporter3.reportCount(currentLoader.getReport(), 1);
                    loading = false;
                    if (listener != null) {
                        listener.onAdFailed(new AdError2(-500, StringUtils2.decode("")));
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1725343979956L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                
                AdLogger.logDebug(logPrefix, logTag + StringUtils2.decode(""));
                // Not expired and no replacement: the current loader itself becomes the one to
                // show or report.
                selectedLoader = currentLoader;
            }
        } else {
            // 已就绪时同时获取选中的加载器和候选加载器
            AdLoader[] loaders = findLoaders(currentLoader, hasCachedAd);
            // findLoaders must return at least two elements; a null first element means no
            // replacement was found, and the candidate may be null.
            selectedLoader = loaders[0]; // 选中的加载器
            AdLoader candidateLoader = loaders[1]; // 候选加载器
            if (selectedLoader != null) {
                // In this branch a bidding loader is released as soon as a replacement is found,
                // whereas the non-interstitial branch releases it only on the expired path.
                if (currentLoader.isBidding()) {
                    currentLoader.release();
                }
                logBuffer.append(StringUtils2.decode(""));
                removeFirst(currentLoader);
                moveToTail(selectedLoader);
                if (!currentLoader.isBidding()) {
                    logLoader(slotKey, currentLoader);
                    getPositionLoader().reportEvent(slotKey);
                }
                // An expired current loader is still counted in this branch, even though a
                // replacement was found.
                if (AdCacheManager.isExpired(currentLoader)) {
                    StatsReporter3.reportCount(currentLoader.getReport(), 1);
                }
                AdLogger.logDebug(logPrefix, 
                    logTag + StringUtils2.decode("") + selectedLoader.getAdKey()
                    + StringUtils2.decode("") + currentLoader.getAdKey() + StringUtils2.decode(""));
            } else {
                if (AdCacheManager.isExpired(currentLoader)) {
                    StringUtils2.decode("");
                    AdLogger.logError(logPrefix, logTag + StringUtils2.decode(""));
                    if (currentLoader.isBidding()) {
                        AdLogger.logDebug(logPrefix, logTag + StringUtils2.decode(""));
                        currentLoader.release();
                    }
                    StatsReporter3.reportCount(currentLoader.getReport(), 1);
                    loading = false;
                    if (listener != null) {
                        listener.onAdFailed(new AdError2(-500, StringUtils2.decode("")));
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1725343979956L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                
                AdLogger.logDebug(logPrefix, logTag + StringUtils2.decode(""));
                selectedLoader = currentLoader;
            }
            
            // 配置不接受选中的加载器时，登记加载器关系
            if (positionLoader != null && !positionLoader.checkEcpmLimit(null, selectedLoader)) {
                AdLoaderLinker.link(selectedLoader, currentLoader, candidateLoader);
            }
        }
        
        // 配置不接受选中的广告加载器时，创建一个新的拷贝并展示
        if (positionLoader != null && !positionLoader.checkEcpmLimit(null, selectedLoader)) {
            // A rejected loader is not shown itself: a copy is made for this activity, position
            // loader, callback, placement and listener, and that copy is shown with its callback
            // set to this chain. An accepted loader is only passed to reportLoaded, and this
            // method makes no show call for it.
            AdLoader newLoader = selectedLoader.copyFor(activity, getPositionLoader(), adCallback, placementId, listener);
            newLoader.setCallback(this);
            newLoader.show(activity, actionType);
        } else {
            // 直接使用选中的广告加载器
            reportLoaded(selectedLoader);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 处理广告暂停事件
     */
    @Override
    public void release() {
        // This override does no work apart from its timing check, so calling release on this chain
        // frees no loaders.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343979956L) {
            System.out.println(elapsed + "");
        }
    }
}
