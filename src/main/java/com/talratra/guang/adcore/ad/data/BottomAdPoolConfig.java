package com.talratra.guang.adcore.ad.data;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom ad pools of the high-eCPM configuration, as {@code BottomAdPoolManager} keeps them filled:
 * the pools the server built and the pools it could not build (with their error).
 */
public class BottomAdPoolConfig {
    public List<SuccessPositionConfigItem> poolConfigs;
    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> poolConfigs,
                              List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = copyAll(poolConfigs, SuccessPositionConfigItem.class);
        this.errorPoolConfigs = copyAll(errorPoolConfigs, ErrorPositionConfigItem.class);
    }

    private static <T extends BottomAdPoolConfigItem> List<T> copyAll(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items, Class<T> type) {
        if (items == null) {
            return null;
        }
        List<T> result = new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
            result.add(JSON.parseObject(JSON.toJSONString(item), type));
        }
        return result;
    }

    /** One bottom pool: a high-eCPM pool item. */
    public static class BottomAdPoolConfigItem extends HighEcpmPositionConfigBean.HighEcpmPositionConfigItem {
    }

    /** A pool the server built. */
    public static class SuccessPositionConfigItem extends BottomAdPoolConfigItem {
    }

    /** A pool the server could not build; {@code errorMsg} says why. */
    public static class ErrorPositionConfigItem extends BottomAdPoolConfigItem {
    }
}
