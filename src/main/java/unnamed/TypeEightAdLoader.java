package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * A CSJ loader that {@link AdLoaderFactory2} makes for one ad type; its SDK load code is not in the source,
 * so it answers as {@link BaseFullScreenAdWrapper} does.
 */
public class TypeEightAdLoader extends BaseFullScreenAdWrapper {
    public TypeEightAdLoader(Context context, AdRequest3 adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener adListener, AdContainer adContainer, String slotId) {
        super(context, adRequest, positionConfig, adListener, adContainer, slotId);
    }
}
