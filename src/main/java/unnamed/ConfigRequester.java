/*
 * Process-wide entry point that asks AdConfigRequester for the ad framework's settings. It parses
 * the JSON answer into AdConfig3 with fastjson and reports the result through a BidCallback.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

/** Fetches the ad framework's settings ({@link AdConfig3}) for {@link AdConfigManager2#fetchAdConfig}. */
public class ConfigRequester {
    private static volatile ConfigRequester instance;
    private final AdConfigRequester requester;

    private ConfigRequester(Context context) {
        // Holds the application context, so the singleton keeps no activity alive.
        requester = new AdConfigRequester(context.getApplicationContext());
    }

    public static ConfigRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigRequester.class) {
                // The second check inside the lock, together with the volatile field, keeps two
                // first callers from building two instances.
                if (instance == null) {
                    instance = new ConfigRequester(context);
                }
            }
        }
        return instance;
    }

    public void request(BidCallback<AdConfig3> callback) {
        requester.requestConfig(json -> {
            AdConfig3 config = JSON.parseObject(json.toString(), AdConfig3.class);
            // A parse that yields null counts as a failure, just like a transport error, whose
            // message is passed on.
            if (config != null) {
                callback.onSuccess(config);
            } else {
                callback.onFail(StringDecoder.decode(""));
            }
        }, error -> callback.onFail(error.getMessage()));
    }
}
