package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A chain built from a position's config alone (the factory enqueues no loader for it):
 * it takes the position's pooled ad when one is there.
 */
public class BaseAdLoader extends AdChainLoader {
    public final PositionConfigBean configBean;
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
