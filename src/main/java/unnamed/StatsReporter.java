/*
 * Builds a JSON report of install time, device identifiers, screen, SIM, optional location and
 * remote-config selections, and posts it to a signed URL. collectAndUpload fills the body, starts
 * a remote-config load that adds matched keys to a shared set, and registers a device-id callback
 * that adds the user id and releases a latch. A background task waits on that latch with a
 * timeout, then runs a SendRunnable built from the same state; sendData forwards to uploadData,
 * which posts the body. handleResponse either hands the reply to the caller or schedules one
 * follow-up upload.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter extends BaseApiClient {
    /**
     * Key-value store opened by the constructor; holds the last install time that was reported.
     */
    private MMKV settings;
    /**
     * Cached copy of the stored value, compared in updateReportTime so the store is written and
     * the event sent only on change; MMKV yields 0 when the key is absent.
     */
    private long lastReportedTime;

    public StatsReporter(Context context) {
        super(context);
        settings = MMKV.mmkvWithID(StringDecoder.decode(""));
        lastReportedTime = settings.decodeLong(StringDecoder.decode(""));
    }

    /**
     * Fires a one-off POST carrying a boolean flag and the given label, then an analytics event
     * with the channel id and the same label. Any failure while building either one is printed and
     * otherwise ignored.
     */
    public void reportEvent(String who) {
        long startTime = System.currentTimeMillis();
        String url = sign(StringDecoder.decode(""));
        try {
            JSONObject paramsObj = new JSONObject();
            paramsObj.put(StringDecoder.decode(""), true);
            paramsObj.put(StringDecoder.decode(""), who);
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + who);


            // No listeners are set, so the server reply to this request is not examined.
            ApiRequest2.createBuilder(context)
                    .setUrl(url)
                    .setBody(paramsObj)
                    .setMethod(1)
                    .build()
                    .execute();

            JSONObject eventParams = new JSONObject();

            try {
                eventParams.put(StringDecoder.decode(""), SdkCore.getChannelId());
                eventParams.put(StringDecoder.decode(""), who);

                AnalyticsManager.getInstance().reportEvent(StringDecoder.decode(""), eventParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343980067L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Runs the full collection with isFlush false: the latch wait uses the configured timeout, and
     * no flush follows the first reply. The respond flag decides whether a positive reply value
     * schedules a follow-up round.
     */
    public void collectAndUploadNow(boolean respond, Response.Listener<JSONObject> callback, ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        collectAndUpload(respond, false, callback, errorListener);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343980067L) {
            System.out.println(endTime - startTime + "");
        }
    }


    /**
     * Takes the first install time from the upload; writes it to the store and reports a formatted
     * timestamp only when it differs from the cached value.
     */
    private void updateReportTime(long load) {
        long startTime = System.currentTimeMillis();
        if (load != lastReportedTime) {
            lastReportedTime = load;
            settings.putLong(StringDecoder.decode(""), load);

            JSONObject eventParams = new JSONObject();

            try {
                eventParams.put(StringDecoder.decode(""), SdkCore.getChannelId());
                eventParams.put(StringDecoder.decode(""), TimeUtils.millis2String(lastReportedTime));

                AnalyticsManager.getInstance().reportEvent(StringDecoder.decode(""), eventParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343980067L) {
            System.out.println(endTime - startTime + "");
        }
    }

    private void handleResponse(boolean respond, Response.Listener<JSONObject> callback, ErrorListener errorListener, boolean isFlush, JSONObject response) {
        long startTime = System.currentTimeMillis();
        // Reads the reply's numeric field, defaulting to -1 when it is missing, so an absent field
        // acts like a zero or negative value.
        int intVal = response.optInt(StringDecoder.decode(""), -1);


        if (respond) {
            if (intVal > 0) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + intVal + StringDecoder.decode(""));
            } else {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }


        // With respond true and a value of 30, the callback is not called now; syncOnce runs after
        // the delay of 30 and its second round, made with respond false, delivers its reply to the
        // callback. With respond false, or a value of 0 or below, the callback gets this reply at
        // once.
        if (!respond || intVal <= 0) {
            callback.onResponse(response);
        } else {
            TaskExecutor.schedule(() -> syncOnce(callback, errorListener), intVal);
        }

        // Flush happens only in rounds started with isFlush true, such as the one from syncOnce,
        // and only when that round's reply value is positive.
        if (isFlush && intVal > 0) {
            EventReporter5.flush();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343980067L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * reportTime is passed on to handleResponse as its respond flag. The request is not sent from
     * this thread; it is sent from the task queued at the end, after the device-id wait.
     */
    public void collectAndUpload(boolean reportTime, boolean isFlush, Response.Listener<JSONObject> callback, ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = sign(StringDecoder.decode(""));
        try {
            JSONObject paramsObj = new JSONObject();

            // The same install time is later passed to updateReportTime once the upload has been
            // issued.
            long firstTime = DeviceUtils2.getFirstInstallTime(context);
            paramsObj.put(StringDecoder.decode(""), firstTime);

            String androidId = DeviceUtils2.getCachedUserAgent();
            String outsideId = DeviceUtils2.getSystemProperty();


            // Each identifier is added URL-encoded, and only when non-empty.
            if (!TextUtils.isEmpty(androidId)) {
                paramsObj.put(StringDecoder.decode(""), URLEncoder.encode(androidId));
            }

            if (!TextUtils.isEmpty(outsideId)) {
                paramsObj.put(StringDecoder.decode(""), URLEncoder.encode(outsideId));
            }


            // Location is added only when the SDK config reports enabled and a two-value position
            // is available; index 0 and index 1 go to separate keys.
            if (SdkCore.getSdkConfig().isEnabled()) {
                double[] position = DeviceUtils2.getLocation(context);
                if (position != null) {
                    paramsObj.put(StringDecoder.decode(""), position[0]);
                    paramsObj.put(StringDecoder.decode(""), position[1]);
                }
            }

            paramsObj.put(StringDecoder.decode(""), DeviceUtils2.getScreenResolution(context));
            paramsObj.put(StringDecoder.decode(""), DeviceUtils2.getScreenWidth(context));

            paramsObj.put(StringDecoder.decode(""), DeviceUtils.getSDKVersionName());

            paramsObj.put(StringDecoder.decode(""), DeviceUtils2.isSimCardReady());

            String code = RemoteConfigManager.getInstance().getSelectedId();

            // A non-empty selected id is sent as a single-element array.
            if (!TextUtils.isEmpty(code)) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(code);
                paramsObj.put(StringDecoder.decode(""), jsonArray);
            }

            paramsObj.put(StringDecoder.decode(""), 1);

            // Sends 1 when a config exists and its channel is non-empty, otherwise 0.
            paramsObj.put(StringDecoder.decode(""), (SdkCore.getSdkConfig() != null && !TextUtils.isEmpty(SdkCore.getSdkConfig().getChannel())) ? 1 : 0);

            // Filled by the remote-config callback whenever it runs, so the ids uploaded are those
            // present when the send happens.
            Set<String> testL = new HashSet<>();

            RemoteConfigManager.getInstance().requestLoad(context, remoteConfigs -> {
                long startTimeTwo = System.currentTimeMillis();
                testL.addAll(RemoteConfigManager.getInstance().getMatchedKeys());
                long endTimeTwo = System.currentTimeMillis();
                if (endTimeTwo - startTimeTwo > 1725343980067L) {
                    System.out.println(endTimeTwo - startTimeTwo + "");
                }
            });

            // Counted down once by the device-id callback; the background task waits on it before
            // sending.
            CountDownLatch latch = new CountDownLatch(1);
            // Records whether a user id was present when the device-id callback ran; reported
            // after upload.
            AtomicBoolean isAdIdReadyCalled = new AtomicBoolean(false);

            Runnable sendData = new SendRunnable(this, testL, paramsObj, url, reportTime, callback, errorListener, isFlush, firstTime, isAdIdReadyCalled);

            // Runs when device ids are ready; the finally block sets the flag and releases the
            // latch even if adding the user id throws.
            DeviceIdManager.getInstance().whenReady(() -> {
                long startTimeTwo = System.currentTimeMillis();
                String userId = SdkCore.getUserId();

                try {
                    if (!TextUtils.isEmpty(userId)) {
                        paramsObj.put(StringDecoder.decode(""), userId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    isAdIdReadyCalled.set(!TextUtils.isEmpty(userId));
                    latch.countDown();
                    long endTimeTwo = System.currentTimeMillis();
                    if (endTimeTwo - startTimeTwo > 1725343980067L) {
                        System.out.println(endTimeTwo - startTimeTwo + "");
                    }
                }
            });


            TaskExecutor.execute(() -> {
                long startTimeTwo = System.currentTimeMillis();
                boolean isLatchCountNotZero = false;
                String jsonKey;
                // Flush rounds wait 0 ms, so they send right away unless the device-id callback
                // has already run.
                long wait = !isFlush ? ConfigCache.getTimeoutMillis() : 0L;

                try {
                    // await returns true only if the latch was released before the timeout,
                    // despite the variable's name.
                    isLatchCountNotZero = latch.await(wait, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    // an interrupted wait is reported like a timeout below
                } finally {
                    if (SdkCore.isConfigEnabled()) {
                        if (isLatchCountNotZero) {
                            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode(""));
                        } else {
                            // When the user-id key is still missing from the body, an extra label
                            // is added to the timeout warning; otherwise an empty string is added.
                            jsonKey = !paramsObj.has(StringDecoder.decode("")) ? StringDecoder.decode("") : "";
                            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + jsonKey + StringDecoder.decode("") + wait + StringDecoder.decode(""));
                        }
                    }

                    // Called in finally, so the upload proceeds after the wait whether it ended by
                    // release, timeout or interruption.
                    sendData.run();
                    long endTimeTwo = System.currentTimeMillis();
                    if (endTimeTwo - startTimeTwo > 1725343980067L) {
                        System.out.println(endTimeTwo - startTimeTwo + "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343980067L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * Second round started by handleResponse: respond is false so its reply goes straight to the
     * callback, and isFlush is true so the wait is skipped and a positive reply value triggers a
     * flush.
     */
    private void syncOnce(Response.Listener<JSONObject> callback, ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        collectAndUpload(false, true, callback, errorListener);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343980067L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        String name = StringDecoder.decode("");
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343980067L) {
            System.out.println(endTime - startTime + "");
        }
        return name;
    }

    @Override
    public String sign(String original) {
        long startTime = System.currentTimeMillis();
        // The signed URL combines the builder's status value, this client's base URL and the given
        // path.
        String signed = DeviceReportBuilder.buildSignature(DeviceReportBuilder.getStatusValue(), getBaseUrl(), original);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343980067L) {
            System.out.println(endTime - startTime + "");
        }
        return signed;
    }

    /**
     * Public entry that forwards its arguments unchanged to uploadData.
     */
    public void sendData(Set<String> matchedRemoteConfigIds, JSONObject jsonMap, String full, boolean reportTime, Response.Listener<JSONObject> callback, ErrorListener errorListener, boolean isFlush, long firstTime, AtomicBoolean isAdIdReadyCalled) {
        uploadData(matchedRemoteConfigIds, jsonMap, full, reportTime, callback, errorListener, isFlush, firstTime, isAdIdReadyCalled);
    }

    private void uploadData(Set<String> matchedRemoteConfigIds, JSONObject jsonMap, String full, boolean reportTime, Response.Listener<JSONObject> callback, ErrorListener errorListener, boolean isFlush, long firstTime, AtomicBoolean isAdIdReadyCalled) {
        long startTime = System.currentTimeMillis();
        try {
            JSONArray array = new JSONArray();
            int index = 0;
            // Copies the matched ids into an array in the set's iteration order, which HashSet
            // does not fix.
            for (String configId : matchedRemoteConfigIds) {
                array.put(index, configId);
                index++;
            }
            jsonMap.put(StringDecoder.decode(""), array);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (SdkCore.isConfigEnabled()) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + jsonMap.toString());
        }

        // The reply goes to handleResponse; errors go straight to the caller's error listener.
        ApiRequest2.createBuilder(context)
                .setUrl(full)
                .setBody(jsonMap)
                .setSuccessListener(resp -> handleResponse(reportTime, callback, errorListener, isFlush, resp))
                .setErrorListener(errorListener)
                .setMethod(1)
                .build()
                .execute();

        // Runs right after the request is issued, not after a reply, so the install time is stored
        // even when the upload fails.
        updateReportTime(firstTime);

        // Reports whether a user id was present when the device-id callback ran; stays false if
        // that callback never ran.
        Map<String, Boolean> hashMapOne = new HashMap<>();
        hashMapOne.put(StringDecoder.decode(""), isAdIdReadyCalled.get());
        EventReporter5.report(hashMapOne, new HashMap<>());

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1725343980067L) {
            System.out.println(endTime - startTime + "");
        }
    }
}
