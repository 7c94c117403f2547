package com.talratra.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * One ad position's configuration as the ad server sends it: the position's identity, its strategy
 * and the ad sources to try ({@code adConfig}, waterfall) and to bid with ({@code bidConfigs}).
 */
@Data
public class PositionConfigBean {
    private String cpAdPosId;
    private String vAdPosId;
    private String vadPosName;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String adPoolId;
    private String adPoolName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private int ecpmLimit;
    private int showLimit;
    private int fillAdTargetNum;
    private Boolean muted;
    private String ip;
    private String autoStrategyId;
    private int autoStrategyType;
    private int bidStrategyType;
    private boolean algStrategy;
    private boolean autoStrategy;
    private boolean bidStrategy;
    private boolean configFromCache;
    private boolean usePresetCache;
    private boolean usePreStg;
    private boolean localCacheConfig;
    private boolean enableCache;
    private boolean cacheEmptyAutoPush;
    private boolean cacheNotEmptyAutoBidding;
    private String useLocalStgReason;
    private String predictId;
    private Map<String, Double> predictEcpmMap;
    private String limitStg;
    private List<String> limitAdId;
    private List<String> limitPlatform;
    private ArrayList<PositionConfigItem> adConfig;
    private ArrayList<PositionConfigItem> bidConfigs;

    /** True when the position has no ad source to load, neither waterfall nor bidding. */
    public boolean isEmpty() {
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /** One ad source of a position; the position-level values are copied in by the dispatcher. */
    @Data
    public static class PositionConfigItem {
        private String adProductID;
        private String adPositionID;
        private String adId;
        private String adPlatform;
        private int adType;
        private int priorityS;
        private double ecpmPrice;
        private double thirdEcpm;
        private int maxShowCount;
        private String recordShowCountKey;
        private boolean useIcon;
        private String cpAdPosId;
        private String vAdPosId;
        private String vadPosName;
        private String adPosName;
        private int adPositionType;
        private String adPositionTypeName;
        private String stgId;
        private String stgName;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        private int ecpmLimit;
        private Boolean muted;
        private String ip;
        private String autoStrategyId;
        private int autoStrategyType;
        private int bidStrategyType;
        private boolean usePresetCache;
        private String useLocalStgReason;
    }
}
