package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The framework server's side of the Alipay sign-in ({@link AliAuthManager}): the signed
 * authorisation info, the sign-in with the user id and token Alipay gave, and the stored result.
 */
public class AuthApiClient extends BaseApiClient {

    public AuthApiClient(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decode("");
    }

    public void requestInfo(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        send(StringDecoder.decode(""), null, callback, errorListener);
    }

    public void requestAuth(String userId, String token, Response.Listener<JSONObject> callback,
                            Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), userId);
            body.put(StringDecoder.decode(""), token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(StringDecoder.decode(""), body, callback, errorListener);
    }

    public void store(String data, String orderNo) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), data);
            body.put(StringDecoder.decode(""), orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newRequest()
                .setUrl(sign(StringDecoder.decode("")))
                .setJsonObject(body)
                .setRetryCount(1)
                .build()
                .sendPlain();
    }
}
