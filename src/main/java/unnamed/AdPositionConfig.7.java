package unnamed;

import org.json.JSONObject;

/**
 * Every accessor measures its own run time and prints it when it exceeds a fixed threshold.
 */
public class AdPositionConfig extends BaseRecord {

    public static final int MODE_ONE = 1;

    /**
     * Matches the int default of mode, so an instance whose mode is never assigned reads as
     * MODE_OFFLINE.
     */
    public static final int MODE_OFFLINE = 0;

    public static final int MODE_HYBRID = 2;

    /**
     * Equals the int default of level, so level starts as LEVEL_NONE.
     */
    public static final int LEVEL_NONE = 0;

    private String accountName;

    private int retryCount;

    private String heading;

    private String userAgent;

    private String banner;

    private String authToken;

    private String title2;

    private int timeout;

    private long resetDuration;

    private String localCacheSource;

    private int batchSize;

    private boolean autoLayout;

    private String modeOrder;

    private String phoneNumber;

    /**
     * Boxed fields (premium, totalBytes, rate, archived) stay null until assigned. Their getters
     * hand the null back, and unboxing it in a caller throws NullPointerException.
     */
    private Boolean premium;

    private boolean visible;

    private String source;

    @Deprecated
    private String legacyKey;

    private String displayName;

    private String description;

    private long createdTime;

    private String title;

    private double ratio;

    private String accessKey;

    private int mode;

    private String range;

    private int gainCount;

    private Long totalBytes;

    private double cpRatio;

    private long lastGainTime;

    private String category;

    private double weight;

    private String label2;

    private double offsetValue;

    private int gamesLevel;

    private String algName;

    private boolean enabled;

    private String algValue;

    private int level;

    private String algTag;

    private String localCacheType;

    private String localCacheEncode;

    private String subtitle2;

    private Double rate;

    private String subtitle;

    private String regionCode;

    /**
     * Held by reference. setExtraData stores the caller's object and getExtraData returns that
     * same instance, so edits on either side show through.
     */
    private JSONObject extraData;

    private String configInfo;

    private long duration;

    private String fullName;

    private String message;

    private int maxRetries;

    private String code;

    private Boolean archived;

    private int priority;

    private boolean autoPlay;

    private String localCacheTag;

    private String pathPrefix;

    /**
     * -1.0 is the value until setGainValue is called. Unlike the zero defaults of the other
     * numeric fields, it can tell "never set" apart from an explicit 0.
     */
    private double gainValue = -1.0;

    private double pivotValue = -1.0;

    private int sortOrder = 0;

    /**
     * seq and anchorIndex start at -1 and sortOrder at 0. Callers reading them before a setter
     * runs see these values, not the JVM zero for every field.
     */
    private int seq = -1;

    private int anchorIndex = -1;

    /**
     * Captured once, when the object is built. Later changes to isConfigEnabled() do not update
     * this field, which is why isBootstrapReady() asks again.
     */
    private boolean bootstrapped = AdConfigManager2.isConfigEnabled();

    public void setCategory(String category) {
        // Wall-clock time, not a monotonic clock. A clock adjustment between the two reads can
        // make ms negative, and a negative ms never passes the check.
        long t0 = System.currentTimeMillis();
        this.category = category;
        long ms = System.currentTimeMillis() - t0;
        // Prints only the elapsed number, with no method name, so the output cannot be traced back
        // to the accessor that produced it.
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }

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
     * The rate wins unless it compares equal to 0; both 0.0 and -0.0 do. For example, rate 0 with
     * offset 2.5 returns 2.5, and rate 0.3 returns 0.3 whatever the offset is. NaN never equals 0,
     * so a NaN rate is returned as is.
     */
    public double getScoreOrFallback() {
        long t0 = System.currentTimeMillis();
        double v3 = getRate();
        // Exact equality, with no tolerance, so a tiny nonzero rate such as 1e-12 is returned
        // instead of the offset.
        if(v3==0) {
            double v5 = getOffsetValue();
            long ms = System.currentTimeMillis() - t0;
            // Each return path measures and prints on its own, so the check must stay in front of
            // both returns.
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
     * Writes localCacheSource, which getLocale reads back.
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
     * Writes the code field.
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

    public String getDisplayName() {
        long t0 = System.currentTimeMillis();
        String v1 = displayName;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }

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
     * Returns the subtitle field.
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
     * Writes level, which getLevel2 reads back.
     */
    public void setLevel2(int level) {
        long t0 = System.currentTimeMillis();
        this.level = level;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }

    public int getSortOrder() {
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
     * Writes the description field.
     */
    public void setNickname(String description) {
        long t0 = System.currentTimeMillis();
        this.description = description;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }

    /**
     * Writes the configInfo field.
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
     * Writes the title field.
     */
    public void setTitle3(String title) {
        long t0 = System.currentTimeMillis();
        this.title = title;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }

    public void setExtraData(JSONObject extraData) {
        long t0 = System.currentTimeMillis();
        this.extraData = extraData;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }

    /**
     * Returns timeout as stored, with no unit conversion applied here.
     */
    public int getTimeoutSeconds() {
        long t0 = System.currentTimeMillis();
        int v1 = timeout;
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
     * Writes the heading field.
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
     * Returns the duration field set by setDuration.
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

    public void setSequenceNo(int seq) {
        long t0 = System.currentTimeMillis();
        this.seq = seq;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }

    /**
     * Stored as given, but isBootstrapReady reports it only while isConfigEnabled() is true.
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
     * Writes the source field.
     */
    public void setFooterText(String source) {
        long t0 = System.currentTimeMillis();
        this.source = source;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }

    /**
     * Writes label2, which getLabel2 returns.
     */
    public void setLabel(String label2) {
        long t0 = System.currentTimeMillis();
        this.label2 = label2;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }

    /**
     * Writes the title2 field.
     */
    public void setMediaUrl(String title2) {
        long t0 = System.currentTimeMillis();
        this.title2 = title2;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }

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
     * Rechecks AdConfigManager2.isConfigEnabled() on every call. While that returns false, this
     * returns false whatever bootstrapped holds, so setBootstrapped(true) has no visible effect
     * until the check passes.
     */
    public boolean isBootstrapReady() {
        long t0 = System.currentTimeMillis();
        if(!AdConfigManager2.isConfigEnabled()) {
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
     * The separator is a String, so Java evaluates left to right: a becomes text, then the
     * separator is appended, then b. For example, a=3 and b=4 give "3", the separator, then "4".
     * Moving b next to a would add the two ints first (a + b + sep gives "7" and the separator).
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

    public long getCreatedTime() {
        long t0 = System.currentTimeMillis();
        long v1 = createdTime;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }

    /**
     * Writes the modeOrder field.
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
     * Returns the autoLayout field.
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

    public Boolean getArchivedFlag() {
        long t0 = System.currentTimeMillis();
        Boolean v1 = archived;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }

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
     * Same left-to-right concatenation as buildFullName, written to accountName. a=12 and b=5 give
     * "12", the separator, then "5", never their sum.
     */
    public void buildAccountName(int a, int b) {
        long t0 = System.currentTimeMillis();
        accountName = a + StringUtils2.decode("AA==") + b;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
    }

    public boolean isEnabled() {
        long t0 = System.currentTimeMillis();
        boolean v1 = enabled;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343979999L) {
            System.out.println(ms+"ms)");
        }
        return v1;
    }

    public void setVisible(boolean visible) {
        long t0 = System.currentTimeMillis();
        this.visible = visible;
        long ms = System.currentTimeMillis() - t0;
        if(ms>1725343980002L) {
            System.out.println(ms+"ms)");
        }
    }

}
