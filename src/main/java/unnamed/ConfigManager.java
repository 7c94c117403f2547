/*
 * Decides whether to open the logout-tip screen by combining a gate check with a cached or fetched
 * configuration. showLogoutTipIfNeeded asks AppGate first, and only a false answer leads to
 * requestConfig. requestConfig answers true at once when a stored MMKV boolean is set. Otherwise
 * it posts a request through StatusRequest and passes the JSON reply to applyConfig, which saves
 * three values and reports one flag back.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import com.android.volley.Response;
import android.app.Activity;
import android.content.Context;

import com.talratra.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class ConfigManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ConfigManager instance;
    private final StatusRequest store;
    private static final String keyName = StringDecoder.decode("");

    private ConfigManager(Context context) {
        // The application context is kept rather than the caller's, so the singleton does not hold
        // on to an Activity.
        this.store = new StatusRequest(context.getApplicationContext());
    }

    public static ConfigManager getInstance(final Context context) {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(context);
                }
            }
        }
        return instance;
    }

    private void applyConfig(final ConfigCallback callback, JSONObject data) {
        boolean appFlag = data.optBoolean(StringDecoder.decode(""), false);
        boolean enabled = data.optBoolean(StringDecoder.decode(""), false);
        // The long is read only when appFlag is true, so a false flag always stores 0.
        saveSettings(appFlag,
                enabled,
                appFlag ? data.optLong(StringDecoder.decode(""), 0L) : 0L);
        // The callback receives appFlag, not enabled.
        callback.onResult(appFlag);
    }

    public void showLogoutTipIfNeeded(Activity activity) {
        AppGate.getInstance().requestCheck(new ResultListener() {
            @Override
            public void onResult(boolean loggedOut) {
                if (!loggedOut) {
                    requestConfig(new ConfigCallback() {
                        @Override
                        public void onResult(boolean ready) {
                            if (ready) {
                                LogoutTipActivity.start(activity);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void saveSettings(boolean cloudState, boolean configState, long logoutTime) {
        MMKV spHelper = MMKV.mmkvWithID(StringDecoder.decode(""));
        spHelper.putBoolean(StringDecoder.decode(""), cloudState);
        spHelper.putBoolean(StringDecoder.decode(""), configState);
        spHelper.putLong(StringDecoder.decode(""), logoutTime);
    }

    public boolean isFlagSet() {
        MMKV spHelper = MMKV.mmkvWithID(StringDecoder.decode(""));
        return spHelper.decodeBool(StringDecoder.decode(""), false);
    }

    public void fetchConfig(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        store.postAction(callback, errorListener);
    }

    public void requestConfig(final ConfigCallback callback) {
        boolean enabled = MMKV.mmkvWithID(StringDecoder.decode(""))
                .decodeBool(StringDecoder.decode(""), false);
        // A stored true skips the network request entirely.
        if (enabled) {
            callback.onResult(true);
            return;
        }
        store.postActionOff(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {
                applyConfig(callback, data);
            }
        }, null);
    }

    public interface ConfigCallback {
        void onResult(boolean shouldShow);
    }
}
