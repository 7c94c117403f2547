package unnamed;

/**
 * What one ad source registers with {@link AdapterManager#putSourceConfig}: its keys, its adapter and
 * loader-factory classes and its source type.
 */
public class AdConfig {
    public String platform;
    public String name;
    /** The source module's version code (AdNetworkRegistry checks it against the version the core needs). */
    public int code;
    public String appKey;
    public String posId;
    public Class<? extends AdRequest3> adapterClass;
    public Class<?> providerClass;
    public int sourceType;

    public String getAdId() {
        return posId;
    }

    /** The source's kind by name (its platform), which the chain and the bidders compare. */
    public String getSourceType() {
        return platform;
    }

    public String getName() {
        return name;
    }

    public String getSourceName() {
        return name;
    }

    public String getSourceId() {
        return String.valueOf(code);
    }

    /** The key the waterfall logs and counts this source under: its code. */
    public String getConfigKey() {
        return String.valueOf(code);
    }

    /** The ad pool's settings in the ad config: how long a pooled ad keeps, and each source's lowest price. */
    public static class PoolConfig {
        public int expiryMinutes;
        public java.util.List<AdRule> rules;
    }

    /** One source's rule in the pool: its ads below {@code minPrice} are not kept. */
    public static class AdRule {
        public int sourceId;
        public double minPrice;
    }
}
