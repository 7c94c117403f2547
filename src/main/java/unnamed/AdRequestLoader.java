/*
 * A loader built on BaseAdLoader that always reports itself ready to show, never reports its cache
 * as expired, and does nothing when asked to show. startLoader checks for a held cachedAd first.
 * If one is held, it logs, removes and finishes the given loader before the base class runs.
 * handleLoaderError passes errors on only for loaders that already report ready.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdRequestLoader
        extends BaseAdLoader {
    public AdRequestLoader(SettingsBundle settingsBundle, PositionConfigBean configBean) {
        super(settingsBundle, configBean);
        // This runs after super, so adType and placementId hold whatever the base constructor left
        // in them. The resulting prefix begins every log message this class writes.
        logPrefix = StringDecoder.decode("")
                + adType + StringDecoder.decode("")
                + settingsBundle.getUserName() + StringDecoder.decode("")
                + placementId + StringDecoder.decode("");
    }
    @Override
    public boolean isReadyToShow() {
        long currentTimeMillis = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1725343979954L) {
            System.out.println(duration + "");
        }
        return true;
    }
    @Override
    public void startLoader(final AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.logDebug(logTag, logPrefix + StringDecoder.decode(""), fromCache);
        // With no cachedAd the loader is only logged. With one, the loader is removed with a false
        // flag, logged and finished at once. In both cases the base startLoader still runs
        // afterwards.
        if (cachedAd == null) {
            logLoader(slotKey, adLoader);
        } else {
            logBuffer.append(StringDecoder.decode(""));
            removeAndLog(adLoader, false);
            logLoader(slotKey, adLoader);
            finishLoader(adLoader);
        }
        super.startLoader(adLoader);
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1725343979954L) {
            System.out.println(duration + "");
        }
    }
    @Override
    public void handleLoaderError(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // A loader that is not ready gets a warning, and the error stops here. Only ready loaders
        // reach the base error handling.
        if (!adLoader.isReady()) {
            AdLogger.logWarn(logTag, logPrefix + adLoader + StringDecoder.decode(""));
            long duration = System.currentTimeMillis() - currentTimeMillis;
            if (duration > 1725343979954L) {
                System.out.println(duration + "");
            }
            return;
        }
        super.handleLoaderError(adLoader);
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
    public void showLoader(Activity activity, int flow) {
        long currentTimeMillis = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1725343979954L) {
            System.out.println(duration + "");
        }
    }
    @Override
    public boolean isLoaderReady(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - currentTimeMillis;
        if (duration > 1725343979954L) {
            System.out.println(duration + "");
        }
        return false;
    }
}
