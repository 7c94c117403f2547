/*
 * Passes every constructor argument unchanged to KsInterstitialAdapter and only replaces the
 * inherited logTag with a decoded string.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class ExpressSplashAdapter extends KsInterstitialAdapter {

    public ExpressSplashAdapter(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem adConfig,
        AdListener adListener, AdContainer ad, String positionId) {
        super(context, adRequest, adConfig, adListener, ad, positionId);
        this.logTag = StringDecoder.decode("");
    }
}
