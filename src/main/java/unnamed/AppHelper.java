/*
 * Static helpers over Android's PackageManager, Context and Intent APIs: they build and start
 * install, settings, launch and view intents, look up installed packages for labels, icons,
 * versions and components, and find the current process name. The only shared state is a cached
 * first-install time, and no call order is required. Several launchers go through
 * startActivitySafely, which turns a launch exception into a false return. Most lookups catch
 * their failures and return an empty string, zero, null or false instead. Action strings, URI
 * prefixes and similar literals come from StringDecoder.decode where they are used.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppHelper {

    /**
     * Uses the application context to start the intent, which works because buildInstallIntent
     * always sets FLAG_ACTIVITY_NEW_TASK. Returns false when startActivitySafely catches a launch
     * exception.
     */
    public static boolean installApk(Context context, File file) {
        Intent intent = AppHelper.buildInstallIntent(context, file);
        return AppHelper.startActivitySafely(context.getApplicationContext(), intent);
    }

    /**
     * The flags are set before the validity check, so an intent returned early still carries them
     * but has no data or type.
     */
    public static Intent buildInstallIntent(Context context, File file) {
        Intent intent = new Intent(StringDecoder.decode(""));
        // 在新任务中启动，并授予读取 URI 的权限
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // A null context, a missing path or a directory all return the bare intent instead of
        // throwing; the caller still tries to start it.
        if (context == null || !file.exists() || !file.isFile()) {
            // 处理 Context 无效或文件不存在的情况
            return intent;
        }

        // 如果是 Android 7.0 (Nougat) 以上版本
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 使用 FileProvider 来获取 URI
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(""), file);
            // FileProvider is used only when both the app's target SDK and the running device are
            // at N or above. If either is below N, a plain file URI is used instead. getUriForFile
            // needs a provider registered under the package name plus the decoded suffix.
            intent.setDataAndType(apkUri, StringDecoder.decode(""));
        } else {
            // 在较旧的版本中直接使用文件 URI
            intent.setDataAndType(Uri.fromFile(file), StringDecoder.decode(""));
        }
        return intent;
    }

    /**
     * Catching Exception covers any runtime failure from startActivity. The stack trace is printed
     * and false is returned, so callers only see the boolean.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 处理启动活动失败的情况，可能是因为设备不支持处理这个 Intent
            e.printStackTrace();
            return false;
        }
    }

    /**
     * resolveActivity returns null when no installed activity can handle the decoded action with
     * that URI, which gives false here.
     */
    public static boolean hasBrowser(Context context) {
        Uri uri = Uri.parse(StringDecoder.decode(""));
        Intent intent = new Intent(StringDecoder.decode(""), uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * A null context or info gives an empty string rather than null, and so does a null label.
     */
    public static String getAppLabel(Context context, ApplicationInfo info) {
        if (context == null || info == null) {
            return "";
        }

        CharSequence charSequence = info.loadLabel(context.getPackageManager());
        return charSequence != null ? charSequence.toString() : "";
    }

    /**
     * Flags 0 request only basic package info. Any exception, such as the lookup failing for an
     * unknown name, leaves pi null and so yields false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        return (pi != null);
    }

    /**
     * The intent names the component explicitly, so queryIntentActivities returns a match only if
     * that exact activity exists. A null or empty list, or any exception, gives false.
     */
    public static boolean isComponentAvailable(Context context, ComponentName componentName) {
        // 添加空值检查
        if (context == null || componentName == null) {
            return false;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(componentName);

            // 使用 queryIntentActivities 方法检查组件是否可用
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

            // 检查 list 是否为 null 或空
            return list != null && !list.isEmpty();
        } catch (Exception e) {
            // 捕获并处理异常
            e.printStackTrace();
        }
        return false;
    }

    /**
     * OutOfMemoryError is caught in its own clause because it is an Error, not an Exception, and
     * the first clause would not catch it. Loading a large icon can raise it.
     */
    public static Drawable getPackageIcon(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        Drawable icon = null;

        try {
            // 获取包管理器
            PackageManager packageManager = context.getPackageManager();
            // 获取应用程序信息
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            // 获取图标
            icon = appInfo.loadIcon(packageManager);
        } catch (Exception e) {
            // 捕获异常
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }

        return icon;
    }

    /**
     * AppUtils is tried first. A null or empty result from it, or an exception, falls through to
     * the application's own label. If both steps fail, the last value assigned is returned.
     */
    public static String getAppName(Context context) {
        String name = "";
        try {
            name = AppUtils.getAppName();
        } catch (Exception e) {
        }
        try {
            if (TextUtils.isEmpty(name)) {
                name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * Passing false to Class.forName loads the class without running its static initializers.
     * invoke with a null receiver works only for a static method. Any Throwable, or a result that
     * is not a String, leaves the result null.
     */
    public static String getProcessNameByReflection() {
        String processName = null;
        try {
            Class<?> activityThread = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod(StringDecoder.decode(""));
            method.setAccessible(true);
            Object result = method.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    /**
     * Zero means "not yet known". A failed lookup leaves it at zero, so the next call tries again
     * instead of caching the failure.
     */
    private static long firstInstallTimeCache = 0;

    /**
     * After the first successful lookup, later calls return the cached value without touching
     * PackageManager. The log line also records lastUpdateTime, but only firstInstallTime is
     * stored.
     */
    public static long getFirstInstallTime(Context context) {
        if (firstInstallTimeCache != 0) {
            return firstInstallTimeCache;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + packageInfo.firstInstallTime + StringDecoder.decode("") + packageInfo.lastUpdateTime);
            firstInstallTimeCache = packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstInstallTimeCache;
    }

    /**
     * Any lookup failure returns the initial empty string.
     */
    public static String getVersionName(Context context, String packageName) {
        String name = "";
        try {
            name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Tries three sources, cheapest first. On API 28 and later, Application.getProcessName is used
     * if it is non-empty. Next comes the first line of a file whose path is built around this
     * process's pid. Last is a scan of the ActivityManager's running processes.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        try {
            BufferedReader cmdlineReader = new BufferedReader(new FileReader(new File(StringDecoder.decode("") + android.os.Process.myPid() + StringDecoder.decode(""))));
            // If the file is empty, readLine returns null and trim throws NullPointerException.
            // That is an Exception, so the catch below handles it and the ActivityManager fallback
            // runs.
            String processName = cmdlineReader.readLine().trim();
            cmdlineReader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        // A null list sends the lookup to the reflection path, but an empty list or a list with no
        // matching pid returns null.
        if (runningAppProcesses == null) {
            return getProcessNameByReflection();
        }
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    /**
     * Unlike getPackageIcon, this does not catch exceptions or OutOfMemoryError from loadIcon.
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo info) {
        if (context == null || info == null) {
            return null;
        }
        return info.loadIcon(context.getPackageManager());
    }

    /**
     * If the decoded permission is already granted, the decoded action is started directly.
     * Otherwise the runtime request, with request code 1001, is made only when the context is an
     * Activity; any other context does nothing. The result arrives in that Activity's permission
     * callback.
     */
    public static void requestPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                ActivityCompat.requestPermissions(activity, new String[]{StringDecoder.decode("")}, 1001);
            }
        }
    }

    /**
     * Tries the first decoded URI prefix plus this package. If no activity resolves it, the data
     * is replaced with a second prefix and resolution is tried again. If neither resolves, nothing
     * is started and nothing is reported.
     */
    public static void openAppSettings(Context context) {
        Uri packageUri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(packageUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // 尝试使用 Intent 打开应用程序详细页面
            startActivitySafely(context, intent);
        } else {
            // 尝试使用不同的 Uri 进行回退
            intent.setData(Uri.parse(StringDecoder.decode("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // 尝试使用备用 Uri 打开应用程序详细页面
                startActivitySafely(context, intent);
            }
        }
    }

    /**
     * Returns 0 when the package cannot be looked up.
     */
    public static int getVersionCode(Context context, String packageName) {
        int code = 0;
        try {
            code = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Calls startActivity directly, so a missing handler throws to the caller here, unlike the
     * startActivitySafely-based helpers.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Any lookup failure leaves the empty string.
     */
    public static String getPackageLabel(Context context, String packageName) {
        String name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * result becomes true only after startActivity returns without throwing. Any exception from
     * the lookup or the launch gives false.
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null context gives null, not an empty list. A package is kept only when the FLAG_SYSTEM
     * bit of its application flags is 0. For example, flags with that bit set are skipped.
     */
    public static List<String> getNonSystemPackages(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfoList) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String packageName = packageInfo.packageName;
                packageNames.add(packageName);
            }
        }
        return packageNames;
    }

    public static void openSettings(Context context) {
        final Intent intent = new Intent(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivitySafely(context, intent);
    }

    /**
     * Returns true only when startActivity did not throw. A null string or a launch exception
     * gives false.
     */
    public static boolean openUri(Context context, String uri) {
        if (uri == null) {
            return false;
        }
        Uri uri2 = Uri.parse(uri);
        if (uri2 != null) {
            final Intent intent = new Intent(StringDecoder.decode(""), uri2);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The state is compared case-insensitively with the decoded value. Any other state returns
     * null instead of a path.
     */
    public static String getExternalStorageRoot() {
        final String state = Environment.getExternalStorageState();
        if (state.equalsIgnoreCase(StringDecoder.decode(""))) {
            return Environment.getExternalStorageDirectory().toString();
        }

        return null;
    }

    /**
     * Returns null for a null argument, and also when PackageManager has no launch intent for the
     * package.
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        if (packageName == null || context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getLaunchIntentForPackage(packageName);
    }

    /**
     * Returns 0 on a null argument or a lookup failure, which is also the value ApplicationInfo
     * uses when a package declares no icon.
     */
    public static int getAppIconResId(Context context, String packageName) {
        int resId = 0;
        if (context == null || packageName == null) {
            return 0;
        }
        try {
            resId = context.getPackageManager().getApplicationInfo(packageName, 0).icon;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            return 0;
        }
        return resId;
    }

    /**
     * Same two-step resolve and fallback as openAppSettings, but for the given package name
     * instead of this app's.
     */
    public static void openPackageSettings(Context context, String packageName) {
        Uri packageUri = Uri.parse(StringDecoder.decode("") + packageName);
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(packageUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // 尝试使用 Intent 打开应用程序详细页面
            startActivitySafely(context, intent);
        } else {
            // 尝试使用不同的 Uri 进行回退
            intent.setData(Uri.parse(StringDecoder.decode("") + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                // 尝试使用备用 Uri 打开应用程序详细页面
                startActivitySafely(context, intent);
            }
        }
    }

    /**
     * Follows the same pattern as getPackageIcon. An exception or OutOfMemoryError while loading
     * the activity's icon gives null.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return null;
        }
        Drawable icon = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            // 获取组件图标
            icon = packageManager.getActivityIcon(componentName);

        } catch (Exception e) {
            // 捕获异常
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }

        return icon;
    }

}
