package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A client of one of the ad framework's servers: its base url, the url of a path on it and the
 * JSON requests it sends ({@link RequestManager}).
 */
public abstract class BaseApiClient {
    protected final Context context;

    public BaseApiClient(Context context) {
        this.context = context;
    }

    /** Where this client's paths go. */
    public abstract String getBaseUrl();

    /** The server this client talks to. */
    public String getEndpoint() {
        return StringDecoder.decode("");
    }

    /** The signed url of a path on this client's server. */
    public String sign(String path) {
        return DeviceReportBuilder.buildSignature(getEndpoint(), getBaseUrl(), path);
    }

    public RequestManager.Builder newRequest() {
        return RequestManager.newBuilder(context);
    }

    /** A request body of the given keys and values, in turn: key, value, key, value … */
    static JSONObject body(Object... keysAndValues) {
        JSONObject body = new JSONObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            try {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    /** Sends {@code body} (or none) to the signed path, tried once more on failure. */
    protected void send(String path, JSONObject body, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        newRequest()
                .setUrl(sign(path))
                .setJsonObject(body)
                .setListener(listener)
                .setErrorListener(errorListener)
                .setRetryCount(1)
                .build()
                .sendPlain();
    }
}
