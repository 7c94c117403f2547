package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * An SDK adapter's loader: an {@link AdLoader} that holds one SDK ad object and its bid.
 */
public abstract class BaseAd extends AdLoader {
    /** The price the SDK's bid gave, in cents; null before a bid. */
    protected Integer bidPrice;

    public BaseAd(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionConfig,
                  AdListener adListener, AdContainer adContainer, String slotId) {
        super(context, adRequest, positionConfig, adListener, adContainer, slotId);
    }

    /** The SDK ad's own data (read from the SDK object) for the reports; null when there is none. */
    public Object getAdInfo() throws Throwable {
        return null;
    }
}
