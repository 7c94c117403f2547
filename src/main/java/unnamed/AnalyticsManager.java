/*
 * Collects analytics events and routes them to EventRouter, adding a cached map of device and app
 * parameters to events for one target. The singleton builds that map at construction only when
 * FeatureManager reports enabled. While the feature is disabled, dispatchEvent parks each event in
 * pendingEvents, and setDisabled(false) rebuilds the device id and parameters, then replays the
 * queue through the same path. Other targets get only the caller's data, passed to upload or
 * request with listeners. Every read or write of the persisted storage object locks on that
 * object.
 */
package unnamed;

import com.android.volley.Response;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics manager
 */
public class AnalyticsManager {
    private static final String TAG = StringDecoder.decode("");

    public interface ReportKeys {
        String KEY_FIELD1 = StringDecoder.decode("");
        String KEY_FIELD2 = StringDecoder.decode("");
        String KEY_FIELD3 = StringDecoder.decode("");
    }

    /**
     * Initialization-on-demand holder: INSTANCE is created when InstanceHolder is first touched,
     * and class initialization runs once even if several threads call getInstance at the same
     * moment.
     */
    public static class InstanceHolder {
        private static final AnalyticsManager INSTANCE = new AnalyticsManager();
        public static AnalyticsManager get() {
            return INSTANCE;
        }
        private InstanceHolder() {}
    }

    public static AnalyticsManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Set from DeviceUtils2.getUserAgent only when enabled, at construction or in
     * setDisabled(false); while null or empty it is left out of commonParams.
     */
    private String deviceId = null;
    /**
     * Created by the first queueEvent call, so null simply means nothing has been queued yet.
     */
    private List<PendingEvent> pendingEvents;
    /**
     * Null until the feature has been enabled once; dispatchEvent reads it only after its own
     * enabled check.
     */
    private Map<String, Object> commonParams;
    private final LocalStorage storage;
    private final SessionTracker sessionTracker;
    /**
     * Built on the first isSameDay call that has a saved date, then reused.
     */
    private SimpleDateFormat dateFormat;

    /**
     * deviceId must be assigned before buildCommonParams runs, because that method reads it for
     * its last entry.
     */
    private AnalyticsManager() {
        if (FeatureManager.getInstance().isEnabled()) {
            deviceId = DeviceUtils2.getUserAgent(SdkCore.getApplication());
            commonParams = buildCommonParams();
        }
        storage = new LocalStorage();
        sessionTracker = new SessionTracker();
    }

    /**
     * Each probe falls back instead of failing. Any exception skips the whole DeviceInfo2 block, a
     * null release or empty model gets a constant, and a package lookup failure is only logged.
     */
    private Map<String, Object> buildCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            DeviceInfo2 deviceInfo = ServiceManager.getService(DeviceInfo2.class);
            params.put(StringDecoder.decode(""), deviceInfo.getDefaultText());
            params.put(StringDecoder.decode(""), deviceInfo.getSDKVersionCode());
            params.put(StringDecoder.decode(""), deviceInfo.getSDKVersionCode());
        } catch (Exception ignored) { }

        String release = Build.VERSION.RELEASE;
        params.put(StringDecoder.decode(""),
                release == null ? StringDecoder.decode("") : release);

        String brand = DeviceInfoUtils.getManufacturerBrand();
        params.put(StringDecoder.decode(""), brand);

        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), model.trim());
        }
        try {
            PackageInfo packageInfo = SdkCore.getApplication().getPackageManager()
                    .getPackageInfo(SdkCore.getApplication().getPackageName(), 0);
            params.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
            AdLogger.logError(TAG, StringDecoder.decode(""));
            AdLogger.logException(TAG, e);
        }
        // The metrics size is the fallback; on API 17 and above getRealSize replaces it with the
        // full display size.
        DisplayMetrics displayMetrics = SdkCore.getApplication().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        try {
            WindowManager windowManager = (WindowManager) SdkCore.getApplication()
                    .getSystemService(StringDecoder.decode(""));
            Display display = windowManager.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }
            // Both keys are filled from the same width and height by DeviceInfoUtils helpers that
            // also receive the current rotation.
            params.put(StringDecoder.decode(""),
                    DeviceInfoUtils.selectIfNotZeroOrTwo(rotation, width, height));
            params.put(StringDecoder.decode(""),
                    DeviceInfoUtils.selectIfZeroOrTwo(rotation, width, height));
        } catch (Exception e) {
            // If the window service or display lookup throws, the metrics size is stored as
            // measured, ignoring rotation.
            params.put(StringDecoder.decode(""), width);
            params.put(StringDecoder.decode(""), height);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            params.put(StringDecoder.decode(""), deviceId);
        }
        // Read-only so holders cannot change the cached map; dispatchEvent copies it into a new
        // JSONObject before adding keys.
        return Collections.unmodifiableMap(params);
    }



    /**
     * Fire-and-forget form with no listeners. Queued replays and the report helpers below never
     * receive a response callback.
     */
    private void recordEvent(String target, String eventType, JSONObject data) {
        dispatchEvent(target, eventType, data, null, null);
    }

    private void dispatchEvent(String target, String eventType, JSONObject data,
                               Response.Listener<JSONObject> onSuccess,
                               Response.ErrorListener onError) {
        // Checked on every call. Events sent while disabled are kept with their target and type
        // and resent by setDisabled(false).
        if (!FeatureManager.getInstance().isEnabled()) {
            queueEvent(target, eventType, data);
            return;
        }

        try {
            // For this target the payload is layered in a fixed order: common parameters first,
            // then the stored object, then the caller's data, and finally the channel and same-day
            // entries.
            if (StringDecoder.decode("").equals(target)) {
                JSONObject merged = new JSONObject(commonParams);
                // Takes the same lock as the storage methods, so the read cannot interleave with a
                // merge, removal or reset.
                synchronized (storage) {
                    DeviceInfoUtils.copyJsonKeys(storage.read(), merged);
                }
                DeviceInfoUtils.copyJsonKeys(data, merged);
                // The channel is added twice: once as its own value and once as a flag saying
                // whether it equals a fixed constant.
                String channel = SdkCore.getPendingData(SdkCore.getApplication());
                merged.put(StringDecoder.decode(""),
                        channel.equals(StringDecoder.decode("")));
                merged.put(StringDecoder.decode(""), channel);
                long nowMillis = System.currentTimeMillis();
                // True when the SessionTracker's saved date string matches today's formatted date,
                // and also when nothing has been saved.
                merged.put(StringDecoder.decode(""),
                        isSameDay(nowMillis));
                // When both key checks pass, the value from commonParams is put again, replacing
                // whatever the stored or caller data left under that key.
                if (merged.has(StringDecoder.decode(""))
                        && commonParams.containsKey(StringDecoder.decode(""))) {
                    merged.put(StringDecoder.decode(""),
                            commonParams.get(StringDecoder.decode("")));
                }
                // Debug logging only: the payload is wrapped under its event type and
                // pretty-printed before tracking.
                if (SdkCore.isConfigEnabled()) {
                    JSONObject wrapper = new JSONObject();
                    wrapper.put(eventType, merged);
                    AdLogger.logDebug(StringDecoder.decode(""),
                            JsonUtils.formatJson(wrapper.toString()));
                }
                EventRouter.getInstance().track(eventType, merged);
                return;
            }

            // Other targets skip enrichment: only the caller's keys are copied. A target matching
            // neither constant results in no router call.
            JSONObject payload = new JSONObject();
            DeviceInfoUtils.copyJsonKeys(data, payload);

            if (StringDecoder.decode("").equals(target)) {
                EventRouter.getInstance().upload(payload, onSuccess, onError);
            } else if (StringDecoder.decode("").equals(target)) {
                EventRouter.getInstance().request(payload, onSuccess, onError);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the event is dropped.
            e.printStackTrace();
        }
    }

    private void queueEvent(String target, String eventType, JSONObject data) {
        if (pendingEvents == null) pendingEvents = new ArrayList<>();
        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(target, eventType, data));
        }
    }

    /**
     * Passing true does nothing. Passing false re-reads the device id, rebuilds parameters,
     * replays queued events in order while holding the list lock, and then clears the list.
     */
    public void setDisabled(boolean disabled) {
        if (disabled) return;
        deviceId = DeviceUtils2.getUserAgent(SdkCore.getApplication());
        commonParams = buildCommonParams();
        if (pendingEvents != null) {
            synchronized (pendingEvents) {
                for (PendingEvent event : pendingEvents) {
                    recordEvent(event.key, event.category, event.payload);
                }
                pendingEvents.clear();
            }
        }
    }

    /**
     * Passes the caller's listeners through, unlike the recordEvent helpers, but they are lost if
     * the event has to be queued.
     */
    public void trackEvent(JSONObject event,
                           Response.Listener<JSONObject> onSuccess,
                           Response.ErrorListener onError) {
        dispatchEvent(StringDecoder.decode(""), null, event, onSuccess, onError);
    }

    /**
     * A read-merge-write under the storage lock, so concurrent merges cannot overwrite each other.
     * Null input is ignored, and keys are merged through mergeJsonKeysIgnoreCase.
     */
    public void mergeIntoStorage(JSONObject data) {
        if (data == null) return;
        synchronized (storage) {
            JSONObject existing = storage.read();
            DeviceInfoUtils.mergeJsonKeysIgnoreCase(data, existing);
            storage.write(existing);
        }
    }

    /**
     * Each of these public helpers fixes a decoded target constant and forwards through
     * recordEvent, with no listeners.
     */
    public void reportData(JSONObject data) {
        recordEvent(StringDecoder.decode(""), null, data);
    }

    public void uploadLog(JSONObject logData) {
        recordEvent(StringDecoder.decode(""), null, logData);
    }

    public void uploadInfo(JSONObject info) {
        recordEvent(StringDecoder.decode(""), null, info);
    }

    public void sendRequest(String type, JSONObject data) {
        recordEvent(StringDecoder.decode(""), type, data);
    }

    public void submitReport(JSONObject data,
                             Response.Listener<JSONObject> onSuccess,
                             Response.ErrorListener onError) {
        dispatchEvent(StringDecoder.decode(""), null, data, onSuccess, onError);
    }

    public void recordPayload(JSONObject payload) {
        recordEvent(StringDecoder.decode(""), null, payload);
    }

    /**
     * A read-remove-write under the lock, so removing one key keeps all other stored keys.
     */
    public void removeStorageKey(String key) {
        synchronized (storage) {
            JSONObject existing = storage.read();
            existing.remove(key);
            storage.write(existing);
        }
    }

    /**
     * Returns whatever storage.read gives, while holding the lock.
     */
    public JSONObject getStorage() {
        synchronized (storage) {
            return storage.read();
        }
    }

    /**
     * An empty JSONObject means the caller contributes no keys; the tracked target still gets all
     * enrichment.
     */
    public void reportSimpleEvent(String type) {
        recordEvent(StringDecoder.decode(""), type, new JSONObject());
    }

    public void reportEvent(String type, JSONObject data) {
        recordEvent(StringDecoder.decode(""), type, data);
    }

    /**
     * Replaces the persisted object with an empty one, which removes every stored key used for
     * later enrichment.
     */
    public void resetStorage() {
        synchronized (storage) {
            storage.write(new JSONObject());
        }
    }

    /**
     * Formats the timestamp with the cached pattern and compares it as text with the saved date.
     */
    private boolean isSameDay(long timestamp) {
        String savedDate = sessionTracker.getLastDate();
        if (TextUtils.isEmpty(savedDate)) {
            return true;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(
                    StringDecoder.decode(""), Locale.getDefault());
        }
        String currentDate = dateFormat.format(timestamp);
        return savedDate.equals(currentDate);
    }

    /**
     * An inner class, so each instance holds its manager. key is the target and category the event
     * type, in recordEvent's argument order.
     */
    public class PendingEvent {
        public String key;
        public String category;
        public JSONObject payload;

        public PendingEvent(String key, String category, JSONObject payload) {
            this.key = key;
            this.category = category;
            this.payload = payload;
        }
    }

}
