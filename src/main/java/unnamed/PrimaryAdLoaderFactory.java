package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Makes a position's loader with the loader factory the ad source's initializer registered
 * ({@link AdConfig#providerClass}, e.g. {@link DefaultAdLoaderFactory}); {@link AdLoaderFactory#createAdLoader} asks it first.
 */
public final class PrimaryAdLoaderFactory {

    /** A source's loader factory: the loader of one ad source of a position, or null when it makes none for its ad type. */
    public interface Provider {
        AdLoader createLoader(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem item,
                              AdListener adListener, AdContainer adContainer, String slotId);
    }

    private PrimaryAdLoaderFactory() {
    }

    /** The registered factory's loader; null when the source registered none or it makes none. */
    public static AdLoader create(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem item,
                                  AdListener adListener, AdContainer adContainer, String slotId) {
        AdConfig config = item != null ? AdapterManager.getSourceConfig(item.getAdPlatform()) : null;
        if (config == null || config.providerClass == null || !Provider.class.isAssignableFrom(config.providerClass)) {
            return null;
        }
        try {
            Provider provider = (Provider) config.providerClass.newInstance();
            return provider.createLoader(context, adRequest, item, adListener, adContainer, slotId);
        } catch (Exception e) {
            AdLogger.warn(null, item.getAdPlatform() + StringDecoder.decode("") + e);
            return null;
        }
    }
}
