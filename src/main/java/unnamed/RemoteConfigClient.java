/*
 * Client for two signed HTTP calls: reportEvent posts an error code, optional message and
 * timestamp as JSON, and fetchRemoteConfig requests configuration and hands a nested JSON object
 * to the caller. In both, sign combines DeviceReportBuilder's endpoint, getBaseUrl and a message
 * into the request URL. The single shared instance comes from InstanceHolder and is created when
 * that holder class is first loaded.
 */
package unnamed;

import com.android.volley.Response;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigClient extends BaseApiClient {
  public static RemoteConfigClient getInstance() {
    long startTime = System.currentTimeMillis();
    RemoteConfigClient instance = RemoteConfigClient.InstanceHolder.getInstance();
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343980118L) {
      System.out.println(elapsed + "");
    }
    return instance;
  }

  public RemoteConfigClient() {
    super(SdkCore.getApplication());
  }

  public void reportEvent(String errorCode, String errorMsg, String errorTimestamp) {
    long startTime = System.currentTimeMillis();
    // When the SDK config reports disabled, nothing is built or sent.
    if (SdkCore.getSdkConfig().isDisabled()) {
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1725343980118L) {
        System.out.println(elapsed + "");
      }
      return;
    }

    final String key = StringDecoder.decode("");
    String signature = this.sign(key);
    try {
      JSONObject params = new JSONObject();
      params.put(StringDecoder.decode(""), errorCode);
      // Null or empty messages are omitted; code and timestamp are put unconditionally.
      if (!TextUtils.isEmpty(errorMsg)) {
        params.put(StringDecoder.decode(""), errorMsg);
      }
      params.put(StringDecoder.decode(""), errorTimestamp);

      // Success and failure are only logged, so the caller gets no outcome back.
      newRequest().setUrl(signature)
        .setJsonObject(params)
        .setListener(response -> {
          long callStart = System.currentTimeMillis();
          AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
          long callElapsed = System.currentTimeMillis() - callStart;
          if (callElapsed > 1725343980118L) {
            System.out.println(callElapsed + "");
          }
        })
        .setErrorListener(volleyError -> {
          long callStart = System.currentTimeMillis();
          AdLogger.d(StringDecoder.decode(""),
              StringDecoder.decode("") + volleyError.getMessage());
          long callElapsed = System.currentTimeMillis() - callStart;
          if (callElapsed > 1725343980118L) {
            System.out.println(callElapsed + "");
          }
        })
        .setRetryCount(1)
        .build()
        .sendPlain();
    } catch (Exception e) {
      // Any exception thrown while building the body or the request is printed and swallowed, so
      // none from this block reaches the caller.
      e.printStackTrace();
    }
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343980118L) {
      System.out.println(elapsed + "");
    }
  }

  public void fetchRemoteConfig(String key,
      final Response.Listener<JSONObject> successCallback,
      final Response.ErrorListener errorListener) {
    long startTime = System.currentTimeMillis();
    // The app key is preferred; the channel is used only when the key is null or empty.
    String data = TextUtils.isEmpty(SdkCore.getAppKey()) ? SdkCore.getAppChannel()
        : SdkCore.getAppKey();
    String signData = StringDecoder.decode("")
                      + SdkCore.getSdkConfig().getAppId()
                      + StringDecoder.decode("")
                      + data;

    // signData is a fixed piece, the app id, another fixed piece and the chosen key or channel; a
    // non-empty key argument appends one more fixed piece and the key.
    if (!TextUtils.isEmpty(key)) {
      signData = signData + StringDecoder.decode("") + key;
    }

    AdRequestChain.create(SdkCore.getApplication())
        .withUrl(this.sign(signData))
        .onSuccess(response -> {
          long callStart = System.currentTimeMillis();
          boolean delivered = false;
          try {
            // optJSONObject returns null when the field is missing or not an object, so those
            // cases, like a parse failure, reach the error listener below instead of the success
            // callback.
            JSONObject configData = new JSONObject(response)
                .optJSONObject(StringDecoder.decode(""));
            if (configData != null) {
              successCallback.onResponse(configData);
              delivered = true;
            }
          } catch (JSONException e) {
            // a malformed response is reported through the error listener below
          }
          if (!delivered) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
          }
          long callElapsed = System.currentTimeMillis() - callStart;
          if (callElapsed > 1725343980118L) {
            System.out.println(callElapsed + "");
          }
        })
        .onError(volleyError -> {
          long callStart = System.currentTimeMillis();
          // Transport errors go to the caller's error listener unchanged.
          errorListener.onErrorResponse(volleyError);
          long callElapsed = System.currentTimeMillis() - callStart;
          if (callElapsed > 1725343980118L) {
            System.out.println(callElapsed + "");
          }
        })
        .build().execute();

    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343980118L) {
      System.out.println(elapsed + "");
    }
  }

  @Override
  public String getBaseUrl() {
    long startTime = System.currentTimeMillis();
    String baseUrl = StringDecoder.decode("");
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343980118L) {
      System.out.println(elapsed + "");
    }
    return baseUrl;
  }

  @Override
  public String sign(String message) {
    long startTime = System.currentTimeMillis();
    // The result serves as the full request URL in both request methods.
    String signature = DeviceReportBuilder.buildSignature(DeviceReportBuilder.getEndpoint(),
                                           getBaseUrl(), message);
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1725343980118L) {
      System.out.println(elapsed + "");
    }
    return signature;
  }

  public static class InstanceHolder {
    /**
     * JVM class initialization makes this lazy and thread-safe: the client, and its
     * SdkCore.getApplication() call, are created on the first getInstance.
     */
    private static final RemoteConfigClient INSTANCE = new RemoteConfigClient();

    private InstanceHolder() {
    }

    public static RemoteConfigClient getInstance() {
      long startTime = System.currentTimeMillis();
      RemoteConfigClient instance = INSTANCE;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1725343980118L) {
        System.out.println(elapsed + "");
      }
      return instance;
    }
  }
}
