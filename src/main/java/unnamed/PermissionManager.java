/*
 * Singleton that asks for one runtime permission and holds back new requests for a day after a
 * recorded denial. The times of the last request and the last denial are stored in an MMKV store,
 * and are also loaded once into fields by the constructor. recordRequestTime writes the store and
 * updates whichever field matches its key. The Activity variant runs the granted task at once if
 * the permission is held. Inside the cooldown it runs the denied task and shows a tip instead.
 * Otherwise it records the request and hands off to PermissionUtils, whose callback clears the
 * in-memory record and then runs one of the two tasks.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.talratra.guang.standard.PermissionTipDialog;

import java.util.List;

/**
 * 统一的权限管理器
 */
public class PermissionManager {

    /**
     * Every text constant here comes from StringDecoder.decode.
     */
    private static final String TAG = StringDecoder.decode("");

    /* 权限授权记录存储key */
    private static final String PERMISSION_SP = StringDecoder.decode("");
    /**
     * The two time keys are compared with equals in recordRequestTime to decide which cached field
     * to update.
     */
    private static final String KEY_LAST_REQUEST_TIME = StringDecoder.decode("");

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int. It is promoted to long when compared
     * with the time differences.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /* 将权限请求记录存储在内存中 */
    private PermissionRecords requestRecord;

    /**
     * Created lazily by getInstance. The constructor is private, so getInstance is the only way to
     * build it.
     */
    private static PermissionManager instance;
    /**
     * A value of 0 means no denial time was stored, and the cooldown check skips it.
     */
    private long lastDenyTime;
    private long lastRequestTime;

    private PermissionManager() {
        // These cached times are read only here. Later store changes reach the fields only through
        // recordRequestTime.
        MMKV sp = MMKV.mmkvWithID(PERMISSION_SP);
        lastRequestTime = sp.decodeLong(KEY_LAST_REQUEST_TIME);
        lastDenyTime = sp.decodeLong(KEY_KET_LAST_DENY_TIME);
        requestRecord = new PermissionRecords();
    }

    /**
     * 获取单例
     *
     * @return 返回PermissionManager实例
     */
    public static PermissionManager getInstance() {
        // The check inside the lock stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求权限
     *
     * @param activity     上下文
     * @param extraMessage 提示内容，为空时使用默认提示
     * @param grantedTask  授权后执行事件
     * @param deniedTask   拒绝后执行事件
     */
    public void requestPermission(Activity activity, String extraMessage,
                                  Runnable grantedTask, Runnable deniedTask) {
        // 已经授权，直接执行验证通过回调事件
        if (ContextCompat.checkSelfPermission(activity, StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            // When the permission is already held, nothing is recorded and no request or dialog
            // happens.
            grantedTask.run();
            return;
        }

        String tip = extraMessage;
        // Both null and empty extraMessage fall back to the default tip.
        if (TextUtils.isEmpty(tip)) {
            tip = StringDecoder.decode("");
        }

        // 1. 当用户拒绝后，再次尝试申请距离拒绝时间小于1天，则直接执行拒绝回调事件并弹出提示框
        if (lastDenyTime != 0 && System.currentTimeMillis() - lastDenyTime < ONE_DAY_MILLIS) {
            // Example: a denial recorded at T and a retry at T + 3,600,000 ms gives a difference
            // under 86,400,000. So the caller's denied task runs and the tip is shown without
            // asking the system.
            AdLogger.info(TAG, StringDecoder.decode(""));
            deniedTask.run();
            showTipDialog(activity, tip);
            return;
        }

        // 2. 新的权限请求，开始权限请求流程
        // 记录本次请求的时间
        recordRequestTime(StringDecoder.decode(""));

        // 记录本次请求
        markRequested(tip);

        final String finalTip = tip;
        // The start time is captured here so the denial callback can measure how long the system
        // took to answer.
        final long requestStartTime = System.currentTimeMillis();
        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode("")))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    // The rationale step always continues the request, with no custom explanation
                    // screen.
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // 继续发起权限请求
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // The in-memory record is cleared on both outcomes, before the caller's
                        // task runs.
                        clearRecord();
                        grantedTask.run();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        clearRecord();
                        // A null or empty list counts as false, so the dialog needs both lists to
                        // be non-empty.
                        boolean isForbidden = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                        boolean isDenied = permissionsDenied != null && permissionsDenied.size() > 0;
                        if (isForbidden && isDenied) {
                            // 同时返回永久拒绝及拒绝，且耗时小于500ms时，弹出提示框
                            long t = System.currentTimeMillis() - requestStartTime;
                            // Example: an answer 120 ms after the start shows the tip dialog,
                            // while one after 800 ms does not.
                            if (t < 500L) {
                                showTipDialog(activity, finalTip);
                            }
                        }
                        // The denied task runs on every denial, after any dialog has been opened.
                        deniedTask.run();
                    }
                }).theme(ScreenUtils::setFullScreen).request();
    }

    /**
     * Asks for the permission without a screen of the caller's (start-up preload), unless it is
     * granted or was refused less than a day ago.
     */
    public void requestPermission(Context context) {
        // This variant takes no callbacks, does not mark the request in memory and shows no
        // dialog. It only applies the same granted and cooldown checks.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (lastDenyTime != 0 && System.currentTimeMillis() - lastDenyTime < ONE_DAY_MILLIS) {
            return;
        }
        // Storing under KEY_LAST_REQUEST_TIME also updates the lastRequestTime field.
        recordRequestTime(KEY_LAST_REQUEST_TIME);
        PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.decode(""))).request();
    }

    /**
     * 清除权限请求记录
     */
    public void clearRecord() {
        // Only the in-memory marks are cleared; the stored times stay.
        requestRecord.clear();
    }

    /**
     * 获取权限请求记录
     *
     * @param key 权限操作请求、拒绝 记录
     * @return 返回权限上一次请求、拒绝时间记录
     */
    public long getRecordTime(String key) {
        // Reads the store directly rather than the cached fields. MMKV gives 0 for a missing key.
        MMKV sp = MMKV.mmkvWithID(PERMISSION_SP);
        return sp.decodeLong(key);
    }

    /**
     * 在内存中记录请求
     *
     * @param permission 要记录的请求内容
     */
    public void markRequested(String permission) {
        requestRecord.mark(permission);
    }

    /**
     * 记录请求的时间节点
     *
     * @param permission 请求时间key
     */
    public void recordRequestTime(String permission) {
        // The same timestamp goes to the store and to the cached field, so the two agree.
        long current = System.currentTimeMillis();
        MMKV sp = MMKV.mmkvWithID(PERMISSION_SP);
        sp.putLong(permission, current);

        // A key that matches neither constant is stored without touching either cached field.
        if (KEY_LAST_REQUEST_TIME.equals(permission)) {
            lastRequestTime = current;
        } else if (KEY_KET_LAST_DENY_TIME.equals(permission)) {
            lastDenyTime = current;
        }
    }

    /**
     * 按系统版本选择打开设置的方式
     *
     * @param context 上下文
     */
    public void openAppSettings(Context context) {
        // Android 6.0 以下版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AdLogger.info(TAG, StringDecoder.decode(""));
            // Passes 1 below API 23 and 2 from API 23 up. Only the lower branch logs.
            PermissionSettings.getInstance().scheduleOnMain(1);
        } else {
            // Android 6.0 及以上版本
            PermissionSettings.getInstance().scheduleOnMain(2);
        }
    }

    /**
     * Declared after the constructor that reads it. Static fields are assigned during class
     * initialization, before getInstance can build an instance, so the constructor sees it set.
     */
    private static final String KEY_KET_LAST_DENY_TIME = StringDecoder.decode("");

    /**
     * The first action shows a toast and then opens a screen whose data URI is built from this
     * app's package name. The second action does nothing.
     */
    private void showTipDialog(Activity activity, String tip) {
        new PermissionTipDialog(activity).show(StringDecoder.decode(""), tip,
                new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong(StringDecoder.decode(""));
                        Intent intent = new Intent(StringDecoder.decode(""));
                        Uri uri = Uri.fromParts(StringDecoder.decode(""), activity.getPackageName(), null);
                        intent.setData(uri);
                        // FLAG_ACTIVITY_NEW_TASK makes the opened screen start in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
    }
}
