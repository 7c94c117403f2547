package unnamed;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;

/**
 * The Kuaishou ad source. It is up when the SDK hands out its load manager.
 */
public class KuaishouAdapter extends AdRequest3 {

    @Override
    public String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public int getVersionCode() {
        return 30200;
    }

    @Override
    public void init(Context context, AdConfig2 config) {
        initSdk(context, config, null);
    }

    @Override
    public void initSdk(Context context, AdConfig2 config, AdInitCallback callback) {
        boolean ready = KsAdSDK.getLoadManager() != null;
        if (callback != null) {
            callback.onResult(ready, ready ? null : StringDecoder.decode(""));
        }
    }
}
