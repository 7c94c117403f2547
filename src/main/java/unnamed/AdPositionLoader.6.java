package unnamed;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ad position loader
 */
public class AdPositionLoader {
    private final String positionKey;

    private int adPositionType;
    // 按位置缓存加载结果
    private final Map<String, AdResult> loaderCache = new ConcurrentHashMap<>();

    private AdChain adListener;
    // Is it cached
    private boolean isCachedLoaded;
    private boolean finished;
    private AdLoader adLoader;
    private final AdPositionController adReporter;
    private RequestHolder reporter;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private boolean allowFallback = false;
    // 备用的加载器
    private AdLoader pendingLoader = null;
    public String placementId;

    /**
     * 设置请求来源并重新加载
     */
    public void setReporter(RequestHolder reporter) {
        long startMillis = System.currentTimeMillis();
        resetFlags();
        addAdFlags(4);
        this.reporter = reporter;
        this.requestAd();
        // 耗时检查
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }

    /**
     * 获取广告位类型key
     * @return 广告位类型的字符串表示
     */
    public String getAdPositionTypeKey() {
        long startMillis = System.currentTimeMillis();
        String key = String.valueOf(adPositionType);
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return key;
    }

    /**
     * 请求加载广告，带256和2标记
     */
    public void requestAutoLoad() {
        long startMillis = System.currentTimeMillis();
        resetFlags();
        addAdFlags(256);
        addAdFlags(2);
        this.requestAd();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }

    /**
     * 获取是否被缓存到广告池
     */
    public boolean isCachedFlag() {
        long startMillis = System.currentTimeMillis();
        boolean cached = isCachedLoaded;
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return cached;
    }

    /**
     * 请求二次预载
     */
    public void reloadAd() {
        long startMillis = System.currentTimeMillis();
        resetFlags();
        addAdFlags(2);
        addAdFlags(128);
        this.requestAd();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }

    /**
     * 获取广告位类型的字符串表示
     */
    public String getAdPositionTypeText() {
        long startMillis = System.currentTimeMillis();
        String text = String.valueOf(adPositionType);
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return text;
    }

    /**
     * 请求广告
     */
    public void requestWithLargeFlags() {
        long startMillis = System.currentTimeMillis();
        resetFlags();
        addAdFlags(2048);
        addAdFlags(2);
        requestAd();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }

    /**
     * 处理指定位置的广告加载结果
     */
    public synchronized void loadAdForPosition(String positionKey) {
        long startMillis = System.currentTimeMillis();
        AdResult adResult = getOrCreateResult(positionKey);
        // adResult是否已经被加载过
        boolean currentlyLoading = adResult.isLoaded();
        int loadOrdinal = adResult.getLevel();
        int positionOrdinal = adResult.getPosition();
        int loopOrdinal = adResult.getSlot();
        String conditionName = adResult.getTag();
        // 获取 AdPositionConfig
        AdPositionConfig config = adResult.getConfig();
        int waterfallLevel = config.getRank();
        boolean isDebugging = config.getEditable();
        String levelId = config.getCaption();
        config.setKey(adReporter.getPositionName());

        boolean needsNewLoader = false;
        // if not currently loading, need a new loader.
        if (!currentlyLoading) {
            // 获取当前加载器
            AdLoader currentLoader = getCurrentLoader();
            long loadAttemptStartedAt = config.getTimeoutMillis();
            // 广告加载器被加载完成的当前uptimeMillis, 毫秒为单位
            long loadCompletedAtNanos = SystemClock.uptimeMillis();
            // 备货Loader中也存在广告loader
            if (pendingLoader != null && pendingLoader.getLoaderKey().equals(positionKey) &&
                    (currentLoader == null || currentLoader.getEcpm() < pendingLoader.getEcpm())) {
                currentLoader = pendingLoader;
                AdLogger.d(FlagAccessor.decode("") + this.positionKey, FlagAccessor.decode("") + currentLoader.getSourceName());
            }
            // 如果存在loader直接到这里
            if (currentLoader != null) {
                AdPositionConfig positionConfig;
                // 广告已就绪但key与当前位置不一致时，沿用当前位置的配置
                if (currentLoader.isReady() && !currentLoader.getLoaderKey().equals(positionKey)) {
                    FlagAccessor.decode("");
                    AdLogger.i(FlagAccessor.decode("") + this.positionKey, FlagAccessor.decode(""));
                    if (isReporterLoad()) {
                        config.setAlias(config.getCategory());
                        config.setBanner(config.getDescription2());
                        config.setPivotValue(config.getRate());
                        config.setLocale(config.getLocale());
                        config.setDuration(SystemClock.elapsedRealtime() - reporter.getStartUptime());
                    }
                    positionConfig = config;
                } else {
                    // 获取缓存中的广告信息
                    positionConfig = currentLoader.getPositionConfig();
                    positionConfig.setCategory(currentLoader.getSourceName());

                    if (isReporterLoad()) {
                        positionConfig.setAlias(currentLoader.getSourceName());
                        positionConfig.setBanner(currentLoader.getBidConfig().getBidLabel());
                        positionConfig.setPivotValue(currentLoader.getEcpm());
                        positionConfig.setLocale(currentLoader.getPositionConfig().getLocale());
                        positionConfig.setDuration(currentLoader.getCreatedAt() - reporter.getStartUptime());
                    }
                }
                AdLogger.d(FlagAccessor.decode("") + this.positionKey, FlagAccessor.decode("") + positionConfig.getCategory() +
                        FlagAccessor.decode("") + positionConfig.getSourceName() + FlagAccessor.decode("") + positionConfig.getRate());
                setReportStatus(positionConfig, getTimingInfo());
                if (isReporterLoad()) {
                    positionConfig.setThumbnailUrl(FlagAccessor.decode(""));
                    positionConfig.setTitle2(reporter.getTitle());
                    positionConfig.setRegionCode(reporter.getRegionCode());
                    positionConfig.setPlacementLabel(reporter.getExtraInfo());
                    positionConfig.setRetryCount(reporter.getRetryCount());
                } else {
                    if (hasLoadFlag64()) {
                        positionConfig.setThumbnailUrl(FlagAccessor.decode(""));
                    } else if (isDefaultLoad()) {
                        positionConfig.setThumbnailUrl(FlagAccessor.decode(""));
                    } else if (isExitAppLoad()) {
                        positionConfig.setThumbnailUrl(FlagAccessor.decode(""));
                    } else if (isSecondaryLoad()) {
                        positionConfig.setThumbnailUrl(FlagAccessor.decode(""));
                    } else if (isPreload()) {
                        positionConfig.setThumbnailUrl(FlagAccessor.decode(""));
                    }

                }

                // 一个与序列号相关的变量
                if (currentLoader.getExtra() != null) {
                    positionConfig.setSequenceNo(currentLoader.getExtra().hashCode());
                }
                positionConfig.setEnabled(config.getDirty());
                positionConfig.setLevel(loadOrdinal);
                positionConfig.setPosition(positionOrdinal);
                positionConfig.setSlot(loopOrdinal);
                positionConfig.setTag(conditionName);
                positionConfig.setPriority(waterfallLevel);
                positionConfig.setEmulator(isDebugging);
                positionConfig.setCaption(levelId);

                // 广告请求的时间戳
                long uptimeMillis = adResult.getRequestUptime();
                // 获取正常的加载时间
                long elapsedMillis = loadCompletedAtNanos - uptimeMillis;
                // 非法的时间值
                if (elapsedMillis <= 0) {
                    // 用当前时间重新计算
                    elapsedMillis = SystemClock.uptimeMillis() - uptimeMillis;
                }
                adReporter.setExpireTime(elapsedMillis);
                AdLogger.d(FlagAccessor.decode(""), FlagAccessor.decode(""));
                AdLogger.d(FlagAccessor.decode(""), FlagAccessor.decode("")
                        + positionConfig.getCategory() + FlagAccessor.decode("") + elapsedMillis);
                AdLogger.d(FlagAccessor.decode(""), FlagAccessor.decode(""));
                // 上报加载耗时
                StatsReporter3.reportTiming(positionConfig, uptimeMillis, loadCompletedAtNanos, elapsedMillis);
                adResult.setLoaded(true);
                if (adResult.isRetryable()) {
                    adResult.setRetryable(false);
                    adReporter.onAdNode(adListener);
                }
                // 当前广告配置
                AdPositionConfig dataConfig = currentLoader.getPositionConfig();
                AdStatsReporter.getInstance().reportLoad(true, dataConfig.getSource(), currentLoader.getAdType(), dataConfig.getSourceName(),
                        currentLoader.getSourceName(), currentLoader.getLoadedAt(), dataConfig.getSortOrderValue(), dataConfig.getDescription2(),
                        false, System.currentTimeMillis());
            } else {
                // 设置广告的状态
                setReportStatus(config, getTimingInfo());
                if (isReporterLoad()) {
                    config.setThumbnailUrl(FlagAccessor.decode(""));
                } else {
                    if (hasLoadFlag64()) {
                        config.setThumbnailUrl(FlagAccessor.decode(""));
                    } else if (isDefaultLoad()) {
                        config.setThumbnailUrl(FlagAccessor.decode(""));
                    } else if (isExitAppLoad()) {
                        config.setThumbnailUrl(FlagAccessor.decode(""));
                    } else if (isSecondaryLoad()) {
                        config.setThumbnailUrl(FlagAccessor.decode(""));
                    } else if (isPreload()) {
                        config.setThumbnailUrl(FlagAccessor.decode(""));
                    }
                }
                // 序列号值
                config.setSequenceNo(this.hashCode());
                config.setLevel(loadOrdinal);
                config.setPosition(positionOrdinal);
                config.setSlot(loopOrdinal);
                config.setTag(conditionName);
                // 记录当前uptime
                config.setCreatedTime(SystemClock.uptimeMillis());
                // 上报广告位加载时间和毫秒
                StatsReporter3.reportTiming(config, loadAttemptStartedAt, loadCompletedAtNanos, config.getElapsed());
                AdLogger.d(FlagAccessor.decode(""), FlagAccessor.decode(""));
                AdLogger.d(FlagAccessor.decode(""), FlagAccessor.decode("") + this.positionKey + FlagAccessor.decode("") + config.getElapsed());
                AdLogger.d(FlagAccessor.decode(""), FlagAccessor.decode(""));
                adReporter.setExpireTime(config.getElapsed());
                adResult.setLoaded(true);
                if (adResult.isRetryable()) {
                    adResult.setRetryable(false);
                    adReporter.onAdNode(adListener);
                }
            }
            needsNewLoader = true;
        } else {
            AdLogger.d(FlagAccessor.decode("") + this.positionKey, FlagAccessor.decode(""));
        }
        setCancelled(placementId);
        if (needsNewLoader) {
            startLoad(null);
        }
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }

    /**
     * 获取或创建结果对象
     */
    public AdResult getOrCreateResult(String positionKey) {
        long startMillis = System.currentTimeMillis();
        AdResult result;
        if (loaderCache.containsKey(positionKey)) {
            result = loaderCache.get(positionKey);
        } else {
            result = new AdResult();
            result.setConfig(AdConfigManager2.getInstance().shouldLoad(this.positionKey));
            loaderCache.put(positionKey, result);
        }
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return result;
    }

    /**
     * 获取广告位类型
     */
    public int getAdPositionType() {
        long startMillis = System.currentTimeMillis();
        int type = adPositionType;
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return type;
    }

    /**
     * 检查标记位32
     */
    public boolean isLoadPending() {
        long startMillis = System.currentTimeMillis();
        boolean flagged = hasFlag(32);
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return flagged;
    }

    /**
     * 请求广告，带512和32标记
     */
    public void requestWithFlags512() {
        long startMillis = System.currentTimeMillis();
        resetFlags();
        addAdFlags(512);
        addAdFlags(32);
        requestAd();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }

    /**
     * 获取指定位置的slot
     */
    public int getAttemptCountFor(String positionKey) {
        long startMillis = System.currentTimeMillis();
        int slot = getOrCreateResult(positionKey).getSlot();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return slot;
    }

    /**
     * 检查标记位64
     */
    public boolean hasLoadFlag64() {
        long startMillis = System.currentTimeMillis();
        boolean flagged = hasFlag(64);
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return flagged;
    }

    /**
     * 获取时间信息
     */
    public TimingInfo getTimingInfo() {
        long startMillis = System.currentTimeMillis();
        TimingInfo timingInfo = adReporter.getPositionState();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return timingInfo;
    }

    /**
     * Check if ECPM is below the bid limit
     */
    public boolean checkEcpmLimit(PositionConfigBean config, AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        if (loader != null && loader.isBidding()) {
            // 获取广告配置
            if (config == null) {
                config = AdConfigCache.getPositionConfigWithFallback(this.positionKey);
            }
            double minEcpm = config != null ? config.getBidEcpmLimit() : -1.0;
            AdLogger.i(FlagAccessor.decode(""), FlagAccessor.decode("") + positionKey +
                    FlagAccessor.decode("") + loader.getSourceName() +
                    FlagAccessor.decode("") + loader.getEcpm() +
                    FlagAccessor.decode("") + minEcpm);
            // ecpm是否低于竞价下限
            boolean belowLimit = loader.getEcpm() < minEcpm;
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1725343980011L) {
                System.out.println(costMillis + "");
            }
            return belowLimit;
        }
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980011L) {
            System.out.println(costMillis + "");
        }
        return false;
    }

    /**
     * 获取指定位置的tag
     */
    public String getTagFor(String positionKey) {
        long startMillis = System.currentTimeMillis();
        String tag = getOrCreateResult(positionKey).getTag();
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
        return tag;
    }

    /**
     * 将加载器的配置同步到结果配置
     */
    public void syncConfigFromLoader(String positionKey, AdLoader loader) {
        long startMillis = System.currentTimeMillis();
        AdResult result = getOrCreateResult(positionKey);
        AdPositionConfig loaderConfig = loader.getPositionConfig();
        AdPositionConfig resultConfig = result.getConfig();

        if (resultConfig != null) {
            resultConfig.setHint(loaderConfig.getExtraData());
            resultConfig.setCaption2(loaderConfig.getOffsetValue());
            resultConfig.setChannelName(loaderConfig.getDescription2());
            resultConfig.setCategory(loaderConfig.getCategory());
            resultConfig.setRate(loaderConfig.getRate());
            resultConfig.setSampleRate(loaderConfig.getSortOrderValue());
            resultConfig.setDescriptionText(loaderConfig.getPremiumFlag());
        }
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1725343980010L) {
            System.out.println(costMillis + "");
        }
    }
}
