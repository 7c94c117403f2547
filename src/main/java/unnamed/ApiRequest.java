package unnamed;

import android.content.Context;

import com.android.volley.Response;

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
        send(StringDecoder.decode(""), body(StringDecoder.decode(""), productId), callback, errorListener);
    }

    /** Places the order for the product and the feature it unlocks. */
    public void post(String productId, String feature, Response.Listener<JSONObject> callback,
                     Response.ErrorListener errorListener) {
        send(StringDecoder.decode(""), body(StringDecoder.decode(""), productId, StringDecoder.decode(""), feature), callback, errorListener);
    }
}
