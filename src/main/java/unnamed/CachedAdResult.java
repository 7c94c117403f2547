package unnamed;

/** A cached ad the pool holds for a source ({@link AdPoolManager#loadAd}): its source id, price and extra info. */
public class CachedAdResult {
    public final String sourceId;
    public final double ecpm;
    public final String extraInfo;

    public CachedAdResult(String sourceId, double ecpm, String extraInfo) {
        this.sourceId = sourceId;
        this.ecpm = ecpm;
        this.extraInfo = extraInfo;
    }
}
