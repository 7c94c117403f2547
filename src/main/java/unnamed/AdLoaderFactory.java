/*
 * Builds ad loaders from position configuration items and assembles them into the structures that
 * run a load: bid groups and priority chains. createAdLoader picks a loader through two factories
 * with a fallback. loadAd looks up the platform adapter, configures the loader and discards
 * fallback loaders. loadSingle runs one waterfall item through filter, cache-price, bidding and
 * show-count checks. loadWithStrategy feeds bid items into one lazily built group and ordinary
 * items into linked chains, all sharing one SyncState with the request callback and timeout, then
 * returns the group or the first chain.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * 广告加载工厂类
 * 用于创建广告加载器实例
 */
public class AdLoaderFactory {

    /**
     * 加载结果类
     */
    public static final class LoadResult {
        /**
         * Set only when every check in loadSingle passes; every early exit leaves it null, and
         * loadWithStrategy skips an item whenever it is null.
         */
        public AdLoader loader;
        /**
         * True only when the optional platform filter rejected the item; loadWithStrategy ORs it
         * across items to decide whether to show a toast.
         */
        public boolean filtered;
        /**
         * Filled on each early exit of loadSingle to say why no loader was produced; the success
         * path leaves it null.
         */
        public String message;
    }

    /**
     * 加载请求参数类
     */
    public static final class LoadRequest {
        /**
         * Scene name copied onto each loader, its report and the host of every SettingsBundle.
         */
        public String adScene;
        /**
         * Chooses per call between the AdLogListener group and the AdWaterfall group, and between
         * chain variants; when true, loaders not already loaded are marked non-displayable and
         * dropped.
         */
        public boolean bidding;
        public Context context;
        /**
         * Whole position configuration; loadSingle reads its eCPM limit and attaches it to each
         * loader, loadWithStrategy reads its strategy flags and item lists.
         */
        public PositionConfigBean config;
        /**
         * Must be non-null: its tag, data source, listener, cache state and price are read before
         * any check runs.
         */
        public AdPositionLoader positionInfo;
        /**
         * Only loadWithStrategy uses it, as the path of each SettingsBundle.
         */
        public String sourceTag;
        /**
         * Given to every loader through setRequest and stored as the token of the shared
         * SyncState.
         */
        public AdRequest2 callback;
        /**
         * Passed to each loader's setTimeout and stored as the SyncState timestamp.
         */
        public long timeout;
    }

    /**
     * 广告加载器
     *
     * @param context         上下文
     * @param adRequest       广告请求
     * @param callback        广告配置项
     * @param adListener      广告监听器
     * @param adContainer     广告容器
     * @param advertiseTag    广告标签
     * @return 广告加载器
     */
    public static AdLoader createAdLoader(Context context,
                                          AdRequest3 adRequest,
                                          PositionConfigBean.PositionConfigItem callback,
                                          AdListener adListener,
                                          AdContainer adContainer,
                                          String advertiseTag) {
        long methodStartTimeMillis = System.currentTimeMillis();

        // First choice; a non-null result is returned at once and the adapter factory is never
        // consulted.
        AdLoader adLoader = PrimaryAdLoaderFactory.create(context, adRequest, callback, adListener, adContainer, advertiseTag);

        if (adLoader != null) {
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            return adLoader;
        }

        // Second choice, reached only when the primary factory returned null.
        adLoader = AdapterFactory.createAdLoader(context, adRequest, callback, adListener, adContainer, advertiseTag);

        if (adLoader != null) {
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            return adLoader;
        }

        // Last resort, so this method never returns null; loadAd detects this type with instanceof
        // and treats it as having no usable loader.
        adLoader = new FallbackAdLoader(context, adRequest, callback, adListener, adContainer, advertiseTag);
        long methodEndTimeMillis = System.currentTimeMillis();
        long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
        if (methodDurationMillis > 1725343979958L) {
            System.out.println(methodDurationMillis + "");
        }
        return adLoader;
    }

    /**
     * 生成广告加载器
     *
     * @param adScene         广告场景
     * @param context         上下文
     * @param item            广告配置项
     * @param adCallback      广告回调
     * @param adContainer     广告容器
     * @param callback        广告请求回调
     * @param timeoutMillis   超时时间
     * @param advertiseTag    广告标签
     * @param positionInfo    广告位置信息
     * @param autoLoadCount   自动加载数量
     * @return 广告加载器
     */
    private static AdLoader loadAd(String adScene, Context context, PositionConfigBean.PositionConfigItem item, AdCallback adCallback, AdContainer adContainer, AdRequest2 callback, long timeoutMillis, String advertiseTag, AdPositionLoader positionInfo, int autoLoadCount) {
        long methodStartTimeMillis = System.currentTimeMillis();
        final String adPlatform = item.getAdPlatform();
        // Adapter lookup keyed by platform name; null means no adapter is registered for that
        // platform.
        final AdRequest3 adRequest = AdapterManager.getInstance()
                .findAdapter(adPlatform);
        if (adRequest == null) {
            AdLogger.warn(null, u62.想想想想畅转转玩玩转("") + adPlatform);
            // The placeholder adapter wrapped in a fallback loader exists only so the failure can
            // be reported with code 501 through a loader report; the loader itself is discarded.
            PlaceholderAdapter phAdapter = new PlaceholderAdapter(adPlatform);
            AdLoader dummy = new FallbackAdLoader(context, phAdapter, item, adCallback, adContainer, advertiseTag);
            StatsReporter3.reportConditional(dummy.getReport(), 501, u62.想想想想畅转转玩玩转(""));

            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            // Null tells both callers to skip this item and move on.
            return null;
        }
        AdLoader loader = AdLoaderFactory.createAdLoader(context, adRequest, item, adCallback, adContainer, advertiseTag);
        // Configuration happens before the fallback check, so the 502 report below already carries
        // the scene name.
        loader.setRequest(callback);
        loader.setTimeout(timeoutMillis);
        loader.bindPosition(positionInfo, adScene);
        loader.setAdScene(adScene);
        // autoLoadCount comes from the position's PosConfig loadCount in both callers.
        loader.setLoadCount(autoLoadCount);
        loader.getReport().setSceneName(adScene);

        // 如果是fallback adapter，则不加载，直接返回
        if (loader instanceof FallbackAdLoader) {
            // An adapter existed but neither factory produced a real loader, so the fallback is
            // reported with code 502 and discarded.
            StatsReporter3.reportConditional(loader.getReport(), 502, u62.想想想想畅转转玩玩转(""));
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            return null;
        }
        long methodEndTimeMillis = System.currentTimeMillis();
        long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
        if (methodDurationMillis > 1725343979958L) {
            System.out.println(methodDurationMillis + "");
        }
        // The returned loader is configured but not yet given the PositionConfigBean; both callers
        // call setConfig right after.
        return loader;
    }

    /**
     * 加载广告
     *
     * @param loadRequest 加载请求
     * @param item        广告配置项
     * @param autoConfig  自动加载配置
     * @param platformChecker 平台检查器
     * @return 加载结果
     */
    public static LoadResult loadSingle(LoadRequest loadRequest,PositionConfigBean.PositionConfigItem item, AdConfig3.PosConfig autoConfig, @Nullable AdReportFilter platformChecker) {
        long methodStartTimeMillis = System.currentTimeMillis();
        LoadResult loadResult = new LoadResult();
        String adScene = loadRequest.adScene;
        Context context = loadRequest.context;
        PositionConfigBean config = loadRequest.config;
        AdPositionLoader positionInfo = loadRequest.positionInfo;
        // Dereferences positionInfo, so a null positionInfo throws here before any check.
        String advertiseTag = positionInfo.getAdTag();
        AdCallback adCallback = positionInfo.getDataSource();
        AdContainer adContainer = positionInfo.getListener();
        AdRequest2 callback = loadRequest.callback;
        long timeoutMillis = loadRequest.timeout;
        // autoConfig must be non-null; its loadCount goes to the loader and its capacity later
        // becomes the report's preferred buffer size.
        int autoLoadCount = autoConfig.loadCount;

        // The filter is optional; with a null checker no item is filtered here. This is the only
        // exit that sets filtered to true.
        if (platformChecker != null && platformChecker.filter(item)) {
            String msg = u62.想想想想畅转转玩玩转("");
            loadResult.filtered = true;
            loadResult.message = msg;
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            return loadResult;
        }

        // 如果已缓存，且缓存价格不低于第三个的值时，不再加载。
        Double thirdEcpm = item.getThirdEcpm();

        // Skips loading when a cached ad already pays at least the item's third eCPM; e.g. cached
        // price 5.0 and thirdEcpm 4.0 returns without a loader, while price 3.0 continues. A null
        // price or null thirdEcpm lets the load go ahead.
        if (positionInfo.isCached() && positionInfo.getPrice() != null && thirdEcpm != null && positionInfo.getPrice() >= thirdEcpm) {
            String msg = u62.想想想想畅转转玩玩转("") + item.getAdId() + u62.想想想想畅转转玩玩转("") + thirdEcpm
                    + u62.想想想想畅转转玩玩转("") + positionInfo.getPrice() + u62.想想想想畅转转玩玩转("");
            loadResult.message = msg;
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            return loadResult;
        }
        // 生成加载器
        AdLoader loader = loadAd(adScene,context, item, adCallback, adContainer,callback,timeoutMillis,advertiseTag,positionInfo,autoLoadCount);

        // loadAd returns null both for a missing adapter and for a fallback loader; either way the
        // item yields no loader.
        if (loader == null) {
            String msg = u62.想想想想畅转转玩玩转("") + item.getAdPlatform();
            loadResult.message = msg;
            AdLogger.warn(null, msg);
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            return loadResult;
        }

        // loadAd does not set the configuration, so it is attached here before any further exit.
        loader.setConfig(config);
        // In bidding mode only loaders that are already loaded can take part; others are flagged
        // non-displayable, reported with code 508 and dropped.
        if (loadRequest.bidding && !loader.isLoaded()) {
            // 如果是竞价，且当前加载器没加载成功，则跳过此广告
            loader.setDisplayable(false);
            StatsReporter3.reportConditional(loader.getReport(), 508, u62.想想想想畅转转玩玩转(""));
            String msg = u62.想想想想畅转转玩玩转("") + item.getAdPlatform();
            loadResult.message = msg;
            AdLogger.warn(null, msg);
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            return loadResult;
        }

        AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
        AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
        AdLogger.debug(u62.想想想想畅转转玩玩转(""), item.getAdId());
        // A fresh checker per item; it holds no state.
        AdItemChecker checker = new AdItemChecker();
        // Status codes 1, 2 and 3 record which checker rejected the item; each of these exits
        // returns the result without a loader.
        if (checker.isBlankPlatform(item)) {
            StatsReporter3.reportStatusCode(loader.getReport(), 1);
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            String msg = u62.想想想想畅转转玩玩转("");
            loadResult.message = msg;
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            return loadResult;
        }
        if (checker.isPlatformEmpty(item)) {
            StatsReporter3.reportStatusCode(loader.getReport(), 2);
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            String msg = u62.想想想想畅转转玩玩转("");
            loadResult.message = msg;
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            return loadResult;
        }
        if (checker.shouldSkipByRule(item)) {
            StatsReporter3.reportStatusCode(loader.getReport(), 3);
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            String msg = u62.想想想想畅转转玩玩转("");
            loadResult.message = msg;
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            return loadResult;
        }
        // Default is unblocked; only the eCPM-limit branch below sets it to true.
        loader.setBlocked(false);
        AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
        String blocker = item.getRecordShowCountKey();
        // A null show-count key means no show limit applies and the loader goes through unblocked.
        if (blocker == null) {
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
        } else {
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转("") + blocker);
            int record = config.getEcpmLimit();
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转("") + record);
            // An eCPM limit of Integer.MAX_VALUE skips the comparison entirely, leaving the loader
            // unblocked.
            if (record == Integer.MAX_VALUE) {
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            } else {
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转("") + thirdEcpm);

                // A null thirdEcpm also skips the limit check.
                if (thirdEcpm != null) {
                    // Only items whose third eCPM reaches the limit are counted against
                    // maxShowCount; e.g. limit 10, thirdEcpm 12, maxCount 3: a recorded count of 3
                    // drops the item with status 4, a count of 2 returns the loader marked
                    // blocked.
                    if (thirdEcpm >= record) {
                        AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                        int maxCount = item.getMaxShowCount();
                        AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转("") + maxCount);
                        // The count comes from CountTracker under the item's key; this method only
                        // reads it and never increments it.
                        int showCount = CountTracker.getInstance().getStringCountByKey(blocker);
                        AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转("") + showCount);
                        // Blocked is set before the count comparison, so a loader that passes
                        // still comes back blocked.
                        loader.setBlocked(true);
                        if (showCount >= maxCount) {
                            StatsReporter3.reportStatusCode(loader.getReport(), 4);
                            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                            String msg = u62.想想想想畅转转玩玩转("");
                            loadResult.message = msg;
                            long methodEndTimeMillis = System.currentTimeMillis();
                            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
                            if (methodDurationMillis > 1725343979958L) {
                                System.out.println(methodDurationMillis + "");
                            }
                            return loadResult;
                        }
                    } else {
                        AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                        AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                    }
                } else {
                    AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                }
            }
        }
        AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
        AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
        AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
        // The preferred buffer size comes from the position's capacity, the same value
        // loadWithStrategy gives its groups and chains.
        loader.getReport().setPreferredBufferSize(autoConfig.capacity);

        // The only assignment of loader; reaching here means every check passed.
        loadResult.loader = loader;

        long methodEndTimeMillis = System.currentTimeMillis();
        long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
        if (methodDurationMillis > 1725343979958L) {
            System.out.println(methodDurationMillis + "");
        }
        return loadResult;
    }

    /**
     * 加载策略
     *
     * @param loadRequest 加载请求
     * @return 策略加载器
     */
    public static AdChain loadWithStrategy(LoadRequest loadRequest) {
        long methodStartTimeMillis = System.currentTimeMillis();
        String adScene = loadRequest.adScene;
        boolean bidding = loadRequest.bidding;
        Context context = loadRequest.context;
        PositionConfigBean config = loadRequest.config;
        AdPositionLoader positionInfo = loadRequest.positionInfo;
        String advertiseTag = positionInfo.getAdTag();
        String sourceTag = loadRequest.sourceTag;
        AdCallback adCallback = positionInfo.getDataSource();
        AdContainer listener = positionInfo.getListener();
        AdRequest2 callback = loadRequest.callback;
        long timeMillis = loadRequest.timeout;
        // slot, allow and enabled are copied into every SettingsBundle as timeout, active and
        // enabled.
        int slot = config.getAutoStrategyType();
        boolean allow = config.isAutoStrategy();
        boolean enabled = config.isBidStrategy();
        // Bid mode needs the bid strategy flag, a non-empty bid list and a configuration not read
        // from cache; e.g. the flag on with a cached configuration gives false.
        boolean bidding1 = enabled && config.getBidConfigs() != null && config.getBidConfigs().size() > 0 && !config.isConfigFromCache();
        // Only logs, when debug logging is on, why bid mode is off although the strategy flag is
        // set: one message for a cached configuration, another for an empty bid list.
        if (AdLogger.isDebugEnabled()) {
            if (enabled && !bidding1) {
                if (config.isConfigFromCache()) {
                    AdLogger.info(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转("") + advertiseTag + u62.想想想想畅转转玩玩转(""));
                } else {
                    AdLogger.info(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转("") + advertiseTag + u62.想想想想畅转转玩玩转(""));
                }
            }
        }
        String stgId = config.getAutoStrategyId();
        // Collects the loaders produced for ordinary items and, when auto strategy is off, records
        // them together with the group at the end.
        StrategyRecorder recorder = new StrategyRecorder(advertiseTag);
        int positionId = config.getAdPositionType();
        // This PosConfig supplies load count and capacity for every loader, group and chain built
        // here; a null result would throw on the next line.
        AdConfig3.PosConfig currentConfig = AdConfigManager2.getInstance().getConfigById(positionId);
        int autoLoadCount = currentConfig.loadCount;
        int autoCacheCount = currentConfig.capacity;

        // A null bid list becomes empty, so the bid loop then does nothing.
        ArrayList<PositionConfigBean.PositionConfigItem> orderedBids = config.getBidConfigs() != null ? config.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> orderedAds = config.getAdConfig();
        // In bid mode the ordinary list is replaced by one empty item; since auto is then 1, that
        // item is never loaded and only serves to build a single priority-1 chain.
        if (bidding1) {
            orderedAds = new ArrayList<>();
            orderedAds.add(new PositionConfigBean.PositionConfigItem());
        }

        // The platform filter exists only when SdkCore reports the config enabled; otherwise
        // nothing is filtered in either loop.
        AdReportFilter platformChecker = SdkCore.isConfigEnabled()
                ? new AdPlatformChecker()
                : null;

        // One SyncState is shared by every SettingsBundle in this call, carrying the request
        // callback and timeout.
        SettingsBundle.SyncState table = new SettingsBundle.SyncState();
        table.setToken(callback);
        table.setTimestamp(timeMillis);

        // At most one of the two groups is created per call, picked by loadRequest.bidding, and
        // only once some bid loader reaches enqueue.
        AdWaterfall adWaterfall = null;
        AdLogListener bidWaterfall = null;
        AdLoader bidLoader;
        boolean filtered = false;
        // Bid items go straight into a group; unlike loadSingle they skip the cache-price and
        // show-count checks.
        for (PositionConfigBean.PositionConfigItem item : orderedBids) {
            if (platformChecker != null && platformChecker.filter(item)) {
                filtered = true;
                continue;
            }
            bidLoader = loadAd(adScene, context, item, adCallback, listener, callback, timeMillis, advertiseTag, positionInfo, autoLoadCount);
            // No adapter or only a fallback loader: warn and move on to the next bid item.
            if (bidLoader == null) {
                String adPlatform = item.getAdPlatform();
                String msg = u62.想想想想畅转转玩玩转("") + adPlatform;
                AdLogger.warn(null, msg);
                AdLogger.warn(null, adPlatform + u62.想想想想畅转转玩玩转(""));
                continue;
            }
            bidLoader.setConfig(config);
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), item.getAdId());
            AdItemChecker checker = new AdItemChecker();
            // Status codes 1 to 3 are reported, but the item is then not enqueued because the loop
            // body simply ends for it.
            if (checker.isBlankPlatform(item)) {
                StatsReporter3.reportStatusCode(bidLoader.getReport(), 1);
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            } else if (checker.isPlatformEmpty(item)) {
                StatsReporter3.reportStatusCode(bidLoader.getReport(), 2);
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            } else if (checker.shouldSkipByRule(item)) {
                StatsReporter3.reportStatusCode(bidLoader.getReport(), 3);
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            } else {
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                // isAvailable is checked only for bid items, not in loadSingle.
                if (!bidLoader.isAvailable()) {
                    // 无法请求时直接跳过
                    continue;
                }
                // Bundle for a group; the retry count is 0 here, whereas chains below store their
                // priority in the same field.
                SettingsBundle settings = new SettingsBundle();
                settings.setCredentials(positionInfo);
                settings.setRetryCount(0);
                settings.setToken(advertiseTag);
                settings.setPath(sourceTag);
                settings.setMetadata(adCallback);
                settings.setAppContext(context);
                settings.setListener(listener);
                settings.setUserName(config.getStgId());
                settings.setVersion(positionId);
                settings.setHost(adScene);
                settings.setMaxRetries(config.getFillAdTargetNum());
                settings.setSyncState(table);
                settings.setActive(allow);
                settings.setTimeout(slot);
                settings.setLabel(stgId);
                settings.setEnabled(enabled);

                // group为空时创建group实例
                if (bidding) {
                    // Same rule as in loadSingle: in bidding mode an unloaded loader is marked
                    // non-displayable, reported with 508 and skipped.
                    if (!bidLoader.isLoaded()) {
                        // 竞价的情况下，如果当前加载器没加载成功，则跳过此广告
                        bidLoader.setDisplayable(false);
                        StatsReporter3.reportConditional(bidLoader.getReport(), 508, u62.想想想想畅转转玩玩转(""));
                        String msg = u62.想想想想畅转转玩玩转("") + item.getAdPlatform();
                        AdLogger.warn(null, msg);
                        continue;
                    }
                    // The group is built lazily from the first accepted loader's settings; later
                    // loaders only enqueue, so their bundles go unused.
                    if (bidWaterfall == null) {
                        bidWaterfall = new AdLogListener(settings);
                        bidWaterfall.setCapacity(autoCacheCount);
                        AdStateListener strategy = createStrategy(bidWaterfall, allow, bidding1);
                        bidWaterfall.setAdStrategy(strategy);
                    }
                    bidWaterfall.enqueue(bidLoader);
                    // The report buffer size follows the group's capacity, which was set from the
                    // position's capacity.
                    bidLoader.getReport().setPreferredBufferSize(bidWaterfall.getCapacity());
                } else {
                    if (adWaterfall == null) {
                        adWaterfall = new AdWaterfall(settings);
                        adWaterfall.setCapacity(autoCacheCount);
                        AdStateListener strategy = createStrategy(adWaterfall, allow, bidding1);
                        adWaterfall.setAdStrategy(strategy);
                    }
                    adWaterfall.enqueue(bidLoader);
                    bidLoader.getReport().setPreferredBufferSize(adWaterfall.getCapacity());
                }
            }
        }

        // auto is 1 when either auto strategy or bid mode is on; then ordinary items are not
        // loaded and every item gets priority 1.
        int auto = 0;
        if (allow) {
            auto = 1;
        }
        if (bidding1) {
            auto = 1;
        }
        AdChain adChain = null;
        AdChain tail = null;
        AdLoader normalLoader;
        // Starting at -1 makes the first item open a new chain unless its priority is -1.
        int previousPriority = -1;
        for (PositionConfigBean.PositionConfigItem item : orderedAds) {
            normalLoader = null;
            if (auto == 0) {
                // 加载
                LoadResult adResult = loadSingle(loadRequest,item, currentConfig, platformChecker);
                // filtered accumulates across both the bid items and the ordinary items.
                filtered |= adResult.filtered;
                if (adResult.loader == null) {
                    continue;
                }
                normalLoader = adResult.loader;
                recorder.addLoader(normalLoader);
            }
            int priority = item.getPriorityS();
            if (auto == 1) {
                priority = 1;
            }
            // 生成chain
            final AdChain adChain1;
            // A new chain starts only when the priority differs from the previous item's; equal
            // but non-adjacent priorities get separate chains, e.g. priorities 1,1,2,1 give three
            // chains holding two, one and one loaders.
            if (previousPriority != priority) {
                SettingsBundle settings = new SettingsBundle();
                settings.setCredentials(positionInfo);
                settings.setRetryCount(priority);
                settings.setToken(advertiseTag);
                settings.setPath(sourceTag);
                settings.setMetadata(adCallback);
                settings.setAppContext(context);
                settings.setListener(listener);
                settings.setUserName(config.getStgId());
                settings.setHost(adScene);
                settings.setSyncState(table);
                settings.setVersion(positionId);
                settings.setMaxRetries(config.getFillAdTargetNum());
                settings.setSyncState(table);
                settings.setActive(allow);
                settings.setTimeout(slot);
                settings.setLabel(stgId);
                settings.setEnabled(enabled);
                // Chain type: auto strategy first, then bid mode, then a plain chain loader;
                // loadRequest.bidding picks between two variants within the first two cases.
                if (allow) {
                    if (bidding) {
                        adChain1 = new AdRequestLoader(settings, config);
                    } else {
                        adChain1 = new AutoAdChain(settings, config);
                    }
                } else if (bidding1) {
                    if (bidding) {
                        adChain1 = new BidSortChain(settings, config);
                    } else {
                        adChain1 = new BidChain(settings, config);
                    }
                } else if (bidding) {
                    adChain1 = new AdChainLoader(settings);
                } else {
                    adChain1 = new AdChainLoader(settings);
                }
                // The group built in the bid loop, if any, observes each new chain.
                final AdWaterfallManager timestampGroup1;
                if (bidding) {
                    timestampGroup1 = bidWaterfall;
                } else {
                    timestampGroup1 = adWaterfall;
                }
                if (timestampGroup1 != null) {
                    adChain1.addObserver(timestampGroup1);
                }
                adChain1.setCapacity(autoCacheCount);
                previousPriority = priority;
                // 没有生成chain，说明第一次生成
                // 第一次生成后，将 chain设为tail
                if (adChain == null) {
                    adChain = adChain1;
                    tail = adChain1;
                } else {
                    tail.setParent(adChain1);
                    tail = adChain1;
                }
            } else {
                // 上次生成chain对象与这次优先级相同，用上次。不用重复生成。
                adChain1 = tail;
            }
            // Only in non-auto mode are loaders placed in chains; in auto or bid mode the chains
            // stay empty here.
            if (auto == 0) {
                // 生成加载器成功，加入chain
                if (normalLoader != null) {
                    adChain1.enqueue(normalLoader);
                }
            }
        }
        // One toast for the whole call when any item in either loop was filtered.
        if (filtered) {
            String msg = u62.想想想想畅转转玩玩转("");
            ToastUtils.showShort(msg);
        }

        final AdWaterfallManager timestampGroup;
        if (bidding) {
            timestampGroup = bidWaterfall;
        } else {
            timestampGroup = adWaterfall;
        }
        // The group passed here is null when no bid loader was accepted; only auto strategy skips
        // recording.
        if (!allow) {
            recorder.record(timestampGroup, advertiseTag);
        }
        // With a group, the first chain becomes its parent group and the group is returned, which
        // the AdChain return type allows; without one the first chain is returned, null when no
        // chain was built.
        if (timestampGroup != null) {
            if (adChain != null) {
                timestampGroup.setParentGroup(adChain);
            }
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            return timestampGroup;
        } else {
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979958L) {
                System.out.println(methodDurationMillis + "");
            }
            return adChain;
        }
    }

    /**
     * 生成策略监听器
     *
     * @param listener 广告组
     * @param isAuto   是否自动加载
     * @return 策略监听器
     */
    private static AdStateListener createStrategy(AdWaterfallManager listener, boolean isAuto, boolean configBid) {
        long methodStartTimeMillis = System.currentTimeMillis();
        // Auto strategy takes precedence over the bid flag; e.g. isAuto false and configBid true
        // gives an AdWaterfallController, both false a DefaultStateListener.
        AdStateListener adStateListener = isAuto
                ? new AutoStateListener(listener)
                : (configBid
                ? new AdWaterfallController(listener)
                : new DefaultStateListener(listener));
        long methodEndTimeMillis = System.currentTimeMillis();
        long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
        if (methodDurationMillis > 1725343979958L) {
            System.out.println(methodDurationMillis + "");
        }
        return adStateListener;
    }

    /**
     * Per-item checks used by loadSingle and loadWithStrategy; each result decides whether status
     * code 1, 2 or 3 is reported and the item dropped.
     */
    private final static class AdItemChecker {
        /**
         * Private, yet still callable from the enclosing class, which creates one instance per
         * item.
         */
        private AdItemChecker() {
        }

        /**
         * 检查平台是否为空
         *
         * @param item 广告配置项
         */
        public boolean isPlatformEmpty(PositionConfigBean.PositionConfigItem item) {
            long methodStartTimeMillis = System.currentTimeMillis();
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            final String platform = item.getAdPlatform();
            item.getAdPositionType();
            // equals is called on the platform itself, so getAdPlatform must not return null here.
            if (platform.equals(u62.想想想想畅转转玩玩转(""))) {
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                long methodEndTimeMillis = System.currentTimeMillis();
                long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
                if (methodDurationMillis > 1725343979957L) {
                    System.out.println(methodDurationMillis + "");
                }
                return false;
            }
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979957L) {
                System.out.println(methodDurationMillis + "");
            }
            return false;
        }

        /**
         * 是否跳过规则
         *
         * @param item 广告配置项
         */
        public boolean shouldSkipByRule(PositionConfigBean.PositionConfigItem item) {
            long methodStartTimeMillis = System.currentTimeMillis();
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            long methodEndTimeMillis = System.currentTimeMillis();
            long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
            if (methodDurationMillis > 1725343979957L) {
                System.out.println(methodDurationMillis + "");
            }
            return false;
        }

        /**
         * 是否空平台
         *
         * @param item 广告配置项
         */
        public boolean isBlankPlatform(PositionConfigBean.PositionConfigItem item) {
            long methodStartTimeMillis = System.currentTimeMillis();
            AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
            // The platform is dereferenced directly, so a null platform throws instead of
            // returning.
            if (item.getAdPlatform().equals(u62.想想想想畅转转玩玩转(""))) {
                AdLogger.debug(u62.想想想想畅转转玩玩转(""), u62.想想想想畅转转玩玩转(""));
                long methodEndTimeMillis = System.currentTimeMillis();
                long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
                if (methodDurationMillis > 1725343979957L) {
                    System.out.println(methodDurationMillis + "");
                }
                return false;
            } else {
                long methodEndTimeMillis = System.currentTimeMillis();
                long methodDurationMillis = methodEndTimeMillis - methodStartTimeMillis;
                if (methodDurationMillis > 1725343979957L) {
                    System.out.println(methodDurationMillis + "");
                }
            }
            return false;
        }
    }
}
