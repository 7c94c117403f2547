package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Settings record for one ad position, with integer codes for levels and modes. hashCode mixes the
 * base record's hash with the value of every getter listed in it. Two instances that should count
 * as equal must agree on all of them.
 */
public class AdPositionConfig extends BaseRecord {
    /**
     * Levels run from LEVEL_NONE (0) to LEVEL_HIGH (4) in rising order of their names, so they can
     * be compared as numbers.
     */
    public static final int LEVEL_HIGH = 4;
    public static final int MODE_ONE = 1;
    public static final int MODE_FOUR = 4;
    public static final int LEVEL_MID = 3;
    public static final int LEVEL_LOW = 2;
    public static final int LEVEL_MINIMAL = 1;
    public static final int LEVEL_NONE = 0;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_OFFLINE = 0;
    /**
     * The *_C constants share their values with the plain MODE_ constants: MODE_FOUR_C and
     * MODE_FOUR are both 4. A stored int cannot tell which name was used.
     */
    public static final int MODE_FOUR_C = 4;
    /**
     * The only negative mode code. Code that range-checks modes against 0..4 will reject it.
     */
    public static final int MODE_NEG_ONE = -1;
    public static final int MODE_ONE_C = 1;
    public static final int MODE_THREE_C = 3;
    public static final int MODE_TWO_C = 2;
    /**
     * Both keys are computed once, during class initialization. If decode throws, the class fails
     * to initialize and every later use of it fails too.
     */
    public static final String KEY_CACHE_FLAG = StringUtils2.decode("XgVG");
    public static final String KEY_PRESET_CACHE = StringUtils2.decode("TgVW");
    private String title;
    private List<String> itemList;
    private String subtitle;
    private int ecpmLimit;
    private int height;
    private String adPosName;
    private String banner;
    private String cacheKey;
    private String cacheSource;
    private String cacheTag;
    private String cacheName;
    private String cacheTimeText;
    private String cacheSourceText;
    private String cacheText;
    private int cacheLevel;
    private long deadlineMillis;
    private long baseTimeMillis;
    private String label;
    private String category;
    private String localPath;
    private boolean autoPlay;
    private String ecpmFloor;
    private String namespace;
    private String originCode;
    private Boolean flagged;
    private boolean archived;
    private String authToken;
    private String contentType;
    private String channelName;
    private long cacheTimeValue;
    @Deprecated
    private String posCode;
    private String brand;
    private String caption;
    private String tip;
    private long startTime;
    private int bufferSize;
    private int cacheFlag;
    private String jsonValue;
    private int loadMode;
    private String configText;
    private int preloadWidth;
    private Long oldCodeId;
    private double ecpmWeight;
    private long duration;
    private String flagsTag;
    private String bidTag;
    private double bidPrice;
    private String syncKey;
    private boolean defaultFlag;
    private String originKey;
    private int preloadHeight;
    private String signature;
    private String packageName;
    private String description;
    private String contentId;
    private Double ecpmValue;
    private String checksum;
    private String settingsVersion;
    private int adType;
    private String configPriority;
    private String buildTag;
    private List<String> tagList;
    private int sampleRate;
    private JSONObject extraJson;
    private String buildTime;
    private String urlTemplate;
    private long clientTimeout;
    private boolean bidFlag;
    private boolean visible;
    private String adCode;
    private String promotionPage;
    private String regionFlag;
    private String total;
    private int batchSize;
    private long baseTime;
    private String adSource;
    private String jsonStr;
    private String adPosCode;
    private Boolean preCache;
    private Boolean enabled;
    private String nextRequestTime;
    private int retryCount;
    private int showTotal;
    private String positionId;
    private String channelType;
    /**
     * These start at -1 rather than the zero Java gives the other numeric fields, so a freshly
     * built instance never carries 0 here.
     */
    private long expireTime = -1L;
    private double fallbackRatio = -1.0;
    private double cacheRatioValue = -1.0;
    private double maxDistance = -1.0;

    /**
     * The hash reads every field through its getter. If a setter changes any of these while the
     * object is a key in a HashMap or a member of a HashSet, later lookups for that object miss.
     */
    @Override
    public int hashCode() {
        // The start time is read only to measure how long the hash took. It never feeds into the
        // result.
        long startMillis = System.currentTimeMillis();
        // The base record's hash seeds the chain, so its fields weigh in before any field of this
        // class.
        int result = super.hashCode();
        // Each step multiplies the running value by 59 and adds the next field, so the order of
        // these lines is part of the result. Moving or inserting a line changes every hash that
        // follows it. Int overflow wraps silently here and is expected. It never throws.
        result = result * 59 + getPriority();
        long createTime = getCreateTime();
        // A long is folded to an int by XOR-ing its high 32 bits into its low 32 bits. For
        // example, 0x1_0000_0002 becomes 2 ^ 1 = 3. A plain (int) cast would drop the high half,
        // so values that differ only above bit 31 would collide.
        result = result * 59 + (int) (createTime ^ createTime >>> 32);
        result = result * 59 + getAdCount();
        result = result * 59 + getWidth();
        result = result * 59 + getHeight();
        result = result * 59 + getMaxShowCount();
        result = result * 59 + getShowInterval();
        // Doubles are hashed through their bit pattern, not their numeric value. So 0.0 and -0.0
        // give different hashes, while every NaN maps to the same canonical bits and hashes alike.
        // Any equality check meant to match this should compare the same way, as Double.compare
        // does.
        long ecpmBits = Double.doubleToLongBits(getEcpm());
        result = result * 59 + (int) (ecpmBits ^ ecpmBits >>> 32);
        long bidFloorBits = Double.doubleToLongBits(getBidFloor());
        result = result * 59 + (int) (bidFloorBits ^ bidFloorBits >>> 32);
        long startTime = getStartTime();
        result = result * 59 + (int) (startTime ^ startTime >>> 32);
        long endTime = getEndTime();
        result = result * 59 + (int) (endTime ^ endTime >>> 32);
        long updateTime = getUpdateTime();
        result = result * 59 + (int) (updateTime ^ updateTime >>> 32);
        long expireTime = getExpireTime();
        result = result * 59 + (int) (expireTime ^ expireTime >>> 32);
        long cacheDuration = getCacheDuration();
        result = result * 59 + (int) (cacheDuration ^ cacheDuration >>> 32);
        long loadTimeout = getLoadTimeout();
        result = result * 59 + (int) (loadTimeout ^ loadTimeout >>> 32);
        long weightBits = Double.doubleToLongBits(getWeight());
        result = result * 59 + (int) (weightBits ^ weightBits >>> 32);
        long clickRateBits = Double.doubleToLongBits(getClickRate());
        result = result * 59 + (int) (clickRateBits ^ clickRateBits >>> 32);
        result = result * 59 + getRetryCount();
        result = result * 59 + getCacheSize();
        result = result * 59 + getVersionCode();
        long refreshInterval = getRefreshInterval();
        result = result * 59 + (int) (refreshInterval ^ refreshInterval >>> 32);
        long fillRateBits = Double.doubleToLongBits(getFillRate());
        result = result * 59 + (int) (fillRateBits ^ fillRateBits >>> 32);
        long showRateBits = Double.doubleToLongBits(getShowRate());
        result = result * 59 + (int) (showRateBits ^ showRateBits >>> 32);
        result = result * 59 + getAdType();
        result = result * 59 + getPlatform();
        // Booleans contribute 79 for true and 97 for false. Both are nonzero, so a false flag
        // still shifts the result instead of adding nothing.
        result = result * 59 + (isActive() ? 79 : 97);
        result = result * 59 + (isAutoPlay() ? 79 : 97);
        result = result * 59 + (isMuted() ? 79 : 97);
        result = result * 59 + getSortOrder();
        result = result * 59 + getLoadMode();
        result = result * 59 + getStyle();
        result = result * 59 + (isPreload() ? 79 : 97);
        result = result * 59 + (isBidding() ? 79 : 97);
        result = result * 59 + getCountdown();
        result = result * 59 + (isFullScreen() ? 79 : 97);
        result = result * 59 + (isVisible() ? 79 : 97);
        result = result * 59 + (isDefault() ? 79 : 97);
        result = result * 59 + getStatus();
        long priceBits = Double.doubleToLongBits(getPrice());
        result = result * 59 + (int) (priceBits ^ priceBits >>> 32);
        long ratioBits = Double.doubleToLongBits(getRatio());
        result = result * 59 + (int) (ratioBits ^ ratioBits >>> 32);
        result = result * 59 + getMinInterval();
        result = result * 59 + getMaxInterval();
        result = result * 59 + getDailyLimit();
        result = result * 59 + getHourlyLimit();
        result = result * 59 + getTimeoutSeconds();
        long scaleBits = Double.doubleToLongBits(getScale());
        result = result * 59 + (int) (scaleBits ^ scaleBits >>> 32);
        Long groupId = getGroupId();
        // A null contributes 43. That collides with a non-null value whose own hash is 43. For
        // example, a groupId of 43L hashes to 43, so null and 43L add the same amount here.
        result = result * 59 + (groupId == null ? 43 : groupId.hashCode());
        Double targetEcpm = getTargetEcpm();
        result = result * 59 + (targetEcpm == null ? 43 : targetEcpm.hashCode());
        Boolean showClose = getShowClose();
        result = result * 59 + (showClose == null ? 43 : showClose.hashCode());
        Boolean skippable = getSkippable();
        result = result * 59 + (skippable == null ? 43 : skippable.hashCode());
        Boolean clickable = getClickable();
        result = result * 59 + (clickable == null ? 43 : clickable.hashCode());
        Double minEcpm = getMinEcpm();
        result = result * 59 + (minEcpm == null ? 43 : minEcpm.hashCode());
        Boolean cacheable = getCacheable();
        result = result * 59 + (cacheable == null ? 43 : cacheable.hashCode());
        String title = getTitle();
        result = result * 59 + (title == null ? 43 : title.hashCode());
        String subtitle = getSubtitle();
        result = result * 59 + (subtitle == null ? 43 : subtitle.hashCode());
        String description = getDescription();
        result = result * 59 + (description == null ? 43 : description.hashCode());
        String iconUrl = getIconUrl();
        result = result * 59 + (iconUrl == null ? 43 : iconUrl.hashCode());
        String imageUrl = getImageUrl();
        result = result * 59 + (imageUrl == null ? 43 : imageUrl.hashCode());
        String videoUrl = getVideoUrl();
        result = result * 59 + (videoUrl == null ? 43 : videoUrl.hashCode());
        String clickUrl = getClickUrl();
        result = result * 59 + (clickUrl == null ? 43 : clickUrl.hashCode());
        String deepLink = getDeepLink();
        result = result * 59 + (deepLink == null ? 43 : deepLink.hashCode());
        String packageName = getPackageName();
        result = result * 59 + (packageName == null ? 43 : packageName.hashCode());
        String appName = getAppName();
        result = result * 59 + (appName == null ? 43 : appName.hashCode());
        String appVersion = getAppVersion();
        result = result * 59 + (appVersion == null ? 43 : appVersion.hashCode());
        String channel = getChannel();
        result = result * 59 + (channel == null ? 43 : channel.hashCode());
        String positionId = getPositionId();
        result = result * 59 + (positionId == null ? 43 : positionId.hashCode());
        String positionName = getPositionName();
        result = result * 59 + (positionName == null ? 43 : positionName.hashCode());
        String slotId = getSlotId();
        result = result * 59 + (slotId == null ? 43 : slotId.hashCode());
        String appId = getAppId();
        result = result * 59 + (appId == null ? 43 : appId.hashCode());
        String source = getSource();
        result = result * 59 + (source == null ? 43 : source.hashCode());
        String category = getCategory();
        result = result * 59 + (category == null ? 43 : category.hashCode());
        String tag = getTag();
        result = result * 59 + (tag == null ? 43 : tag.hashCode());
        String label = getLabel();
        result = result * 59 + (label == null ? 43 : label.hashCode());
        String buttonText = getButtonText();
        result = result * 59 + (buttonText == null ? 43 : buttonText.hashCode());
        String landingPage = getLandingPage();
        result = result * 59 + (landingPage == null ? 43 : landingPage.hashCode());
        String trackUrl = getTrackUrl();
        result = result * 59 + (trackUrl == null ? 43 : trackUrl.hashCode());
        String impressionUrl = getImpressionUrl();
        result = result * 59 + (impressionUrl == null ? 43 : impressionUrl.hashCode());
        String clickTrackUrl = getClickTrackUrl();
        result = result * 59 + (clickTrackUrl == null ? 43 : clickTrackUrl.hashCode());
        String requestId = getRequestId();
        result = result * 59 + (requestId == null ? 43 : requestId.hashCode());
        String sessionId = getSessionId();
        result = result * 59 + (sessionId == null ? 43 : sessionId.hashCode());
        String templateId = getTemplateId();
        result = result * 59 + (templateId == null ? 43 : templateId.hashCode());
        String styleId = getStyleId();
        result = result * 59 + (styleId == null ? 43 : styleId.hashCode());
        String extra = getExtra();
        result = result * 59 + (extra == null ? 43 : extra.hashCode());
        String scene = getScene();
        result = result * 59 + (scene == null ? 43 : scene.hashCode());
        String layout = getLayout();
        result = result * 59 + (layout == null ? 43 : layout.hashCode());
        String orientation = getOrientation();
        result = result * 59 + (orientation == null ? 43 : orientation.hashCode());
        String sdkVersion = getSdkVersion();
        result = result * 59 + (sdkVersion == null ? 43 : sdkVersion.hashCode());
        String adVendor = getAdVendor();
        result = result * 59 + (adVendor == null ? 43 : adVendor.hashCode());
        String adFormat = getAdFormat();
        result = result * 59 + (adFormat == null ? 43 : adFormat.hashCode());
        String currency = getCurrency();
        result = result * 59 + (currency == null ? 43 : currency.hashCode());
        String region = getRegion();
        result = result * 59 + (region == null ? 43 : region.hashCode());
        String language = getLanguage();
        result = result * 59 + (language == null ? 43 : language.hashCode());
        String versionName = getVersionName();
        result = result * 59 + (versionName == null ? 43 : versionName.hashCode());
        String brand = getBrand();
        result = result * 59 + (brand == null ? 43 : brand.hashCode());
        JSONObject extraData = getExtraData();
        result = result * 59 + (extraData == null ? 43 : extraData.hashCode());
        String strategy = getStrategy();
        result = result * 59 + (strategy == null ? 43 : strategy.hashCode());
        String groupName = getGroupName();
        result = result * 59 + (groupName == null ? 43 : groupName.hashCode());
        String mediaId = getMediaId();
        result = result * 59 + (mediaId == null ? 43 : mediaId.hashCode());
        String unitId = getUnitId();
        result = result * 59 + (unitId == null ? 43 : unitId.hashCode());
        List<String> tags = getTags();
        // List hashes depend on their contents in order. ["a", "b"] and ["b", "a"] differ, and an
        // empty list differs from null (1 versus 43).
        result = result * 59 + (tags == null ? 43 : tags.hashCode());
        List<String> blockList = getBlockList();
        result = result * 59 + (blockList == null ? 43 : blockList.hashCode());
        String materialId = getMaterialId();
        result = result * 59 + (materialId == null ? 43 : materialId.hashCode());
        String creativeId = getCreativeId();
        result = result * 59 + (creativeId == null ? 43 : creativeId.hashCode());
        String campaignId = getCampaignId();
        result = result * 59 + (campaignId == null ? 43 : campaignId.hashCode());
        String placement = getPlacement();
        result = result * 59 + (placement == null ? 43 : placement.hashCode());
        String rewardName = getRewardName();
        result = result * 59 + (rewardName == null ? 43 : rewardName.hashCode());
        String rewardText = getRewardText();
        result = result * 59 + (rewardText == null ? 43 : rewardText.hashCode());
        String showMode = getShowMode();
        result = result * 59 + (showMode == null ? 43 : showMode.hashCode());
        String renderType = getRenderType();
        result = result * 59 + (renderType == null ? 43 : renderType.hashCode());
        String traceId = getTraceId();
        result = result * 59 + (traceId == null ? 43 : traceId.hashCode());
        String abTestGroup = getAbTestGroup();
        result = result * 59 + (abTestGroup == null ? 43 : abTestGroup.hashCode());
        // Wall-clock difference around the computation. The print below depends only on this
        // value, not on any field.
        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1725343980002L) {
            System.out.println(elapsedMillis + "ms)");
        }
        return result;
    }
}
