package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The loader of an ad source no factory makes a loader for (no adapter, or none for the position's ad type):
 * {@link AdLoaderFactory} reports it and drops it; loaded anyway, it answers that there is no ad.
 */
public class FallbackAdLoader extends AdLoader {

    public FallbackAdLoader(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionConfig,
                            AdListener adListener, AdContainer adContainer, String slotId) {
        super(context, adRequest, positionConfig, adListener, adContainer, slotId);
        setDisplayable(false);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        reportError(StringDecoder.decode(""));
    }
}
