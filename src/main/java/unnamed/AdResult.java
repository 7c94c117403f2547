/*
 * A mutable record of one position load that the chain's loaders fill and read through its
 * accessors; it holds no logic beyond storage. The times are longs that stay 0 until set.
 * `retryable` starts true, while every other flag starts false.
 */
package unnamed;

/**
 * The record of one load of a position (keyed by its request key): its report, when it started,
 * whether it loaded, its place in the waterfall and what the shown ad reported.
 */
public class AdResult {
    private AdPositionConfig config;
    private long startUptime;
    private long requestUptime;
    /**
     * Stored exactly as given; nothing in this class compares it with the clock, so the callers
     * decide when the record has expired.
     */
    private long expireTime;
    private String typeName;
    private boolean loaded;
    /**
     * Starts true, so a new record counts as retryable until `setRetryable(false)` is called.
     */
    private boolean retryable = true;
    private boolean handled;
    private int level;
    private int position;
    private int slot;
    private int index;
    /**
     * `count` and `hits` are plain ints with setters only. Increments happen in the caller as
     * read, add and set, so two threads updating the same record need their own locking.
     */
    private int count;
    private int hits;
    private String tag;
    /**
     * Null until `setReportEvent` is called, so readers must allow for a record whose ad has not
     * reported anything yet.
     */
    private AdEventInfo reportEvent;

    public AdPositionConfig getConfig() {
        return config;
    }

    public void setConfig(AdPositionConfig config) {
        this.config = config;
    }

    public long getStartUptime() {
        return startUptime;
    }

    public void setStartUptime(long startUptime) {
        this.startUptime = startUptime;
    }

    public long getRequestUptime() {
        return requestUptime;
    }

    public void setRequestUptime(long requestUptime) {
        this.requestUptime = requestUptime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public void setRetryable(boolean retryable) {
        this.retryable = retryable;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public int getLevel() {
        return level;
    }

    public int getPosition() {
        return position;
    }

    public int getSlot() {
        return slot;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getTag() {
        return tag;
    }

    public AdEventInfo getReportEvent() {
        return reportEvent;
    }

    public void setReportEvent(AdEventInfo reportEvent) {
        this.reportEvent = reportEvent;
    }
}
