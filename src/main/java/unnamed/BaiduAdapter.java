package unnamed;

import android.content.Context;

/**
 * The Baidu ad source. Its SDK needs no start of its own: each request names the app through
 * {@code BaiduNativeManager.setAppSid}, so starting the source only answers that it is up.
 */
public class BaiduAdapter extends AdRequest3 {

    @Override
    public String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public int getVersionCode() {
        return 30100;
    }

    @Override
    public void init(Context context, AdConfig2 config) {
        initSdk(context, config, null);
    }

    @Override
    public void initSdk(Context context, AdConfig2 config, AdInitCallback callback) {
        if (callback != null) {
            callback.onResult(true, null);
        }
    }
}
