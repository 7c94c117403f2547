/*
 * Holds one process-wide map from upper-case platform name to that platform's id config.
 * `reloadSources` swaps in the whole map, and `findConfig` looks names up in it.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The ad platforms' ids from the last ad config (AdConfigCache keeps them), by upper-case platform name. */
public class AdSourceManager {
    private static final AdSourceManager INSTANCE = new AdSourceManager();

    /**
     * Volatile, so a map swapped in by `reloadSources` on one thread is seen by readers on other
     * threads; here the map is replaced as a whole rather than edited.
     */
    private volatile Map<String, AdSourceIDConfig> sourceIdConfigs = new HashMap<>();

    public static AdSourceManager getInstance() {
        return INSTANCE;
    }

    public static void reloadSources() {
        INSTANCE.sourceIdConfigs = AdConfigCache.getAdSourceIdMap();
    }

    public Map<String, AdSourceIDConfig> getSourceIdConfigs() {
        return sourceIdConfigs;
    }

    public AdSourceIDConfig findConfig(String platform) {
        // Upper-cases with `Locale.ROOT`, so "abc" finds the "ABC" entry whatever the device
        // language is. A null name returns null instead of throwing.
        return platform == null ? null : sourceIdConfigs.get(platform.toUpperCase(Locale.ROOT));
    }
}
