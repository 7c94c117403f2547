/*
 * Implements an in-app purchase interface. It loads config and item lists, checks order status,
 * verifies codes, creates orders and hands decoded payment info to a payment service. Each network
 * call goes through the InnerBuyApi built in the constructor, and its Volley listener is turned
 * into a call on the caller's success or error callback. A version number, an accepted code, a
 * last-sync time and a device key are read from MMKV at construction, kept in fields, and
 * rewritten by persistVersion, verifyCode and loadVersionInfo. setUserId should run before
 * loadConfig, startPurchase or submitOrder, because each of them sends the current userId field.
 */
package unnamed;

import com.talratra.guang.convert.Convert;

import com.android.volley.Response;
import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public method is asynchronous: results reach the caller only through callbacks, never
 * through return values.
 */
public class InnerBuyRepository implements FunctionInnerBuy {

    /**
     * Store ID and keys used by persistVersion and clearCache; the other methods build their store
     * IDs and keys inline with StringDecoder.
     */
    private static final String STORE_NAME = StringDecoder.decode("");
    private static final String KEY_CONFIG_VERSION = StringDecoder.decode("");
    private static final String KEY_CODE = StringDecoder.decode("");
    private static final String KEY_LAST_SYNC = StringDecoder.decode("");
    private static final String KEY_DEVICE_KEY = StringDecoder.decode("");

    private InnerBuyApi store;
    /**
     * A value above zero lets loadVersionInfo answer from memory with no request; 0 means nothing
     * usable is cached.
     */
    private long configVersion;
    private String userId;
    /**
     * When non-empty, verifyCode compares against this value locally instead of asking the server.
     */
    private String cachedCode;
    /**
     * Time in milliseconds of the last successful version fetch; 0 when there has been none.
     */
    private long lastSyncTime;
    /**
     * Assigned only in the constructor, so loadVersionInfo compares against the key that was
     * stored at startup.
     */
    private String deviceKey;
    private Application application;

    public InnerBuyRepository(Application application) {
        this.application = application;
        this.store = new InnerBuyApi(application);
        // 加载缓存数据
        MMKV kv = MMKV.mmkvWithID(StringDecoder.decode(""));
        // configVersion and cachedCode fall back to 0L and "" when absent; lastSyncTime and
        // deviceKey use MMKV's no-default overloads, so deviceKey may be null, which
        // TextUtils.isEmpty accepts.
        this.configVersion = kv.decodeLong(StringDecoder.decode(""), 0L);
        this.lastSyncTime = kv.decodeLong(StringDecoder.decode(""));
        this.cachedCode = kv.decodeString(StringDecoder.decode(""), "");
        this.deviceKey = kv.decodeString(StringDecoder.decode(""));
    }

    /**
     * Builds a four-field JSON event and sends it through the DeviceInfo2 service; a JSONException
     * only logs, so the event is still sent with whatever fields were already added.
     */
    private void reportEvent(String eventType, int status, int code, String err) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), eventType);
            data.put(StringDecoder.decode(""), status);
            data.put(StringDecoder.decode(""), code);
            data.put(StringDecoder.decode(""), err);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceManager.getService(DeviceInfo2.class).reportEvent(StringDecoder.decode(""), data);
    }

    /**
     * Stores the server version and the current device key together, so a later device check in
     * loadVersionInfo matches; the code and sync time are left unchanged.
     */
    private void persistVersion(long version) {
        this.configVersion = version;
        MMKV kv = MMKV.mmkvWithID(STORE_NAME);
        kv.encode(KEY_CONFIG_VERSION, version);
        kv.encode(KEY_DEVICE_KEY, buildDeviceKey());
    }

    /**
     * Removes every key in the STORE_NAME store; callers must reset the matching in-memory fields
     * themselves.
     */
    private void clearCache() {
        MMKV.mmkvWithID(STORE_NAME).clearAll();
    }

    /**
     * Concatenates one device-info field, the channel id and the app id with no separator and
     * recomputes it on every call, so a change in any part gives a different key.
     */
    private String buildDeviceKey() {
        return DeviceReportBuilder.buildDeviceInfoJson(application).optString(StringDecoder.decode(""))
                + SdkCore.getChannelId()
                + SdkCore.getSdkConfig().getAppId();
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void loadConfig(final SuccessCallback<JSONArray> successCallback, final ErrorCallback errorCallback) {
        store.requestConfig(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optJSONArray returns null when the field is missing or is not an array, and both
                // cases are reported as error -1 instead of an empty list.
                JSONArray data = response.optJSONArray(StringDecoder.decode(""));
                if (data != null) {
                    successCallback.onSuccess(data);
                } else {
                    errorCallback.onError(new ErrorDetail(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(ErrorDetail.fromVolleyError(error));
            }
        });
    }

    @Override
    public void loadItemList(String categoryId,
                             final SuccessCallback<JSONArray> successCallback, final ErrorCallback errorCallback) {
        // categoryId may be null, which is how loadDefaultList asks for the default list.
        store.requestItemList(categoryId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray data = response.optJSONArray(StringDecoder.decode(""));
                if (data != null) {
                    successCallback.onSuccess(data);
                } else {
                    errorCallback.onError(new ErrorDetail(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(ErrorDetail.fromVolleyError(error));
            }
        });
    }

    @Override
    public void loadDefaultList(final SuccessCallback<JSONArray> successCallback,
                                final ErrorCallback errorCallback) {
        loadItemList(null, successCallback, errorCallback);
    }

    @Override
    public void queryOrderStatus(String payNo, final SuccessCallback<OrderStatus> successCallback, final ErrorCallback errorCallback) {
        store.requestOrderStatus(payNo, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The whole response body is mapped onto OrderStatus by fastjson; a null result
                // becomes error -1.
                OrderStatus status = JSON.parseObject(response.toString(), OrderStatus.class);
                if (status!=null){
                    successCallback.onSuccess(status);
                }else {
                    errorCallback.onError(new ErrorDetail(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(ErrorDetail.fromVolleyError(error));
            }
        });
    }

    @Override
    public void verifyCode(String code, final SuccessCallback<String> successCallback,
                           final ErrorCallback errorCallback) {
        // A null or empty code is rejected before the cache or network is touched; this is the one
        // path that checks errorCallback for null.
        if (TextUtils.isEmpty(code)) {
            if (errorCallback != null) {
                errorCallback.onError(new ErrorDetail(-1, StringDecoder.decode("")));
            }
            return;
        }
        // Once a code has been accepted, the check is local: if the cached code is "A", input "A"
        // succeeds and input "B" fails with code 2, and no request is made.
        if (!TextUtils.isEmpty(cachedCode)) {
            if (cachedCode.equals(code)) {
                successCallback.onSuccess(StringDecoder.decode(""));
            } else {
                errorCallback.onError(new ErrorDetail(2, StringDecoder.decode("")));
            }
            return;
        }
        store.requestVerifyCode(code, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optInt yields 0 when the field is missing, so a response without a status falls
                // to the default branch and gives error code 0.
                int status = response.optInt(StringDecoder.decode(""));
                switch (status) {
                    case 1:
                        // The accepted code is kept in memory and in MMKV, so later calls and
                        // later app starts take the local comparison above.
                        cachedCode = code;
                        MMKV.mmkvWithID(StringDecoder.decode("")).encode(StringDecoder.decode(""), code);
                        successCallback.onSuccess(StringDecoder.decode(""));
                        break;
                    case 2:
                        errorCallback.onError(new ErrorDetail(2, StringDecoder.decode("")));
                        break;
                    case 3:
                        errorCallback.onError(new ErrorDetail(3, StringDecoder.decode("")));
                        break;
                    default:
                        errorCallback.onError(new ErrorDetail(0, StringDecoder.decode("")));
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures here become code 500 with Volley's message, rather than going
                // through ErrorDetail.fromVolleyError as the other methods do.
                errorCallback.onError(new ErrorDetail(500, error.getMessage()));
            }
        });
    }

    @Override
    public void purchase(PayParams request,
                         final SuccessCallback<PayResult> successCallback, final ErrorCallback errorCallback) {
        // Uses the current top activity and pay type 1.
        startPurchase(ActivityUtils.getTopActivity(), 1, request, successCallback, errorCallback);
    }

    @Override
    public void startPurchase(Activity activity, final int payType, final PayParams request,
                              final SuccessCallback<PayResult> successCallback, final ErrorCallback errorCallback) {

        // Only types 0, 1 and 2 are accepted, and 0 is treated as 1: input 0 sends type 1, input 2
        // sends type 2, and input 3 fails with -1 before any order is created.
        if (payType != 0 && payType != 1 && payType != 2) {
            errorCallback.onError(new ErrorDetail(-1, StringDecoder.decode("")));
            return;
        }
        final int type = payType == 0 ? 1 : payType;
        store.createOrder(userId, request.getGoodsId(),
                request.getGoodsName(), type,
                request.getExtra(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null) {
                            errorCallback.onError(new ErrorDetail(-1, StringDecoder.decode("")));
                            return;
                        }

                        // targetPkg serves as the order id in the result and in every report;
                        // tradeNo is decoded by Convert into the payment payload.
                        final String targetPkg = response.optString(StringDecoder.decode(""));
                        final String tradeNo = response.optString(StringDecoder.decode(""));
                        final long version = response.optLong(StringDecoder.decode(""));
                        // The version is saved as soon as the order exists, before and regardless
                        // of the payment outcome; optLong gives 0 when the field is missing.
                        persistVersion(version);

                        try {
                            String payInfo = Convert.decode(tradeNo);
                            // Type 1 starts payment through ConfigService with the application
                            // context; type 2 goes through AliPayService and needs the activity.
                            if (type == 1) {
                                ServiceManager.getService(ConfigService.class)
                                        .startPay(application, payInfo, new PayCallback() {
                                            @Override
                                            public void onPaySuccess() {
                                                // On success, a stat report is sent, the caller gets
                                                // a PayResult carrying targetPkg, and then an event
                                                // with status 200 is recorded.
                                                AdStatReporter.reportMessage(targetPkg);
                                                PayResult wxResponse = new PayResult();
                                                wxResponse.setOrderId(targetPkg);
                                                successCallback.onSuccess(wxResponse);
                                                reportEvent(targetPkg, type, 200, "");
                                            }

                                            @Override
                                            public void onPayFailed(int code, String message) {
                                                // The payment code and message are passed to the
                                                // caller unchanged and recorded in the event.
                                                AdStatReporter.reportResultCode(code, message);
                                                errorCallback.onError(new ErrorDetail(code, message));
                                                reportEvent(targetPkg, type, code, message);
                                            }
                                        });
                            } else if (type == 2) {
                                ServiceManager.getService(AliPayService.class)
                                        .pay(activity, payInfo, targetPkg,
                                                new PayCallback() {
                                                    @Override
                                                    public void onPaySuccess() {
                                                        AdStatReporter.reportMessage(targetPkg);
                                                        PayResult alipayResponse = new PayResult();
                                                        alipayResponse.setOrderId(targetPkg);
                                                        successCallback.onSuccess(alipayResponse);
                                                        reportEvent(targetPkg, type, 200, "");
                                                    }

                                                    @Override
                                                    public void onPayFailed(int code, String message) {
                                                        AdStatReporter.reportResultCode(code, message);
                                                        errorCallback.onError(new ErrorDetail(code, message));
                                                        reportEvent(targetPkg, type, code, message);
                                                    }
                                                });
                            }
                        } catch (Exception e) {
                            // Any exception from Convert.decode, the service lookup or starting
                            // payment ends here as code -1; no event is reported for it.
                            AdStatReporter.reportResultCode(-1, StringDecoder.decode(""));
                            errorCallback.onError(new ErrorDetail(-1, StringDecoder.decode("")));
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorDetail detail = ErrorDetail.fromVolleyError(error);
                        // The stat report prefixes the message, but the caller receives the
                        // ErrorDetail unmodified.
                        AdStatReporter.reportResultCode(detail.getCode(), StringDecoder.decode("") + detail.getMessage());
                        errorCallback.onError(detail);
                    }
                });
    }

    @Override
    public void loadVersionInfo(final SuccessCallback<VersionInfo> successCallback) {
        // 检查设备变化
        if (!TextUtils.isEmpty(deviceKey) && !buildDeviceKey().equals(deviceKey)) {
            clearCache();
            configVersion = 0L;
            cachedCode = "";
            lastSyncTime = 0L;
        }
        // 有缓存则直接返回
        if (configVersion > 0) {
            VersionInfo resp = new VersionInfo();
            resp.setVersion(configVersion);
            resp.setCode(cachedCode);
            successCallback.onSuccess(resp);
            return;
        }
        // With version 0, a sync on the same day (as TimeUtil.isSameDay reports it) also skips the
        // request. For example, a sync at 09:00 that returned version 0 means a call at 15:00
        // returns 0 from memory, and the next day a new request is made.
        if (lastSyncTime > 0 && TimeUtil.isSameDay(System.currentTimeMillis(), lastSyncTime)) {
            VersionInfo resp = new VersionInfo();
            resp.setVersion(configVersion);
            resp.setCode(cachedCode);
            successCallback.onSuccess(resp);
            return;
        }

        store.requestVersionInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String code = response.optString(StringDecoder.decode(""));
                long version = response.optLong(StringDecoder.decode(""));
                // One particular server value for the code is normalized to an empty string before
                // it is cached or returned.
                if (StringDecoder.decode("").equals(code)) {
                    code = "";
                }
                VersionInfo resp = new VersionInfo();
                resp.setVersion(version);
                resp.setCode(code);

                // The fields and MMKV are updated together with the current time and device key,
                // so both the same-day check and the device check work on the next call.
                configVersion = version;
                cachedCode = code;
                lastSyncTime = System.currentTimeMillis();
                MMKV kv = MMKV.mmkvWithID(StringDecoder.decode(""));
                kv.encode(StringDecoder.decode(""), version);
                kv.encode(StringDecoder.decode(""), code);
                kv.encode(StringDecoder.decode(""), lastSyncTime);
                kv.encode(StringDecoder.decode(""), buildDeviceKey());
                successCallback.onSuccess(resp);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors still reach the success callback, with version 0 and an empty
                // code; nothing is cached and lastSyncTime stays as it was, so the next call tries
                // again.
                VersionInfo resp = new VersionInfo();
                resp.setVersion(0L);
                resp.setCode("");
                successCallback.onSuccess(resp);
            }
        });
    }

    @Override
    public void submitOrder(PayParams request,
                            final SuccessCallback<PayResult> successCallback, final ErrorCallback errorCallback) {
        // A specific package must be installed; otherwise the call fails with -1 before any
        // request is made.
        if (!AppHelper.isPackageInstalled(application, StringDecoder.decode(""))) {
            errorCallback.onError(new ErrorDetail(-1, StringDecoder.decode("")));
            return;
        }
        // The pay type is fixed at 2 for this flow, and the server is given no goods name or
        // extra.
        store.submitOrder(userId, request.getGoodsId(), 2, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    errorCallback.onError(new ErrorDetail(-1, StringDecoder.decode("")));
                    return;
                }
                // The field roles differ from startPurchase: here the first field is decoded and
                // passed to authenticate, and the second becomes the order id.
                final String pkg = response.optString(StringDecoder.decode(""));
                final String orderString = response.optString(StringDecoder.decode(""));
                final long version = response.optLong(StringDecoder.decode(""));
                // As in startPurchase, the version is saved before the decode step that can fail.
                persistVersion(version);
                try {
                    String content = Convert.decode(pkg);
                    // Success is reported as soon as authenticate returns without throwing; any
                    // exception from the decode or the call becomes error -1.
                    ServiceManager.getService(AliPayService.class)
                            .authenticate(SdkCore.getApplication(), content);
                    PayResult wxResponse = new PayResult();
                    wxResponse.setOrderId(orderString);
                    successCallback.onSuccess(wxResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(new ErrorDetail(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(ErrorDetail.fromVolleyError(error));
            }
        });
    }
}
