package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliAuthManager extends BaseAuthModule implements AliPayService {

  private AuthApiClient authApi;
  private long lastAuthTime;
  private static final String logTag = StringDecoder.decode("");

  @Override
  public void init(Application application) {
    long START_1725343982528 = System.currentTimeMillis();
    super.init(application);
    authApi = new AuthApiClient(context);
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  @Override
  public void pay(Activity activity, String s, String s1, PayCallback payCallback) {
    long START_1725343982528 = System.currentTimeMillis();
    TaskExecutor.execute(() -> doPay(activity, s, payCallback, s1));
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  @Override
  public void openUrl(Context context, String url) {
    long START_1725343982528 = System.currentTimeMillis();
    Uri builderUri = Uri.parse(url);
    final Intent intent =
        new Intent(StringDecoder.decode(""), builderUri);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  @Override
  public void login(Activity activity, boolean full, AuthCallback callback) {
    long START_1725343982528 = System.currentTimeMillis();
    UserInfoManager lu = ServiceManager.getService(UserInfoManager.class);
    if (lu.isAliBound()) {
      logAuthEvent(true,StringDecoder.decode(""),
          lu.getCurrentUser()
              .getAliUserId(),null);
      AuthResult result = new AuthResult();
      result.setUserId(lu.getCurrentUser().getAliUserId());
      callback.onSuccess(result);
      long END_1725343982528 = System.currentTimeMillis();
      if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
        System.out.println(END_1725343982528 - START_1725343982528 + "");
      }
      return;
    }
    authThrottled(activity, full, callback);
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  private void doPay(Activity activity, String info, PayCallback payCallback, String orderNo) {
    long START_1725343982528 = System.currentTimeMillis();
    try {
      Class.forName(StringDecoder.decode(""));
      final PayTask task = new PayTask(activity);
      final Map<String, String> result = task.payV2(info, true);
      TaskExecutor.execute(new Runnable() {
        @Override
        public void run() {
          long START_1725343982527 = System.currentTimeMillis();
          if (result != null) {
            String status = result.get(StringDecoder.decode(""));
            String msg = result.get(StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(status)) {
              payCallback.onSuccess();
            } else {
              try {
                int code = Integer.parseInt(status);
                payCallback.onFailure(code, msg);
              } catch (Exception e) {
                payCallback.onFailure(500, StringDecoder.decode(""));
              }
              try {
                applyAuthResult(AliAuthManager.this, result.get(StringDecoder.decode("")), orderNo);
              } catch (Exception e) {
              }
            }
          } else {
            payCallback.onFailure(502, StringDecoder.decode(""));
          }
          long END_1725343982527 = System.currentTimeMillis();
          if (END_1725343982527 - START_1725343982527 > 1725343982527L) {
            System.out.println(END_1725343982527 - START_1725343982527 + "");
          }
        }
      });
    } catch (ClassNotFoundException e) {
      payCallback.onFailure(501, StringDecoder.decode(""));
    }
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  private void authThrottled(Activity activity, boolean full, AuthCallback callback) {
    long START_1725343982528 = System.currentTimeMillis();
    if (lastAuthTime != 0
        && System.currentTimeMillis() - lastAuthTime < 1000) {
      AdLogger.log(logTag, StringDecoder.decode(""));
      long END_1725343982528 = System.currentTimeMillis();
      if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
        System.out.println(END_1725343982528 - START_1725343982528 + "");
      }
      return;
    }
    lastAuthTime = System.currentTimeMillis();
    authApi.requestInfo(
        (JSONObject response) -> {
          handleAuthResult(full, activity, callback, response);
        },
        e -> {
          onVolleyError(callback, e);
        }
    );
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  private void handleAuthResult(boolean full, Activity activity, AuthCallback callback,
      JSONObject response) {
    long START_1725343982528 = System.currentTimeMillis();
    try {
      if (response != null && response.has(StringDecoder.decode(""))) {
        String info = ResultDecoder.decode(response.getString(StringDecoder.decode("")));
        if (!info.contains(StringDecoder.decode(""))) {
          if (full) {
            info += StringDecoder.decode("");
          } else {
            info += StringDecoder.decode("");
          }
        }
        postAuth(activity, info, callback);
      } else {
        notifyFailure(StringDecoder.decode( ""), callback);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      notifyFailure(StringDecoder.decode( ""), callback);
    }
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  private void onVolleyError(AuthCallback callback, VolleyError e) {
    long START_1725343982528 = System.currentTimeMillis();
    notifyFailure(StringDecoder.decode(""), callback);
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  private void postAuth(Activity activity, String payload, AuthCallback callback) {
    long START_1725343982528 = System.currentTimeMillis();
    TaskExecutor.execute(() -> authenticate(activity, payload, callback));
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  private void authenticate(Activity activity, String authInfo, AuthCallback callback) {
    long START_1725343982528 = System.currentTimeMillis();
    try {
      Class.forName(StringDecoder.decode(""));
      final Map<String, String> result;
      if (AppHelper.hasBrowser(activity.getApplicationContext())) {
        logStatusEvent(1, StringDecoder.decode(""), null,
            null);
      } else {
        logStatusEvent(1,
            StringDecoder.decode(""), null,
            null);
      }
      final AuthTask authTask = new AuthTask(activity);
       result = authTask.authV2(authInfo, true);
      TaskExecutor.execute(new Runnable() {
        @Override
        public void run() {
          long START_1725343982527 = System.currentTimeMillis();
          CampaignParams params = new CampaignParams(result, true);
          String status = params.getSource();
          AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + status);
          if (StringDecoder.decode("").equals( status)) {
            final String userId = params.getMedium();
            final String token = params.getTerm();
            reportStatus(AliAuthManager.this, 2, StringDecoder.decode(""), token,
                userId);
            getAuthApi(AliAuthManager.this)
                .requestAuth(userId, token, (JSONObject data) -> onAuthSuccess(token, callback, userId, data), (VolleyError err) -> onAuthFailure(callback, token, userId, err));
          } else {
            String error =
                String.format(StringDecoder.decode(""),
                    status,
                    params.getCampaign());
            callback.onFailure(StringDecoder.decode("") + status);
            reportStatus(AliAuthManager.this, 3, error, null, null);
          }
          long END_1725343982527 = System.currentTimeMillis();
          if (END_1725343982527 - START_1725343982527 > 1725343982527L) {
            System.out.println(END_1725343982527 - START_1725343982527 + "");
          }
        }
      });
    } catch (ClassNotFoundException e) {

      TaskExecutor.execute(new Runnable() {
        @Override
        public void run() {
          long START_1725343982527 = System.currentTimeMillis();
          String error = StringDecoder.decode("");
          callback.onFailure(error);
          reportStatus(AliAuthManager.this, 3, error, null, null);
          long END_1725343982527 = System.currentTimeMillis();
          if (END_1725343982527 - START_1725343982527 > 1725343982528L) {
            System.out.println(END_1725343982527 - START_1725343982527 + "");
          }
        }
      });
    }
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  private void onAuthSuccess(String userId, AuthCallback callback, String userId1, JSONObject data) {
    long START_1725343982527 = System.currentTimeMillis();
    ServiceManager.getService(UserInfoManager.class).bindAliUserId(userId);
    AuthResult result = new AuthResult();
    result.setUserId(userId);
    callback.onSuccess(result);
    String log = StringDecoder.decode("");
    AdLogger.log(StringDecoder.decode(""), log);
    reportAuthResult(this, true, log, userId, userId1);
    long END_1725343982527 = System.currentTimeMillis();
    if (END_1725343982527 - START_1725343982527 > 1725343982527L) {
      System.out.println(END_1725343982527 - START_1725343982527 + "");
    }
  }

  private void onAuthFailure(AuthCallback callback, String userId, String userId1, VolleyError err) {
    long START_1725343982527 = System.currentTimeMillis();
    String log = StringDecoder.decode("") + err.toString();
    AdLogger.log(StringDecoder.decode(""), log);
    callback.onFailure(log);
    reportAuthResult(this, false, log, userId, userId1);
    long END_1725343982527 = System.currentTimeMillis();
    if (END_1725343982527 - START_1725343982527 > 1725343982527L) {
      System.out.println(END_1725343982527 - START_1725343982527 + "");
    }
  }

  private void notifyFailure(String msg, AuthCallback callback) {
    long START_1725343982528 = System.currentTimeMillis();
    callback.onFailure(msg);
    logStatusEvent(3, msg, null, null);
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  private void logStatusEvent(int code, String msg, String token, String userId) {
    long START_1725343982528 = System.currentTimeMillis();
    JSONObject json = new JSONObject();
    try {
      json.put(StringDecoder.decode(""), code);
      json.put(StringDecoder.decode(""), msg);
      json.put(StringDecoder.decode(""), StringDecoder.decode(""));
      if (!TextUtils.isEmpty(token)) {
        json.put(StringDecoder.decode(""), token);
      }
      if (!TextUtils.isEmpty(userId)) {
        json.put(StringDecoder.decode(""), userId);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    SdkCore.sendRequest(StringDecoder.decode(""), json);
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  private void logAuthEvent(boolean success, String msg, String token, String userId) {
    long START_1725343982528 = System.currentTimeMillis();
    JSONObject json = new JSONObject();
    try {
      json.put(StringDecoder.decode(""), success);
      json.put(StringDecoder.decode(""), msg);
      if (!TextUtils.isEmpty(token)) {
        json.put(StringDecoder.decode(""), token);
      }
      if (!TextUtils.isEmpty(userId)) {
        json.put(StringDecoder.decode(""), userId);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    SdkCore.sendRequest(StringDecoder.decode(""), json);
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  public static void applyAuthResult(AliAuthManager manager, String data, String orderNo) {
    long START_1725343982528 = System.currentTimeMillis();
    manager.saveAuthResult(data, orderNo);
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  private void saveAuthResult(String data, String orderNo) {
    long START_1725343982528 = System.currentTimeMillis();
    if (!TextUtils.isEmpty(data)) {
      try {
        JSONObject obj = new JSONObject(data);
        JSONObject reuslt = obj.getJSONObject(StringDecoder.decode(""));
        String status = reuslt.getString(StringDecoder.decode(""));
        if (!StringDecoder.decode("").equals(status)) {
          authApi.store(data, orderNo);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  public static void reportAuthResult(AliAuthManager manager, boolean success, String msg, String token, String userId) {
    long START_1725343982528 = System.currentTimeMillis();
    manager.logAuthEvent(success, msg, token, userId);
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  public static void reportStatus(AliAuthManager manager, int code, String msg, String token, String userId) {
    long START_1725343982528 = System.currentTimeMillis();
    manager.logStatusEvent(code, msg, token, userId);
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
  }

  public static AuthApiClient getAuthApi(AliAuthManager manager) {
    long START_1725343982528 = System.currentTimeMillis();
    AuthApiClient client = manager.authApi;
    long END_1725343982528 = System.currentTimeMillis();
    if (END_1725343982528 - START_1725343982528 > 1725343982528L) {
      System.out.println(END_1725343982528 - START_1725343982528 + "");
    }
    return client;
  }
}
