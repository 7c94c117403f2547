package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * A CSJ loader that {@link AdLoaderFactory2} makes for one ad type; its SDK load code is not in the source,
 * so it has no bidding token and answers every load with "no ad", as the SDK stand-in does.
 */
public class FullScreenVideoAdapter3 extends AbstractBiddingAd {
    public FullScreenVideoAdapter3(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener adListener, AdContainer adContainer, String slotId) {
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
}
