/*
 * Starts the GDT ad SDK, asks an Activity for missing runtime permissions, and hands the init
 * result to every waiting caller. initSdk uses the initializing flag as a gate. The caller that
 * wins it resolves an app id from the config, applies GlobalSetting privacy and collection
 * options, then starts the SDK. Callers that arrive while the gate is held are parked in
 * pendingListeners. The start listener moves to the main thread before reporting, and
 * notifyListeners reopens the gate, answers the direct callback and then every parked callback
 * with the same result.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description: 负责 Tencent GDT 广告 SDK 的初始化、权限申请及初始化结果订阅。
 */
public class AdSdkManager extends AdRequest3 {
    /**
     * Set by the initSdk call that wins compareAndSet and cleared only in notifyListeners; while
     * it is true, any further initSdk call returns early instead of starting the SDK again.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    // 初始化进行中时到达的回调，初始化结束后统一通知
    private final Set<AdInitCallback> pendingListeners = new HashSet<>();
    /**
     * Stays null until an initSdk call gets past the gate; the start listener reads it through
     * getStoredAppId, and getAppIdSnapshot returns it.
     */
    private String appId;

    /**
     * Static accessor the anonymous start listener uses to put appId into its log messages.
     */
    public static String getStoredAppId(AdSdkManager manager) {
        return manager.appId;
    }

    /**
     * Static entry that forwards to the private notifyListeners, so the given result reaches the
     * callback and all parked callbacks and clears the initializing flag.
     */
    public static void dispatchResult(AdSdkManager manager, boolean isSuccess, String errorMsg, AdInitCallback callback) {
        manager.notifyListeners(isSuccess, errorMsg, callback);
    }

    @Override
    public String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTypeName() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isDeniedCode(int code) {
        // Only code 6 counts as denied; the same code is also one of the two retry codes below.
        return code == 6;
    }

    @Override
    public boolean isRetryCode(int code) {
        // Codes 6 and 12 count as retryable, and every other code does not.
        return code == 6 || code == 12;
    }

    @Override
    public void prepareActivity(Activity activity) {
        super.prepareActivity(activity);
        // Runtime permission checks exist only from API 23, so older devices get the base
        // preparation and no permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRequiredPermissions(activity);
        }
    }

    /**
     * Checks three permissions and collects only the ones not yet granted, then requests them
     * together in one requestPermissions call; if all are granted, nothing is requested. The
     * answer arrives later in the Activity's onRequestPermissionsResult under request code 1024,
     * and this method does not wait for it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestRequiredPermissions(Activity activity) {
        List<String> permissions = new ArrayList<>();
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(StringDecoder.decode(""));
        }
        if (permissions.size() > 0) {
            String[] array = new String[permissions.size()];
            permissions.toArray(array);
            final int PERMISSION_REQUEST_CODE = 1024;
            activity.requestPermissions(array, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public int getVersionCode() {
        // Fixed number returned as the version code; nothing in this class derives it.
        return 30210;
    }

    @Override
    public void init(Context context, AdConfig2 config) {
        AdLogger.i(null, StringDecoder.decode(""));
        // A null callback means the result goes only to callbacks parked by other initSdk calls.
        initSdk(context, config, null);
    }

    @Override
    public void initSdk(Context context, AdConfig2 config, final AdInitCallback callback) {
        // Only the caller that flips the flag from false to true goes on. A caller that arrives
        // while the flag is set either parks its callback or, if the manager is already
        // initialized, gets success at once. A null callback in this branch is ignored.
        if (!initializing.compareAndSet(false, true)) {
            if (callback != null && !isInitialized()) {
                synchronized (pendingListeners) {
                    // Because this is a Set, the same callback object added twice is notified
                    // once.
                    pendingListeners.add(callback);
                }
                AdLogger.i(null, StringDecoder.decode(""));
            } else if (callback != null) {
                callback.onResult(true, null);
                AdLogger.i(null, StringDecoder.decode(""));
            }
            return;
        }
        final String channel = StringDecoder.decode("");
        // The config's single app id comes first; when it is null or empty, the first entry of the
        // channel's list is used instead.
        appId = config.getAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = config.getAppIds(channel);
            if (appIds != null && appIds.size() > 0) {
                appId = appIds.get(0);
            }
        }
        // With no app id the SDK is not started; failure is reported at once, which also clears
        // the initializing flag.
        if (TextUtils.isEmpty(appId)) {
            String errorMessage = StringDecoder.decode("");
            AdLogger.e(null, StringDecoder.decode(""));
            notifyListeners(false, errorMessage, callback);
        } else {
            Map<String, Boolean> convSetting = new HashMap<>();
            convSetting.put(StringDecoder.decode(""), false);
            GlobalSetting.setConvOptimizeInfo(convSetting);
            Map<String, Boolean> privacySetting = new HashMap<>();
            privacySetting.put(StringDecoder.decode(""), false);
            privacySetting.put(StringDecoder.decode(""), false);
            // Two more privacy keys are set to false only when SdkCore.isOnline() returns true.
            if (SdkCore.isOnline()) {
                privacySetting.put(StringDecoder.decode(""), false);
                privacySetting.put(StringDecoder.decode(""), false);
            }
            if (SdkCore.isConfigEnabled()) {
                AdLogger.d(null, StringDecoder.decode("") + privacySetting.toString());
            }
            GlobalSetting.setAgreeReadPrivacyInfo(privacySetting);
            GlobalSetting.setEnableCollectAppInstallStatus(false);
            MultiProcessFlag.setMultiProcess(true);
            // The SDK is initialized with appId and then started, and the outcome arrives
            // asynchronously in one of the two listener methods below.
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    boolean isMainThread = false;
                    // The current thread counts as main only when its Looper equals the main
                    // Looper; threads without a Looper get null and count as background.
                    if (Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper())) {
                        isMainThread = true;
                    }
                    AdLogger.d(null, getTag() + StringDecoder.decode("") + getStoredAppId(AdSdkManager.this) + StringDecoder.decode("") + isMainThread);
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            reportSuccess(callback);
                        }
                    };
                    // Runs inline when already on the main thread, otherwise hands the task to
                    // TaskExecutor.runOnMainThread.
                    if (isMainThread) {
                        task.run();
                    } else {
                        TaskExecutor.runOnMainThread(task);
                    }
                }

                @Override
                public void onStartFailed(Exception exception) {
                    boolean isMainThread = false;
                    if (Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper())) {
                        isMainThread = true;
                    }
                    // The same string is both logged and passed to callers as the failure message.
                    final String errorMsg = getTag() + StringDecoder.decode("") + getStoredAppId(AdSdkManager.this) + StringDecoder.decode("") + isMainThread;
                    AdLogger.e(null, errorMsg);
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            reportFailure(errorMsg, callback);
                        }
                    };
                    if (isMainThread) {
                        task.run();
                    } else {
                        TaskExecutor.runOnMainThread(task);
                    }
                }

                // Success calls markInitialized before any callback runs, while reportFailure only
                // notifies and never calls it.
                private void reportSuccess(AdInitCallback callback) {
                    markInitialized();
                    notifyListeners(true, null, callback);
                }

                private void reportFailure(String errorMsg, AdInitCallback callback) {
                    notifyListeners(false, errorMsg, callback);
                }
            });
        }
    }

    /**
     * Shared exit for every init outcome. It clears the initializing flag first so a later initSdk
     * call can start over, then answers the direct callback, then every parked one, and empties
     * the set. Example: A starts init, and B and C arrive during it and are parked; on success A
     * gets true with a null message, then B and C get the same in the set's unspecified order.
     */
    private void notifyListeners(boolean isSuccess, String errorMsg, AdInitCallback callback) {
        if (SdkCore.isConfigEnabled()) {
            boolean isMainThread = false;
            if (Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper())) {
                isMainThread = true;
            }
            AdLogger.d(null, getTag() + StringDecoder.decode("") + appId + StringDecoder.decode("") + isMainThread);
        }
        initializing.set(false);
        if (callback != null) {
            callback.onResult(isSuccess, errorMsg);
        }
        // Parked callbacks run while the set's lock is held, so an initSdk thread trying to park a
        // new callback waits until the drain finishes.
        synchronized (pendingListeners) {
            if (pendingListeners.size() > 0) {
                for (AdInitCallback adInitCallback : pendingListeners) {
                    adInitCallback.onResult(isSuccess, errorMsg);
                }
                pendingListeners.clear();
            }
        }
    }

    public String getAppIdSnapshot() {
        // Logs and returns appId, which is null before initSdk has resolved it.
        AdLogger.d(null, getTag() + StringDecoder.decode("") + appId);
        return appId;
    }

    @Override
    public void setPrivacyAgreed(boolean agreed) {
        // Passes the consent flag straight to GlobalSetting and leaves the initializing state
        // untouched.
        GlobalSetting.setAgreePrivacyStrategy(agreed);
        AdLogger.w(null, getTag() + StringDecoder.decode("") + agreed);
    }
}
