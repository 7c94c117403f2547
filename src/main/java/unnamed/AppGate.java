/*
 * Decides whether the app may be used, either by showing an "unusable" or "logged out" notice page
 * or by letting the caller through, and reports that choice to a ResultListener as true (notice
 * shown) or false (pass). The starting state is read from MMKV when the singleton is built.
 * handleResponse later replaces it with the config response and persists it. Listeners that arrive
 * before a response exists are held in pendingCallbacks until handleResponse releases them.
 * Logged-out listeners can also be kept in deferredCallbacks, which attach and reset then use to
 * show the agreement dialog or to cancel them.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import android.app.Activity;

import com.talratra.guang.pack.activity.AppUnusableNoticeActivity;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * App 门控管理器（单例）
 * 管理 App 不可用状态、登出状态及待处理的回调请求
 */
public class AppGate {
    /**
     * Log tag passed to every AdLogger call in this class.
     */
    private static final String tag = StringDecoder.decode("");

    /**
     * Created lazily by getInstance; the constructor loads the persisted state through initState.
     */
    private static AppGate instance;

    /**
     * Checked before loggedOut in requestCheck, so an unusable app always gets the unusable
     * notice, never the logout tip.
     */
    private boolean appUnusable = false;
    private boolean loggedOut;
    /**
     * Controls both whether logged-out listeners are kept in deferredCallbacks and whether attach
     * stores the Activity.
     */
    private boolean deferrable;
    /**
     * Set true by both show methods; only setNoticeShown can set it back to false.
     */
    private boolean noticeShown = false;

    /**
     * Each listener here gets one onResult call from notifyPending, and then the list is emptied.
     */
    private List<ResultListener> pendingCallbacks;  // 延迟检查的回调队列
    /**
     * These listeners have already received onResult(true); reset(true) may later call onCancel on
     * them.
     */
    private List<ResultListener> deferredCallbacks; // 可稍后处理的回调队列

    private ActivityCallback callback;
    private Activity activity;
    /**
     * Stays null until a 200 response arrives; requestCheck reads null as "config not received
     * yet".
     */
    private AppConfigResponse response;

    private AppGate() {
        initState();
    }

    /**
     * 获取单例实例（双重检查锁）
     */
    public static AppGate getInstance() {
        // The finally block measures the elapsed milliseconds and prints them if they exceed
        // SLOW_MS; most methods here use the same wrapper.
        long __t0 = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (AppGate.class) {
                    if (instance == null) {
                        instance = new AppGate();
                    }
                }
            }
            return instance;
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    /**
     * 请求 App 可用性检查，结果通过 listener 返回
     * true 表示已展示提示（App 不可用/已登出），false 表示正常通过
     */
    public void requestCheck(ResultListener listener) {
        long __t0 = System.currentTimeMillis();
        try {
        // The checks run in priority order: unusable, then logged out, then the permission flag. A
        // blocked app therefore shows its notice even when the flag is set.
        AdLogger.log(tag, StringDecoder.decode("") + appUnusable);

        // App 状态不可用，展示不可用提示
        if (appUnusable) {
            showUnusableNotice();
            listener.onResult(true);
            return;
        }

        // 已登出，展示登出提示
        if (loggedOut) {
            // The listener still gets onResult(true) at once; it is also kept so that a later
            // reset(true) with no Activity can cancel it.
            if (deferrable) {
                deferredCallbacks.add(listener);    // 可延迟展示，加入队列
            }
            showLogoutTip();
            listener.onResult(true);
            return;
        }

        // 标志已设置，直接放行
        if (PermissionSettings.getInstance().isFlagSet()) {
            AdLogger.log(tag, StringDecoder.decode(""));
            listener.onResult(false);
            return;
        }

        // 网络可用但尚未获取配置，且广告未就绪，加入等待队列
        if (DeviceUtils2.isNetworkConnected(SdkCore.getApplication().getApplicationContext()) &&
                response == null && !FeatureManager.getInstance().isAdsEnabled()) {
            pendingCallbacks.add(listener);
            AdLogger.log(tag, StringDecoder.decode(""));
            return;
        }

        // 默认放行
        AdLogger.log(tag, StringDecoder.decode(""));
        listener.onResult(false);
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    /**
     * 是否已展示过提示
     */
    public boolean isNoticeShown() {
        long __t0 = System.currentTimeMillis();
        try {
        return noticeShown;
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    /**
     * 更新 App 状态
     *
     * @param loggedOut  是否登出
     * @param deferrable 登出展示是否可延迟
     * @param timestamp  App 状态时间戳
     */
    public void updateState(boolean loggedOut, boolean deferrable, long timestamp) {
        long __t0 = System.currentTimeMillis();
        try {
        // Only these two flags change here; appUnusable is left as it is.
        this.loggedOut = loggedOut;
        this.deferrable = deferrable;
        // 同步到配置管理器
        ConfigManager.getInstance(SdkCore.getApplication()).saveSettings(loggedOut, deferrable, timestamp);
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    /**
     * 设置提示展示状态
     */
    public void setNoticeShown(boolean shown) {
        long __t0 = System.currentTimeMillis();
        try {
        noticeShown = shown;
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    /**
     * 重置门控状态并执行广告展示
     *
     * @param execute true 时若已关联 Activity 则展示广告，否则取消所有延迟回调；随后清空队列和关联
     */
    public void reset(boolean execute) {
        long __t0 = System.currentTimeMillis();
        try {
        // With execute false, neither branch runs and the method only clears the queue and the
        // attachment.
        if (execute) {
            if (activity != null) {
                // When an Activity is attached, the deferred listeners are not cancelled; the
                // clear below simply drops them.
                FeatureManager.getInstance().showAgreementDialog(activity, callback);
            } else {
                // This branch runs only when nothing was attached, for example because attach
                // returned early.
                for (ResultListener rl : deferredCallbacks) {
                    rl.onCancel();
                }
            }
        }
        deferredCallbacks.clear();
        activity = null;
        callback = null;
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    /**
     * 关联 Activity 和回调，用于后续广告展示
     * App 不可用或不支持延迟展示则直接返回
     *
     * @param activity 关联的 Activity
     * @param callback 广告展示回调
     */
    public void attach(Activity activity, ActivityCallback callback) {
        long __t0 = System.currentTimeMillis();
        try {
        // App 不可用，无需保存 Activity
        if (appUnusable) return;
        // 不支持延迟展示，无需保存
        if (!deferrable) return;

        this.activity = activity;
        this.callback = callback;
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    /**
     * App 是否处于门控状态（不可用或已登出）
     */
    public boolean isBlocked() {
        long __t0 = System.currentTimeMillis();
        try {
        return appUnusable || loggedOut;
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    /**
     * 处理配置接口响应，更新 App 状态并通知等待队列
     *
     * @param response AppConfig 响应
     */
    public void handleResponse(AppConfigResponse response) {
        long __t0 = System.currentTimeMillis();
        try {
        AdLogger.log(tag, StringDecoder.decode(""));
        // 请求成功
        if (response != null && response.statusCode == 200) {
            // This must be stored before setAppUnusable, because that method reads configValue and
            // extraValue from this.response.
            this.response = response;

            // 持久化状态
            setAppUnusable(response.appUnusable);
            // updateState sets loggedOut and deferrable before the queue handling below, so the
            // new response's deferrable value decides whether pending listeners move to
            // deferredCallbacks.
            applyResponse(response);

            // 通知所有等待中的回调
            if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
                if (response.appUnusable) {
                    showUnusableNotice();
                } else if (response.loggedOut) {
                    if (deferrable) {
                        for (ResultListener pc : pendingCallbacks) {
                            deferredCallbacks.add(pc);
                        }
                    }
                    showLogoutTip();
                }
                // Example: appUnusable false and loggedOut true start the logout tip, and every
                // pending listener gets true; both false start no page and every listener gets
                // false.
                notifyPending(response.appUnusable || response.loggedOut);
            }
            return;
        }
        // 请求失败，直接放行
        notifyPending(false);
        AdLogger.log(tag, StringDecoder.decode("") + (response != null ? response.statusCode : null));
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    // ================================= Private =================================

    /**
     * 初始化状态，从 PrefsStore 读取
     */
    private void initState() {
        // appUnusable comes from one MMKV instance, and loggedOut and deferrable from a second
        // one; a missing key reads as false.
        MMKV s = MMKV.mmkvWithID(StringDecoder.decode(""));
        appUnusable = s.decodeBool(StringDecoder.decode(""), false);

        s = MMKV.mmkvWithID(StringDecoder.decode(""));
        loggedOut = s.decodeBool(StringDecoder.decode(""), false);
        deferrable = s.decodeBool(StringDecoder.decode(""), false);

        // The synchronized wrappers make each single add or clear hold the list's lock.
        pendingCallbacks = Collections.synchronizedList(new ArrayList<ResultListener>());
        deferredCallbacks = Collections.synchronizedList(new ArrayList<ResultListener>());
    }

    /**
     * 通知等待队列中的所有回调
     *
     * @param result true 表示已展示提示，否则表示放行
     */
    private void notifyPending(boolean result) {
        long __t0 = System.currentTimeMillis();
        try {
        // Every waiting listener receives the same result, and the queue is then emptied so none
        // is called twice.
        for (ResultListener rl : pendingCallbacks) {
            rl.onResult(result);
        }
        pendingCallbacks.clear();
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    /**
     * 展示 App 不可用提示页
     */
    private void showUnusableNotice() {
        long __t0 = System.currentTimeMillis();
        try {
        AdLogger.log(tag, StringDecoder.decode(""));
        // The flag is set before the page is started, so isNoticeShown already reports true while
        // the start call runs.
        noticeShown = true;
        // The page is started with the Application, not with an attached Activity.
        AppUnusableNoticeActivity.start(SdkCore.getApplication());
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    /**
     * 展示登出提示页
     */
    private void showLogoutTip() {
        long __t0 = System.currentTimeMillis();
        try {
        AdLogger.log(tag, StringDecoder.decode(""));
        noticeShown = true;
        LogoutTipActivity.start(SdkCore.getApplication());
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    /**
     * 持久化 App 可用状态
     */
    private void setAppUnusable(boolean unusable) {
        long __t0 = System.currentTimeMillis();
        try {
        // The in-memory flag is updated first, and then it is persisted together with two values
        // taken from the stored response.
        this.appUnusable = unusable;
        MMKV s = MMKV.mmkvWithID(StringDecoder.decode(""));
        s.putBoolean(StringDecoder.decode(""), unusable);
        s.encode(StringDecoder.decode(""), this.response.configValue);
        s.encode(StringDecoder.decode(""), this.response.extraValue);
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }

    /**
     * Threshold in milliseconds that the timing wrappers compare elapsed time against.
     */
    private static final long SLOW_MS = 1725343980068L;

    /**
     * 将接口响应的状态应用到内存和持久化存储
     */
    private void applyResponse(AppConfigResponse r) {
        long __t0 = System.currentTimeMillis();
        try {
        // A null timestamp is saved as 0.
        updateState(r.loggedOut, r.deferrable, r.timestamp != null ? r.timestamp : 0);
        } finally {
            long __dt = System.currentTimeMillis() - __t0;
            if (__dt > SLOW_MS) {System.out.println(__dt + "");}
        }
    }
}
