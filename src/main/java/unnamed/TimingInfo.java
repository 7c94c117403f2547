/*
 * A plain mutable record. Every field starts at its Java default, and nothing here changes a field
 * except its setter. Setters store values as given, with no checks, so nulls and any numbers are
 * kept. Fields typed Long or Double can be null, which keeps "never set" apart from zero, while
 * the primitive fields read 0 or false until written. Nothing is synchronized or volatile, so
 * values written on one thread reach a reader on another only through synchronization the callers
 * provide.
 */
package unnamed;

/**
 * What a position records about its current load for the reports: the session and strategy, the
 * times of the request and the fill, the winning source and its prices, and the shown ad's details
 * ({@link AdPositionTask} writes it, {@link StatsReporter3} reads it).
 */
public class TimingInfo {
    /**
     * This is also what getPositionName returns; no separate name field exists.
     */
    private String positionId;
    private String sessionId;
    private String strategyId;
    private int strategyType;
    private int posMode;
    private int loadType;
    private int loadableKey;
    private int selectedIndex;
    private int resultIndex;
    private int resultCode;
    private String adRecordKey;
    /**
     * A primitive long: it reads 0 until setStartUptime runs, and a reader cannot tell that apart
     * from a stored 0.
     */
    private long startUptime;
    private long fillUptime;
    /**
     * Boxed, unlike fillUptime, so it stays null until set; setFirstFillUptime(null) makes it
     * unset again.
     */
    private Long firstFillUptime;
    private long fetchDuration;
    /**
     * reportTime and createTime are boxed as well and are null until set.
     */
    private Long reportTime;
    private Long createTime;
    /**
     * A primitive, so an unset expireTime reads 0.
     */
    private long expireTime;
    /**
     * ecpm, bidEcpm and estimatedEcpm are boxed Doubles: null when no price was set, which differs
     * from a price of 0.0.
     */
    private Double ecpm;
    private Double bidEcpm;
    private Double estimatedEcpm;
    private String sourceId;
    private String sourceName;
    /**
     * Both are false until set, so a record nobody marked reads as neither cached nor successful.
     */
    private boolean cached;
    private boolean success;
    /**
     * errorCode, subCode and statusCode start at 0, so 0 also stands for never set.
     */
    private int errorCode;
    private int subCode;
    private int statusCode;
    private String errorMessage;
    private String readyKey;
    private String eventCode;
    private int priority;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String note;
    private String adId;
    private int adType;
    private String creativeId;
    private String packageName;
    private String token;
    private String tokenType;
    private String extraPayload;
    private int bidType;
    private int status;
    private int order;
    private String platform;
    /**
     * An int, unlike the long times above, so it holds values only up to 2147483647.
     */
    private int startTime;
    private String landingUrl;
    private String appName;
    /**
     * index and typeIndex are separate fields, and getTypeLabel reads neither of them.
     */
    private int index;
    private String title;
    private String extra;
    private String description;
    private String imageUrl;
    private String adTag;
    private String adExtra;
    private String sceneName;
    private String sceneUrl;
    private long showTime;
    private long elapsed;
    private int showCount;
    private int showFlag;
    private int typeIndex;
    private int rank;

    public String getPositionId() {
        return positionId;
    }

    /**
     * Like every setter here, it stores the reference as given; null is accepted and no format
     * check is made.
     */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyType(int strategyType) {
        this.strategyType = strategyType;
    }

    public void setPosMode(int posMode) {
        this.posMode = posMode;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setLoadableKey(int loadableKey) {
        this.loadableKey = loadableKey;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getResultIndex() {
        return resultIndex;
    }

    public void setResultIndex(int resultIndex) {
        this.resultIndex = resultIndex;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getAdRecordKey() {
        return adRecordKey;
    }

    public long getStartUptime() {
        return startUptime;
    }

    public void setStartUptime(long startUptime) {
        this.startUptime = startUptime;
    }

    public long getFillUptime() {
        return fillUptime;
    }

    public void setFillUptime(long fillUptime) {
        this.fillUptime = fillUptime;
    }

    /**
     * May return null. Assigning the result to a primitive long unboxes it and throws
     * NullPointerException when unset.
     */
    public Long getFirstFillUptime() {
        return firstFillUptime;
    }

    /**
     * Takes a boxed Long: a long argument is autoboxed, and null clears the value.
     */
    public void setFirstFillUptime(Long firstFillUptime) {
        this.firstFillUptime = firstFillUptime;
    }

    public long getFetchDuration() {
        return fetchDuration;
    }

    /**
     * Follows the same null rule as getFirstFillUptime.
     */
    public Long getReportTime() {
        return reportTime;
    }

    public void setReportTime(Long reportTime) {
        this.reportTime = reportTime;
    }

    /**
     * Null until set; unboxing it into a long throws NullPointerException in that case.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Null when unset; unboxing it into a double throws NullPointerException.
     */
    public Double getEcpm() {
        return ecpm;
    }

    /**
     * Accepts null, which puts the price back to unset.
     */
    public void setEcpm(Double ecpm) {
        this.ecpm = ecpm;
    }

    public void setBidEcpm(Double bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public void setEstimatedEcpm(Double estimatedEcpm) {
        this.estimatedEcpm = estimatedEcpm;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setReadyKey(String readyKey) {
        this.readyKey = readyKey;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getNote() {
        return note;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getToken() {
        return token;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getExtraPayload() {
        return extraPayload;
    }

    public int getBidType() {
        return bidType;
    }

    public int getStatus() {
        return status;
    }

    public int getOrder() {
        return order;
    }

    public String getPlatform() {
        return platform;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getAppName() {
        return appName;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getExtra() {
        return extra;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getAdExtra() {
        return adExtra;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneUrl() {
        return sceneUrl;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getElapsed() {
        return elapsed;
    }

    public int getShowCount() {
        return showCount;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public int getRank() {
        return rank;
    }

    /** The position is the one this state was made for. */
    public String getPositionName() {
        // Returns positionId, so for any instance this equals getPositionId().
        return positionId;
    }

    /**
     * The parameter shadows the typeIndex field, which this method does not read.
     */
    public String getTypeLabel(int typeIndex) {
        // Gives the decimal text of the argument: getTypeLabel(3) gives "3", and getTypeLabel(-1)
        // gives "-1".
        return String.valueOf(typeIndex);
    }
}
