package unnamed;

import android.content.Context;

import com.android.volley.Response;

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
        send(StringDecoder.decode(""), body(StringDecoder.decode(""), userId, StringDecoder.decode(""), token), callback, errorListener);
    }

    public void store(String data, String orderNo) {
        JSONObject body = body(StringDecoder.decode(""), data, StringDecoder.decode(""), orderNo);
        newRequest()
                .setUrl(sign(StringDecoder.decode("")))
                .setJsonObject(body)
                .setRetryCount(1)
                .build()
                .sendPlain();
    }
}
