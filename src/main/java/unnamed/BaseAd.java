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
    /** The server-to-server bid's token, which the SDK loads the ad with. */
    protected String bidToken;
    /** The price, in cents, the win notice names. */
    protected int priceRound;
    /** The bid's win notice URL (its price macros still in it). */
    protected String priceResult;
    /** The bid's loss notice URL (its price, winner and reason macros still in it). */
    protected String lurlTemplate;
    /** The loader that won the bid this one lost ({@link #onBiddingFail}); null before. */
    protected AdLoader adLoader;
    /** The winner's price, in cents, that the loss notice names. */
    protected int winningPrice;
    /** How the SDK plays the video's sound: 0 as the SDK likes, 1 muted, 2 with sound (the position's setting). */
    public final int muteMode = positionConfig == null || positionConfig.getMuted() == null ? 0
            : (positionConfig.getMuted() ? 1 : 2);

    public BaseAd(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionConfig,
                  AdListener adListener, AdContainer adContainer, String slotId) {
        super(context, adRequest, positionConfig, adListener, adContainer, slotId);
    }

    /** A server-to-server bid won this source: its token, price (in yuan) and win/loss notice URLs. */
    public void setBidPrice(String token, Double price, String nurl, String lurl) {
        bidToken = token;
        bidPrice = (int) Math.round(price * 100);
        priceRound = bidPrice;
        priceResult = nurl;
        lurlTemplate = lurl;
        setEcpm(price);
    }

    /** Client-side bidding: this loader lost; keeps the winner and its price for the SDK's loss notice. */
    @Override
    public void onBiddingFail(AdLoader winner) {
        super.onBiddingFail(winner);
        adLoader = winner;
        winningPrice = winner != null ? (int) Math.round(winner.getEcpm() * 100) : 0;
    }

    /** The loader that won the bid against this one. */
    public AdLoader getBidInfo() {
        return adLoader;
    }

    /** The user a rewarded ad's server-side check names: the signed-in user. */
    public String getUserId() {
        return SdkCore.getUserId();
    }

    /** The extra data a rewarded ad hands back to the server-side check: the ad's scene. */
    public String getCustomData() {
        return adScene;
    }

    /** The SDK ad's own data (read from the SDK object) for the reports; null when there is none. */
    public Object getAdInfo() throws Throwable {
        return null;
    }
}
