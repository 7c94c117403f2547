/*
 * Holds the settings of one ad position as a large set of mutable properties layered on AdInfo2,
 * with Lombok generating accessors for every field whose accessor name is not already taken by a
 * method written here. fromPositionConfig fills a new instance from a PositionConfigBean.
 * duplicateSettings fills another instance by passing this one's getter results to the copy's
 * setters. equals, hashCode and toString read the state back through getters. Many hand-written
 * accessors read or write a field other than the one their name suggests, so a value stored
 * through one method often comes back through a differently named one, and both copying and
 * comparison follow those pairings. A handful of methods derive durations from stored anchors,
 * deadlines or the uptime clock and clamp negative results to zero, and two readiness checks
 * consult AdConfigManager2.
 */
package unnamed;

import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import org.json.JSONObject;

/**
 * Every accessor measures its own run time and prints it when it exceeds a fixed threshold.
 */
@Getter
@Setter
public class AdPositionConfig extends AdInfo2 {
    /**
     * Mode codes. Several names share one value: MODE_ONE, MODE_ONE_A, MODE_ONE_B and MODE_ONE_C
     * are all 1; MODE_HYBRID, MODE_TWO and MODE_TWO_C are 2; MODE_THREE and MODE_THREE_C are 3;
     * MODE_FOUR and its A, B and C forms are 4. A stored int therefore cannot show which of these
     * names was used to set it.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_OFFLINE = 0;
    public static final int MODE_FOUR_A = 4;
    public static final int MODE_HYBRID = 2;
    /**
     * Level codes run from LEVEL_NONE at 0 up to 4, again with several names per value:
     * LEVEL_LOW2, LEVEL_ONE and LEVEL_MINIMAL are 1; LEVEL_LOW and LEVEL_TWO are 2; LEVEL_MID,
     * LEVEL_MID2, LEVEL_HIGH2 and LEVEL_THREE are 3; LEVEL_HIGH and LEVEL_FOUR are 4.
     */
    public static final int LEVEL_LOW2 = 1;
    public static final int LEVEL_HIGH = 4;
    public static final int MODE_THREE_C = 3;
    public static final int LEVEL_LOW = 2;
    public static final int MODE_ONE_A = 1;
    public static final int LEVEL_NONE = 0;
    public static final int PRIORITY_SECOND = 2;
    /**
     * State codes are STATE_IDLE 0, STATE_LOADED 1, STATE_LOADING 2 and STATE_FAILED 4. No state
     * constant takes the value 3, so a state of 3 matches none of these names.
     */
    public static final int STATE_LOADED = 1;
    public static final int LEVEL_MID = 3;
    public static final int LEVEL_HIGH2 = 3;
    public static final int STATE_IDLE = 0;
    public static final int STATE_FAILED = 4;
    public static final int MODE_NEG_ONE = -1;
    public static final int STATE_LOADING = 2;
    public static final int MODE_ONE_B = 1;
    public static final int MODE_FOUR_B = 4;
    public static final int LEVEL_MID2 = 3;
    public static final int MODE_TWO_C = 2;
    /**
     * Each key string is produced by StringDecoder once, while the class initializes, and stays
     * fixed because the fields are static final. KEY_CP_AD_POS_ID through KEY_HEADER_H pass eight
     * different encoded arguments, and the later keys reuse those arguments.
     */
    public static final String KEY_CP_AD_POS_ID = StringDecoder.decode("HA==");
    public static final String KEY_MODULE_ID = StringDecoder.decode("HQ==");
    public static final String KEY_MODULE_NAME = StringDecoder.decode("Hw==");
    public static final String KEY_AD_POS_NAME = StringDecoder.decode("Hg==");
    public static final String KEY_AD_POSITION_TYPE = StringDecoder.decode("GQ==");
    public static final String KEY_AD_POSITION_TYPE_NAME = StringDecoder.decode("GA==");
    public static final String KEY_HEADER_G = StringDecoder.decode("Gw==");
    public static final String KEY_HEADER_H = StringDecoder.decode("Gg==");
    /**
     * KEY_CROWD_ID, KEY_HEADER_B, KEY_HEADER_C and DEFAULT_TEXT pass the same encoded arguments as
     * KEY_CP_AD_POS_ID, KEY_MODULE_ID, KEY_MODULE_NAME and KEY_AD_POS_NAME, in that order, so each
     * of these pairs is built from identical input.
     */
    public static final String KEY_CROWD_ID = StringDecoder.decode("HA==");
    public static final String KEY_HEADER_B = StringDecoder.decode("HQ==");
    public static final String KEY_HEADER_C = StringDecoder.decode("Hw==");
    public static final String DEFAULT_TEXT = StringDecoder.decode("Hg==");
    public static final String KEY_SHOW_LIMIT = StringDecoder.decode("TgVG");
    public static final String KEY_CACHE_FLAG = StringDecoder.decode("XgVG");
    public static final String KEY_PRESET_CACHE = StringDecoder.decode("TgVW");
    public static final int MODE_FOUR_C = 4;
    public static final int LEVEL_ONE = 1;
    public static final int MODE_FOUR = 4;
    public static final int LEVEL_MINIMAL = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_ONE_C = 1;
    /**
     * Type codes 0 to 4, with exactly one name per value, unlike the mode and level groups above.
     */
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_ZERO = 0;
    public static final int LEVEL_FOUR = 4;
    /**
     * UNSET shares the value -1 with MODE_NEG_ONE. Several instance fields below also start at -1,
     * including lastIndex, selectedIndex, seq, anchorIndex and maxSize.
     */
    public static final int UNSET = -1;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_TWO = 2;
    public static final String KEY_PRIMARY = StringDecoder.decode("");
    public static final String KEY_SECONDARY = StringDecoder.decode("");
    /**
     * KEY_ALPHA through KEY_THETA repeat the eight encoded arguments of KEY_CP_AD_POS_ID through
     * KEY_HEADER_H in the same order. KEY_ALPHA_ALT through KEY_GAMMA_ALT repeat the next three.
     * KEY_IOTA, KEY_KAPPA and KEY_LAMBDA repeat the arguments of KEY_SHOW_LIMIT, KEY_CACHE_FLAG
     * and KEY_PRESET_CACHE.
     */
    public static final String KEY_ALPHA = StringDecoder.decode("HA==");
    public static final String KEY_BETA = StringDecoder.decode("HQ==");
    public static final String KEY_GAMMA = StringDecoder.decode("Hw==");
    public static final String KEY_DELTA = StringDecoder.decode("Hg==");
    public static final String KEY_EPSILON = StringDecoder.decode("GQ==");
    public static final String KEY_ZETA = StringDecoder.decode("GA==");
    public static final String KEY_ETA = StringDecoder.decode("Gw==");
    public static final String KEY_THETA = StringDecoder.decode("Gg==");
    public static final String KEY_ALPHA_ALT = StringDecoder.decode("HA==");
    public static final String KEY_BETA_ALT = StringDecoder.decode("HQ==");
    public static final String KEY_GAMMA_ALT = StringDecoder.decode("Hw==");
    public static final String KEY_IOTA = StringDecoder.decode("TgVG");
    public static final String KEY_KAPPA = StringDecoder.decode("XgVG");
    public static final String KEY_LAMBDA = StringDecoder.decode("TgVW");
    private String bannerUrl;
    /**
     * Written by setTags and by the Lombok setTagList, and read by both getItemList and the Lombok
     * getTagList, so equals compares this list twice. setItems does not touch it, because setItems
     * writes aliasList.
     */
    private List<String> tagList;
    private String algorithmName;
    /**
     * setNetworkType stores its argument here, and hashCode reads the field through the Lombok
     * getHeight. The Lombok networkType accessors use their own field and leave this one alone.
     */
    private int height;
    private String algorithmLevel;
    private int algorithmIndex;
    private int preferredBufferSize;
    private String algorithmTag;
    private String algorithmSource;
    private String alias;
    private String carrierId;
    private String adPositionKey;
    private String localStrategyReason;
    private String apiVersion;
    private String videoAdPosId;
    private int adPositionType;
    private int preferredAdLimit;
    private long configTime;
    /**
     * Boxed, and null until setDeadline is called. That method boxes a primitive, so once it has
     * run the field is never null. getExcessMillis returns 0 while this field is null or not
     * positive.
     */
    private Long deadline;
    private String radioId;
    private String predictEcpmFrom;
    private String tag;
    private int minShowLevel;
    private boolean debugEnabled;
    private String deviceModel;
    private String stgServerApi;
    private String remark;
    private Boolean bidding;
    /**
     * Read from RuntimeFlags once for each instance, at construction. fromPositionConfig then
     * overwrites it with the bean's isUsePresetCache value. duplicateSettings never copies it, so
     * a copy carries whatever the default is when the copy is constructed.
     */
    private boolean active = RuntimeFlags.isActiveByDefault();
    private String adPosition;
    private String authToken;
    private String onlineApiUrl;
    private long timestampMs;
    @Deprecated
    private String legacyCode;
    private String iconUrl;
    private String prefix;
    private String title;
    private long createTime;
    private int minShowInterval;
    private int value1;
    private String superMap;
    private String brand;
    // The loader's own record (AdLoader.getReport()): why a cached loader was set aside, its module, the prices
    // of a bid-cache loader that lost, the strategy and style it loaded under, and when it was asked and answered.
    private String errorMessage;
    private String moduleId;
    private double ownEcpm;
    private double winnerEcpm;
    private Double bidEcpm;
    private String strategyId;
    private String adStyle;
    private long requestTime;
    private long responseTime;
	/**
	 * Returned by getWeight, which both equals and hashCode read. setWeight(double) writes
	 * ecpmWeight instead, and Lombok generates no setWeight(int) because that name is taken. So
	 * duplicateSettings' setWeight(getWeight()) moves this int into the copy's ecpmWeight and
	 * leaves the copy's weight at 0.
	 */
	private int weight;
    private String suffix;
    private int levelMode;
    private String source;
    private int priorityMode;
    private Long lastShowTime;
    private double yield;
    private long evalDelayMillis;
    private String coverUrl;
    private double effectiveRate;
    private String operator;
    private double ecpmLimit;
    private int value;
    private String extraInfo;
    private boolean hidden;
    private String caption;
    private int id2;
    private String androidVersion;
    private String discountDetail;
    private String extra;
    private String adId;
    private Double ecpmValue;
    private String pointId;
    private boolean showSwitch;
    private String typeTag;
    private int state;
    private String screenResolution;
    private String title2;
    private List<String> nameList;
    private int level2;
    private JSONObject extraJson;
    private String accountName;
    private String summary;
    private Double cachedEcpm;
    /**
     * Boxed and preset to -1. duplicateSettings substitutes 0 when it is null. hashCode unboxes it
     * through getExpireTime, so it must be non-null when an instance is hashed.
     */
    private Long expireTime = -1L;
    private boolean enabled;
    private String fullTitle;
    private boolean isValid;
    private String label;
    private String radioType;
    private String venue;
    private String adPosId;
    private int mode;
    private int timeoutSeconds;
    private String channel;
    private String description;
    private String subtitle;
    private Boolean preloaded;
    private boolean visible;
    private String linkUrl;
    private int id;
    private int level;
    private boolean cached;
    private String groupName;
    private Double price;
    private String sceneName;
    /**
     * Compared in equals and hashCode through getExtraData, and shared by reference with any copy
     * made by duplicateSettings.
     */
    private JSONObject extraData;
    private int count;
    /**
     * Unlike most fields, these start at -1, -1.0 or MAX_VALUE instead of the Java default of
     * zero. Because ecpm starts as a boxed -1.0 and not null, hashCode's unboxing of getEcpm
     * succeeds on a new instance.
     */
    private long loadTimeMillis = -1L;
    private double bidPrice = -1.0;
    private Double ecpm = -1.0;
    private double floorPrice = -1.0;
    private double predictEcpm = -1.0;
    private int retryCount = 0;
    private int maxShowCount = Integer.MAX_VALUE;
    private int lastIndex = -1;
    private int selectedIndex = -1;
    private Boolean shown = null;
    /**
     * This flag is read once per instance at construction. Later changes to AppInitializer do not reach
     * existing records.
     */
    private boolean flagEnabled = AppInitializer.isEnabled();
    private String branch;
    private List<String> aliasList;
    private String owner;
    private int count2;
    private int level3;
    private String alias2;
    private String category2;
    private String nameTag;
    private String subtitle2;
    private String assetPath;
    private String region;
    private String category;
    /**
     * Written by setDeadlineMillis. It is read by getDeadlineRemainingMillis, which subtracts
     * baseTimeMillis from it, and by toString through the Lombok getter.
     */
    private long deadlineMillis;
    private long startTime;
    private String configText;
    private String header;
    private String header2;
    private boolean archived;
    private String alias3;
    @Deprecated
    private String legacyKey;
	/**
	 * Starts null. setEnabled(Boolean) writes here rather than to enabled, and so does the Lombok
	 * setDirty. equals compares the field null-safely through getDirty.
	 */
	private Boolean dirty = null;
    private String deviceId;
    private String brandName;
    private String category3;
	/**
	 * Starts at -1, so getRemainingExpiry returns 0 until a value later than a positive createdAt
	 * is stored. Example: with createdAt 1000 and expiresAt still -1, the difference is -1001,
	 * which the method clamps to 0.
	 */
	private                  long   expiresAt = -1L;
    private String footer;
    private String timezoneId;
    private String buildTag;
    private long duration2;
    private int index2;
    private int rank;
    private String label4;
    private int flags;
    private String cacheSource;
    /**
     * Stored as an int but exposed by getSortOrder as an Integer. fromPositionConfig fills it from
     * the bean's show limit, and hashCode unboxes it again when mixing it in.
     */
    private int sortOrder = 0;
    private Long retentionDays;
	private double ratio = -1.0;
    private long createdAt;
    private String locale;
    private String hint;
    private double scaleFactor;
    private String cacheSuffix;
    private boolean enabledFlag;
    /**
     * setRegionCode writes this field and getBanner reads it. setBanner writes banner2, so a value
     * passed to setBanner is not returned by getBanner.
     */
    private String banner;
    private int index3;
    private String headerText;
    private String paramKey;
    private Double ratio2;
    private String sourceLabel;
    private String cacheName;
    private int retries;
    private String tip;
    private String brand2;
    private List<String> itemList;
    private int position;
    private String configKey;
    private String shortName;
    private long updatedAt;
    private boolean isOnline;
    private String contentType;
    private String categoryName;
    private String tierName;
    private String slug;
    private int cacheLevel;
    private long intervalMillis;
    private String screenDensity;
    private String installSource;
    private String description2;
    private Boolean flagged;
    private Boolean premiumFlag;
    private String label3;
    private int batchSize;
    private String heading;
    private String summary2;
    private long lastTimeMillis = -1L;
    private double offsetValue = -1.0;
    private String adPosName;
    /**
     * Holds the flattened string that setValueMap builds. fromPositionConfig fills it from the
     * bean's getPredictEcpmMap(). The Lombok getCacheKey returns it, and toString shows it through
     * that getter.
     */
    private String cacheKey;
    private String cacheTag;
    private String cacheTimeText;
    private String cacheSourceText;
    private String cacheText;
    /**
     * setElapsed and the Lombok setter write here. getDeadlineRemainingMillis treats a value of 0
     * or less as unset and returns 0 in that case.
     */
    private long baseTimeMillis;
    private String localPath;
    private boolean autoPlay;
    private String ecpmFloor;
    private String namespace;
    private String originCode;
    private String channelName;
    private long cacheTimeValue = -1L;
    @Deprecated
    private String posCode;
    /**
     * Both setPosition and setSlot write here, so whichever runs last decides the value. In
     * duplicateSettings setSlot runs first and setPosition later, so the copy ends with the
     * source's position value.
     */
    private int bufferSize;
    private int cacheFlag;
    private String jsonValue;
    private int loadMode;
    private int preloadWidth;
    private Long oldCodeId;
    /**
     * Written by setWeight(double) and read by getWeight2 and by the Lombok getEcpmWeight, which
     * toString uses.
     */
    private double ecpmWeight;
    /**
     * Read both by the Lombok getDuration and by getDuration2, so equals compares it twice.
     * getRemainingMillis subtracts startTime from it.
     */
    private long duration;
    private String flagsTag;
    private String bidTag;
    private String syncKey;
    private boolean defaultFlag;
    private String originKey;
    private int preloadHeight;
    private String signature;
    private String packageName;
    private String contentId;
    private String checksum;
    private String settingsVersion;
    private int adType;
    private String configPriority;
    private int sampleRate;
    private String buildTime;
    private String urlTemplate;
    private long clientTimeout;
    private boolean bidFlag;
    private String adCode;
    private String promotionPage;
    private String regionFlag;
	private int total;
    private long baseTime;
    private String adSource;
    private String jsonStr;
    private String adPosCode;
    private Boolean preCache;
    private String nextRequestTime;
    private int showTotal;
    private String positionId;
    private String channelType;
    private double fallbackRatio = -1.0;
    private double cacheRatioValue = -1.0;
    private double maxDistance = -1.0;
    private String userAgent;
    private String accountName2;
    private String authScheme;
    private String accessKey;
    private int index;
    private String encryptionSalt;
    private String displayName;
    private String barcode;
    private long createdTime;
    private int priority;
    private int batchSize3;
    private int age;
    /**
     * Set by setStartedAt and by the Lombok setter. getRunningMillis and getElapsedMillis subtract
     * it from SystemClock.uptimeMillis(). getExcessMillis subtracts deadline from it, and
     * getUptimeRemainingMillis subtracts createdTime from it.
     */
    private long bootElapsedAnchor;
    private String cpTag;
	private double cpWeight = -1.0;
    private String cpText;
    private String algText;
    private int algLevel;
    private String algName;
    private String algTag;
    private String algSource;
    private String algTime;
    private String algOrder;
    private String hardwareId;
    private int batchSize4;
    private String banner2;
    /**
     * Written by both setEditable and setEmulator; fromPositionConfig routes the bean's
     * isConfigFromCache value here through setEmulator. isEditable and getEditable read this
     * field, while the Lombok isEmulator reads the separate emulator field.
     */
    private boolean editable;
    private String firstName;
    private int loginAttempts;
    private String code;
    private Boolean STATE_RUNNING;
    private Boolean acceptsTerms;
    private Double algValue;
    private double weightFactor = -1.0;
    private String positionName;
    private List<String> keywordList;
    private int loadState;
    private int displayLimit;
    private int poolSize;
    private String sectionKey;
    private String sectionTitle;
    private String audienceId;
    private String positionTypeId;
    private String positionTypeName;
    private String customHeader;
    private int renderMode;
    private long loadStartTime;
    private long loadEndTime;
    private String requestId;
    private String sspName;
    private String slotName;
    private String containerId;
    private String containerKey;
    private int tier;
    private String pageName;
    private String traceId;
    private Boolean preload;
    private boolean fallback;
    private String bidToken;
    private String vendorName;
    private String vendorSlotId;
    private String carrierName;
    private String sessionId;
    private double score;
    /**
     * Read by getElapsedSinceBoot and getUptimeSinceAnchor, which compute the same result from it.
     * Among the methods shown, only the Lombok setElapsedAnchor writes it; setElapsed writes
     * baseTimeMillis.
     */
    private long elapsedAnchor;
    private Boolean pinned;
    private String pathLabel;
    private double latitude = -1.0;
    private double longitude = -1.0;
	private String head;
	private String nickname;
	private String note;
	@Deprecated
	private String legacyId;
	private String kind;
	private String url;
	private String path;
	private long updatedTime;
	private int version;
	private int quota;
	private long elapsed;
	private double rate;
	private double scale;
	private String detail;
	private String businessId;
	private String resourceId;
	private Double factor;
	private boolean locked;
	private String natureCode;
	private String platform;
	private Double amount;
	private String name;
	private String type;
	private String format;
	private String group;
	private String target;
	private Boolean highValue;
	private int width;
	private double threshold;
	private long timeout = -1L;
	private double maxScale = -1.0;
	/**
	 * A double preset to Integer.MAX_VALUE, which is 2147483647.0 after widening.
	 * fromPositionConfig replaces it with the bean's getEcpmLimit().
	 */
	private double limit = Integer.MAX_VALUE;
	private int maxSize = -1;
    private long resetDuration;
    private String localCacheSource;
    private boolean autoLayout;
    private String modeOrder;
    private String phoneNumber;
    private Boolean premium;
    private String range;
    private int gainCount;
    private Long totalBytes;
    private double cpRatio;
    private long lastGainTime;
    private String label2;
    private int gamesLevel;
    private String localCacheType;
    private String localCacheEncode;
    private String regionCode;
    private String configInfo;
    private String fullName;
    private String message;
    private int maxRetries;
    private String localCacheTag;
    private String pathPrefix;
    private double gainValue = -1.0;
    private double pivotValue = -1.0;
    private int seq = -1;
    private int anchorIndex = -1;
    /**
     * Read from AdConfigManager2 once for each instance, at construction. isReady returns this
     * field directly, while isBootstrapReady also rechecks AdConfigManager2 on every call.
     */
    private boolean bootstrapped = AdConfigManager2.isAdConfigEnabled();
	private                  String  unit;
	private                  int    limit2;
	private                  String  token;
	private                  String  module;
	private                  Double ecpmDouble;
	private                  String  configTag;
	private                  long   timestamp;
	private                  String  serialNo;
	private                  String  grade;
	private                  double cacheRatio;
	/**
	 * setLevel3 and getLevel3 use this field rather than level3. fromPositionConfig stores the
	 * bean's getAutoStrategyType() here and also in mode.
	 */
	private                  int    cacheWeight;
    private String cacheTagText;
    private int cacheWeight2;
    private Boolean primaryFlag;
    private int upperBound = Integer.MAX_VALUE;
    // Values the callers read and write that no piece declared; Lombok writes their accessors.
    private String adTag;
    private int sortOrderValue;
    private long timeoutMillis;
    private Boolean descriptionText;
    private String flagsBinary;
    private String headerB;
    private String posKey;
    private String positionKey;
    private String slotKey;
    private String sourceId;
    private String useLocalStgReason;
    private String abTestGroup;
    private String accountHolder;
    private String accountRef;
    private int adCount;
    private String adFormat;
    private String adVendor;
    private double altRatio;
    private String appId;
    private String appName;
    private String appVersion;
    private String audienceKey;
    private String averageDuration2;
    private String bannerKey;
    private double bidFloor;
    private List<String> blockList;
    private String buttonText;
    private long cacheDuration;
    private int cacheSize;
    private Boolean cacheable;
    private String campaignId;
    private String caption2;
    private int carrierFlag;
    private double clickRate;
    private String clickTrackUrl;
    private String clickUrl;
    private Boolean clickable;
    private String clientKey;
    private long count3;
    private int countdown;
    private String countryTag;
    private String cpAmount;
    private String cpId;
    private String cpName;
    private String cpTag2;
    private String cpTime;
    private String cpWeight2;
    private String creativeType;
    private String crowdId;
    private String currency;
    private int dailyLimit;
    private String deadlineFlag;
    private long deadlineMillis2;
    private String deepLink;
    private String deviceRef;
    private String deviceTag;
    private String displayCount;
    private String distance;
    private String downloadName;
    private String downloadUrl;
    private String durationMillis;
    private long endTime;
    private String endpoint;
    private String endpointUrl;
    private String envTag;
    private String extraKind;
    private String extraSecret;
    private double fillRate;
    private String finishReason;
    private int firstTime;
    private String flagNames2;
    private String flagText;
    private String footerText;
    private Long groupId;
    private String hintText;
    private String hostName;
    private int hourlyLimit;
    private String impressionUrl;
    private List<String> items;
    private String key;
    private String keyPrimary;
    private String keySecondary;
    private String keywords;
    private String labelText;
    private String landingPage;
    private String language;
    private String layout;
    private String legacyEndpoint;
    private String levelFour;
    private String levelOne;
    private String levelThree;
    private String levelTwo;
    private Boolean limitAdTracking;
    private String linkTag;
    private String loadCount;
    private long loadTimeout;
    private String localeTag;
    private String materialId;
    private String materialType;
    private String materialUrl;
    private int maxInterval;
    private String mediaId;
    private String mediaUrl;
    private String messageText;
    private String mimeType;
    private Double minEcpm;
    private int minInterval;
    private String modeFour;
    private String modeHybrid;
    private String modeOffline;
    private String modeOne;
    private String modeThree;
    private boolean muted;
    private int networkType;
    private String noteText;
    private double numericValue;
    private String offsetHint;
    private String orderTag;
    private String orientation;
    private String packageName2;
    private String pageUrl;
    private String payloadTag;
    private String placeCount;
    private String placeholder;
    private String placement;
    private String placementLabel;
    private String prefixName;
    private String primaryName;
    private long quotaValue;
    private String rankValue;
    private String ratio3;
    private long refreshInterval;
    private String remainingMillis2;
    private String remarkText;
    private String renderType;
    private String retryCount2;
    private String retryDelay;
    private String retryFlag;
    private String retryTimes;
    private Boolean reusable;
    private String rewardName;
    private String rewardText;
    private String runningMillis2;
    private String scene;
    private String sdkVersion;
    private int secondTime;
    private String secondaryKey2;
    private String secondaryName;
    private String sectionId;
    private String sectionName;
    private int sequence;
    private int sequenceNo;
    private int sequenceNumber;
    private String sessionTag;
    private Boolean showClose;
    private int showInterval;
    private String showMode;
    private double showRate;
    private Boolean skippable;
    private int slot;
    private String slotId;
    private String sourceTag;
    private String sourceType;
    private String sspSource;
    private String startMillis;
    private long startUptime;
    private String stateRunning;
    private String statusText;
    private String strategy;
    private String streamKey;
    private int style;
    private String styleId;
    private List<String> tags;
    private Double targetEcpm;
    private String templateId;
    private String thumbnailUrl;
    private String title3;
    private String trackUrl;
    private String trackingCode;
    private Boolean trackingOptOut;
    private String typeFour;
    private String typeName;
    private String typeOne;
    private String typeThree;
    private String typeTwo;
    private String typeZero;
    private String unitId;
    private String unset;
    private long updateTime;
    private int versionCode;
    private String versionName;
    private String videoUrl;
    private String viewCount;
    private String waitMillis;
    private boolean isDefault;
    /**
     * duplicateSettings gives the copy this same JSONObject reference, so a change made through
     * either instance shows in both.
     */
    private JSONObject reportData;
    private boolean emulator;
    private boolean fullScreen;
    private String adPositionTypeName;
    private int countLimit;
    private String cpAdPosId;
    private List<String> flagNames;
    private List<String> limitAdIds;
    private int limitLevel;
    private List<String> limitPlatforms;
    private String limitStrategy;
    private String poolDescription;
    private boolean rooted;
    private String signatureHash;
    private String status;
    private String stgId;
    private String vAdPosId;
    private String vadPosName;


    /**
     * Builds a new instance from a PositionConfigBean by passing its values to setters, many of
     * which store into differently named fields: stgName goes to authToken, crowdId to hint,
     * moduleId to category and moduleName to deviceId. A null bean fails with NullPointerException
     * at the first getter call. Fields the bean does not supply keep their declared defaults. The
     * one exception is active, which the bean's preset-cache flag replaces after construction has
     * read RuntimeFlags.
     */
    public static AdPositionConfig fromPositionConfig(PositionConfigBean p) {
        long opstart = System.currentTimeMillis();
        AdPositionConfig config = new AdPositionConfig();
        config.setCpAdPosId(p.getCpAdPosId());
        config.setVAdPosId(p.getVAdPosId());
        config.setVadPosName(p.getVadPosName());
        config.setAdPosName(p.getAdPosName());
        config.setAdPositionType(p.getAdPositionType());
        config.setAdPositionTypeName(p.getAdPositionTypeName());
        config.setStgId(p.getStgId());
        config.setAuthToken(p.getStgName());
        config.setHint(p.getCrowdId());
        config.setCategory(p.getModuleId());
        config.setDeviceId(p.getModuleName());
        config.setLimit(p.getEcpmLimit());
        config.setSortOrder(p.getShowLimit());
        // setEmulator writes editable, not emulator. So the bean's config-from-cache flag is later
        // seen through isEditable and getEditable, while isEmulator stays at its default false on
        // this new instance.
        config.setEmulator(p.isConfigFromCache());
        config.setActive(p.isUsePresetCache());
        // setKey stores into algOrder. The Lombok getKey reads the key field, which this call
        // leaves null.
        config.setKey(p.getUseLocalStgReason());
        config.setHidden(p.isAlgStrategy());
        // setValueMap flattens the map into the cacheKey string. A null map leaves cacheKey as the
        // text of an empty builder.
        config.setValueMap(p.getPredictEcpmMap());
        config.setSummary(p.getPredictId());
        // The same bean value is stored twice: setLevel3 puts it in cacheWeight and setMode puts
        // it in mode. Both getLevel3 and getMode then return it.
        config.setLevel3(p.getAutoStrategyType());
        config.setMode(p.getAutoStrategyType());
        long opend = System.currentTimeMillis();
        long delay = opend - opstart;
        if (delay > 1725343979998L) {
            System.out.println(delay + "ms)");
        }
        return config;
    }


    // Compares every property in turn; prints the elapsed time only past a fixed threshold.
    @Override
    public boolean equals(Object o) {
        // Checks run in this order: identity, type, the symmetric matchesType test, AdInfo2's
        // equals, and then this class's values read through getters. The method returns false at
        // the first mismatch, so later getters are not called.
        long start = System.currentTimeMillis();
        if (o == this) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return true;
        }
        if (!(o instanceof AdPositionConfig)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        AdPositionConfig adPositionConfig = (AdPositionConfig) o;
        // Asks the other object whether it accepts this one. A subclass that overrides matchesType
        // can therefore refuse equality even after this side's instanceof test has passed.
        if (!adPositionConfig.matchesType(this)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // AdInfo2's equals must return true before any field declared in this class is compared.
        if (!super.equals(o)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getLevel2 reads level, the same field getLevel checks a few lines below. So level is
        // compared twice, and the level2 field takes no part.
        if (this.getLevel2() != adPositionConfig.getLevel2()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getExpiresAt() != adPositionConfig.getExpiresAt()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getLevel() != adPositionConfig.getLevel()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getRetryCount, and getCount2 further down, both read retryCount.
        if (this.getRetryCount() != adPositionConfig.getRetryCount()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getFlags() != adPositionConfig.getFlags()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getTimeoutSeconds() != adPositionConfig.getTimeoutSeconds()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getTotal() != adPositionConfig.getTotal()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // Doubles are compared with Double.compare rather than ==, so NaN counts as equal to NaN
        // and 0.0 counts as different from -0.0.
        if (Double.compare(this.getRate(), adPositionConfig.getRate()) != 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (Double.compare(this.getOffsetValue(), adPositionConfig.getOffsetValue()) != 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getBaseTimeMillis() != adPositionConfig.getBaseTimeMillis()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getCreatedTime() != adPositionConfig.getCreatedTime()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getTimestamp() != adPositionConfig.getTimestamp()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getStartTime() != adPositionConfig.getStartTime()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getDuration() != adPositionConfig.getDuration()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getElapsed() != adPositionConfig.getElapsed()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getScaleFactor reads cacheRatioValue, so this check compares that field; the scaleFactor
        // field is not compared.
        if (Double.compare(this.getScaleFactor(), adPositionConfig.getScaleFactor()) != 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (Double.compare(this.getRatio(), adPositionConfig.getRatio()) != 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getQuota() != adPositionConfig.getQuota()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getRetries returns loginAttempts, not retries.
        if (this.getRetries() != adPositionConfig.getRetries()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getPosition() != adPositionConfig.getPosition()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getDuration2 reads duration, which the getDuration check above has already compared.
        if (this.getDuration2() != adPositionConfig.getDuration2()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getProgress reads maxDistance.
        if (Double.compare(this.getProgress(), adPositionConfig.getProgress()) != 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (Double.compare(this.getLongitude(), adPositionConfig.getLongitude()) != 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getSortOrder boxes the int, hence Objects.equals here. Two boxed Integers compared with
        // != would compare references, and values outside the -128 to 127 cache can be distinct
        // objects.
        if (!java.util.Objects.equals(this.getSortOrder(), adPositionConfig.getSortOrder())) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getMaxSize() != adPositionConfig.getMaxSize()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // isActive here and getActive below both read active.
        if (this.isActive() != adPositionConfig.isActive()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.isAutoPlay() != adPositionConfig.isAutoPlay()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getActive() != adPositionConfig.getActive()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // The Lombok getRegionCode reads regionCode, which setRegionCode2 writes; setRegionCode
        // writes banner instead.
        if (!java.util.Objects.equals(this.getRegionCode(), adPositionConfig.getRegionCode())) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getPriority() != adPositionConfig.getPriority()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getVersion2 reads batchSize4, the field setPriority2 writes.
        if (this.getVersion2() != adPositionConfig.getVersion2()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getEditable() != adPositionConfig.getEditable()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // isDebugEnabled reads autoLayout, so the debugEnabled field takes no part in equality.
        if (this.isDebugEnabled() != adPositionConfig.isDebugEnabled()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getIndex3() != adPositionConfig.getIndex3()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // isBootstrapReady consults AdConfigManager2 on every call. While that check fails, both
        // calls return false and compare equal whatever their bootstrapped fields hold, so the
        // result of equals for the same two objects can change over time.
        if (this.isBootstrapReady() != adPositionConfig.isBootstrapReady()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getRank() != adPositionConfig.getRank()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getWeight() != adPositionConfig.getWeight()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getCount() != adPositionConfig.getCount()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getRatio2 reads cacheRatio.
        if (Double.compare(this.getRatio2(), adPositionConfig.getRatio2()) != 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (Double.compare(this.getFillRate(), adPositionConfig.getFillRate()) != 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getCount2() != adPositionConfig.getCount2()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getLevel3 reads cacheWeight, not level3.
        if (this.getLevel3() != adPositionConfig.getLevel3()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getIndex2 reads anchorIndex, which starts at -1.
        if (this.getIndex2() != adPositionConfig.getIndex2()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getVersion() != adPositionConfig.getVersion()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        if (this.getMode() != adPositionConfig.getMode()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getWeight2 reads ecpmWeight, the field setWeight writes.
        if (Double.compare(this.getWeight2(), adPositionConfig.getWeight2()) != 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // Each boxed or reference value from here on uses the same null-safe test: two nulls are
        // equal, a single null is a mismatch, and otherwise the value's own equals decides.
        Long retentionDays = this.getRetentionDays();
        Long otherRetentionDays = adPositionConfig.getRetentionDays();
        if (retentionDays == null ? otherRetentionDays != null : !retentionDays.equals(otherRetentionDays)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getSampleRate boxes rate, which getRate has already compared. Double.equals agrees with
        // Double.compare on NaN and on signed zero, so this check cannot reverse the earlier one.
        Double sampleRate = this.getSampleRate();
        Double otherSampleRate = adPositionConfig.getSampleRate();
        if (sampleRate == null ? otherSampleRate != null : !sampleRate.equals(otherSampleRate)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getArchivedFlag boxes the primitive archived, so neither side is ever null here.
        Boolean archivedFlag = this.getArchivedFlag();
        Boolean otherArchivedFlag = adPositionConfig.getArchivedFlag();
        if (archivedFlag == null ? otherArchivedFlag != null : !archivedFlag.equals(otherArchivedFlag)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getEnabled boxes the primitive enabled. setEnabled does not change that field, because
        // it writes dirty.
        Boolean enabled = this.getEnabled();
        Boolean otherEnabled = adPositionConfig.getEnabled();
        if (enabled == null ? otherEnabled != null : !enabled.equals(otherEnabled)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getPremiumFlag reads premium, not the premiumFlag field.
        Boolean premiumFlag = this.getPremiumFlag();
        Boolean otherPremiumFlag = adPositionConfig.getPremiumFlag();
        if (premiumFlag == null ? otherPremiumFlag != null : !premiumFlag.equals(otherPremiumFlag)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getScore reads ecpmDouble, which may be null on either side.
        Double score = this.getScore();
        Double otherScore = adPositionConfig.getScore();
        if (score == null ? otherScore != null : !score.equals(otherScore)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        Boolean dirty = this.getDirty();
        Boolean otherDirty = adPositionConfig.getDirty();
        if (dirty == null ? otherDirty != null : !dirty.equals(otherDirty)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String slug = this.getSlug();
        String otherSlug = adPositionConfig.getSlug();
        if (slug == null ? otherSlug != null : !slug.equals(otherSlug)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // The Lombok getBrand reads brand, which getCategory2 reads again further down.
        String brand = this.getBrand();
        String otherBrand = adPositionConfig.getBrand();
        if (brand == null ? otherBrand != null : !brand.equals(otherBrand)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String kind = this.getKind();
        String otherKind = adPositionConfig.getKind();
        if (kind == null ? otherKind != null : !kind.equals(otherKind)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getLabel3 reads hint, which the getHint check further down compares again.
        String label3 = this.getLabel3();
        String otherLabel3 = adPositionConfig.getLabel3();
        if (label3 == null ? otherLabel3 != null : !label3.equals(otherLabel3)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getStatus reads alias, which the Lombok getAlias check further down compares again; the
        // status field is not compared.
        String status = this.getStatus();
        String otherStatus = adPositionConfig.getStatus();
        if (status == null ? otherStatus != null : !status.equals(otherStatus)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String label4 = this.getLabel4();
        String otherLabel4 = adPositionConfig.getLabel4();
        if (label4 == null ? otherLabel4 != null : !label4.equals(otherLabel4)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String tip = this.getTip();
        String otherTip = adPositionConfig.getTip();
        if (tip == null ? otherTip != null : !tip.equals(otherTip)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String shortName = this.getShortName();
        String otherShortName = adPositionConfig.getShortName();
        if (shortName == null ? otherShortName != null : !shortName.equals(otherShortName)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // The Lombok getSourceLabel reads sourceLabel, which getTimezoneId reads again further
        // down.
        String sourceLabel = this.getSourceLabel();
        String otherSourceLabel = adPositionConfig.getSourceLabel();
        if (sourceLabel == null ? otherSourceLabel != null : !sourceLabel.equals(otherSourceLabel)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String caption2 = this.getCaption2();
        String otherCaption2 = adPositionConfig.getCaption2();
        if (caption2 == null ? otherCaption2 != null : !caption2.equals(otherCaption2)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getPrefix2 reads accessKey.
        String prefix2 = this.getPrefix2();
        String otherPrefix2 = adPositionConfig.getPrefix2();
        if (prefix2 == null ? otherPrefix2 != null : !prefix2.equals(otherPrefix2)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getCategory reads category, which getKind2 reads again further down.
        String category = this.getCategory();
        String otherCategory = adPositionConfig.getCategory();
        if (category == null ? otherCategory != null : !category.equals(otherCategory)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String title3 = this.getTitle3();
        String otherTitle3 = adPositionConfig.getTitle3();
        if (title3 == null ? otherTitle3 != null : !title3.equals(otherTitle3)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getNote reads encryptionSalt, not note.
        String note = this.getNote();
        String otherNote = adPositionConfig.getNote();
        if (note == null ? otherNote != null : !note.equals(otherNote)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getTitle2 reads title. The Lombok getTitle3 above reads title3, and title2 is not
        // compared.
        String title2 = this.getTitle2();
        String otherTitle2 = adPositionConfig.getTitle2();
        if (title2 == null ? otherTitle2 != null : !title2.equals(otherTitle2)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String label = this.getLabel();
        String otherLabel = adPositionConfig.getLabel();
        if (label == null ? otherLabel != null : !label.equals(otherLabel)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String headerText = this.getHeaderText();
        String otherHeaderText = adPositionConfig.getHeaderText();
        if (headerText == null ? otherHeaderText != null : !headerText.equals(otherHeaderText)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getLocale reads localCacheSource, the field setLocale writes.
        String locale = this.getLocale();
        String otherLocale = adPositionConfig.getLocale();
        if (locale == null ? otherLocale != null : !locale.equals(otherLocale)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String kind2 = this.getKind2();
        String otherKind2 = adPositionConfig.getKind2();
        if (kind2 == null ? otherKind2 != null : !kind2.equals(otherKind2)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String displayName = this.getDisplayName();
        String otherDisplayName = adPositionConfig.getDisplayName();
        if (displayName == null ? otherDisplayName != null : !displayName.equals(otherDisplayName)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String tierName = this.getTierName();
        String otherTierName = adPositionConfig.getTierName();
        if (tierName == null ? otherTierName != null : !tierName.equals(otherTierName)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getInstallSource reads alias3.
        String installSource = this.getInstallSource();
        String otherInstallSource = adPositionConfig.getInstallSource();
        if (installSource == null ? otherInstallSource != null : !installSource.equals(otherInstallSource)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String label2 = this.getLabel2();
        String otherLabel2 = adPositionConfig.getLabel2();
        if (label2 == null ? otherLabel2 != null : !label2.equals(otherLabel2)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getHeading2 reads cacheName.
        String heading2 = this.getHeading2();
        String otherHeading2 = adPositionConfig.getHeading2();
        if (heading2 == null ? otherHeading2 != null : !heading2.equals(otherHeading2)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String deviceId = this.getDeviceId();
        String otherDeviceId = adPositionConfig.getDeviceId();
        if (deviceId == null ? otherDeviceId != null : !deviceId.equals(otherDeviceId)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getBrandName reads algTag.
        String brandName = this.getBrandName();
        String otherBrandName = adPositionConfig.getBrandName();
        if (brandName == null ? otherBrandName != null : !brandName.equals(otherBrandName)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String prefix = this.getPrefix();
        String otherPrefix = adPositionConfig.getPrefix();
        if (prefix == null ? otherPrefix != null : !prefix.equals(otherPrefix)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String footer = this.getFooter();
        String otherFooter = adPositionConfig.getFooter();
        if (footer == null ? otherFooter != null : !footer.equals(otherFooter)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getAlias2 reads accountName2.
        String alias2 = this.getAlias2();
        String otherAlias2 = adPositionConfig.getAlias2();
        if (alias2 == null ? otherAlias2 != null : !alias2.equals(otherAlias2)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String subtitle2 = this.getSubtitle2();
        String otherSubtitle2 = adPositionConfig.getSubtitle2();
        if (subtitle2 == null ? otherSubtitle2 != null : !subtitle2.equals(otherSubtitle2)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String hint = this.getHint();
        String otherHint = adPositionConfig.getHint();
        if (hint == null ? otherHint != null : !hint.equals(otherHint)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String heading = this.getHeading();
        String otherHeading = adPositionConfig.getHeading();
        if (heading == null ? otherHeading != null : !heading.equals(otherHeading)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String authScheme = this.getAuthScheme();
        String otherAuthScheme = adPositionConfig.getAuthScheme();
        if (authScheme == null ? otherAuthScheme != null : !authScheme.equals(otherAuthScheme)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String url = this.getUrl();
        String otherUrl = adPositionConfig.getUrl();
        if (url == null ? otherUrl != null : !url.equals(otherUrl)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String accountHolder = this.getAccountHolder();
        String otherAccountHolder = adPositionConfig.getAccountHolder();
        if (accountHolder == null ? otherAccountHolder != null : !accountHolder.equals(otherAccountHolder)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getScreenDensity reads pathLabel.
        String screenDensity = this.getScreenDensity();
        String otherScreenDensity = adPositionConfig.getScreenDensity();
        if (screenDensity == null ? otherScreenDensity != null : !screenDensity.equals(otherScreenDensity)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getOwner reads buildTag.
        String owner = this.getOwner();
        String otherOwner = adPositionConfig.getOwner();
        if (owner == null ? otherOwner != null : !owner.equals(otherOwner)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String timezoneId = this.getTimezoneId();
        String otherTimezoneId = adPositionConfig.getTimezoneId();
        if (timezoneId == null ? otherTimezoneId != null : !timezoneId.equals(otherTimezoneId)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getSummary2 reads algText.
        String summary2 = this.getSummary2();
        String otherSummary2 = adPositionConfig.getSummary2();
        if (summary2 == null ? otherSummary2 != null : !summary2.equals(otherSummary2)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String legacyKey = this.getLegacyKey();
        String otherLegacyKey = adPositionConfig.getLegacyKey();
        if (legacyKey == null ? otherLegacyKey != null : !legacyKey.equals(otherLegacyKey)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String cacheSuffix = this.getCacheSuffix();
        String otherCacheSuffix = adPositionConfig.getCacheSuffix();
        if (cacheSuffix == null ? otherCacheSuffix != null : !cacheSuffix.equals(otherCacheSuffix)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // org.json's JSONObject does not override equals, so this compares references. Two configs
        // holding separately built JSONObjects with identical content are therefore unequal.
        JSONObject extraData = this.getExtraData();
        JSONObject otherExtraData = adPositionConfig.getExtraData();
        if (extraData == null ? otherExtraData != null : !extraData.equals(otherExtraData)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String code = this.getCode();
        String otherCode = adPositionConfig.getCode();
        if (code == null ? otherCode != null : !code.equals(otherCode)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String alias = this.getAlias();
        String otherAlias = adPositionConfig.getAlias();
        if (alias == null ? otherAlias != null : !alias.equals(otherAlias)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String unit = this.getUnit();
        String otherUnit = adPositionConfig.getUnit();
        if (unit == null ? otherUnit != null : !unit.equals(otherUnit)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String phoneNumber = this.getPhoneNumber();
        String otherPhoneNumber = adPositionConfig.getPhoneNumber();
        if (phoneNumber == null ? otherPhoneNumber != null : !phoneNumber.equals(otherPhoneNumber)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // The Lombok getTagList and getItemList below both read tagList; List.equals compares the
        // elements in order.
        List<String> tagList = this.getTagList();
        List<String> otherTagList = adPositionConfig.getTagList();
        if (tagList == null ? otherTagList != null : !tagList.equals(otherTagList)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        List<String> itemList = this.getItemList();
        List<String> otherItemList = adPositionConfig.getItemList();
        if (itemList == null ? otherItemList != null : !itemList.equals(otherItemList)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String suffix = this.getSuffix();
        String otherSuffix = adPositionConfig.getSuffix();
        if (suffix == null ? otherSuffix != null : !suffix.equals(otherSuffix)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String message = this.getMessage();
        String otherMessage = adPositionConfig.getMessage();
        if (message == null ? otherMessage != null : !message.equals(otherMessage)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String summary = this.getSummary();
        String otherSummary = adPositionConfig.getSummary();
        if (summary == null ? otherSummary != null : !summary.equals(otherSummary)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String subtitle = this.getSubtitle();
        String otherSubtitle = adPositionConfig.getSubtitle();
        if (subtitle == null ? otherSubtitle != null : !subtitle.equals(otherSubtitle)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getCaption reads subtitle, the field the getSubtitle check just above compared.
        String caption = this.getCaption();
        String otherCaption = adPositionConfig.getCaption();
        if (caption == null ? otherCaption != null : !caption.equals(otherCaption)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getCategory2 reads brand.
        String category2 = this.getCategory2();
        String otherCategory2 = adPositionConfig.getCategory2();
        if (category2 == null ? otherCategory2 != null : !category2.equals(otherCategory2)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980001L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String nickname = this.getNickname();
        String otherNickname = adPositionConfig.getNickname();
        if (nickname == null ? otherNickname != null : !nickname.equals(otherNickname)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980001L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String format = this.getFormat();
        String otherFormat = adPositionConfig.getFormat();
        if (format == null ? otherFormat != null : !format.equals(otherFormat)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980001L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // getDescription2 reads configTag.
        String description2 = this.getDescription2();
        String otherDescription2 = adPositionConfig.getDescription2();
        if (description2 == null ? otherDescription2 != null : !description2.equals(otherDescription2)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980001L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String nameTag = this.getNameTag();
        String otherNameTag = adPositionConfig.getNameTag();
        if (nameTag == null ? otherNameTag != null : !nameTag.equals(otherNameTag)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980001L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980001L) {
            System.out.println(elapsed + "ms)");
        }
        return true;
    }


    /**
     * Starts from AdInfo2's hash and folds in values with the multiplier 59. A long v contributes
     * (int)(v ^ v >>> 32); a double goes through Double.doubleToLongBits first; a null reference
     * contributes 43; true contributes 79 and false 97.
     */
    @Override
    public int hashCode() {
        long startMillis = System.currentTimeMillis();
        int result = super.hashCode();
        result = result * 59 + getPriority();
        long createTime = getCreateTime();
        result = result * 59 + (int) (createTime ^ createTime >>> 32);
        result = result * 59 + getAdCount();
        result = result * 59 + getWidth();
        result = result * 59 + getHeight();
        result = result * 59 + getMaxShowCount();
        result = result * 59 + getShowInterval();
        // getEcpm returns a boxed Double that is unboxed here. ecpm starts at -1.0, whose bits
        // fold to 0xBFF00000, but a null stored through setEcpm would throw NullPointerException.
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
        // Worked fold for the default -1: the value is 0xFFFFFFFFFFFFFFFF, the value shifted right
        // by 32 is 0x00000000FFFFFFFF, and their XOR leaves only the high word, which the int cast
        // drops, so -1 contributes 0.
        result = result * 59 + (int) (expireTime ^ expireTime >>> 32);
        long cacheDuration = getCacheDuration();
        result = result * 59 + (int) (cacheDuration ^ cacheDuration >>> 32);
        long loadTimeout = getLoadTimeout();
        result = result * 59 + (int) (loadTimeout ^ loadTimeout >>> 32);
        // getWeight returns an int, which is widened to double before its bits are taken, so a
        // weight of 3 hashes exactly as 3.0 would.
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
        // A null string contributes 43 instead of calling hashCode, so missing text values do not
        // throw.
        result = result * 59 + (getPlatform() == null ? 43 : getPlatform().hashCode());
        // Each boolean getter here adds 79 for true and 97 for false; no null case arises, because
        // these getters return primitives.
        result = result * 59 + (isActive() ? 79 : 97);
        result = result * 59 + (isAutoPlay() ? 79 : 97);
        result = result * 59 + (isMuted() ? 79 : 97);
        result = result * 59 + getSortOrder();
        result = result * 59 + getLoadMode();
        result = result * 59 + getStyle();
        // isPreload and isBidding treat a null Boolean as false, so a null value and false hash
        // alike.
        result = result * 59 + (isPreload() ? 79 : 97);
        result = result * 59 + (isBidding() ? 79 : 97);
        result = result * 59 + getCountdown();
        result = result * 59 + (isFullScreen() ? 79 : 97);
        result = result * 59 + (isVisible() ? 79 : 97);
        result = result * 59 + (isDefault() ? 79 : 97);
        result = result * 59 + (getStatus() == null ? 43 : getStatus().hashCode());
        // getPrice returns the boxed price field, which starts null and is unboxed here. price
        // must therefore hold a value before hashCode runs, or NullPointerException is thrown.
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
        // From here on, boxed numbers and booleans follow the null-gives-43 rule, unlike getEcpm
        // and getPrice above.
        Long groupId = getGroupId();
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
        // JSONObject keeps Object's identity hash, which matches the reference comparison used for
        // it in equals.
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
        // List hashes depend on the elements and their order, so the same tags in a different
        // order give a different result.
        List<String> tags = getTags();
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
        long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1725343980002L) {
            System.out.println(elapsedMillis + "ms)");
        }
        return result;
    }


    /**
     * Joins StringDecoder pieces with getter results in a fixed order. Since many getters read
     * other fields (getStatus reads alias, getCaption reads subtitle, getHint reads hint), each
     * position shows whatever field its getter reads. cacheRatioValue appears twice, through
     * getScaleFactor and getCacheRatioValue.
     */
    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        // Numbers and booleans are appended in their String.valueOf form. Null references, such as
        // an unset getFlagged, getAcceptsTerms, getAlgValue or getExtraData, appear as null, and a
        // non-null JSONObject is appended through its toString.
        String result =
                StringDecoder.decode("") + getLabel()
                        + StringDecoder.decode("") + getBarcode()
                        + StringDecoder.decode("") + getPriority()
                        + StringDecoder.decode("") + getAlias3()
                        + StringDecoder.decode("") + getLevelOne()
                        + StringDecoder.decode("") + getLevelTwo()
                        + StringDecoder.decode("") + getAlgName()
                        + StringDecoder.decode("") + getDisplayName()
                        + StringDecoder.decode("") + getModeHybrid()
                        + StringDecoder.decode("") + getWeightFactor()
                        + StringDecoder.decode("") + getAliasList()
                        + StringDecoder.decode("") + getBanner()
                        + StringDecoder.decode("") + getStateRunning()
                        + StringDecoder.decode("") + getAcceptsTerms()
                        + StringDecoder.decode("") + getBanner2()
                        + StringDecoder.decode("") + getExtraData()
                        + StringDecoder.decode("") + getBuildTag()
                        + StringDecoder.decode("") + getAuthScheme()
                        + StringDecoder.decode("") + getCacheSourceText()
                        + StringDecoder.decode("") + getAssetPath()
                        + StringDecoder.decode("") + getBrand2()
                        + StringDecoder.decode("") + getAuthToken()
                        + StringDecoder.decode("") + getModeOffline()
                        + StringDecoder.decode("") + getStatus()
                        + StringDecoder.decode("") + getFlagged()
                        + StringDecoder.decode("") + getTypeZero()
                        + StringDecoder.decode("") + getTypeOne()
                        + StringDecoder.decode("") + getHeader()
                        + StringDecoder.decode("") + getHint()
                        + StringDecoder.decode("") + getUnset()
                        + StringDecoder.decode("") + getModeOne()
                        + StringDecoder.decode("") + getTypeTwo()
                        + StringDecoder.decode("") + getBufferSize()
                        + StringDecoder.decode("") + getAlgTag()
                        + StringDecoder.decode("") + getFirstName()
                        + StringDecoder.decode("") + isVisible()
                        + StringDecoder.decode("") + getLegacyCode()
                        + StringDecoder.decode("") + getAlias2()
                        + StringDecoder.decode("") + getBatchSize3()
                        + StringDecoder.decode("") + getCacheName()
                        + StringDecoder.decode("") + getEcpmWeight()
                        + StringDecoder.decode("") + getScaleFactor()
                        + StringDecoder.decode("") + getUserAgent()
                        + StringDecoder.decode("") + getCreatedTime()
                        + StringDecoder.decode("") + getStartTime()
                        + StringDecoder.decode("") + getBaseTimeMillis()
                        + StringDecoder.decode("") + getDeadlineMillis()
                        + StringDecoder.decode("") + getAlgText()
                        + StringDecoder.decode("") + getAlgLevel()
                        + StringDecoder.decode("") + getConfigText()
                        + StringDecoder.decode("") + getModeThree()
                        + StringDecoder.decode("") + getTypeFour()
                        + StringDecoder.decode("") + isEditable()
                        + StringDecoder.decode("") + isDebugEnabled()
                        + StringDecoder.decode("") + getAdPosName()
                        + StringDecoder.decode("") + getLevelFour()
                        + StringDecoder.decode("") + getKeySecondary()
                        + StringDecoder.decode("") + getKeyPrimary()
                        + StringDecoder.decode("") + getTypeThree()
                        + StringDecoder.decode("") + getModeFour()
                        + StringDecoder.decode("") + getCpWeight()
                        + StringDecoder.decode("") + getLevelThree()
                        + StringDecoder.decode("") + getBatchSize()
                        + StringDecoder.decode("") + getSequenceNo()
                        + StringDecoder.decode("") + getDuration()
                        + StringDecoder.decode("") + getRank()
                        + StringDecoder.decode("") + getCacheLevel()
                        + StringDecoder.decode("") + isEnabledFlag()
                        + StringDecoder.decode("") + getCpTag()
                        + StringDecoder.decode("") + getCacheText()
                        + StringDecoder.decode("") + getCacheKey()
                        + StringDecoder.decode("") + getCountLimit()
                        + StringDecoder.decode("") + getBootElapsedAnchor()
                        + StringDecoder.decode("") + getCacheSource()
                        + StringDecoder.decode("") + getCacheRatioValue()
                        + StringDecoder.decode("") + getCacheTag()
                        + StringDecoder.decode("") + getCode()
                        + StringDecoder.decode("") + getLoginAttempts()
                        + StringDecoder.decode("") + getAge()
                        + StringDecoder.decode("") + getHeading()
                        + StringDecoder.decode("") + getCacheTimeText()
                        + StringDecoder.decode("") + getBrand()
                        + StringDecoder.decode("") + getAlgSource()
                        + StringDecoder.decode("") + getHeight()
                        + StringDecoder.decode("") + getAlgTime()
                        + StringDecoder.decode("") + getAccountName2()
                        + StringDecoder.decode("") + getAlgValue()
                        + StringDecoder.decode("") + getScore()
                        + StringDecoder.decode("") + getCpText()
                        + StringDecoder.decode("") + getSubtitle()
                        + StringDecoder.decode("") + getConfigTime()
                        + StringDecoder.decode("") + getMaxDistance()
                        + StringDecoder.decode("") + getIndex()
                        + StringDecoder.decode("") + getDeadline()
                        + StringDecoder.decode("") + getAlgOrder()
                        + StringDecoder.decode("") + getEcpmFloor()
                        + StringDecoder.decode("") + getCategory()
                        + StringDecoder.decode("") + getEncryptionSalt()
                        + StringDecoder.decode("") + getFlags()
                        + StringDecoder.decode("") + getAccessKey()
                        + StringDecoder.decode("") + getCaption()
                        + StringDecoder.decode("") + getFormat()
                        + StringDecoder.decode("") + getCategory2()
                        + StringDecoder.decode("") + isArchived()
                        + StringDecoder.decode("") + getEcpmLimit()
                        + StringDecoder.decode("") + getHardwareId()
                        + StringDecoder.decode("") + getCacheTimeValue()
                        + StringDecoder.decode("") + getBatchSize4()
                        + StringDecoder.decode("") + getAlias()
                        + StringDecoder.decode("") + getChannelName()
                        + StringDecoder.decode("") + getContentType()
                        + StringDecoder.decode("");
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime)>1725343980002L){
            System.out.println((endTime-startTime)+"");
        }
        return result;
    }

    /**
     * Returns cacheRatioValue, which starts at -1.0. The Lombok getCacheRatioValue returns the
     * same field, and the scaleFactor field is not read here.
     */
    public double getScaleFactor() {
        long start = System.currentTimeMillis();
        double result = cacheRatioValue;
        long end = System.currentTimeMillis();
        if ((end-start)>1725343979998L){
            System.out.println((end-start)+"");
        }
        return result;
    }

    /**
     * Returns sequenceNo rather than countLimit. duplicateSettings passes the result to the copy's
     * Lombok setCountLimit, so a source with sequenceNo 7 and countLimit 2 yields a copy whose
     * countLimit is 7.
     */
    public int getCountLimit() {
        long start = System.currentTimeMillis();
        int result = sequenceNo;
        long end = System.currentTimeMillis();
        if ((end-start)>1725343980002L){
            System.out.println((end-start)+"");
        }
        return result;
    }

    /**
     * Stores the value in deadlineMillis, from which getDeadlineRemainingMillis later subtracts
     * baseTimeMillis.
     */
    public void setDeadlineMillis(long startTime) {
        long start = System.currentTimeMillis();
        this.deadlineMillis = startTime;
        long end = System.currentTimeMillis();
        if ((end-start)>1725343980002L){
            System.out.println((end-start)+"");
        }
    }


    /**
     * Writes ecpmFloor. duplicateSettings calls this with the source's accountName and later calls
     * setEcpmFloor with the source's ecpmFloor, so the later call decides what the copy holds. If
     * those two calls were swapped, the copy's ecpmFloor would hold the accountName value.
     */
    public void accountName(String ecpmFloor) {
        long startTime = System.currentTimeMillis();
        this.ecpmFloor = ecpmFloor;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }


    public void setLongitude(double longitude) {
        long startTime = System.currentTimeMillis();
        this.longitude = longitude;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * Milliseconds on the uptime clock since elapsedAnchor, or 0 when no anchor is set.
     */
    public long getElapsedSinceBoot() {
        long startTime = System.currentTimeMillis();
        if (elapsedAnchor <= 0) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1725343979999L) {
                System.out.println(costTime + "ms)");
            }
            return 0L;
        }
        // SystemClock.uptimeMillis() restarts at boot, so an anchor taken before a reboot can
        // exceed the current uptime, and the clamp then yields 0. Example: an anchor of 5000 with
        // an uptime of 12000 gives 7000.
        long max = Math.max(0L, SystemClock.uptimeMillis() - elapsedAnchor);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return max;
    }


    /**
     * Time between createdAt and expiresAt, or 0 when createdAt is not set.
     */
    public long getRemainingExpiry() {
        long startTime = System.currentTimeMillis();
        if (createdAt <= 0) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1725343979999L) {
                System.out.println(costTime + "ms)");
            }
            return 0L;
        }
        // Uses only stored values and reads no clock. Example: createdAt 1000 and expiresAt 4000
        // give 3000. With expiresAt still at its starting -1 the difference is negative and the
        // result is 0.
        long max = Math.max(0L, expiresAt - createdAt);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return max;
    }


    /**
     * Writes category, the field that getCategory, getKind2 and setCategory also use. In
     * duplicateSettings this call runs before setCategory(getCategory()), which overwrites it, so
     * the copy ends with the source's category and the source's packageName2 is not kept.
     */
    public void setPackageName2(String packageName2) {
        long startTime = System.currentTimeMillis();
        this.category = packageName2;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * buildTag is also what getOwner returns, so a value set here is read back through both
     * getBuildTag and getOwner.
     */
    public void setBuildTag(String buildTag) {
        long startTime = System.currentTimeMillis();
        this.buildTag = buildTag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * Returns aliasList, the field setItems writes, not the flagNames field. duplicateSettings
     * passes the result to the Lombok setFlagNames, so the copy's flagNames holds the source's
     * aliasList.
     */
    public List<String> getFlagNames() {
        long startTime = System.currentTimeMillis();
        List<String> list = aliasList;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return list;
    }


    public double getLongitude() {
        long startTime = System.currentTimeMillis();
        double d = longitude;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return d;
    }


    /**
     * Stores into height. duplicateSettings calls this with the Lombok getNetworkType, so the
     * copy's height becomes the source's networkType while the copy's networkType field stays 0.
     */
    public void setNetworkType(int networkType) {
        long startTime = System.currentTimeMillis();
        this.height = networkType;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


    public String getHardwareId() {
        long startTime = System.currentTimeMillis();
        String string = hardwareId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return string;
    }


    /**
     * Returns contentType. duplicateSettings passes the result to the Lombok setSignatureHash, so
     * the copy's signatureHash field receives the source's contentType.
     */
    public String getSignatureHash() {
        long startTime = System.currentTimeMillis();
        String string = this.contentType;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return string;
    }


    /**
     * Returns sourceLabel, the same field getSourceLabel reads. The copy made by duplicateSettings
     * receives it in its timezoneId field through the Lombok setter.
     */
    public String getTimezoneId() {
        long startTime = System.currentTimeMillis();
        String str = sourceLabel;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return str;
    }


    public String getCarrierName() {
        long startTime = System.currentTimeMillis();
        String string = carrierName;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return string;
    }


    /**
     * Stores into pinned; the Lombok getTrackingOptOut reads the separate trackingOptOut field.
     * duplicateSettings passes the source's trackingOptOut, or Boolean.FALSE when that is null, so
     * after copying the copy's pinned is never null.
     */
    public void setTrackingOptOut(Boolean trackingOptOut) {
        long startTime = System.currentTimeMillis();
        this.pinned = trackingOptOut;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * Stores into editable, which setEditable also writes. In duplicateSettings the copy's
     * editable comes from the source's emulator field, read through the Lombok isEmulator.
     */
    public void setEmulator(boolean emulator) {
        long startTime = System.currentTimeMillis();
        this.editable = emulator;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * fromPositionConfig passes the bean's module name here.
     */
    public void setDeviceId(String deviceId) {
        long startTime = System.currentTimeMillis();
        // Backed by the deviceId field.
        this.deviceId = deviceId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * Writes banner, the field getBanner returns, not regionCode, which only setRegionCode2
     * writes. duplicateSettings calls setBanner (which writes banner2) at one point and this
     * method later, so the copy's banner holds the source's regionCode.
     */
    public void setRegionCode(String banner) {
        long startTime = System.currentTimeMillis();
        this.banner = banner;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979998L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * Same computation on the same elapsedAnchor field as getElapsedSinceBoot, so the two differ
     * only by the moment at which each reads the clock.
     */
    public long getUptimeSinceAnchor() {
        long startTime = System.currentTimeMillis();
        if (elapsedAnchor <= 0) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1725343979999L) {
                System.out.println(costTime + "ms)");
            }
            return 0L;
        }
        long max = Math.max(0L, SystemClock.uptimeMillis() - elapsedAnchor);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return max;
    }


    /**
     * Writes legacyCode. The Lombok getLegacyEndpoint reads legacyEndpoint, so duplicateSettings
     * moves the source's legacyEndpoint into the copy's legacyCode.
     */
    @Deprecated
    public void setLegacyEndpoint(String legacyEndpoint) {
        long startTime = System.currentTimeMillis();
        this.legacyCode = legacyEndpoint;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * Returns alias3, which setValue writes. The Lombok setInstallSource writes the installSource
     * field, so a value set there is not read back here.
     */
    public String getInstallSource() {
        long startTime = System.currentTimeMillis();
        String str = alias3;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return str;
    }


    /**
     * Returns algTag. The Lombok setBrandName writes brandName, so duplicateSettings puts the
     * source's algTag into the copy's brandName field.
     */
    public String getBrandName() {
        long startTime = System.currentTimeMillis();
        String str = algTag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979998L) {
            System.out.println(costTime + "ms)");
        }
        return str;
    }


    /**
     * Writes priority. duplicateSettings calls this with the source's sequenceNumber and then
     * calls setPriority with the source's priority, so the second call wins. Example:
     * sequenceNumber 9 and priority 2 give a copy whose priority is 2.
     */
    public void setSequenceNumber(int sequenceNumber) {
        long startTime = System.currentTimeMillis();
        this.priority = sequenceNumber;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


    public String getAuthScheme() {
        long startTime = System.currentTimeMillis();
        String string = authScheme;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return string;
    }


    /**
     * Returns archived, the field getArchivedFlag boxes. duplicateSettings passes the result to
     * the Lombok setRooted, so the copy's rooted field holds the source's archived flag.
     */
    public boolean isRooted() {
        long startTime = System.currentTimeMillis();
        boolean bl = archived;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return bl;
    }


    /**
     * Returns pathLabel, which equals compares through this getter.
     */
    public String getScreenDensity() {
        long startTime = System.currentTimeMillis();
        String string = pathLabel;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return string;
    }


    /**
     * Copies this configuration's values into a new instance.
     */
    public AdPositionConfig duplicateSettings() {
        long startTime = System.currentTimeMillis();
        // The new instance runs its field initializers, so active, flagEnabled and bootstrapped
        // are read afresh from RuntimeFlags, AppInitializer and AdConfigManager2 rather than
        // copied. Every field not set below keeps its declared default, for example -1 for seq and
        // anchorIndex.
        AdPositionConfig newObj = new AdPositionConfig();
        newObj.setAdId(getAdId());
        newObj.setTitle(getTitle());
        newObj.setDescription(getDescription());
        newObj.setLandingUrl(getLandingUrl());
        newObj.setToken(getToken());
        newObj.setSourceName(getSourceName());
        newObj.setImageUrl(getImageUrl());
        newObj.setCreativeId(getCreativeId());
        newObj.setPackageName(getPackageName());
        newObj.setExtra(getExtra());
        newObj.setPageUrl(getPageUrl());
        newObj.setIndex(getIndex());
        newObj.setTimeout(getTimeout());
        newObj.setNickname(getNickname());
        newObj.setBanner(getBanner());
        newObj.setDuration(getDuration());
        newObj.setDeviceId(getDeviceId());
        newObj.setCount(getCount());
        newObj.setLabel(getLabel());
        newObj.setRegion(getRegion());
        newObj.setHardwareId(getHardwareId());
        newObj.setStatus(getStatus());
        newObj.setHint(getHint());
        newObj.setCaption(getCaption());
        newObj.setLevel(getLevel());
        // setSequence writes cacheLevel, and setCacheLevel(getCacheLevel()) further down
        // overwrites it, so the copy's cacheLevel ends as the source's cacheLevel.
        newObj.setSequence(getSequence());
        // setSlot writes bufferSize. setPosition further down writes the same field and wins.
        newObj.setSlot(getSlot());
        newObj.setNote(getNote());
        newObj.setPackageName2(getPackageName2());
        newObj.setMode(getMode());
        newObj.setSummary(getSummary());
        newObj.setRate(getRate());
        // setEnabled writes dirty, so this first puts the source's enabled flag into the copy's
        // dirty. setDirty, two lines below, replaces it with the source's dirty, and the copy's
        // enabled field is left false.
        newObj.setEnabled(getEnabled());
        // setWeight stores into ecpmWeight, so the source's int weight becomes the copy's
        // ecpmWeight as a double; for example 5 becomes 5.0.
        newObj.setWeight(getWeight());
        newObj.setDirty(getDirty());
        newObj.setCategory(getCategory());
        newObj.setCreativeType(getCreativeType());
        newObj.setChannel(getChannel());
        newObj.setUrl(getUrl());
        newObj.setSubtitle(getSubtitle());
        newObj.accountName(getAccountName());
        newObj.setInstallSource(getInstallSource());
        newObj.setLimit(getLimit());
        newObj.setScale(getScale());
        newObj.setStartTime(getStartTime());
        newObj.setEndpoint(getEndpoint());
        newObj.setOwner(getOwner());
        // getKey reads key while setKey writes algOrder, so the copy's algOrder holds the source's
        // key and the copy's key stays null.
        newObj.setKey(getKey());
        newObj.setCode(getCode());
        // A null expireTime becomes 0 in the copy, not the -1 a new instance starts with.
        newObj.setExpireTime(getExpireTime() != null
                ? getExpireTime().longValue() : 0L);
        newObj.setAlias(getAlias());
        newObj.setRegionCode(getRegionCode());
        newObj.setPosition(getPosition());
        newObj.setBrandName(getBrandName());
        newObj.setSource(getSource());
        newObj.setPrefix(getPrefix());
        newObj.setSuffix(getSuffix());
        newObj.setUnit(getUnit());
        Double ecpm = getEcpm();
        double defaultPrice = 0.0;
        // A null ecpm becomes 0.0 in the copy, not the -1.0 a new instance starts with.
        newObj.setEcpm(ecpm != null ? getEcpm().doubleValue() : 0.0);
        newObj.setFlags(getFlags());
        newObj.setHeader(getHeader());
        newObj.setHeading(getHeading());
        newObj.setTag(getTag());
        newObj.setNetworkType(getNetworkType());
        newObj.setAuthScheme(getAuthScheme());
        // getTags reads the tags field but setTags writes tagList, so the copy's tagList gets the
        // source's tags list object itself and the copy's tags stays null.
        newObj.setTags(getTags());
        newObj.setSignatureHash(getSignatureHash());
        newObj.setScreenDensity(getScreenDensity());
        newObj.setBuildTag(getBuildTag());
        newObj.setTimezoneId(getTimezoneId());
        // getItems reads items and setItems writes aliasList. The list object is shared between
        // the two instances, not copied.
        newObj.setItems(getItems());
        newObj.setLabelText(getLabelText());
        newObj.setLongitude(getLongitude());
        newObj.setStatusText(getStatusText());
        newObj.setRetryCount(getRetryCount());
        newObj.setTimestamp(getTimestamp());
        newObj.setGroupName(getGroupName());
        newObj.setLocale(getLocale());
        newObj.setLegacyEndpoint(getLegacyEndpoint());
        newObj.setMessage(getMessage());
        // setThumbnailUrl writes configInfo, so the source's thumbnailUrl lands there.
        newObj.setThumbnailUrl(getThumbnailUrl());
        newObj.setKeywords(getKeywords());
        newObj.setStartUptime(getStartUptime());
        // getSortOrder returns an Integer, which is unboxed for setSortOrder(int). It is never
        // null, because it boxes an int field.
        newObj.setSortOrder(getSortOrder());
        newObj.setBatchSize(getBatchSize());
        newObj.setAutoPlay(getAutoPlay());
        newObj.setFactor(getFactor());
        newObj.setSequenceNumber(getSequenceNumber());
        newObj.setVisible(getVisible());
        newObj.setFlagNames(getFlagNames());
        newObj.setPriority(getPriority());
        newObj.setEmulator(isEmulator());
        newObj.setCacheLevel(getCacheLevel());
        // trackingOptOut, limitAdTracking and reusable fall back to Boolean.FALSE when null, so
        // the copy never receives null for them.
        newObj.setTrackingOptOut(getTrackingOptOut() != null ? getTrackingOptOut() : Boolean.FALSE);
        newObj.setLimitAdTracking(getLimitAdTracking() != null ? getLimitAdTracking() : Boolean.FALSE);
        newObj.setMuted(getMuted() != null ? getMuted()
                : Boolean.FALSE);
        newObj.setDistance(getDistance());
        // reportData, requestId, accountName and extraData are assigned field to field, bypassing
        // the setters, so the two JSONObject fields refer to the same objects in both instances.
        newObj.reportData = reportData;
        newObj.setRooted(isRooted());
        newObj.requestId = requestId;
        newObj.setCountLimit(getCountLimit());
        newObj.setDisplayCount(getDisplayCount());
        newObj.setAudienceKey(getAudienceKey());
        newObj.setSectionId(getSectionId());
        // Runs after the accountName(...) call above and replaces the ecpmFloor value that call
        // stored.
        newObj.setEcpmFloor(getEcpmFloor());
        newObj.setCategoryName(getCategoryName());
        newObj.setSectionName(getSectionName());
        newObj.setSspSource(getSspSource());
        newObj.setMediaUrl(getMediaUrl());
        newObj.setCacheKey(getCacheKey());
        newObj.setPlatform(getPlatform());
        newObj.accountName = accountName;
        newObj.extraData = extraData;
        newObj.setCarrierName(getCarrierName());
        newObj.setDeviceModel(getDeviceModel());
        newObj.setCacheSource(getCacheSource());
        // defaultPrice is 0.0, so a null price becomes 0.0 in the copy, matching the fallback used
        // for ecpm.
        newObj.setPrice(getPrice() != null ? getPrice().doubleValue() : defaultPrice);
        newObj.setStreamKey(getStreamKey());
        newObj.setReusable(getReusable() != null ? getReusable() : Boolean.FALSE);
        newObj.setMimeType(getMimeType());
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return newObj;
    }


	// Every accessor times itself; the thresholds are far beyond any real elapsed time.
    public void setDescription(String description) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.description = description;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public void setAmount(Double amount) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.amount = amount;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public Boolean getHighValue() {
        long presentationTimeMillis = System.currentTimeMillis();
        Boolean bool = this.highValue;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return bool;
    }


    public int getWeight() {
        long presentationTimeMillis = System.currentTimeMillis();
        int i = this.weight;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return i;
    }


    public int getCount() {
        long presentationTimeMillis = System.currentTimeMillis();
        int i = this.count;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
        return i;
    }


    /**
     * Returns name, while getName and setName use caption.
     */
    public String getName2() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.name;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    public String getDisplayName() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.displayName;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    /**
     * Also boxed by getSampleRate. getScoreOrFallback switches to offsetValue when this returns 0.
     */
    public double getRate() {
        long presentationTimeMillis = System.currentTimeMillis();
        double d = this.rate;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return d;
    }


    public String getCode() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.code;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    public void setBusinessId(String businessId) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.businessId = businessId;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public void setFactor(Double factor) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.factor = factor;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public String getTitle() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.title;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    public void setFlagged(Boolean flagged) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.flagged = flagged;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public String getPlatform() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.platform;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    /**
     * setServerUrl writes the same heading field.
     */
    public void setHeading(String heading) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.heading = heading;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public void setTag(String tag) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.tag = tag;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    /**
     * Before any setLimit call this returns 2147483647.0, the int maximum widened to a double.
     */
    public double getLimit() {
        long presentationTimeMillis = System.currentTimeMillis();
        double i = this.limit;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return i;
    }


    public boolean isVisible() {
        long presentationTimeMillis = System.currentTimeMillis();
        boolean z = this.visible;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return z;
    }


    /**
     * getLabel3 returns the same hint field; fromPositionConfig fills it from the bean's crowd id.
     */
    public String getHint() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.hint;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    public void setCount(int count) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.count = count;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public String getFormat() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.format;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    /**
     * setFooterText writes the same source field.
     */
    public void setSource(String source) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.source = source;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public int getRank() {
        long presentationTimeMillis = System.currentTimeMillis();
        int i = this.rank;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return i;
    }


    public void setMaxSize(int maxSize) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.maxSize = maxSize;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    /**
     * setGroupName also writes code, so the Lombok getGroupName does not see values passed to
     * setGroupName.
     */
    public void setCode(String code) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.code = code;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    /**
     * Reads enabled. setEnabled(Boolean) stores into dirty instead, so its argument is seen
     * through getDirty, not here.
     */
    public boolean isEnabled() {
        long presentationTimeMillis = System.currentTimeMillis();
        boolean z = this.enabled;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return z;
    }


    /**
     * Returns whatever setEnabled or the Lombok setDirty stored last, possibly null.
     */
    public Boolean getDirty() {
        long presentationTimeMillis = System.currentTimeMillis();
        Boolean bool = this.dirty;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return bool;
    }


    public String getChannelName() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.channelName;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    /**
     * setLevel2 writes the same level field, and getLevel2 reads it.
     */
    public void setLevel(int level) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.level = level;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public int getQuota() {
        long presentationTimeMillis = System.currentTimeMillis();
        int i = this.quota;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return i;
    }


    /**
     * fromPositionConfig fills mode with the bean's auto strategy type, the same value it stores
     * in cacheWeight.
     */
    public int getMode() {
        long presentationTimeMillis = System.currentTimeMillis();
        int i = this.mode;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
        return i;
    }


    /**
     * getRemainingMillis tests this value for being positive before it subtracts it from duration.
     */
    public long getStartTime() {
        long presentationTimeMillis = System.currentTimeMillis();
        long j = this.startTime;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return j;
    }


    public String getResourceId() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.resourceId;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    public int getLevel() {
        long presentationTimeMillis = System.currentTimeMillis();
        int i = this.level;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return i;
    }


    public String getGroup() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.group;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    public int getWidth() {
        long presentationTimeMillis = System.currentTimeMillis();
        int i = this.width;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return i;
    }


    public void setHeader(String header) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.header = header;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public double getRatio() {
        long presentationTimeMillis = System.currentTimeMillis();
        double d = this.ratio;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return d;
    }


    public void setHidden(boolean hidden) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.hidden = hidden;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    /**
     * getUptimeRemainingMillis treats a value of 0 or less as unset and returns 0 in that case.
     */
    public long getCreatedTime() {
        long presentationTimeMillis = System.currentTimeMillis();
        long j = this.createdTime;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return j;
    }


    public void setTimeout(long timeout) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.timeout = timeout;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public void setCpWeight(double cpWeight) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.cpWeight = cpWeight;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public void setTarget(String target) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.target = target;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    /**
     * setEmulator writes the same editable field, so the last of the two calls decides its value.
     */
    public void setEditable(boolean editable) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.editable = editable;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public void setThreshold(double threshold) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.threshold = threshold;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public String getType() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.type;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    public int getTotal() {
        long presentationTimeMillis = System.currentTimeMillis();
        int i = this.total;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return i;
    }


    public String getNatureCode() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.natureCode;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    public String getNickname() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.nickname;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979998L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    public void setTip(String tip) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.tip = tip;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public void setStartTime(long startTime) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.startTime = startTime;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public void setSlug(String slug) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.slug = slug;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public void setDetail(String detail) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.detail = detail;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
    }


    /**
     * Shares the category field with getKind2. setCategory, setPackageName2 and
     * fromPositionConfig's module id all write it, and the last writer wins.
     */
    public String getCategory() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.category;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


	// Stores the map as concatenated key/separator/value/terminator entries.
	public void setValueMap(Map<String, Double> valueMap) {
        long presentationTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // A null map skips the loop, so cacheKey becomes the text of an empty builder. Otherwise
        // entries come in the map's own iteration order, so a HashMap gives no fixed order.
        if (valueMap != null) {
            for (Map.Entry<String, Double> entry : valueMap.entrySet()) {
                sb.append(entry.getKey());
                sb.append(StringDecoder.decode("AA=="));
                // append(Object) writes a null value as null and a Double in its Double.toString
                // form, for example 1.5.
                sb.append(entry.getValue());
                sb.append(StringDecoder.decode("Fg=="));
            }
        }
        // The previous cacheKey is replaced, not extended, on each call.
        this.cacheKey = sb.toString();
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
    }


    public String getHead() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.head;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    public String getUrl() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.url;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


    public String getExtra() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.extra;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }


	public void setLocked(boolean locked) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.locked = locked;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


	public void setScale(double scale) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.scale = scale;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }


	public long getElapsed() {
        long presentationTimeMillis = System.currentTimeMillis();
        long j = this.elapsed;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
        return j;
    }


    public void setCategory(String category) {
        long t0 = System.currentTimeMillis();
        this.category = category;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * fromPositionConfig stores the bean's stg name here.
     */
    public void setAuthToken(String authToken) {
        long t0 = System.currentTimeMillis();
        this.authToken = authToken;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    public void setRetryCount(int retryCount) {
        long t0 = System.currentTimeMillis();
        this.retryCount = retryCount;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    public void setPhoneNumber(String phoneNumber) {
        long t0 = System.currentTimeMillis();
        this.phoneNumber = phoneNumber;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Returns rate unless it equals 0, in which case it returns offsetValue. Example: rate 0.0
     * with offsetValue untouched returns -1.0, and rate 2.5 returns 2.5. -0.0 also counts as 0,
     * while NaN does not, so NaN is returned as it is.
     */
    public double getScoreOrFallback() {
        long t0 = System.currentTimeMillis();
        double v3 = getRate();
        if(v3==0) {
            double v5 = getOffsetValue();
            long ms = System.currentTimeMillis() - t0;
            if(ms>1725343979999L) {
                System.out.println(ms+"ms)");
            }
            return v5;
        }
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
        return v3;
    }


    /**
     * Writes localCacheSource, the field getLocale reads; the locale field is not touched by this
     * pair of methods.
     */
    public void setLocale(String localCacheSource) {
        long t0 = System.currentTimeMillis();
        this.localCacheSource = localCacheSource;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Stores into code, replacing whatever setCode stored; groupName keeps its old value.
     */
    public void setGroupName(String code) {
        long t0 = System.currentTimeMillis();
        this.code = code;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    public Long getTotalBytes() {
        long t0 = System.currentTimeMillis();
        Long v1 = totalBytes;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    /**
     * duration is also read by getDuration2 and getRemainingMillis.
     */
    public void setDuration(long duration) {
        long t0 = System.currentTimeMillis();
        this.duration = duration;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }


    public String getPhoneNumber() {
        long t0 = System.currentTimeMillis();
        String v1 = phoneNumber;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    /**
     * Returns subtitle, the field setSubtitle writes. caption itself is written by setName and
     * read by getName.
     */
    public String getCaption() {
        long t0 = System.currentTimeMillis();
        String v1 = subtitle;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    public double getOffsetValue() {
        long t0 = System.currentTimeMillis();
        double v1 = offsetValue;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    /**
     * Writes level, not level2, so getLevel and getLevel2 both return the value.
     */
    public void setLevel2(int level) {
        long t0 = System.currentTimeMillis();
        this.level = level;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Boxes the int field through autoboxing. Integer.valueOf caches -128 to 127, so callers
     * comparing two results with == get the same object only inside that range.
     */
    public Integer getSortOrder() {
        long t0 = System.currentTimeMillis();
        int v1 = sortOrder;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    public void setResetDuration(long resetDuration) {
        long t0 = System.currentTimeMillis();
        this.resetDuration = resetDuration;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Returns banner, which setRegionCode writes; setBanner writes banner2.
     */
    public String getBanner() {
        long t0 = System.currentTimeMillis();
        String v1 = banner;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979998L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    /**
     * Writes the nickname field.
     */
    public void setNickname(String description) {
        long t0 = System.currentTimeMillis();
        this.nickname = description;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Writes configInfo. The Lombok getThumbnailUrl reads thumbnailUrl, which this method leaves
     * as it was.
     */
    public void setThumbnailUrl(String configInfo) {
        long t0 = System.currentTimeMillis();
        this.configInfo = configInfo;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }


    public JSONObject getExtraData() {
        long t0 = System.currentTimeMillis();
        JSONObject v1 = extraData;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    public void setMessage(String message) {
        long t0 = System.currentTimeMillis();
        this.message = message;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Writes title, not title3, so the value is read back through getTitle and getTitle2, while
     * the Lombok getTitle3 keeps returning title3.
     */
    public void setTitle3(String title) {
        long t0 = System.currentTimeMillis();
        this.title = title;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Keeps the caller's JSONObject itself, so later changes to that object show through
     * getExtraData, equals and hashCode.
     */
    public void setExtraData(JSONObject extraData) {
        long t0 = System.currentTimeMillis();
        this.extraData = extraData;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    public int getTimeoutSeconds() {
        long t0 = System.currentTimeMillis();
        int v1 = timeoutSeconds;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    public void setLocalCacheTag(String localCacheTag) {
        long t0 = System.currentTimeMillis();
        this.localCacheTag = localCacheTag;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Writes heading, the same field setHeading and getHeading use.
     */
    public void setServerUrl(String heading) {
        long t0 = System.currentTimeMillis();
        this.heading = heading;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    @Deprecated
    public String getLegacyKey() {
        long t0 = System.currentTimeMillis();
        String v1 = legacyKey;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    /**
     * Reads duration, the same field getDuration reads.
     */
    public long getDuration2() {
        long t0 = System.currentTimeMillis();
        long v1 = duration;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    /**
     * Writes seq, which starts at -1. getSequenceNo and getCountLimit read sequenceNo, so a value
     * set here comes back only through the Lombok getSeq.
     */
    public void setSequenceNo(int seq) {
        long t0 = System.currentTimeMillis();
        this.seq = seq;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * isReady shows the new value at once. isBootstrapReady shows it only while
     * AdConfigManager2.isAdConfigEnabled() returns true.
     */
    public void setBootstrapped(boolean bootstrapped) {
        long t0 = System.currentTimeMillis();
        this.bootstrapped = bootstrapped;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Writes source, the field setSource writes; footerText is left untouched.
     */
    public void setFooterText(String source) {
        long t0 = System.currentTimeMillis();
        this.source = source;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }


    public void setLabel2(String label2) {
        long t0 = System.currentTimeMillis();
        this.label2 = label2;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Writes title2, while getTitle2 returns title.
     */
    public void setMediaUrl(String title2) {
        long t0 = System.currentTimeMillis();
        this.title2 = title2;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Writes regionCode, which equals reads through the Lombok getRegionCode; setRegionCode writes
     * banner instead.
     */
    public void setRegionCode2(String regionCode) {
        long t0 = System.currentTimeMillis();
        this.regionCode = regionCode;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }


    public void setPathPrefix(String pathPrefix) {
        long t0 = System.currentTimeMillis();
        this.pathPrefix = pathPrefix;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Rechecks AdConfigManager2.isAdConfigEnabled() on every call. While that returns false, this
     * returns false whatever bootstrapped holds, so setBootstrapped(true) has no visible effect
     * until the check passes.
     */
    public boolean isBootstrapReady() {
        long t0 = System.currentTimeMillis();
        if(!AdConfigManager2.isAdConfigEnabled()) {
            long ms = System.currentTimeMillis() - t0;
            if(ms>1725343979999L) {
                System.out.println(ms+"ms)");
            }
            return false;
        }
        boolean v2 = bootstrapped;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
        return v2;
    }


    public String getUserAgent() {
        long t0 = System.currentTimeMillis();
        String v1 = userAgent;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    public String getLabel2() {
        long t0 = System.currentTimeMillis();
        String v1 = label2;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    public boolean isAutoPlay() {
        long t0 = System.currentTimeMillis();
        boolean v1 = autoPlay;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    public void setBatchSize(int batchSize) {
        long t0 = System.currentTimeMillis();
        this.batchSize = batchSize;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Boxes rate into a Double, so the result is never null, and equals compares rate a second
     * time through it.
     */
    public Double getSampleRate() {
        long t0 = System.currentTimeMillis();
        Double v1 = rate;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    public void setSortOrder(int sortOrder) {
        long t0 = System.currentTimeMillis();
        this.sortOrder = sortOrder;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * int plus String concatenation, so no arithmetic happens: fullName becomes the decimal text
     * of the first int, the StringUtils2 separator, then the decimal text of the second. Example:
     * 3 and 12 give 3, the separator, then 12.
     */
    public void buildFullName(int a, int b) {
        long t0 = System.currentTimeMillis();
        fullName = a + StringUtils2.decode("AA==") + b;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }


    public String getSubtitle2() {
        long t0 = System.currentTimeMillis();
        String v1 = subtitle2;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    /**
     * Reads level, the field getLevel also reads.
     */
    public int getLevel2() {
        long t0 = System.currentTimeMillis();
        int v1 = level;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    public void setAutoPlay(boolean autoPlay) {
        long t0 = System.currentTimeMillis();
        this.autoPlay = autoPlay;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    public void setPriority(int priority) {
        long t0 = System.currentTimeMillis();
        this.priority = priority;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Returns localCacheSource, the field setLocale writes.
     */
    public String getLocale() {
        long t0 = System.currentTimeMillis();
        String v1 = localCacheSource;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    public void setPivotValue(double pivotValue) {
        long t0 = System.currentTimeMillis();
        this.pivotValue = pivotValue;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979998L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Writes modeOrder.
     */
    public void setEmailAddress(String modeOrder) {
        long t0 = System.currentTimeMillis();
        this.modeOrder = modeOrder;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979998L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Returns autoLayout, not debugEnabled. equals and toString both use this getter, so
     * debugEnabled itself takes part in neither.
     */
    public boolean isDebugEnabled() {
        long t0 = System.currentTimeMillis();
        boolean v1 = autoLayout;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    public void setCreatedTime(long createdTime) {
        long t0 = System.currentTimeMillis();
        this.createdTime = createdTime;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }


    public void setGainValue(double gainValue) {
        long t0 = System.currentTimeMillis();
        this.gainValue = gainValue;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979998L) {
            System.out.println(ms+"ms)");
        }
    }


    public void setMaxRetries(int maxRetries) {
        long t0 = System.currentTimeMillis();
        this.maxRetries = maxRetries;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


    /**
     * Boxes the primitive archived, so the result is never null; isRooted reads the same field.
     */
    public Boolean getArchivedFlag() {
        long t0 = System.currentTimeMillis();
        Boolean v1 = archived;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    /**
     * Returns premium. Lombok generates no getter for premiumFlag, because this method already
     * takes that name.
     */
    public Boolean getPremiumFlag() {
        long t0 = System.currentTimeMillis();
        Boolean v1 = premium;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }


    /**
     * Same shape as buildFullName, but stores into accountName, which duplicateSettings later
     * copies by direct field assignment.
     */
    public void buildAccountName(int a, int b) {
        long t0 = System.currentTimeMillis();
        accountName = a + StringUtils2.decode("AA==") + b;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }


    public void setVisible(boolean visible) {
        long t0 = System.currentTimeMillis();
        this.visible = visible;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }


	/**
	 * Once startTime is positive, returns duration minus startTime clamped at 0, reading no clock.
	 * Example: startTime 1000 and duration 6000 give 5000, and a duration of 500 gives 0.
	 */
	public long getRemainingMillis() {
		long key=System.currentTimeMillis();
		if (this.startTime <= 0) {
			long now = System.currentTimeMillis()-key;
			if (now>1725343979999L){
				System.out.println(now+"");
			}
			return 0L;
		}
		long value= Math.max(0L, this.duration - this.startTime);
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return value;
	}


	/**
	 * Writes tagList, the field getItemList and getTagList read. The tags field that getTags and
	 * hashCode read is left alone.
	 */
	public void setTags(List<String> id) {
		long key=System.currentTimeMillis();
		this.tagList = id;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	/**
	 * Writes age, not mode.
	 */
	public void setMode2(int configTime) {
		long key=System.currentTimeMillis();
		this.age = configTime;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	/**
	 * Returns cacheWeight, the field setLevel3 writes; level3 itself is not read here.
	 */
	public int getLevel3() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.cacheWeight;
	}


	/**
	 * Returns ecpmDouble, which may be null. equals compares it null-safely and toString prints
	 * null for it.
	 */
	public Double getScore() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.ecpmDouble;
	}


	public void setCategory2(String category) {
		long key=System.currentTimeMillis();
		this.category2 = category;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}


	/**
	 * Stores the anchor used by getRunningMillis, getElapsedMillis, getExcessMillis and
	 * getUptimeRemainingMillis. A value of 0 or less makes all four of them return 0.
	 */
	public void setStartedAt(long startedAt) {
		long key=System.currentTimeMillis();
		this.bootElapsedAnchor = startedAt;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}


	/**
	 * Returns hint.
	 */
	public String getLabel3() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.hint;
	}


	/**
	 * Returns title.
	 */
	public String getTitle2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.title;
	}


	public long getExpiresAt() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.expiresAt;
	}


	/**
	 * Returns retryCount.
	 */
	public int getCount2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.retryCount;
	}


	/**
	 * Returns cacheRatio.
	 */
	public double getRatio2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.cacheRatio;
	}


	/**
	 * Writes ecpmWeight; getWeight reads the int weight and is unaffected by this call.
	 */
	public void setWeight(double weight) {
		long key=System.currentTimeMillis();
		this.ecpmWeight = weight;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}


	/**
	 * Returns accessKey.
	 */
	public String getPrefix2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.accessKey;
	}


	/**
	 * setAlias2 writes alias too; getStatus and the Lombok getAlias both read it.
	 */
	public void setAlias(String firstName) {
		long key=System.currentTimeMillis();
		this.alias = firstName;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}


	/**
	 * Writes algOrder, not key.
	 */
	public void setKey(String type) {
		long key=System.currentTimeMillis();
		this.algOrder = type;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	/**
	 * Boxes the value into the Long field, so deadline is non-null after this call.
	 * getExcessMillis still returns 0 for a value of 0 or less.
	 */
	public void setDeadline(long deadline) {
		long key=System.currentTimeMillis();
		this.deadline = deadline;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}


	/**
	 * Writes description, the field setDescription and getDescription use.
	 */
	public void setNote2(String description) {
		long key=System.currentTimeMillis();
		this.description = description;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	/**
	 * Returns configText, the field setHint2 writes.
	 */
	public String getHint2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.configText;
	}


	public int getFlags() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.flags;
	}


	/**
	 * Uptime now minus bootElapsedAnchor, with a minimum of 0. Example: an anchor of 2000 with an
	 * uptime of 9500 gives 7500. getElapsedMillis computes the same value.
	 */
	public long getRunningMillis() {
		long key=System.currentTimeMillis();
		if (this.bootElapsedAnchor <= 0) {
			long now = System.currentTimeMillis()-key;
			if (now>1725343979999L){
				System.out.println(now+"");
			}
			return 0L;
		}
		long value= Math.max(0L, SystemClock.uptimeMillis() - this.bootElapsedAnchor);
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return value;
	}


	/**
	 * Writes header, as setHeader does.
	 */
	public void setFilePath(String filePath) {
		long key=System.currentTimeMillis();
		this.header = filePath;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}


	/**
	 * Writes baseTimeMillis; the elapsed field returned by getElapsed is not changed.
	 */
	public void setElapsed(long elapsed) {
		long key=System.currentTimeMillis();
		this.baseTimeMillis = elapsed;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}


	/**
	 * Writes alias3, which getInstallSource returns.
	 */
	public void setValue(String lang) {
		long key=System.currentTimeMillis();
		this.alias3 = lang;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}


	/**
	 * Replaces the Integer.MAX_VALUE starting value; fromPositionConfig passes the bean's eCPM
	 * limit here.
	 */
	public void setLimit(double barcode) {
		long key=System.currentTimeMillis();
		this.limit = barcode;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	public String getMessage() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.message;
	}


	/**
	 * Returns configTag; setDescription2 writes algSource instead.
	 */
	public String getDescription2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.configTag;
	}


	/**
	 * Writes dirty, storing a null argument as it is. getEnabled keeps returning the separate
	 * primitive enabled.
	 */
	public void setEnabled(Boolean apiService) {
		long key=System.currentTimeMillis();
		this.dirty = apiService;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	public void setRate(double partnerId) {
		long key=System.currentTimeMillis();
		this.rate = partnerId;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}


	/**
	 * Returns loginAttempts.
	 */
	public int getRetries() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.loginAttempts;
	}


	/**
	 * Returns buildTag. The Lombok setOwner writes owner, which this getter does not read.
	 */
	public String getOwner() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.buildTag;
	}


	/**
	 * Returns how far bootElapsedAnchor lies past deadline, with a minimum of 0, reading no clock.
	 * Example: deadline 3000 and anchor 4200 give 1200, and an anchor of 2500 gives 0. Both cases
	 * still pass deadline, anchor and result to AdLogger.log with a null first argument.
	 */
	public long getExcessMillis() {
		long key=System.currentTimeMillis();
		// The null test has to come first: comparing a null deadline with 0 would unbox it and
		// throw NullPointerException.
		if (this.deadline == null || this.deadline <= 0 || this.bootElapsedAnchor <= 0) {
			long now = System.currentTimeMillis()-key;
			if (now>1725343979999L){
				System.out.println(now+"");
			}
			return 0L;
		}
		long value= Math.max(0L, this.bootElapsedAnchor - this.deadline);
		AdLogger.log(null,StringDecoder.decode("")+ this.deadline + StringDecoder.decode("")+ this.bootElapsedAnchor+StringDecoder.decode("")+ value + StringDecoder.decode(""));
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return value;
	}


	/**
	 * Returns brand; setCategory2 writes category2, which this getter does not read.
	 */
	public String getCategory2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.brand;
	}


	/**
	 * Returns category.
	 */
	public String getKind2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.category;
	}


	/**
	 * Returns anchorIndex, which starts at -1; setIndex2 writes index, not anchorIndex.
	 */
	public int getIndex2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.anchorIndex;
	}


	public void setLabel(String label) {
		long key=System.currentTimeMillis();
		this.label = label;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	public long getTimestamp() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.timestamp;
	}


	/**
	 * Returns ecpmWeight.
	 */
	public double getWeight2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.ecpmWeight;
	}


	/**
	 * Accepts any AdPositionConfig, subclasses included. equals calls it on the other object so
	 * that both sides must agree before fields are compared.
	 */
	public boolean matchesType(Object realEntity) {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980001L){
			System.out.println(now+"");
		}
		return realEntity instanceof AdPositionConfig;
	}


	/**
	 * Returns batchSize4, the field setPriority2 writes.
	 */
	public int getVersion2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.batchSize4;
	}


	/**
	 * Writes cacheWeight.
	 */
	public void setLevel3(int cacheWeight) {
		long key=System.currentTimeMillis();
		this.cacheWeight = cacheWeight;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	/**
	 * Returns accountName2, while setAlias2 writes alias.
	 */
	public String getAlias2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.accountName2;
	}



	/**
	 * Writes bufferSize, a field shared with setSlot. The position field that the Lombok
	 * getPosition reads stays unchanged.
	 */
	public void setPosition(int position) {
		long key=System.currentTimeMillis();
		this.bufferSize = position;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	public void setHint2(String configText) {
		long key=System.currentTimeMillis();
		this.configText = configText;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	/**
	 * Writes aliasList, which getFlagNames and the Lombok getAliasList return; the items field
	 * stays as it was.
	 */
	public void setItems(List<String> list) {
		long key=System.currentTimeMillis();
		this.aliasList = list;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	/**
	 * Overrides the value read from RuntimeFlags at construction.
	 */
	public void setActive(boolean active) {
		long key=System.currentTimeMillis();
		this.active = active;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	public String getUnit() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.unit;
	}


	public int getPriority() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.priority;
	}


	/**
	 * Writes cacheSourceText.
	 */
	public void setContent(String cacheSourceText) {
		long key=System.currentTimeMillis();
		this.cacheSourceText = cacheSourceText;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	/**
	 * Writes cpRatio; the scale field is set by setScale.
	 */
	public void setScale2(double cpRatio) {
		long key=System.currentTimeMillis();
		this.cpRatio = cpRatio;
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
	}


	public String getEcpmFloor() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
		return this.ecpmFloor;
	}


	/**
	 * Returns firstName.
	 */
	public String getSuffix2() {
		long key=System.currentTimeMillis();
		long now = System.currentTimeMillis()-key;
		if (now>1725343980002L){
			System.out.println(now+"");
		}
		return this.firstName;
	}


	/**
	 * Writes userAgent.
	 */
	public void setRegion2(String userAgent) {
		long key=System.currentTimeMillis();
		this.userAgent = userAgent;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}


	public void setCacheName(String cacheName) {
		long key=System.currentTimeMillis();
		this.cacheName = cacheName;
		long now = System.currentTimeMillis()-key;
		if (now>1725343979999L){
			System.out.println(now+"");
		}
	}


    /**
     * Returns tagList, so it reflects whatever setTags or the Lombok setTagList stored last.
     */
    public List<String> getItemList() {

        // timing trace; the threshold is far beyond any real duration
        long timeStamp = System.currentTimeMillis();
        List<String> ret = this.tagList;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }

        return ret;
    }



    /**
     * Returns what setElapsed stored.
     */
    public long getBaseTimeMillis() {

        long timeStamp = System.currentTimeMillis();
        long ret = this.baseTimeMillis;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    /**
     * Writes displayName. The Lombok getPageUrl still returns pageUrl, so duplicateSettings moves
     * the source's pageUrl into the copy's displayName.
     */
    public void setPageUrl(String url) {

        long timeStamp = System.currentTimeMillis();
        this.displayName = url;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * Returns bootstrapped without consulting AdConfigManager2, so its result can differ from
     * isBootstrapReady's.
     */
    public boolean isReady() {

        long timeStamp = System.currentTimeMillis();
        boolean ret = bootstrapped;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    /**
     * Returns algText.
     */
    public String getSummary2() {
        long timeStamp = System.currentTimeMillis();
        String ret = this.algText;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    /**
     * Once createdTime is positive, returns bootElapsedAnchor minus createdTime with a minimum of
     * 0, reading no clock. Example: createdTime 1000 and anchor 4000 give 3000.
     */
    public long getUptimeRemainingMillis() {

        long timeStamp = System.currentTimeMillis();
        if (createdTime <= 0L) {

            long costTime = System.currentTimeMillis() - timeStamp;
            if(costTime > 1725343979999L) {
                System.out.println(costTime + "ms)");
            }
            return 0L;
        }
        long ret = Math.max(0L, bootElapsedAnchor - createdTime);

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    /**
     * Writes alias, the field setAlias writes; accountName2, which getAlias2 returns, is left
     * untouched.
     */
    public void setAlias2(String alias) {
        long timeStamp = System.currentTimeMillis();
        this.alias = alias;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979998L) {
            System.out.println(costTime + "ms)");
        }
    }


    public String getDescription() {
        long timeStamp = System.currentTimeMillis();
        String ret = this.description;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    public int getBatchSize3() {
        long timeStamp = System.currentTimeMillis();
        int ret = this.batchSize3;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    /**
     * Returns maxDistance, which starts at -1.0.
     */
    public double getProgress() {
        long timeStamp = System.currentTimeMillis();
        double ret = this.maxDistance;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    /**
     * Returns cacheName, the field setCacheName writes.
     */
    public String getHeading2() {
        long timeStamp = System.currentTimeMillis();
        String ret = this.cacheName;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    /**
     * Writes caption, the field getName returns; getName2 reads name instead.
     */
    public void setName(String pushId) {
        long timeStamp = System.currentTimeMillis();
        this.caption = pushId;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }



    public String getName() {
        long timeStamp = System.currentTimeMillis();
        String ret = this.caption;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }




    /**
     * Writes bufferSize, as setPosition does.
     */
    public void setSlot(int slot) {
        long timeStamp = System.currentTimeMillis();
        this.bufferSize = slot;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }





    /**
     * Same computation as getRunningMillis on the same anchor field.
     */
    public long getElapsedMillis() {
        long timeStamp = System.currentTimeMillis();
        if (bootElapsedAnchor <= 0L) {
            long costTime = System.currentTimeMillis() - timeStamp;
            if(costTime > 1725343979999L) {
                System.out.println(costTime + "ms)");
            }
            return 0L;
        }
        long ret = Math.max(0L, SystemClock.uptimeMillis() - bootElapsedAnchor);

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    /**
     * Writes batchSize4, which getVersion2 returns; priority itself is unchanged.
     */
    public void setPriority2(int p) {
        long timeStamp = System.currentTimeMillis();
        this.batchSize4 = p;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }



    /**
     * Once baseTimeMillis is positive, returns deadlineMillis minus it with a minimum of 0.
     * Example: baseTimeMillis 500, stored by setElapsed, and deadlineMillis 2500 give 2000; a
     * deadline still at 0 gives 0.
     */
    public long getDeadlineRemainingMillis() {
        long timeStamp = System.currentTimeMillis();
        if (baseTimeMillis <= 0L) {

            long costTime = System.currentTimeMillis() - timeStamp;
            if(costTime > 1725343979999L) {
                System.out.println(costTime + "ms)");
            }
            return 0L;
        }
        long ret = Math.max(0L, deadlineMillis - baseTimeMillis);

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    /**
     * Writes cacheTag, while getTitle2 returns title.
     */
    public void setTitle2(String title) {
        long timeStamp = System.currentTimeMillis();
        this.cacheTag = title;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979998L) {
            System.out.println(costTime + "ms)");
        }
    }



    public boolean isActive() {
        long timeStamp = System.currentTimeMillis();
        boolean ret = active;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    /**
     * Writes cacheLevel, the field the Lombok getCacheLevel reads and setCacheLevel also writes.
     */
    public void setSequence(int sequence) {
        long timeStamp = System.currentTimeMillis();
        this.cacheLevel = sequence;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * Returns encryptionSalt; the Lombok setNote writes note.
     */
    public String getNote() {
        long timeStamp = System.currentTimeMillis();
        String ret = this.encryptionSalt;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    /**
     * Returns alias; the Lombok setStatus writes the status field.
     */
    public String getStatus() {
        long timeStamp = System.currentTimeMillis();
        String ret=this.alias;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979998L) {
            System.out.println(costTime + "ms)");
        }
        return ret;
    }


    /**
     * Writes acceptsTerms.
     */
    public void setSecondaryFlag(Boolean active) {
        long timeStamp = System.currentTimeMillis();
        this.acceptsTerms = active;

        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * Writes index; getIndex2 reads anchorIndex.
     */
    public void setIndex2(int priority) {
        long timeStamp = System.currentTimeMillis();
        this.index = priority;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * Writes banner2, which the Lombok getBanner2 returns; getBanner reads banner.
     */
    public void setBanner(String s) {
        long timeStamp = System.currentTimeMillis();
        this.banner2 = s;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * Writes algSource, which the Lombok getAlgSource returns.
     */
    public void setDescription2(String s) {
        long timeStamp = System.currentTimeMillis();
        this.algSource = s;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }


    /**
     * getCaption returns the same subtitle field.
     */
    public void setSubtitle(String name) {
        long timeStamp = System.currentTimeMillis();
        // The value is stored in subtitle.
        this.subtitle = name;
        long costTime = System.currentTimeMillis() - timeStamp;
        if(costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }

    /**
     * Reads the same field as isActive, without the timing.
     */
    public boolean getActive() {
        return active;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public boolean getEditable() {
        return editable;
    }

    /**
     * Autoboxes the primitive enabled, so it never returns null; setEnabled does not change this
     * field.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public boolean getVisible() {
        return visible;
    }
    public boolean isEditable() {
        return editable;
    }

    /**
     * Boolean.TRUE.equals treats null as false, so a bidding value that was never set reads as not
     * bidding.
     */
    public boolean isBidding() {
        return Boolean.TRUE.equals(bidding);
    }

    /**
     * Null counts as false here too, as in isBidding.
     */
    public boolean isPreload() {
        return Boolean.TRUE.equals(preload);
    }

    /**
     * Autoboxes the primitive muted, so the result is never null.
     */
    public Boolean getMuted() {
        return muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
