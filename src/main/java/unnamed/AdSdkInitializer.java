/*
 * Starts the TTAdSdk advertising library once per process and reports the outcome to every caller
 * that asked while the start was pending. initSdk claims the initializing flag, picks an app id
 * from the config, builds a TTAdConfig with a DeviceInfoController attached, then calls init and
 * the asynchronous start. Both start outcomes go through dispatchResult into notifyAllCallbacks,
 * which answers the direct callback and drains pendingCallbacks. A failed start clears the flag so
 * a later initSdk can retry; a successful one leaves it set. The class also answers ad-type
 * queries, pushes personalised-ad settings as JSON, and requests runtime permissions at the first
 * attached activity.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告 SDK 初始化器
 *
 * 初始化期间到达的回调加入等待集合，初始化结束后批量分发。
 */
public class AdSdkInitializer extends AdRequest3 {
    /** The runtime permissions are asked for once, at the first activity. */
    private boolean needRequestPermissions = true;

    /**
     * Callbacks from initSdk calls that arrive while a start is in flight, guarded by their own
     * monitor because initSdk and notifyAllCallbacks both touch them. Being a set, a callback
     * object registered twice is answered once.
     */
    private final Set<AdInitCallback> pendingCallbacks = new HashSet<>();
    /**
     * Becomes true when a start is claimed, stays true after success, and is set back to false by
     * notifyAllCallbacks after a failure.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);

    /**
     * 初始化 SDK（初始化进行中时只登记回调）
     */
    @Override
    public void initSdk(Context context, AdConfig2 config, AdInitCallback callback) {
        // [状态] 避免并发重复初始化
        if (!initializing.compareAndSet(false, true)) {
            // A second caller never starts the library again. If the earlier start already
            // succeeded it is answered at once; otherwise it waits in pendingCallbacks for
            // notifyAllCallbacks. A null callback is dropped.
            if (callback != null) {
                if (isInitialized()) {
                    callback.onResult(true, null);
                    AdLogger.info(null, StringDecoder.decode(""));
                } else {
                    // [等待集合] 未完成时登记回调
                    synchronized (pendingCallbacks) {
                        pendingCallbacks.add(callback);
                    }
                    AdLogger.info(null, StringDecoder.decode(""));
                }
            }
            return;
        }

        AdLogger.info(null, StringDecoder.decode(""));

        String idsKey = StringDecoder.decode("");
        // An explicit app id wins, and only an empty one falls back to the first entry of the
        // config's id list, e.g. ids [a, b] gives a.
        String appId = config.getAppId();
        if (TextUtils.isEmpty(appId)) {
            // [可选列表] 若未提供 appId，取列表中第一个 appId
            List<String> ids = config.getAppIds(idsKey);
            if (ids != null && ids.size() > 0) {
                appId = ids.get(0);
            }
        }

        // [校验] appId 是否有效
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            AdLogger.error(null, StringDecoder.decode(""));
            // Failing here goes through notifyAllCallbacks, which clears initializing so a later
            // call can retry with a corrected config, and also answers anyone queued meanwhile.
            notifyAllCallbacks(false, StringDecoder.decode(""), callback);
            return;
        }

        // 构建初始化参数
        TTAdConfig.Builder cfg = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(config.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(config.isDebug())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true);

        // 隐私合规控制器
        DeviceInfoController dc = new DeviceInfoController(context);
        // Attached before build so the built config carries the controller into TTAdSdk.init.
        cfg.customController(dc);

        // 初始化
        TTAdSdk.init(context, cfg.build());

        // 异步启动并处理结果
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                // The code and message are formatted into one error string, which is both logged
                // and handed to every waiting callback.
                String errMsg = String.format(Locale.CHINA, StringDecoder.decode(""), Integer.valueOf(code), msg);
                AdLogger.error(null, errMsg);
                dispatchResult(AdSdkInitializer.this, false, errMsg, callback);
            }

            @Override
            public void success() {
                // Marking before dispatch matters: a caller arriving after the queue is drained
                // must see isInitialized true and be answered directly, or it would be queued with
                // nothing left to answer it.
                AdSdkInitializer.this.markInitialized();
                AdLogger.info(null, StringDecoder.decode(""));
                dispatchResult(AdSdkInitializer.this, true, null, callback);
            }
        });
    }

    /**
     * 分发初始化结果并清空等待队列
     */
    public static void dispatchResult(AdSdkInitializer initializer, boolean success, String errMsg, AdInitCallback callback) {
        // Static bridge used by the anonymous start callback; it only forwards to
        // notifyAllCallbacks.
        initializer.notifyAllCallbacks(success, errMsg, callback);
    }

    /**
     * 构建广告配置 JSON（个性化/非个性化控制）
     */
    private String getConfigJson22(boolean isPersonalAd) {
        // Builds a one-element array holding one object with two entries, the second picked by
        // isPersonalAd. A put failure is printed, and the array, possibly still empty, is returned
        // anyway.
        JSONArray json = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
            obj.put(StringDecoder.decode(""), StringDecoder.decode(isPersonalAd ? "" : ""));
            json.put(obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 是否支持指定广告类型
     */
    @Override
    public boolean isAdTypeSupported(int adType) {
        // Only these codes are accepted; any other value, e.g. 5, gives false.
        return (adType == 2
                || adType == 4
                || adType == 6
                || adType == 8
                || adType == 12);
    }

    @Override
    public void init(Context context, AdConfig2 config) {
        AdLogger.info(null, StringDecoder.decode(""));
        // Passes no direct callback, so only callbacks queued by other initSdk calls hear the
        // result.
        initSdk(context, config, null);
    }

    @Override
    public boolean isSecondaryAdType(int adType) {
        return adType == 2 || adType == 5;
    }

    @Override
    public boolean isAutoStart() {
        return true;
    }

    /**
     * SDK 名称
     */
    @Override
    public String getSdkName() {
        String name = StringDecoder.decode("");
        return name;
    }

    /**
     * 更新个性化广告配置
     */
    @Override
    public void setPersonalAdEnabled(boolean isPersonalAd) {
        // The JSON goes into a config built with data only and is applied through updateAdConfig,
        // apart from the config used at init.
        String json = getConfigJson22(isPersonalAd);
        TTAdConfig cfg = new TTAdConfig.Builder()
                .data(json)
                .build();
        TTAdSdk.updateAdConfig(cfg);
        AdLogger.debug(null, getSdkName() + StringDecoder.decode("") + isPersonalAd);
    }

    /**
     * 广播回调结果并清理等待队列
     */
    private void notifyAllCallbacks(boolean success, String errMsg, AdInitCallback callback) {
        // The flag takes the outcome, so it stays true after success and clears after failure. The
        // direct callback is answered first, then every queued one with the same values, and the
        // set is emptied so none is answered twice.
        initializing.set(success);
        if (callback != null) {
            callback.onResult(success, errMsg);
        }
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (AdInitCallback cb : pendingCallbacks) {
                    cb.onResult(success, errMsg);
                }
                pendingCallbacks.clear();
            }
        }
    }

    @Override
    public void onActivityAttached(Activity ctx) {
        super.onActivityAttached(ctx);

        // Permissions are requested at most once per instance. The flag is cleared after the first
        // attached activity even below Android M, where nothing is requested.
        if (needRequestPermissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestRuntimePermissions(ctx);
            }
        }

        needRequestPermissions = false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestRuntimePermissions(Activity ctx) {
        // Each of four permissions is added only if not yet granted. The request goes out only
        // when at least one is missing, under request code 1025, which the activity's permission
        // result will carry.
        List<String> permRequests = new ArrayList<String>();
        if (ctx.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permRequests.add(StringDecoder.decode(""));
        }
        if (ctx.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permRequests.add(StringDecoder.decode(""));
        }
        if (ctx.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permRequests.add(StringDecoder.decode(""));
        }
        if (ctx.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permRequests.add(StringDecoder.decode(""));
        }
        if (permRequests.size() > 0) {
            String[] permissions = new String[permRequests.size()];
            permRequests.toArray(permissions);
            ctx.requestPermissions(permissions, 1025);
        }
    }

    /**
     * 隐私合规控制器（限制设备信息的获取）
     */
    public static final class DeviceInfoController extends TTCustomController {
        /**
         * Holds the application context taken in the constructor, so the controller keeps no
         * reference to the caller's activity.
         */
        private Context appContext;

        private DeviceInfoController(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            // The library is told phone state is off-limits, while getDevImei and getDevOaid hand
            // over values from the app's own helpers.
            return false;
        }

        @Override
        public String getDevImei() {
            return DeviceUtils2.getImei(appContext);
        }

        @Override
        public boolean alist() {
            return false;
        }

        @Override
        public String getDevOaid() {
            // The OAID is read from SdkCore's parameter holder on every call.
            return SdkCore.getParamHolder().getOaid();
        }
    }
}
