package unnamed;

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
    public String getUrl() {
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
        String url = buildUrl(StringDecoder.decode(""));
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put(StringDecoder.decode(""), true);
            jSONObject2.put(StringDecoder.decode(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdLogger.log(LOG_TAG, PayloadEncoder.encode(jSONObject2.toString()));
        RetryPolicy2 retryPolicy2 = new RetryPolicy2(15000, 1, 1.0f);
        newRequest().url(url).body(jSONObject2).retryPolicy(retryPolicy2).callback(beanCallback).errorCallback(errorCallback).maxRetries(1).build().send();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980120L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public void reportEventWithData(String eventName, JSONObject params, Response.Listener<JSONObject> beanCallback, Response.ErrorListener errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), eventName);
            if (params != null) {
                String encrypt = DataEncryptor.encrypt(params.toString());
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
        RetryPolicy2 retryPolicy2 = new RetryPolicy2(15000, 1, 1.0f);
        newRequest().url(url).body(jSONObject).retryPolicy(retryPolicy2).callback(beanCallback).errorCallback(errorCallback).maxRetries(1).build().send();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980120L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    public void reportData(JSONObject jSONObject, Response.Listener<JSONObject> beanCallback, Response.ErrorListener errorCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put(StringDecoder.decode(""), jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdLogger.log(LOG_TAG, PayloadEncoder.encode(jSONObject2.toString()));
        RetryPolicy2 retryPolicy2 = new RetryPolicy2(15000, 1, 1.0f);
        newRequest().url(url).body(jSONObject2).retryPolicy(retryPolicy2).callback(beanCallback).errorCallback(errorCallback).maxRetries(1).build().send();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1725343980120L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
