/*
 * Sends the remote config's two requests through BaseApiClient against the decoded base URL.
 * request fetches the config and hands back one string field of the JSON answer. fetch posts the
 * selected id and any pending ids and hands back the whole JSON answer.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The remote config's requests ({@link RemoteConfigManager}): the config JSON, and the selected and pending ids. */
public class ConfigRequest extends BaseApiClient {

    public ConfigRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode("");
    }

    public void request(Response.Listener<String> callback, Response.ErrorListener errorListener) {
        // Sends no body; a field missing from the answer reaches the callback as an empty string
        // from optString rather than as null.
        send(StringDecoder.decode(""), null, response -> callback.onResponse(response.optString(StringDecoder.decode(""))), errorListener);
    }

    public void fetch(String selectedId, List<String> pending, Response.Listener<JSONObject> callback,
                      Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), selectedId);
            // A null pending list leaves its key out of the body. A JSONException from put is only
            // printed, and the body is still sent with whatever was added.
            if (pending != null) {
                body.put(StringDecoder.decode(""), new JSONArray(pending));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(StringDecoder.decode(""), body, callback, errorListener);
    }
}
