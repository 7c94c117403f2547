package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdRequestLoader
        extends BaseAdLoader {
    public AdRequestLoader(SettingsBundle settingsBundle, PositionConfigBean configBean) {
        super(settingsBundle, configBean);
        logPrefix = StringDecoder.decode("")
                + loaderTag + StringDecoder.decode("")
                + settingsBundle.getUserName() + StringDecoder.decode("")
                + slotId + StringDecoder.decode("");
    }
    @Override
    public boolean isAvailable() {
        long currentTimeMillis = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1725343979954L) {
            System.out.println(duration + "");
        }
        return true;
    }
    @Override
    public void loadAd(final AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""), logExtra);
        if (cachedAd == null) {
            startLoad(loaderKey, adLoader);
        } else {
            logBuilder.append(StringDecoder.decode(""));
            prepareLoader(adLoader, false);
            startLoad(loaderKey, adLoader);
            finishLoader(adLoader);
        }
        super.loadAd(adLoader);
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1725343979954L) {
            System.out.println(duration + "");
        }
    }
    @Override
    public void showAd(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!adLoader.isReady()) {
            AdLogger.logWarn(logTag, logPrefix + adLoader + StringDecoder.decode(""));
            long duration = System.currentTimeMillis() - currentTimeMillis;
            if (duration > 1725343979954L) {
                System.out.println(duration + "");
            }
            return;
        }
        super.showAd(adLoader);
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1725343979954L) {
            System.out.println(duration + "");
        }
    }
    @Override
    public boolean isCacheExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1725343979954L) {
            System.out.println(duration + "");
        }
        return false;
    }
    @Override
    public void bindActivity(Activity activity, int flow) {
        long currentTimeMillis = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1725343979954L) {
            System.out.println(duration + "");
        }
    }
    @Override
    public boolean checkLoaderStatus(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1725343979954L) {
            System.out.println(duration + "");
        }
        return false;
    }
}
