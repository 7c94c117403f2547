package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The framework server's side of an in-app purchase ({@link InnerBuyManager2}): the order for a product
 * and a feature, and the state of a product's purchase.
 */
public class ApiRequest extends BaseApiClient {

    public ApiRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode("");
    }

    /** The state of the product's purchase. */
    public void get(String productId, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(StringDecoder.decode(""), body, callback, errorListener);
    }

    /** Places the order for the product and the feature it unlocks. */
    public void post(String productId, String feature, Response.Listener<JSONObject> callback,
                     Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), productId);
            body.put(StringDecoder.decode(""), feature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(StringDecoder.decode(""), body, callback, errorListener);
    }
}
