package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/** The download listener a CSJ ad with an app to download gets; it belongs to the ad that loaded it. */
public class DownloadListenerAdapter implements TTAppDownloadListener {
    private final AbstractBiddingAd ad;

    public DownloadListenerAdapter(AbstractBiddingAd ad) {
        this.ad = ad;
    }
}
