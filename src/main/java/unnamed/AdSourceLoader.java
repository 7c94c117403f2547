/*
 * Loads one ad source by passing its arguments to AdLoader and keeping the config's ad id, the
 * position's platform and a source that is never null. loadAd logs and reports a request string
 * built from sourceTag, adId and adPlatform, then calls startRequest. getSource returns the stored
 * source, and the source type is fixed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 代表着一个广告源的加载
 */
public class AdSourceLoader extends AdLoader {

    public String adId;

    public String adPlatform;

    public AdConfig adSource;


    public AdSourceLoader(Context context,
                          AdConfig config,
                          PositionConfigBean.PositionConfigItem positionConfig,
                          AdEventListener adEventListener,
                          AdContainer adContainer,
                          String suuid) {
        super(context, config, positionConfig, adEventListener, adContainer, suuid);

        // A null config gives an empty id and an EmptyAdSource, so getSource never returns null.
        // positionConfig has no such check and must be non-null.
        adId = config != null ? config.getAdId() : "";
        adPlatform = positionConfig.getAdPlatform();
        adSource = config == null ? new EmptyAdSource() : config;
    }

    @Override
    public void onActivityAttached(Activity activity) {
        long tic = System.currentTimeMillis();
        long spend = System.currentTimeMillis() - tic;
        if (spend > 1725343979969L) {
            System.out.println(spend + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Always reports ERROR as the source type.
        long tic = System.currentTimeMillis();
        AdSourceType rst = AdSourceType.ERROR;
        long spend = System.currentTimeMillis() - tic;
        if (spend > 1725343979969L) {
            System.out.println(spend + "");
        }
        return rst;
    }

    @Override
    public AdConfig getSource() {
        long tic = System.currentTimeMillis();
        AdConfig rst = adSource;
        long spend = System.currentTimeMillis() - tic;
        if (spend > 1725343979969L) {
            System.out.println(spend + "");
        }
        return rst;
    }

    @Override
    public void loadAd() {
        long tic = System.currentTimeMillis();
        Logger2.log(null, StringDecoder.decode("") + sourceTag);
        // The request is reported before startRequest runs.
        reportRequest(StringDecoder.decode("")
                + sourceTag
                + StringDecoder.decode("") + adId
                + StringDecoder.decode("") + adPlatform
                + StringDecoder.decode(""));
        startRequest();
        long spend = System.currentTimeMillis() - tic;
        if (spend > 1725343979969L) {
            System.out.println(spend + "");
        }
    }
}
