package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.talratra.guang.convert.Convert;

import com.android.volley.Response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReportRequest extends BaseApiClient {
    private static final String LOG_TAG = StringDecoder.decode("");

    public AdReportRequest(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        String decode = StringDecoder.decode("");
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980120L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return decode;
    }

    public void reportEvent(JSONObject jSONObject, Response.Listener<JSONObject> beanCallback, Response.ErrorListener errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = sign(StringDecoder.decode(""));
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put(StringDecoder.decode(""), true);
            jSONObject2.put(StringDecoder.decode(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdLogger.log(LOG_TAG, PayloadEncoder.encode(jSONObject2.toString()));
        DefaultRetryPolicy retryPolicy2 = new DefaultRetryPolicy(15000, 1, 1.0f);
        newRequest().setUrl(url).setJsonObject(jSONObject2).setRetryPolicy(retryPolicy2).setListener(beanCallback).setErrorListener(errorCallback).setRetryCount(1).build().sendPlain();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980120L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public void reportEventWithData(String eventName, JSONObject params, Response.Listener<JSONObject> beanCallback, Response.ErrorListener errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = sign(StringDecoder.decode(""));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), eventName);
            if (params != null) {
                String encrypt = Convert.encode(params.toString());
                jSONObject.put(StringDecoder.decode(""), encrypt);
                jSONObject.put(StringDecoder.decode(""), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                jSONObject.put(StringDecoder.decode(""), params);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        if (SdkCore.isConfigEnabled() && params != null) {
            try {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(StringDecoder.decode(""), eventName);
                jSONObject2.put(StringDecoder.decode(""), params);
                AdLogger.log(LOG_TAG, PayloadEncoder.encode(jSONObject2.toString()));
            } catch (Exception ignored) {
            }
        }
        DefaultRetryPolicy retryPolicy2 = new DefaultRetryPolicy(15000, 1, 1.0f);
        newRequest().setUrl(url).setJsonObject(jSONObject).setRetryPolicy(retryPolicy2).setListener(beanCallback).setErrorListener(errorCallback).setRetryCount(1).build().sendPlain();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980120L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public void reportData(JSONObject jSONObject, Response.Listener<JSONObject> beanCallback, Response.ErrorListener errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = sign(StringDecoder.decode(""));
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put(StringDecoder.decode(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdLogger.log(LOG_TAG, PayloadEncoder.encode(jSONObject2.toString()));
        DefaultRetryPolicy retryPolicy2 = new DefaultRetryPolicy(15000, 1, 1.0f);
        newRequest().setUrl(url).setJsonObject(jSONObject2).setRetryPolicy(retryPolicy2).setListener(beanCallback).setErrorListener(errorCallback).setRetryCount(1).build().sendPlain();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980120L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
