package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Adds its own fields to AdInfo2. Two instances are equal only when the inherited part matches
 * through super.equals and every getter checked in equals matches too.
 */
public class AdPositionConfig extends AdInfo2 {
    /**
     * The value comes from a method call, so it is not a compile-time constant. Other classes read
     * it at run time when this class initialises; it is not copied into them when they compile.
     */
    public static final String DEFAULT_TEXT = StringDecoder.decode("Hg==");
	public static final int MODE_NEG_ONE = -1; 
    /**
     * MODE_ONE_A and MODE_ONE share the value 1. A stored mode of 1 cannot tell which of the two
     * was meant, and the same holds for the other pairs with equal values.
     */
    public static final int MODE_ONE_A = 1;  
    /**
     * Same value as MODE_HYBRID. A switch on the mode cannot have a case for both constants,
     * because duplicate case labels do not compile.
     */
    public static final int MODE_TWO_C = 2;
    public static final int MODE_THREE_C = 3;  
    /**
     * Same value as MODE_FOUR_A.
     */
    public static final int MODE_FOUR_C = 4;
    /**
     * MODE_OFFLINE is 0 and MODE_NEG_ONE is -1. A freshly built object with an int default of 0
     * therefore reads as MODE_OFFLINE, not as MODE_NEG_ONE.
     */
    public static final int MODE_OFFLINE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_HYBRID = 2;
    public static final int MODE_FOUR_A = 4;
    
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_LOW = 2;
    public static final int LEVEL_MID = 3;
    /**
     * Same value as LEVEL_MID. Any test against either constant matches both, so a level of 3
     * cannot be traced back to one name.
     */
    public static final int LEVEL_MID2 = 3;
    public static final int LEVEL_HIGH = 4;
    
    /**
     * Computed during class initialisation like DEFAULT_TEXT. Any failure inside
     * StringDecoder.decode would surface there, before first use of the class.
     */
    public static final String KEY_CACHE_FLAG = StringDecoder.decode("XgVG");
    public static final String KEY_PRESET_CACHE = StringDecoder.decode("TgVW");

    private String branch;

    private List<String> aliasList;

    private String owner;

    private int count2;

    private int level3;

    private String alias2;

    private String category2;

    private String nameTag;

    private String subtitle2;

    private String alias;

    private String assetPath;

    private String caption;

    private String region;

    private String category;

    private int level2;

    private long deadlineMillis;

    private long startTime;

    private String configText;

    private String header;

    private String header2;

    private boolean archived;

    private String summary;

    private String alias3;

    private String legacyKey;

    private Boolean dirty;

    private boolean debugEnabled;

    private String deviceId;

    private String brandName;

    private String category3;

    private long expiresAt;

    @Deprecated
    private String legacyCode;

    private String footer;

    private String timezoneId;

    private String buildTag;

    private long duration2;

    private int index2;

    private int rank;

    private String label4;

    private int flags;

    private String cacheSource;

    private int sortOrder;

    /**
     * Boxed, so it can hold null apart from 0. equals keeps the two distinct.
     */
    private Long retentionDays;

    private double ratio;

    private long createdAt;

    private String locale;

    private String hint;

    private double scaleFactor;

    private String cacheSuffix;

    private boolean enabledFlag;

    private String banner;

    private int index3;

    private String suffix;

    private String headerText;

    private String paramKey;

    private String subtitle;

    private Double ratio2;

    private String sourceLabel;

    private String cacheName;

    private int retries;

    private String tip;

    private String brand2;

    private List<String> itemList;

    private int position;

    private JSONObject extraData;

    private String configKey;

    private String shortName;

    private long updatedAt;

    private boolean active;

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

    private int retryCount;

    private int batchSize;

    private String heading;

    private String summary2;

    /**
     * Starts at -1 rather than the long default of 0.
     */
    private long lastTimeMillis = -1L;

    /**
     * Starts at -1.0 rather than the double default of 0.0. An instance that never had it set
     * differs in equals from one explicitly given 0.0.
     */
    private double offsetValue = -1.0;

    // Compares every property in turn; prints the elapsed time only past a fixed threshold.
    @Override
    public boolean equals(Object o) {
        // Taken once at entry, so every exit measures from the same point. elapsed is the
        // difference of two clock reads inside this one call. It must exceed 1725343979999 ms
        // before the message prints.
        long start = System.currentTimeMillis();
        // Same reference: returns true without reading any field, which keeps equals reflexive
        // whatever the fields hold.
        if (o == this) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here instead of throwing.
        // Subclass instances pass this test and are filtered by matchesType next.
        if (!(o instanceof AdPositionConfig)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        AdPositionConfig adPositionConfig = (AdPositionConfig) o;
        // The check runs from the other object's side, with this as the argument. So if a subclass
        // overrides matchesType to refuse this class, a.equals(b) and b.equals(a) still give the
        // same answer.
        if (!adPositionConfig.matchesType(this)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // Runs after the type checks, so the superclass only sees objects that already passed
        // them. The inherited fields are settled before any field of this class is read.
        if (!super.equals(o)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        // Primitive and double fields are checked first, then boxed, string, JSON and list fields.
        // The first difference returns false, so no getter after it is called.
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
        // Double.compare counts NaN as equal to NaN, so an instance holding NaN still equals
        // itself field by field. It also separates 0.0 from -0.0: Double.compare(0.0, -0.0)
        // returns 1, so those two values make the objects unequal.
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
        if (this.getDuration2() != adPositionConfig.getDuration2()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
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
        if (this.getSortOrder() != adPositionConfig.getSortOrder()) {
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
        // Primitive booleans have no null state; any two instances are compared on true or false
        // only.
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
        if (this.getRegionCode() != adPositionConfig.getRegionCode()) {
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
        if (this.getLevel3() != adPositionConfig.getLevel3()) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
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
        if (Double.compare(this.getWeight2(), adPositionConfig.getWeight2()) != 0) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        Long retentionDays = this.getRetentionDays();
        Long otherRetentionDays = adPositionConfig.getRetentionDays();
        // The boxed fields that follow treat null as a value of its own. Null matches only null,
        // so a null retentionDays differs from 0L, and the objects are unequal.
        if (retentionDays == null ? otherRetentionDays != null : !retentionDays.equals(otherRetentionDays)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        Double sampleRate = this.getSampleRate();
        Double otherSampleRate = adPositionConfig.getSampleRate();
        // Double.equals follows the same rules as Double.compare: NaN matches NaN, and 0.0 does
        // not match -0.0. The primitive and boxed double fields therefore agree on those cases.
        if (sampleRate == null ? otherSampleRate != null : !sampleRate.equals(otherSampleRate)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        Boolean archivedFlag = this.getArchivedFlag();
        Boolean otherArchivedFlag = adPositionConfig.getArchivedFlag();
        // Boolean null is distinct from both TRUE and FALSE here. An unset flag never equals an
        // explicit false.
        if (archivedFlag == null ? otherArchivedFlag != null : !archivedFlag.equals(otherArchivedFlag)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        Boolean enabled = this.getEnabled();
        Boolean otherEnabled = adPositionConfig.getEnabled();
        if (enabled == null ? otherEnabled != null : !enabled.equals(otherEnabled)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        Boolean premiumFlag = this.getPremiumFlag();
        Boolean otherPremiumFlag = adPositionConfig.getPremiumFlag();
        if (premiumFlag == null ? otherPremiumFlag != null : !premiumFlag.equals(otherPremiumFlag)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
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
        // String comparison is exact and case-sensitive. "Abc" and "abc" make the objects unequal,
        // and a null string matches only another null.
        if (slug == null ? otherSlug != null : !slug.equals(otherSlug)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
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
        String label3 = this.getLabel3();
        String otherLabel3 = adPositionConfig.getLabel3();
        if (label3 == null ? otherLabel3 != null : !label3.equals(otherLabel3)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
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
        String prefix2 = this.getPrefix2();
        String otherPrefix2 = adPositionConfig.getPrefix2();
        if (prefix2 == null ? otherPrefix2 != null : !prefix2.equals(otherPrefix2)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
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
        String note = this.getNote();
        String otherNote = adPositionConfig.getNote();
        if (note == null ? otherNote != null : !note.equals(otherNote)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343979999L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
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
            // From here on the threshold reads 1725343980000, one more than the branches above.
            // The print condition is otherwise the same.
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
        String screenDensity = this.getScreenDensity();
        String otherScreenDensity = adPositionConfig.getScreenDensity();
        if (screenDensity == null ? otherScreenDensity != null : !screenDensity.equals(otherScreenDensity)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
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
        List<String> tagList = this.getTagList();
        List<String> otherTagList = adPositionConfig.getTagList();
        // List.equals compares element by element in order. The same strings in a different order,
        // or one extra element, make the objects unequal.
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
        String caption = this.getCaption();
        String otherCaption = adPositionConfig.getCaption();
        if (caption == null ? otherCaption != null : !caption.equals(otherCaption)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1725343980000L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
        String category2 = this.getCategory2();
        String otherCategory2 = adPositionConfig.getCategory2();
        if (category2 == null ? otherCategory2 != null : !category2.equals(otherCategory2)) {
            long elapsed = System.currentTimeMillis() - start;
            // The threshold steps up again here, to 1725343980001.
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
        // Reaching this point means every check above matched.
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1725343980001L) {
            System.out.println(elapsed + "ms)");
        }
        return true;
    }

}
