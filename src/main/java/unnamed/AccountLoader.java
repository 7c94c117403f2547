/*
 * Sends an action through the inherited BaseApiClient helpers: body builds the request from the
 * action, send delivers it, and the JSON reply or error goes to the given listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/** Sends one named action to the framework server ({@link PermissionSettings#loadAccount}). */
public class AccountLoader extends BaseApiClient {

    public AccountLoader(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // The server address comes from StringDecoder.
        return StringDecoder.decode("");
    }

    public void load(String action, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        send(StringDecoder.decode(""), body(StringDecoder.decode(""), action), callback, errorListener);
    }
}
