package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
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
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(StringDecoder.decode(""), params);
    }

    /** Tells the server a code and its message. */
    public void reportCode(int code, String message) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), code);
            params.put(StringDecoder.decode(""), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(StringDecoder.decode(""), params);
    }

    private void send(String path, JSONObject params) {
        newRequest().setUrl(sign(path))
                .setJsonObject(params)
                .setListener(response -> AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")))
                .setErrorListener(error -> AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage()))
                .setRetryCount(1)
                .build()
                .sendPlain();
    }
}
