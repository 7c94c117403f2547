package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * The high-eCPM ad pools as the ad server sends them (cached by {@code AdConfigCache}): the pools to
 * keep filled, the pools the server could not build (with their error), and the same two lists for
 * the bottom pools.
 */
public class HighEcpmPositionConfigBean {
    public List<HighEcpmPositionConfigItem> poolConfigs;
    public List<HighEcpmPositionConfigItem> errorPoolConfigs;
    public List<HighEcpmPositionConfigItem> bottomAdPoolConfigs;
    public List<HighEcpmPositionConfigItem> errorBottomAdPoolConfigs;

    /**
     * One pool: a position's configuration plus how many ads to keep cached and how the preloads
     * are spread in time.
     */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {
        public boolean success;
        public String errorMsg;
        /** The lowest bid accepted for this pool; null when there is no limit. */
        public Double bidLimitEcpm;
        public int minCacheCount;
        public int stepCount;
        public int minDuration;
        public int maxDuration;

        public boolean isSuccess() {
            return success;
        }
    }
}
