/*
 * Sends WeChat sign-in and payment requests through the open SDK's IWXAPI, which is created lazily
 * on first use. fetchConfig stores the listener in callback before it sends the auth request, so
 * the answer that arrives later can reach it; setCallback replaces that listener. When WeChat is
 * not installed, fetchConfig answers the listener at once with a RecordData of size -1, and
 * startPay calls onPayFailed with -1.
 */
package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The framework's WeChat module ({@link ConfigService}, kept in {@link ServiceManager}): sign-in and
 * payment go to WeChat through its open SDK; WeChat's answer comes back to the callback the app set.
 * Without WeChat installed both answer failure at once.
 */
public class WxAuthModule extends BaseAuthModule implements ConfigService {
    private IWXAPI api;
    private AppConfig callback;

    /**
     * Creates the API once and reuses it. Every method reaches the SDK through here rather than
     * through the field.
     */
    private IWXAPI api() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, StringDecoder.decode(""), true);
        }
        return api;
    }

    @Override
    public void fetchConfig(Context context, int type, AppConfig listener) {
        if (!api().isWXAppInstalled()) {
            RecordData data = new RecordData();
            data.setSize(-1);
            data.setPath(StringDecoder.decode(""));
            listener.onResult(data);
            return;
        }
        // The listener is stored only when a request is actually sent. The not-installed path
        // answers directly and leaves callback unchanged.
        callback = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.decode("");
        req.state = StringDecoder.decode("");
        api().sendReq(req);
    }

    @Override
    public void setCallback(AppConfig callback) {
        this.callback = callback;
    }

    @Override
    public void startPay(Context context, String payInfo, PayCallback payCallback) {
        if (!api().isWXAppInstalled()) {
            payCallback.onPayFailed(-1, StringDecoder.decode(""));
            return;
        }
        // A payInfo that fails to parse, or lacks any of the seven fields, throws JSONException
        // and ends in onPayFailed(-1, ...) with no request sent.
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.getString(StringDecoder.decode(""));
            req.partnerId = json.getString(StringDecoder.decode(""));
            req.prepayId = json.getString(StringDecoder.decode(""));
            req.packageValue = json.getString(StringDecoder.decode(""));
            req.nonceStr = json.getString(StringDecoder.decode(""));
            req.timeStamp = json.getString(StringDecoder.decode(""));
            req.sign = json.getString(StringDecoder.decode(""));
            api().sendReq(req);
        } catch (JSONException e) {
            payCallback.onPayFailed(-1, StringDecoder.decode(""));
        }
    }
}
