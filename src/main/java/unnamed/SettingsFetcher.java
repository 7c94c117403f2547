package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The permission check's client ({@link PermissionSettings}): fetches the app's permission answer and
 * tells the server of an ad shown and of a code it met.
 */
public class SettingsFetcher extends BaseApiClient {

    public SettingsFetcher(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode("");
    }

    /** Asks for the permission answer; the JSON answer goes to the listener. */
    public void fetch(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        newRequest().setUrl(sign(StringDecoder.decode("")))
                .setJsonObject(new JSONObject())
                .setListener(listener)
                .setErrorListener(errorListener)
                .build()
                .sendPlain();
    }

    /** Tells the server the ad status (an ad of this kind was shown). */
    public void setStatus(int status) {
        send(StringDecoder.decode(""), body(StringDecoder.decode(""), status));
    }

    /** Tells the server a code and its message. */
    public void reportCode(int code, String message) {
        send(StringDecoder.decode(""), body(StringDecoder.decode(""), code, StringDecoder.decode(""), message));
    }

    private void send(String path, JSONObject params) {
        send(path, params,
                response -> AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")),
                error -> AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage()));
    }
}
