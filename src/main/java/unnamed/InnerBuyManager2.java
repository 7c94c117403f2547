/*
 * Drives an in-app purchase flow on top of ApiRequest and SdkCore's purchase manager, and returns
 * outcomes through an ErrorListener. fetchData posts a request; on success startPurchase starts
 * the purchase, stores the product id and reports success, and on failure handleFailure notifies
 * the listener and reports failure. checkPurchase issues a GET and, on success, stamps the current
 * elapsedRealtime into MMKV. getCooldown later reads that stamp to work out the seconds left of a
 * 60-second wait. The stored product id and the timestamp live in MMKV, and one shared instance
 * comes from SingletonHolder.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InnerBuyCallbacks.ErrorListener;

public class InnerBuyManager2 {
    /**
     * Both keys are decoded once at class load and reused by every MMKV read and write below.
     */
    private static final String sessionKey = StringDecoder.decode("");

    private static final String timestampKey = StringDecoder.decode("");

    private void notifyResult(VolleyError error, ErrorListener errorListener) {
        final long s_t_m = System.currentTimeMillis();

        // These defaults are kept for any error that is not a YGServerError, including null.
        String errorCode = StringDecoder.decode("");
        String errorMsg = StringDecoder.decode("");

        if (error instanceof YGServerError) {
            YGServerError yGServerError = (YGServerError) error;
            errorCode = String.valueOf(yGServerError.getErrorCode());
            errorMsg = yGServerError.getMessage();
        }

        if (errorListener != null) {
            // Failure always reaches the listener with an empty JSONObject, never the error's own
            // data.
            errorListener.onResult(false, errorCode, errorMsg, new JSONObject());
        }

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980124L) {
            System.out.println(elapsed + "");
        }
    }

    private void handleFailure(ErrorListener errorListener, VolleyError error) {
        final long s_t_m = System.currentTimeMillis();
        // Unlike deliverError, this path also reports the failure as a status event.
        notifyResult(error, errorListener);
        reportStatus(false);
        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980124L) {
            System.out.println(elapsed + "");
        }
    }

    private void reportStatus(boolean success) {
        final long s_t_m = System.currentTimeMillis();

        final JSONObject data = new JSONObject();

        try {
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            // The second value is chosen by success, so the same event carries either outcome.
            data.put(StringDecoder.decode(""), StringDecoder.decode(success ? (""): (
                    "")));

            final DeviceInfo2 deviceInfo2 = ServiceManager.getService(DeviceInfo2.class);

            // When no DeviceInfo2 service is found the event is not sent, but the log below still
            // runs.
            if (deviceInfo2 != null) {
                deviceInfo2.reportEvent(StringDecoder.decode(""), data);
            }

        } catch (JSONException e) {
            // A JSON error is only printed, and logging still goes ahead with whatever entries
            // were put so far.
            e.printStackTrace();
        }

        if (SdkCore.isConfigEnabled()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + data.toString());
        }

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980124L) {
            System.out.println(elapsed + "");
        }
    }

    private void deliverError(ErrorListener errorListener, VolleyError error) {
        final long s_t_m = System.currentTimeMillis();
        // Only the listener hears of the error and no status event is sent. This is how
        // checkPurchase failures differ from fetchData failures.
        notifyResult(error, errorListener);


        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980124L) {
            System.out.println(elapsed + "");
        }
    }

    public static InnerBuyManager2 getInstance() {
        final long s_t_m = System.currentTimeMillis();

        // The holder class is initialized on first use. The instance is therefore built lazily and
        // only once, under the JVM's class-initialization guarantees.
        final InnerBuyManager2 object = SingletonHolder.get();

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980124L) {
            System.out.println(elapsed + "");
        }
        return object;
    }

    // seconds left of the cooldown, counted from the last stored check time
    private long getRemainingCooldown(long remoteSec) {
        final long s_t_m = System.currentTimeMillis();

        // A non-positive remoteSec falls back to 60 seconds.
        final long totalSec = remoteSec > 0 ? remoteSec : 1 * 60;
        final long recordTime = MMKV.mmkvWithID(StringDecoder.decode("")).decodeLong(timestampKey, 0);

        // Zero means no check time has been stored yet, so there is no cooldown.
        if (recordTime == 0) {
            final long elapsed = System.currentTimeMillis() - s_t_m;
            if (elapsed > 1725343980124L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }

        final long currentElapsed = SystemClock.elapsedRealtime();
        final long timeDiffMs = currentElapsed - recordTime;

        // elapsedRealtime restarts from zero on reboot, so a stored time later than now gives a
        // negative difference. That case and an equal time both count as no cooldown.
        if (timeDiffMs <= 0) {
            final long elapsed = System.currentTimeMillis() - s_t_m;
            if (elapsed > 1725343980124L) {
                System.out.println(elapsed + "");
            }
            return 0;
        }

        // Example: with totalSec 60, a stored time of 10,000 ms and now at 25,500 ms, the
        // difference is 15,500 ms. That gives (60,000 - 15,500) / 1000 = 44.5 seconds, which the
        // ceiling below turns into 45.
        final double remainingSec = (totalSec * 1000.0 - timeDiffMs) / 1000.0;

        final long sec = (long) Math.ceil(remainingSec);

        // Once more than totalSec has passed the result is negative and is clamped to 0. For
        // example, a 70,000 ms difference gives -10.
        final long l = sec >= 0 ? sec : 0;
        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980124L) {
            System.out.println(elapsed + "");
        }
        return l;
    }


    private void startPurchase(String productId, ErrorListener errorListener, JSONObject data) {
        final long s_t_m = System.currentTimeMillis();

        final FunctionInnerBuy innerBuyManager = SdkCore.getInnerBuyManager();

        // Without a purchase manager no purchase is started, yet the steps after this block still
        // store the product id and report success.
        if (innerBuyManager != null) {
            FunctionInnerBuy.PayParams payParams = new FunctionInnerBuy.PayParams();
            payParams.setGoodsId(productId);
            innerBuyManager.purchase(payParams, new SuccessCallback() {
                @Override
                public void onSuccess(Object data) {
                    final long s_t_m = System.currentTimeMillis();
                    // Assumes the success payload is a PayResult; any other type throws
                    // ClassCastException.
                    handleResult(((FunctionInnerBuy.PayResult) data).getOrderId());

                    final long elapsed = System.currentTimeMillis() - s_t_m;
                    if (elapsed > 1725343980124L) {
                        System.out.println(elapsed + "");
                    }

                }

                public void handleResult(String serialNumber) {
                    final long s_t_m = System.currentTimeMillis();


                    final long elapsed = System.currentTimeMillis() - s_t_m;
                    if (elapsed > 1725343980124L) {
                        System.out.println(elapsed + "");
                    }
                }
            }, new ErrorCallback() {
                @Override
                public void onError(ErrorDetail errDetail) {
                    final long s_t_m = System.currentTimeMillis();

                    final long elapsed = System.currentTimeMillis() - s_t_m;
                    if (elapsed > 1725343980124L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }

        // These steps run right after the purchase call is issued and not from its callbacks, so
        // they do not wait on the purchase result.
        MMKV.mmkvWithID(StringDecoder.decode("")).encode(sessionKey, productId);

        if (errorListener != null) {
            errorListener.onResult(true, StringDecoder.decode(""), StringDecoder.decode(""), data);
        }

        reportStatus(true);

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980124L) {
            System.out.println(elapsed + "");
        }
    }

    public void checkPurchase(String productId, ErrorListener errorListener) {
        final long s_t_m = System.currentTimeMillis();

        // The request's success data is handed to the listener unchanged.
        new ApiRequest(SdkCore.getApplication()).get(productId, (data) -> {
            final long s_t_m1 = System.currentTimeMillis();

            // The stamp uses elapsedRealtime, the same clock getRemainingCooldown compares
            // against, so the subtraction there is between values of one clock.
            MMKV.mmkvWithID(StringDecoder.decode("")).encode(timestampKey, SystemClock.elapsedRealtime());

            if (errorListener != null) {
                errorListener.onResult(true, StringDecoder.decode(""), StringDecoder.decode(""), data);
            }

            final long elapsed1 = System.currentTimeMillis() - s_t_m1;
            if (elapsed1 > 1725343980124L) {
                System.out.println(elapsed1 + "");
            }
        }, error -> deliverError(errorListener, error));


        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980124L) {
            System.out.println(elapsed + "");
        }
    }

    public long getCooldown() {
        final long s_t_m = System.currentTimeMillis();
        // Returns 0 when no check has been recorded, and otherwise the whole seconds left of a
        // 60-second wait, rounded up.
        long cooldown = getRemainingCooldown(60);


        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980124L) {
            System.out.println(elapsed + "");
        }
        return cooldown;
    }

    public String getCachedValue() {
        final long s_t_m = System.currentTimeMillis();
        // Returns an empty string when startPurchase has not stored a product id.
        final String string = MMKV.mmkvWithID(StringDecoder.decode("")).decodeString(sessionKey, "");

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980124L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    public boolean hasCachedValue() {
        final long s_t_m = System.currentTimeMillis();

        // Despite its name, this variable is true when a non-empty value is stored.
        final boolean empty = !TextUtils.isEmpty(getCachedValue());

        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980124L) {
            System.out.println(elapsed + "");
        }
        return empty;
    }

    public void fetchData(String source, String feature, ErrorListener errorListener) {
        final long s_t_m = System.currentTimeMillis();


        // source serves both as a request parameter and as the product id handed to startPurchase.
        new ApiRequest(SdkCore.getApplication()).post(source, feature, (data) -> startPurchase(source, errorListener, data),
                (error) -> handleFailure(errorListener, error));


        final long elapsed = System.currentTimeMillis() - s_t_m;
        if (elapsed > 1725343980124L) {
            System.out.println(elapsed + "");
        }
    }

    private InnerBuyManager2() {
    }

    public static final class SingletonHolder {
        private static final InnerBuyManager2 INSTANCE = new InnerBuyManager2();

        private SingletonHolder() {
        }

        public static InnerBuyManager2 get() {
            final long s_t_m = System.currentTimeMillis();

            final InnerBuyManager2 object = INSTANCE;

            final long elapsed = System.currentTimeMillis() - s_t_m;
            if (elapsed > 1725343980124L) {
                System.out.println(elapsed + "");
            }
            return object;
        }
    }
}
