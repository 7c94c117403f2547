package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * A CSJ loader that {@link AdLoaderFactory2} makes for one ad type; its SDK load code is not in the source,
 * so it has no bidding token and answers every load with "no ad", as the SDK stand-in does; the other CSJ
 * loaders there whose code is not in the source answer the same way through it.
 */
public class BaseFullScreenAdWrapper extends AbstractBiddingAd {
    public BaseFullScreenAdWrapper(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener adListener, AdContainer adContainer, String slotId) {
        super(context, adRequest, positionConfig, adListener, adContainer, slotId);
    }

    @Override
    public String getBidRequestToken() {
        return "";
    }

    @Override
    public void loadAd() {
        super.loadAd();
        reportError("");
    }


    /** Shows the loaded ad over {@code activity} (TypeTwelveAdLoader overrides it). */
    public void show(Activity activity) {
        showAd(activity);
    }
}
