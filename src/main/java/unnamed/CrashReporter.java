package unnamed;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The preset position configs shipped in the app's assets ({@link PresetStrategyLoader}), by position
 * id: a position's first config request is answered from its preset, a failed request falls back on it,
 * and a position that has one is asked of the server without retries ({@link AdDispatcher},
 * {@link AdConfigRequester}).
 */
public class CrashReporter {
    private static volatile CrashReporter instance;
    private Map<String, PositionConfigBean> presets;
    private final Set<String> preloaded = ConcurrentHashMap.newKeySet();

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    private synchronized Map<String, PositionConfigBean> getPresets() {
        if (presets == null) {
            presets = new HashMap<>();
            PresetResult result = new PresetStrategyLoader().loadPresets(SdkCore.getApplication());
            if (result.strategies != null) {
                for (PresetResult.Strategy strategy : result.strategies) {
                    if (strategy.config == null || strategy.positionIds == null) {
                        continue;
                    }
                    for (String positionId : strategy.positionIds) {
                        presets.put(positionId, strategy.config);
                    }
                }
            }
        }
        return presets;
    }

    /** A copy of the position's preset, since the callers mark the bean they get; null without one. */
    private PositionConfigBean copyOf(String positionId) {
        PositionConfigBean preset = getPresets().get(positionId);
        return preset == null ? null : JSON.parseObject(JSON.toJSONString(preset), PositionConfigBean.class);
    }

    public boolean isEnabledFor(String positionId) {
        return getPresets().containsKey(positionId);
    }

    /** The position's preset, to fall back on when its request fails. */
    public PreloadResult getLocalConfig(String positionId, int adType) {
        return new PreloadResult(copyOf(positionId));
    }

    /** The position's preset for its first request only; later requests go to the server. */
    public PreloadResult preload(String positionId, int adType) {
        if (!isEnabledFor(positionId) || !preloaded.add(positionId)) {
            return new PreloadResult(null);
        }
        return new PreloadResult(copyOf(positionId));
    }
}
