package unnamed;
import java.util.Map;

/**
 * Holder of ad position fields on top of AdInfo2. Each accessor reads or writes exactly one field
 * with no validation, wrapped in the same wall-clock timing check. Several getters have no
 * matching setter, and since their fields are private, they always return the field's initial
 * value.
 */
public class AdPositionConfig extends AdInfo2 {
	/**
	 * Levels descend from 4 to 2. setLevel stores any int without comparing it to these constants,
	 * so level can hold other values, including the default 0.
	 */
	public static final int LEVEL_HIGH = 4;
    public static final int LEVEL_MID = 3;
    public static final int LEVEL_LOW = 2;

	private String heading;
	private String head;
	private int level;
	private int count;
	private String title;
	private String subtitle;
	private String label;
	private String summary;
	private String description;
	private String category;
	private String brand;
	private int position;
	private long startTime;
	private long createdTime;
	private String cacheKey;
	private String alias;
	private String shortName;
	private int weight;
	private boolean archived;
	private String tag;
	private String nickname;
	private String note;
	private Boolean flagged;
	private boolean visible;
	private String footer;
	private String prefix;
	private String suffix;
	private long duration;
	@Deprecated
	private String legacyId;
	private String kind;
	private String url;
	private String path;
	private long updatedTime;
	private int version;
	private int rank;
	private String region;
	private String hint;
	private String extra;
	private String tip;
	private int quota;
	private long elapsed;
	private double rate;
	private double scale;
	private int total;
	private String code;
	private boolean editable;
	private String slug;
	private String detail;
	private String businessId;
	private String resourceId;
	private Double factor;
	private boolean locked;
	private String header;
	private int mode;
	private String natureCode;
	private String channelName;
	private String platform;
	private Double amount;
	private boolean hidden;
	private boolean enabled;
	private String name;
	private String type;
	private String source;
	private String format;
	private String group;
	private String target;
	/**
	 * Boxed, like flagged, factor, amount and dirty. Their setters accept null and store it
	 * unchanged.
	 */
	private Boolean highValue;
	private String displayName;
	private int width;
	private double threshold;
	/**
	 * Fields from here on start at sentinel values instead of Java's zero defaults. timeout,
	 * ratio, cpWeight, maxScale and maxSize start at -1, limit at Integer.MAX_VALUE, and dirty at
	 * null. A check for zero will not detect that these were never set.
	 */
	private long timeout = -1L;
	private double ratio = -1.0;
	private double cpWeight = -1.0;
	private double maxScale = -1.0;
	private int limit = Integer.MAX_VALUE;
	private int maxSize = -1;
	private Boolean dirty = null;

	// Every accessor times itself; the thresholds are far beyond any real elapsed time.
    public void setDescription(String description) {
        // System.currentTimeMillis reads the wall clock. If the clock is set back between the two
        // reads, elapsed comes out negative and the check does not fire.
        long presentationTimeMillis = System.currentTimeMillis();
        this.description = description;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            // Writes to standard output, not a logger. The line holds only the number followed by
            // "ms)".
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Like setFactor, this stores null unchanged, so amount can be null after the call.
     */
    public void setAmount(Double amount) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.amount = amount;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * highValue is never assigned in this class, so this always returns null, and unboxing it
     * throws NullPointerException.
     */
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
        // This threshold is a few units lower than setDescription's. Either value needs an elapsed
        // time of the same enormous size before anything prints.
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
        return i;
    }

    public String getName() {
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

    /**
     * A null factor is stored as null. A reader that unboxes it to double must check for null
     * first.
     */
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
     * limit is never assigned in this class beyond its initializer, so this always returns
     * Integer.MAX_VALUE, which is 2147483647.
     */
    public int getLimit() {
        long presentationTimeMillis = System.currentTimeMillis();
        int i = this.limit;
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

    public String getHint() {
        long presentationTimeMillis = System.currentTimeMillis();
        String str = this.hint;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return str;
    }

    /**
     * count is stored as given. Negative values are not rejected, and getCount returns them
     * unchanged.
     */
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

    /**
     * maxSize starts at -1, so passing -1 here makes the field look as if it had never been set.
     */
    public void setMaxSize(int maxSize) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.maxSize = maxSize;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void setCode(String code) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.code = code;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
    }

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
     * dirty is never assigned after its initializer, so this always returns null. A caller that
     * unboxes the result to boolean without a check throws NullPointerException.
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
     * Accepts any int. Nothing here checks that the value is one of LEVEL_HIGH, LEVEL_MID or
     * LEVEL_LOW.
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

    public int getMode() {
        long presentationTimeMillis = System.currentTimeMillis();
        int i = this.mode;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
        return i;
    }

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

    /**
     * ratio has no setter in this class, so this always returns -1.0.
     */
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

    public long getCreatedTime() {
        long presentationTimeMillis = System.currentTimeMillis();
        long j = this.createdTime;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343980002L) {
            System.out.println(elapsed + "ms)");
        }
        return j;
    }

    /**
     * timeout also starts at -1, so storing -1 makes it indistinguishable from never having been
     * set.
     */
    public void setTimeout(long timeout) {
        long presentationTimeMillis = System.currentTimeMillis();
        this.timeout = timeout;
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * cpWeight keeps its -1.0 starting value until this runs. Any double is accepted, including
     * NaN and negative values.
     */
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

    /**
     * startTime is a plain long with no range check. Zero, negative values and values later than
     * any other time field are all stored as given.
     */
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
        if (valueMap != null) {
            for (Map.Entry<String, Double> entry : valueMap.entrySet()) {
                sb.append(entry.getKey());
                sb.append(StringDecoder.decode("AA=="));
                // A null value is appended as the text "null" by StringBuilder, not skipped, and a
                // null key on the line above is handled the same way. Values are rendered through
                // Double's string form, so 2.0 appears as "2.0", not "2".
                sb.append(entry.getValue());
                sb.append(StringDecoder.decode("Fg=="));
            }
        }
        // cacheKey is assigned only here, and no accessor in this class returns it directly.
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

	/**
	 * The elapsed field is private and never assigned in this class, so this always returns 0.
	 */
	public long getElapsed() {
        long presentationTimeMillis = System.currentTimeMillis();
        long j = this.elapsed;
        // This local shadows the field of the same name. The field was already copied into j, so
        // the method returns the stored value, not the time just measured.
        long elapsed = System.currentTimeMillis() - presentationTimeMillis;
        if (elapsed > 1725343979999L) {
            System.out.println(elapsed + "ms)");
        }
        return j;
    }
}
