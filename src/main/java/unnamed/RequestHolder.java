package unnamed;

import android.os.SystemClock;

/**
 * A preload request handed to a copy of a position ({@link AdPositionLoader#setReporter}): the loader
 * it should fill and the moment the request was made.
 */
public class RequestHolder {
    private final long startUptime = SystemClock.uptimeMillis();
    private String sourceId;
    private String sourceName;
    private String loaderId;
    private int priority;
    private String extra;
    private Double price;

    public long getStartUptime() {
        return startUptime;
    }

    public String getSourceId() {
        return sourceId;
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

    public String getLoaderId() {
        return loaderId;
    }

    public void setLoaderId(String loaderId) {
        this.loaderId = loaderId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The bid the request carries; none unless one is set. */
    public Double getPrice() {
        return price;
    }
}
