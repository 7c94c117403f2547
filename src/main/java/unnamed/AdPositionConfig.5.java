package unnamed;

import android.os.SystemClock;

import java.util.List;

/**
 * Configuration for one ad position, built on AdInfo2. Several accessors read or write fields
 * whose names differ from the accessor name, so check the body before relying on a field by its
 * name.
 */
public class AdPositionConfig extends AdInfo2 {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADED = 2;
    /**
     * The levels skip 1: NONE is 0, LOW is 2, MID2 is 3 and HIGH is 4.
     */
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_HIGH = 4;
    public static final int LEVEL_MID2 = 3;
    public static final int LEVEL_LOW = 2;
    public static final int MODE_OFFLINE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO_C = 2;
    public static final int MODE_THREE_C = 3;
    public static final int MODE_FOUR_C = 4;
    /**
     * Equals MODE_TWO_C (2). MODE_ONE, MODE_ONE_A and MODE_ONE_C are all 1, and MODE_FOUR_C and
     * MODE_FOUR_A are both 4. A switch cannot list two of these as separate cases, and a stored
     * mode cannot tell them apart.
     */
    public static final int MODE_HYBRID = 2;
    public static final int MODE_NEG_ONE = -1;
    public static final int MODE_ONE_A = 1;
    public static final int MODE_ONE_C = 1;
    public static final int MODE_FOUR_A = 4;
    public static final String KEY_ALPHA = StringDecoder.decode("HA==");
    public static final String KEY_BETA = StringDecoder.decode("HQ==");
    public static final String KEY_GAMMA = StringDecoder.decode("Hw==");
    public static final String KEY_DELTA = StringDecoder.decode("Hg==");
    public static final String KEY_EPSILON = StringDecoder.decode("GQ==");
    public static final String KEY_ZETA = StringDecoder.decode("GA==");
    public static final String KEY_ETA = StringDecoder.decode("Gw==");
    public static final String KEY_THETA = StringDecoder.decode("Gg==");
    /**
     * Built from the same encoded literals as KEY_ALPHA, KEY_BETA and KEY_GAMMA, so each pair
     * matches whenever StringDecoder.decode gives the same result for the same input.
     */
    public static final String KEY_ALPHA_ALT = StringDecoder.decode("HA==");
    public static final String KEY_BETA_ALT = StringDecoder.decode("HQ==");
    public static final String KEY_GAMMA_ALT = StringDecoder.decode("Hw==");
    public static final String KEY_IOTA = StringDecoder.decode("TgVG");
    public static final String KEY_KAPPA = StringDecoder.decode("XgVG");
    public static final String KEY_LAMBDA = StringDecoder.decode("TgVW");
    private String positionName;
    private List<String> keywordList;
    private String accountName;
    private int loadState;
    private String positionId;
    private int displayLimit;
    private int poolSize;
    private String sectionKey;
    private String adPosName;
    private String sectionTitle;
    private String audienceId;
    private String positionTypeId;
    private String banner;
    private String authScheme;
    private String positionTypeName;
    private String customHeader;
    private int renderMode;
    private long loadStartTime;
    private long loadEndTime;
    private String requestId;
    private String sspName;
    private String slotName;
    private int tier;
    private boolean cached;
    private String pageName;
    private String traceId;
    private String sceneName;
    private Boolean preload;
    private boolean fallback;
    private String bidToken;
    private String buildTag;
    private String ecpmFloor;
    private long createdAt;
    @Deprecated
    private String legacyCode;
    private String vendorName;
    private String vendorSlotId;
    private String extraJson;
    private long expiresAt;
    private int priority;
    private int height;
    private String carrierName;
    private String sessionId;
    private double score;
    private long elapsedAnchor;
    private String algTag;
    private String hardwareId;
    private String alias3;
    private List<String> aliasList;
    private boolean archived;
    private boolean editable;
    private String category;
    private String contentType;
    private String sourceLabel;
    private Boolean pinned;
    private String pathLabel;
    /**
     * Both coordinates start at -1.0, so a reader sees -1.0 until a setter runs.
     */
    private double latitude = -1.0;
    private double longitude = -1.0;

    /**
     * Writes ecpmFloor; the accountName field is not touched here.
     */
    public void accountName(String ecpmFloor) {
        // Every method times its own body with the wall clock and prints the elapsed milliseconds
        // only when they exceed a fixed threshold. If the clock is set back, the difference is
        // negative and nothing prints.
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
        // A zero or negative anchor counts as unset.
        if (elapsedAnchor <= 0) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1725343979999L) {
                System.out.println(costTime + "ms)");
            }
            return 0L;
        }
        // Clamped at zero, so an anchor later than the current uptime gives 0 rather than a
        // negative value. For example, anchor 5000 and uptime 12000 give 7000. uptimeMillis does
        // not advance during deep sleep, so that time is left out.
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
        // A zero or negative createdAt counts as unset, whatever expiresAt holds.
        if (createdAt <= 0) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            if (costTime > 1725343979999L) {
                System.out.println(costTime + "ms)");
            }
            return 0L;
        }
        // Uses only the stored times, not the current clock, so the result stays the same as time
        // passes. For example, createdAt 4000 and expiresAt 10000 give 6000; an expiresAt before
        // createdAt gives 0.
        long max = Math.max(0L, expiresAt - createdAt);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return max;
    }

    public void setPackageName2(String packageName2) {
        long startTime = System.currentTimeMillis();
        // Backed by the category field.
        this.category = packageName2;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
    }

    public void setBuildTag(String buildTag) {
        long startTime = System.currentTimeMillis();
        this.buildTag = buildTag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }

    public List<String> getFlagNames() {
        long startTime = System.currentTimeMillis();
        // Returns the aliasList reference itself, so changes made through the returned list are
        // seen by this object.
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

    public void setNetworkType(int networkType) {
        long startTime = System.currentTimeMillis();
        // Backed by the height field.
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

    public String getSignatureHash() {
        long startTime = System.currentTimeMillis();
        // Backed by the contentType field.
        String string = this.contentType;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return string;
    }

    public String getTimezoneId() {
        long startTime = System.currentTimeMillis();
        // Backed by the sourceLabel field.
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

    public void setTrackingOptOut(Boolean trackingOptOut) {
        long startTime = System.currentTimeMillis();
        // Backed by the pinned field, which is stored as given and may be null.
        this.pinned = trackingOptOut;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }

    public void setEmulator(boolean emulator) {
        long startTime = System.currentTimeMillis();
        // Backed by the editable field.
        this.editable = emulator;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }

    public void setDeviceId(String deviceId) {
        long startTime = System.currentTimeMillis();
        // Backed by the adPosName field.
        this.adPosName = deviceId;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
    }

    public void setRegionCode(String banner) {
        long startTime = System.currentTimeMillis();
        // Backed by the banner field.
        this.banner = banner;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979998L) {
            System.out.println(costTime + "ms)");
        }
    }

    /**
     * Same computation as getElapsedSinceBoot, so keep the two in step when either changes.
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

    public String getInstallSource() {
        long startTime = System.currentTimeMillis();
        // Backed by the alias3 field.
        String str = alias3;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979999L) {
            System.out.println(costTime + "ms)");
        }
        return str;
    }

    public String getBrandName() {
        long startTime = System.currentTimeMillis();
        // Backed by the algTag field.
        String str = algTag;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343979998L) {
            System.out.println(costTime + "ms)");
        }
        return str;
    }

    public void setSequenceNumber(int sequenceNumber) {
        long startTime = System.currentTimeMillis();
        // Backed by the priority field.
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

    public boolean isRooted() {
        long startTime = System.currentTimeMillis();
        // Backed by the archived field.
        boolean bl = archived;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1725343980002L) {
            System.out.println(costTime + "ms)");
        }
        return bl;
    }

    public String getScreenDensity() {
        long startTime = System.currentTimeMillis();
        // Backed by the pathLabel field.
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
        // Most values go through setters, so the copy gets whatever those setters do. reportData,
        // requestId, accountName and extraData are assigned directly.
        long startTime = System.currentTimeMillis();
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
        newObj.setSequence(getSequence());
        newObj.setSlot(getSlot());
        newObj.setNote(getNote());
        newObj.setPackageName2(getPackageName2());
        newObj.setMode(getMode());
        newObj.setSummary(getSummary());
        newObj.setRate(getRate());
        newObj.setEnabled(getEnabled());
        newObj.setWeight(getWeight());
        newObj.setDirty(getDirty());
        newObj.setCategory(getCategory());
        newObj.setCreativeType(getCreativeType());
        newObj.setChannel(getChannel());
        newObj.setUrl(getUrl());
        newObj.setSubtitle(getSubtitle());
        // Passes getAccountName into accountName(String), which writes ecpmFloor. The accountName
        // field itself is copied only by the direct assignment further down.
        newObj.accountName(getAccountName());
        newObj.setInstallSource(getInstallSource());
        newObj.setLimit(getLimit());
        newObj.setScale(getScale());
        newObj.setStartTime(getStartTime());
        newObj.setEndpoint(getEndpoint());
        newObj.setOwner(getOwner());
        newObj.setKey(getKey());
        newObj.setCode(getCode());
        // A null expire time becomes 0 in the copy, so null is not preserved.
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
        // A null eCPM becomes 0.0 in the copy.
        newObj.setEcpm(ecpm != null ? getEcpm().doubleValue() : 0.0);
        newObj.setFlags(getFlags());
        newObj.setHeader(getHeader());
        newObj.setHeading(getHeading());
        newObj.setTag(getTag());
        newObj.setNetworkType(getNetworkType());
        newObj.setAuthScheme(getAuthScheme());
        newObj.setTags(getTags());
        newObj.setSignatureHash(getSignatureHash());
        newObj.setScreenDensity(getScreenDensity());
        newObj.setBuildTag(getBuildTag());
        newObj.setTimezoneId(getTimezoneId());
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
        newObj.setThumbnailUrl(getThumbnailUrl());
        newObj.setKeywords(getKeywords());
        newObj.setStartUptime(getStartUptime());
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
        // Null Boolean flags here, in the next two calls and for reusable below become FALSE in
        // the copy.
        newObj.setTrackingOptOut(getTrackingOptOut() != null ? getTrackingOptOut() : Boolean.FALSE);
        newObj.setLimitAdTracking(getLimitAdTracking() != null ? getLimitAdTracking() : Boolean.FALSE);
        newObj.setMuted(getMuted() != null ? getMuted()
                : Boolean.FALSE);
        newObj.setDistance(getDistance());
        newObj.reportData = reportData;
        newObj.setRooted(isRooted());
        newObj.requestId = requestId;
        newObj.setCountLimit(getCountLimit());
        newObj.setDisplayCount(getDisplayCount());
        newObj.setAudienceKey(getAudienceKey());
        newObj.setSectionId(getSectionId());
        newObj.setEcpmFloor(getEcpmFloor());
        newObj.setCategoryName(getCategoryName());
        newObj.setSectionName(getSectionName());
        newObj.setSspSource(getSspSource());
        newObj.setMediaUrl(getMediaUrl());
        newObj.setCacheKey(getCacheKey());
        newObj.setPlatform(getPlatform());
        // The accountName field is copied here, because the earlier accountName(...) call wrote
        // ecpmFloor.
        newObj.accountName = accountName;
        newObj.extraData = extraData;
        newObj.setCarrierName(getCarrierName());
        newObj.setDeviceModel(getDeviceModel());
        newObj.setCacheSource(getCacheSource());
        // A null price becomes defaultPrice, which is 0.0.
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
}
