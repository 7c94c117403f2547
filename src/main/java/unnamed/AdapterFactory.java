package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** Makes the adapter of an ad source from the classes its initializer registered with {@link AdapterManager#putSourceConfig}. */
public final class AdapterFactory {

    private AdapterFactory() {
    }

    /** The source's adapter, or null when no initializer registered the source or its adapter cannot be made. */
    public static AdRequest3 create(String sourceName) {
        AdConfig config = AdapterManager.getSourceConfig(sourceName);
        if (config == null || config.adapterClass == null) {
            return null;
        }
        try {
            return config.adapterClass.newInstance();
        } catch (Exception e) {
            AdLogger.warn(null, sourceName + StringDecoder.decode("") + e);
            return null;
        }
    }

    /** The loader the source's adapter makes itself, when the adapter is also its loader factory; null otherwise. */
    public static AdLoader createAdLoader(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem item,
                                          AdListener adListener, AdContainer adContainer, String slotId) {
        if (!(adRequest instanceof PrimaryAdLoaderFactory.Provider)) {
            return null;
        }
        return ((PrimaryAdLoaderFactory.Provider) adRequest).createLoader(context, adRequest, item, adListener, adContainer, slotId);
    }
}
