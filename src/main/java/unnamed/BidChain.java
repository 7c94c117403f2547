/*
 * An ad loader that adds nothing to its base class except a log prefix joining the ad type, the
 * settings' user name and the placement id.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class BidChain extends BaseAdLoader {
    public BidChain(SettingsBundle settingsBundle, PositionConfigBean configBean) {
        super(settingsBundle, configBean);
        logPrefix = StringDecoder.decode("") + adType + StringDecoder.decode("")
                + settingsBundle.getUserName() + StringDecoder.decode("")
                + placementId + StringDecoder.decode("");
    }
}
