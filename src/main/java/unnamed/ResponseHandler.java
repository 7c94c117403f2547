package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Sends the start-up report ({@link SdkCore#startPostInit}); the report's service is not part of this
 * app, so the request is only kept and logged.
 */
public final class ResponseHandler {
    private static boolean enabled;
    private static RequestParams lastParams;

    private ResponseHandler() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static Response.Listener<JSONObject> createCallback() {
        return response -> Logger2.log(null, String.valueOf(response));
    }

    public static void dispatch(Context context, RequestParams params) {
        if (!enabled) {
            return;
        }
        lastParams = params;
        Logger2.log(null, params.appId);
    }
}
