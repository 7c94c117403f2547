package unnamed;

import java.util.List;

/**
 * The framework's ad configuration as the server sends it and {@link AdConfigCache} keeps it (JSON):
 * switches, per-position load settings, position-type rules, cache groups and report settings.
 */
public class AdConfig3 {
    /** Position keys that never load. */
    public List<String> blockedPositions;
    public List<String> bypassList;
    public Integer threshold;
    public String cpmFloorValue;
    public String cpmRateValue;
    public String encryptedValue;
    public String configVersion;
    public int retryCount;
    public String sdkKey;
    public String reportUrl;
    /** Config request time-out; 0 keeps the default. */
    public int timeoutMillis;
    public int extraLoadCount;
    public int switchState;
    /** Minutes a pooled loader never shown waits before it is due again when the cache is trusted ({@link LoaderEntry#isDue()}). */
    public int inactiveIntervalMinutes;
    public List<String> tagList;
    public ErrorListener2 errorListener;
    public ErrorListener2 adCacheNoty;
    public List<PosConfig> posConfigs;
    public List<AdPositionRule> positionRules;
    public ExtraConfig extraConfig;
    public ConfigSettings settings;
    public List<AdGroup> groups;
    public ConfigGroup group;
    public AdConfig.PoolConfig poolConfig;

    /** A group of switches and values. */
    public static class ErrorListener2 {
        public boolean enabled;
        public boolean adEnabled;
        public List<String> whitelist;
        public Double ecpm;
        public boolean reportEnabled;
        public boolean cacheFlag;
        public int status;
        public String key;
        public String value;
        public String source;
        public String type;
    }

    /** How many loaders one position starts and how many ads it keeps. */
    public static class PosConfig {
        public int posId;
        public int loadCount;
        public int capacity;
        /** The type's wait, reported with a position whose strategy answered no ads. */
        public int cacheLock;

        public static PosConfig defaultInstance() {
            PosConfig config = new PosConfig();
            config.loadCount = 1;
            config.capacity = 1;
            return config;
        }
    }

    /** For one position type: the sources and the position ids it does not take. */
    public static class AdPositionRule {
        public int adPositionType;
        public List<String> sourceIds;
        public List<String> blockedPositionIds;
    }

    public static class ExtraConfig {
        public double threshold;
    }

    /** The priorities of the ad providers, first to fifth. */
    public static class ConfigSettings {
        public int firstPriority;
        public int secondPriority;
        public int thirdPriority;
        public int fourthPriority;
        public int fifthPriority;
    }

    public static class AdGroup {
        public String groupId;
        public List<AdItem> items;
    }

    public static class AdItem {
        public String itemId;
        public boolean available;
        public Integer expireSeconds;
    }

    public static class ConfigGroup {
        public List<ConfigItem> items;
    }

    public static class ConfigItem {
        public String type;
        public List<Integer> positions;
        public boolean enabled;
    }
}
