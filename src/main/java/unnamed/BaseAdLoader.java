package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A chain built from a position's config alone (the factory enqueues no loader for it):
 * it takes the position's pooled ad when one is there.
 */
public class BaseAdLoader extends AdChainLoader {
    /** The position's config; the server's answer to the waterfall's bid request replaces it ({@link #applyConfig}). */
    public PositionConfigBean configBean;
    /** How long the server took to answer the waterfall's bid request (ms). */
    public long responseElapsed;
    /** The position's ad taken from the pool ({@code null}: none). */
    public AdLoader cachedAd;
    /** The bid prices the chain's computeBids gave this chain. */
    public RegionLookup.RegionEntry regionEntry;

    public BaseAdLoader(SettingsBundle settingsBundle, PositionConfigBean configBean) {
        super(settingsBundle);
        this.configBean = configBean;
    }

    /** Whether the pooled ad may no longer be shown. */
    public boolean isCacheExpired() {
        return cachedAd != null && cachedAd.isExpired();
    }

    public void updateElapsed(long elapsed) {
        responseElapsed = elapsed;
    }

    /** Takes the config the server answered the waterfall's bid request with. */
    public void applyConfig(PositionConfigBean config) {
        configBean = config;
    }

    @Override
    public void prepareLoaders() {
        if (isCacheExpired()) {
            cachedAd = null;
        }
        if (cachedAd == null && positionLoader != null && positionLoader.isReady()) {
            cachedAd = AdPoolManager2.getCache().findLoader(positionLoader.getAdType(),
                    positionLoader.getPositionKey(), positionLoader.getStrategyKey(), false);
        }
        super.prepareLoaders();
    }
}
