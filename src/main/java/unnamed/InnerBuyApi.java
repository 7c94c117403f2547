/*
 * Each public method builds a small JSON body with BaseApiClient.body, pairing a key with each
 * argument. It then passes the body and an endpoint path to post, which prefixes SdkCore's server
 * url and hands the request to ApiClient. Responses and failures go straight back to the given
 * Volley listeners; nothing is parsed or cached here.
 */
package unnamed;

import android.app.Application;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The framework's in-app purchase endpoints ({@link InnerBuyRepository}): each call posts its values
 * through {@link ApiClient} to a path on the framework server the app names ({@link SdkCore#getServerUrl}).
 */
public class InnerBuyApi {
    /**
     * Kept for the object's lifetime because it is passed to ApiClient on every request.
     */
    private final Application application;

    public InnerBuyApi(Application application) {
        this.application = application;
    }

    public void requestConfig(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), BaseApiClient.body(StringDecoder.decode(""), userId), listener, errorListener);
    }

    public void requestItemList(String categoryId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), BaseApiClient.body(StringDecoder.decode(""), categoryId), listener, errorListener);
    }

    public void requestOrderStatus(String payNo, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), BaseApiClient.body(StringDecoder.decode(""), payNo), listener, errorListener);
    }

    public void requestVerifyCode(String code, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), BaseApiClient.body(StringDecoder.decode(""), code), listener, errorListener);
    }

    public void createOrder(String userId, String goodsId, String goodsName, int payType, String extra,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // body receives keys and values alternately, here five pairs, with payType passed as an
        // int among the strings.
        post(StringDecoder.decode(""), BaseApiClient.body(
                StringDecoder.decode(""), userId,
                StringDecoder.decode(""), goodsId,
                StringDecoder.decode(""), goodsName,
                StringDecoder.decode(""), payType,
                StringDecoder.decode(""), extra), listener, errorListener);
    }

    public void requestVersionInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // This endpoint takes no parameters, so an empty JSONObject is sent as the body rather
        // than null.
        post(StringDecoder.decode(""), new JSONObject(), listener, errorListener);
    }

    public void submitOrder(String userId, String goodsId, int payType,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringDecoder.decode(""), BaseApiClient.body(
                StringDecoder.decode(""), userId,
                StringDecoder.decode(""), goodsId,
                StringDecoder.decode(""), payType), listener, errorListener);
    }

    private void post(String path, JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The server url is read on each call, so a change in SdkCore applies to the next request.
        ApiClient.postRequest(application, SdkCore.getServerUrl() + path, data, listener, errorListener);
    }
}
