/*
 * A full-screen ad wrapper that passes its constructor arguments unchanged to
 * BaseFullScreenAdWrapper and makes show simply delegate to showAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class TypeTwelveAdLoader extends BaseFullScreenAdWrapper {
    public TypeTwelveAdLoader(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener adListener, AdContainer adContainer, String posId) {
        super(context, adRequest, positionConfig, adListener, adContainer, posId);
    }

    @Override
    public void show(Activity activity) {
        showAd(activity);
    }
}
