/*
 * Collects device, app and network facts for the wider SDK, mostly by asking Android system
 * services whose names come from StringDecoder. Several results are kept in static fields, so
 * later calls return the first result. getImei, getAndroidId, getMacAddress, getLocation and
 * getFirstInstallTime each check their cache field first, then query the platform, and each has
 * its own rule for which results get stored. The DeviceInfo2 service from ServiceManager supplies
 * switches that turn off IMEI and Android ID reads, and supplies preset or debug values for
 * getUserAgent. initUserAgent must run before getCachedUserAgent and getSystemProperty can return
 * anything but null, because it fills both on a TaskExecutor thread. Most other methods read one
 * setting, permission or connectivity state and turn failures into a fixed default instead of
 * throwing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 获取设备相关信息的工具类
 */
public class DeviceUtils2 {

    /**
     * Filled only through setUserAgent, which initUserAgent's background task calls with
     * WebSettings.getDefaultUserAgent; it stays null until that task finishes, or for good if the
     * task throws before that call.
     */
    private static String userAgent = null;
    /**
     * Set on the calling thread right after the background task is queued, so a second
     * initUserAgent call returns without queuing another task even while the first is still
     * running.
     */
    private static boolean userAgentRequested = false;
    /**
     * Meaningful only once tabletChecked is true; before that it holds the default false.
     */
    private static boolean tablet;
    /**
     * Holds whatever setSystemProperty last stored; initUserAgent's task fills it from a System
     * property whose key StringDecoder supplies.
     */
    private static String systemProperty;
    /**
     * Becomes true on the first isTablet call and never goes back, so the tablet answer is
     * computed at most once per process.
     */
    private static boolean tabletChecked;
    /**
     * A non-null value here short-circuits both getAndroidId and getUserAgent; the disabled path
     * returns an empty string without storing it, so that switch is checked again on the next
     * call.
     */
    private static String androidId = null;
    /**
     * Null means not yet resolved; getImei returns any non-null value, including an empty string,
     * without asking TelephonyManager again.
     */
    private static String imei = null;
    /**
     * Stored as {longitude, latitude} in that order, and kept for the life of the process once any
     * provider yields a location.
     */
    private static double[] location = null;
    /**
     * Filled by getMacAddress with any non-null result from its helpers, including an empty
     * string.
     */
    private static String macAddress = null;
    /**
     * Both -1 and 0 count as unset, because getFirstInstallTime only trusts values above zero.
     */
    private static long firstInstallTime = -1;
    /**
     * Evaluated once when the class loads; true on API 19 and later.
     */
    public static final boolean supportsApi19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Below API 19 reports true without any check; otherwise the answer comes from AppOpsManager
     * for this package's uid, and any exception turns into false.
     */
    public static boolean hasAppOpsPermission(Context context) {
        long nowtime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return true;
        }

        try {
            // The uid and package name from this app's ApplicationInfo are the pair checkOpNoThrow
            // expects; a NameNotFoundException here lands in the catch below.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);

            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(
                    StringDecoder.decode(""));

            appOpsManager.checkOpNoThrow(
                    StringDecoder.decode(""),
                    info.uid,
                    info.packageName
            );
            // Only this second check decides the result: MODE_ALLOWED gives true, while
            // MODE_IGNORED, MODE_ERRORED or MODE_DEFAULT give false.
            boolean flag = appOpsManager.checkOpNoThrow(
                    StringDecoder.decode(""),
                    info.uid,
                    info.packageName
            ) == AppOpsManager.MODE_ALLOWED;
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return flag;
        } catch (Exception e) {
            // The exception is printed and control falls through to the false return below.
            e.printStackTrace();
        }

        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return false;
    }

    /**
     * 根据应用标识最后一个字符的奇偶决定是否翻转传入的值
     */
    public static boolean computeFlagFromAppId(boolean flag) {
        long nowtime = System.currentTimeMillis();
        // The app ID is read from the application that SdkCore holds; with no application the ID
        // is treated as empty.
        Application context =
                SdkCore.getApplication();
        String appId = context == null ? "" : AppInfoReader.getAppId(context);

        // An empty or null ID returns false whatever flag was passed, so callers cannot tell this
        // case from a true that was flipped.
        if (TextUtils.isEmpty(appId)) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return false;
        }

        // Uses the last character's UTF-16 code, not its digit value; for digits both have the
        // same parity, since '0' is code 48.
        char lastDigit = appId.charAt(appId.length() - 1);

        // An odd code keeps flag and an even code flips it. Example: an ID ending in '7' (code 55)
        // returns flag unchanged, one ending in '4' (code 52) returns !flag, and a letter 'a' (97)
        // keeps flag.
        if (lastDigit % 2 != 1) {
            flag = !flag;
        }
        LogUtil.debug(null, StringDecoder.decode("") + lastDigit + StringDecoder.decode(""));
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return flag;
    }

    public static String getVersionName(Context context) {
        long nowtime = System.currentTimeMillis();
        // Starts as an empty string so a failed lookup returns that; versionName itself may be
        // null when the manifest sets none.
        String sVersion = "";
        try {
            String packageName = context.getPackageName();
            sVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return sVersion;
    }

    public static int getVersionCode(Context context) {
        long nowtime = System.currentTimeMillis();
        // Starts at 0, so a failed lookup yields 0; reads the int versionCode field of
        // PackageInfo.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return versionCode;
    }

    public static boolean isAppIdValid() {
        long nowtime = System.currentTimeMillis();
        // Passing true means the result is true only when the app ID is non-empty and its last
        // character code is odd, e.g. "...3" gives true and "...8" gives false.
        boolean b = computeFlagFromAppId(true);
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return b;
    }

    public static String getSimOperator2(Context context) {
        long nowtime = System.currentTimeMillis();
        // Starts from a decoded default, which is returned unchanged for a null context or when
        // the TelephonyManager call throws.
        String s = StringDecoder.decode("");
        if (context != null) {
            try {
                TelephonyManager operator = (TelephonyManager) context.getSystemService(
                        StringDecoder.decode(""));
                // getSimOperator gives the SIM's MCC plus MNC digits, and is empty when no SIM is
                // ready.
                s = operator.getSimOperator();
            } catch (Throwable e) {
            }
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return s;
    }

    /**
     * 获取设备IMEI
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        long nowtime = System.currentTimeMillis();
        // Any non-null cached value, including an empty string, ends the lookup; only non-empty
        // values are logged.
        if (imei != null) {
            if (!TextUtils.isEmpty(imei)) {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + imei);
            }
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return imei;
        }

        String deviceId = null;

        // DeviceInfo2 supplies the switch that disables IMEI reads; it is used only on the path
        // below API 29.
        DeviceInfo2 holder = ServiceManager.getService(DeviceInfo2.class);

        int apiLevel = Build.VERSION.SDK_INT;
        // From API 29 (Q) the method stores an empty string without touching TelephonyManager, so
        // the cache makes every later call return it at once.
        if (apiLevel >= Build.VERSION_CODES.Q) {
            LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            deviceId = "";
        } else if (holder.isImeiDisabled() ||
                ContextCompat.checkSelfPermission(
                        context,
                        StringDecoder.decode("")
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            // When IMEI reads are disabled or the permission StringDecoder names is not granted,
            // deviceId stays null, imei is reset to null below, and the next call tries again.
            LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    StringDecoder.decode("")
            );

            // API 26 and later read getImei; older releases read getDeviceId.
            if (apiLevel >= Build.VERSION_CODES.O) {
                deviceId = tm.getImei();
            } else {
                deviceId = tm.getDeviceId();
            }

            if (deviceId == null) {
                imei = "";
                LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                LogUtil.info(StringDecoder.decode(""), StringDecoder.decode("") + deviceId);
            }
        }

        // Every branch ends here, so the cache holds an empty string after the API 29 branch, null
        // after a denied or null read, and the ID otherwise.
        imei = deviceId;
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return imei;
    }

    /**
     * 获取缓存的 WebView UA
     */
    public static String getCachedUserAgent() {
        long nowtime = System.currentTimeMillis();
        // Only reads the field; returns null until initUserAgent's background task has called
        // setUserAgent.
        String s = userAgent;
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return s;
    }

    public static double[] getLocation(Context context) {
        long nowtime = System.currentTimeMillis();
        // Once a location is found it is returned on every later call, even if the device has
        // moved.
        if (location != null) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return location;
        }

        // On API 23 and later, at least one of the two permissions StringDecoder names must be
        // granted; below API 23 no runtime check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(
                        context,
                        StringDecoder.decode("")
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        context,
                        StringDecoder.decode("")
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return null;
        }

        // Returns null when neither provider that isLocationEnabled checks is on, before any
        // last-known query runs.
        if (!isLocationEnabled(context)) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return null;
        }

        LocationManager s = (LocationManager) context
                .getSystemService(StringDecoder.decode(""));
        Location bestLocation = null;

        // 取精度最高的最后已知位置
        for (String provider : s.getProviders(true)) {
            // getProviders(true) lists only enabled providers, and providers with no stored fix
            // are skipped.
            Location l = s.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // getAccuracy is a radius in metres, so smaller wins: fixes of 30 m and 12 m keep the
            // 12 m one, and on a tie the earlier provider stays.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }

        if (bestLocation != null) {
            // Longitude is element 0 and latitude element 1; callers must index it in that order.
            location = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return location;
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        // With no fix the cache stays null, so the next call searches again.
        return null;
    }

    private static boolean isLocationEnabled(Context context) {
        long nowtime = System.currentTimeMillis();
        LocationManager locationManager = (LocationManager) context
                .getSystemService(StringDecoder.decode(""));
        // Both providers are queried, and either one being enabled is enough for true.
        boolean netEnabled = locationManager.isProviderEnabled(StringDecoder.decode(""));
        boolean gpsEnabled = locationManager.isProviderEnabled(StringDecoder.decode(""));
        boolean isEnabled = netEnabled || gpsEnabled;
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return isEnabled;
    }

    /**
     * get device metrics
     */
    public static String getScreenResolution(Context context) {
        long nowtime = System.currentTimeMillis();
        // getMetrics fills dm with the default display's current size in pixels, so width and
        // height swap when the device rotates.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        // Width comes first, then a decoded separator, then height; e.g. 1080 and 2340 produce
        // "1080", the separator, then "2340".
        return screenWidth + StringDecoder.decode("") + screenHeight;
    }

    public static int getScreenWidth(Context context) {
        long nowtime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(dm);
        // Same display query as getScreenResolution, keeping only widthPixels.
        int screenWidth = dm.widthPixels;
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        long nowtime = System.currentTimeMillis();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(dm);
        // Same display query as getScreenResolution, keeping only heightPixels.
        int screenHeight = dm.heightPixels;
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return screenHeight;
    }


    /**
     * 是否是平板
     */
    public static boolean isTablet(Context context) {
        long nowtime = System.currentTimeMillis();
        // The first call's context decides for the whole process; later calls ignore their
        // context, so a configuration change is never picked up.
        if (tabletChecked) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return tablet;
        }
        // The flag is set before checkIsTablet runs, so if that call throws, later calls return
        // the default false.
        tabletChecked = true;
        tablet = checkIsTablet(context);
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return tablet;
    }

    private static boolean checkIsTablet(Context context) {
        long nowtime = System.currentTimeMillis();
        // Masks screenLayout down to its size bits; LARGE (3) and XLARGE (4) count as tablet,
        // while NORMAL (2) or SMALL (1) do not.
        boolean b = (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return b;
    }

    public static String getCountryCode(Context context) {
        long nowtime = System.currentTimeMillis();
        String countryCode = null;
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    StringDecoder.decode(""));
            if (tm != null) {
                // The SIM country is a two-letter ISO 3166 code in lower case, or empty without a
                // SIM.
                countryCode = tm.getSimCountryIso();
            }
        } catch (Throwable ex) {
        }
        // An empty or missing SIM country falls back to the default locale's country, lower-cased;
        // a locale with no country yields an empty string.
        if (countryCode == null || countryCode.equals("")) {
            final Locale loc = Locale.getDefault();
            countryCode = loc.getCountry().toLowerCase();
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return countryCode;
    }

    /**
     * 获取Android ID
     */
    public static String getAndroidId(Context context) {
        long nowtime = System.currentTimeMillis();
        if (androidId != null) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return androidId;
        }
        // The disable switch is checked only while nothing is cached, so a value cached before the
        // switch was set keeps being returned.
        if (ServiceManager.getService(DeviceInfo2.class).isDeviceIdDisabled()) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return "";
        }
        // With a null context the cache stays null and null is returned.
        if (context != null) {
            // The Settings.Secure key comes from StringDecoder; any non-null result, even an empty
            // one, is cached.
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return androidId;
    }

    public static long getFirstInstallTime(Context context) {
        long nowtime = System.currentTimeMillis();
        long installTime = 0L;
        // Only positive values count as cached; a failed lookup stores 0, and the next call asks
        // PackageManager again.
        if (firstInstallTime > 0L) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return firstInstallTime;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // firstInstallTime is in milliseconds since the Unix epoch.
            installTime = packageManager.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        firstInstallTime = installTime;
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return installTime;
    }

    public static String getMacAddress(Context context) {
        long nowtime = System.currentTimeMillis();
        if (macAddress != null) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return macAddress;
        }

        String mac = null;
        int apiLevel = Build.VERSION.SDK_INT;

        // Below API 23 asks WifiManager; on API 23 (below 24) runs a shell command; on 24 and
        // later reads a network interface.
        if (apiLevel < Build.VERSION_CODES.M) {
            mac = getWifiMacAddress(context);
        } else if (apiLevel < Build.VERSION_CODES.N) {
            mac = getShellMac();
        } else {
            mac = getInterfaceMacAddress();
        }

        // Only non-null results are cached, so the empty strings returned on failure by
        // getInterfaceMacAddress or getWifiMacAddress stick, while a null from getShellMac or
        // getWifiMacAddress leads to a retry next time.
        if (mac != null) {
            macAddress = mac;
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return mac;
    }

    private static String getWifiMacAddress(Context context) {
        long nowtime = System.currentTimeMillis();
        // A null context returns an empty string, which getMacAddress then caches.
        if (context == null) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return "";
        }

        // The WifiManager is looked up through the application context rather than the passed one.
        WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                StringDecoder.decode(""));
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiMan.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null info, including when getConnectionInfo threw, returns null so getMacAddress does
        // not cache it.
        if (wifiInfo == null) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return null;
        }
        String mac = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Upper-cased with English rules so the hex letters do not depend on the device
            // locale.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return mac;
    }

    /**
     * 执行shell命令，读取输出的第一行
     */
    private static String getShellMac() {
        long nowtime = System.currentTimeMillis();
        String macSerial = null;
        String str = "";
        try {
            // Runs the command that StringDecoder yields and reads its standard output.
            Process pp = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The loop stops at the first line read: a non-null line is trimmed and kept, while
            // immediate end of output leaves macSerial null.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            // An IOException from exec or from reading is printed, and null is returned.
            ex.printStackTrace();
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return macSerial;
    }

    private static String getInterfaceMacAddress() {
        long nowtime = System.currentTimeMillis();
        // This local hides the static macAddress, so this method never fills the cache itself;
        // getMacAddress does that.
        String macAddress;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            NetworkInterface next;
            // Walks the interfaces until one's name equals the decoded name, ignoring case.
            do {
                next = networkInterfaces.nextElement();
                // Enumeration.nextElement throws NoSuchElementException once the list is
                // exhausted, so a missing interface reaches the catch below and also ends in an
                // empty string.
                if (next == null) {
                    long nowtime2 = System.currentTimeMillis() - nowtime;
                    if (nowtime2 > 1725343982261l) {
                        System.out.println(nowtime2 + "");
                    }
                    return "";
                }
            } while (!next.getName().equalsIgnoreCase(StringDecoder.decode("")));
            // Interfaces without a hardware address, such as loopback, give null here.
            byte[] hardwareAddress = next.getHardwareAddress();
            if (hardwareAddress == null) {
                long nowtime2 = System.currentTimeMillis() - nowtime;
                if (nowtime2 > 1725343982261l) {
                    System.out.println(nowtime2 + "");
                }
                return "";
            }
            StringBuilder buf = new StringBuilder();
            for (byte b : hardwareAddress) {
                // Each byte is formatted with the decoded pattern and appended in order.
                buf.append(String.format(StringDecoder.decode(""), b));
            }
            // The last character of the joined text is removed whenever the text is non-empty.
            if (!TextUtils.isEmpty(buf)) {
                buf.deleteCharAt(buf.length() - 1);
            }
            macAddress = buf.toString();
        } catch (Exception e) {
            // Any exception, including a SocketException from listing interfaces, gives an empty
            // string.
            e.printStackTrace();
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return "";
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return macAddress;
    }

    public static int getCpuCount() {
        long nowtime = System.currentTimeMillis();
        // availableProcessors counts the processors the VM may use right now, which can change
        // between calls.
        int processors = Runtime.getRuntime().availableProcessors();
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return processors;
    }

    public static String setSystemProperty(String prop) {
        long nowtime = System.currentTimeMillis();
        // Returns the value just stored, so the caller can use it in the same expression.
        systemProperty = prop;
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return systemProperty;
    }

    public static String getSystemProperty() {
        long nowtime = System.currentTimeMillis();
        // Null until initUserAgent's task or another caller stores a value.
        String s = systemProperty;
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return s;
    }

    public static String getSubscriberId2(Context context) {
        long nowtime = System.currentTimeMillis();
        // Checks the app's targetSdkVersion rather than the device's SDK level, unlike getImei; a
        // target of 29 or higher skips the read even on older devices.
        int apiLevel = context.getApplicationInfo().targetSdkVersion;
        if (apiLevel >= Build.VERSION_CODES.Q) {
            LogUtil.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (ContextCompat.checkSelfPermission(
                context,
                StringDecoder.decode("")
        ) == PackageManager.PERMISSION_GRANTED) {
            // Reached only when the target is below 29 and the permission StringDecoder names is
            // granted; the subscriber ID can still be null, e.g. with no SIM.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    StringDecoder.decode("")
            );
            String subscriberId = telephonyManager.getSubscriberId();
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return subscriberId;
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        // Every other path returns this decoded default.
        return StringDecoder.decode("");
    }

    public static boolean isSimCardReady() {
        long nowtime = System.currentTimeMillis();
        try {
            // Delegates to PhoneUtils from the utilcode library.
            boolean simCardReady = PhoneUtils.isSimCardReady();
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return simCardReady;
        } catch (Throwable e) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            // Any Throwable from the helper is reported as a ready SIM, not as a missing one.
            return true;
        }
    }

    public static String getUserAgent(Context context) {
        long nowtime = System.currentTimeMillis();
        // Despite the name, returns the first non-empty value from a chain: the DeviceInfo2
        // preset, then in debug mode getIdentifier and lookupFallback on the debug identifier,
        // then the cached Android ID, and finally getAndroidId.
        DeviceInfo2 holder = ServiceManager.getService(DeviceInfo2.class);

        if (holder != null) {
            String aa = holder.getPresetUserAgent();
            if (!TextUtils.isEmpty(aa)) {
                long nowtime2 = System.currentTimeMillis() - nowtime;
                if (nowtime2 > 1725343982261l) {
                    System.out.println(nowtime2 + "");
                }
                return aa;
            }
        }

        // The debug lookups run only when isDebug is true, and an empty result from both falls
        // through to the Android ID steps.
        if (holder != null && holder.isDebug()) {
            String ua = getIdentifier(context, holder.getDebugIdentifier());
            if (!TextUtils.isEmpty(ua)) {
                long nowtime2 = System.currentTimeMillis() - nowtime;
                if (nowtime2 > 1725343982261l) {
                    System.out.println(nowtime2 + "");
                }
                return ua;
            }
            String fallback = IdentifierLookup.lookupFallback(context, holder.getDebugIdentifier());
            if (!TextUtils.isEmpty(fallback)) {
                long nowtime2 = System.currentTimeMillis() - nowtime;
                if (nowtime2 > 1725343982261l) {
                    System.out.println(nowtime2 + "");
                }
                return fallback;
            }
        }

        // A non-null cached Android ID is returned here, even an empty one, before the disable
        // switch is consulted.
        if (androidId != null) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return androidId;
        }

        // With IDs disabled, returns an empty string without caching anything.
        if (holder.isDeviceIdDisabled()) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return "";
        }

        String u = getAndroidId(context);
        // Only non-empty results are copied into the shared androidId field; an empty one is still
        // returned to the caller.
        if (!TextUtils.isEmpty(u)) {
            androidId = u;
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return u;
    }

    /**
     * 初始化UA信息
     */
    public static void initUserAgent(final Context context) {
        long nowtime = System.currentTimeMillis();
        // Returns at once after the first call that queued a task, whether or not that task has
        // finished.
        if (userAgentRequested) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return;
        }

        // Also returns when either value is already stored, e.g. through setUserAgent, and in that
        // case does not mark a request.
        if (userAgent != null || systemProperty != null) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return;
        }

        // The reads run on TaskExecutor, off the caller's thread; WebSettings.getDefaultUserAgent
        // can take a while because it loads WebView.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long nowtime = System.currentTimeMillis();
                try {
                    String s = System.getProperty(StringDecoder.decode(""));
                    // The property is stored before the user agent is requested, so a
                    // getDefaultUserAgent failure still leaves systemProperty set.
                    setSystemProperty(s);
                    String ua = WebSettings.getDefaultUserAgent(context);
                    setUserAgent(ua);
                } catch (Throwable th) {
                    // A failure is only printed, and because userAgentRequested stays true nothing
                    // retries it.
                    th.printStackTrace();
                }

                long nowtime2 = System.currentTimeMillis() - nowtime;
                if (nowtime2 > 1725343982261l) {
                    System.out.println(nowtime2 + "");
                }
            }
        });
        // Set only after execute returns; if execute throws, the flag stays false and a later call
        // can try again.
        userAgentRequested = true;
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
    }

    public static String setUserAgent(String ua) {
        long nowtime = System.currentTimeMillis();
        // Overwrites the field unconditionally, including with null, and returns the argument.
        userAgent = ua;
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return ua;
    }

    public static boolean isManufacturerMissing() {
        long nowtime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        // A null Build.MANUFACTURER is replaced by a decoded string, and a non-null one is
        // trimmed, before the case-insensitive comparison below.
        if (manufacturer == null) {
            manufacturer = StringDecoder.decode("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean flag = StringDecoder.decode("").equalsIgnoreCase(manufacturer);
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return flag;
    }

    public static boolean isManufacturerBlank() {
        long nowtime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        // Same steps as isManufacturerMissing; only the decoded strings can differ.
        if (manufacturer == null) {
            manufacturer = StringDecoder.decode("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean flag = StringDecoder.decode("").equalsIgnoreCase(manufacturer);
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return flag;
    }

    public static boolean isAdbEnabled(Context context) {
        long nowtime = System.currentTimeMillis();
        try {
            // Reads an integer Settings.Secure value whose key StringDecoder gives, with 0 when it
            // is absent; any non-zero value counts as enabled.
            boolean enabled = Settings.Secure.getInt(
                    context.getContentResolver(),
                    StringDecoder.decode(""),
                    0
            ) != 0;
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return enabled;
        } catch (Throwable t) {
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        // Any Throwable, for example from a null context, ends in false.
        return false;
    }

    public static boolean isDevelopmentEnabled(Context context) {
        long nowtime = System.currentTimeMillis();
        try {
            boolean enabled;
            // Same scheme as isAdbEnabled with a different decoded key: absent means 0, and
            // non-zero means enabled.
            enabled = Settings.Secure.getInt(
                    context.getContentResolver(),
                    StringDecoder.decode(""),
                    0
            ) != 0;
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return enabled;
        } catch (Throwable t) {
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        // Any Throwable, for example from a null context, ends in false.
        return false;
    }

    public static String getIdentifier(Context context, String ua) {
        long nowtime = System.currentTimeMillis();
        // Tries lookupPrimary, then lookupSecondary with the same arguments; the first non-empty
        // result wins.
        String uaSys = IdentifierLookup.lookupPrimary(context, ua);
        if (!TextUtils.isEmpty(uaSys)) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return uaSys;
        }
        String s = IdentifierLookup.lookupSecondary(context, ua);
        if (!TextUtils.isEmpty(s)) {
            long nowtime2 = System.currentTimeMillis() - nowtime;
            if (nowtime2 > 1725343982261l) {
                System.out.println(nowtime2 + "");
            }
            return s;
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        // Both lookups were null or empty.
        return "";
    }

    public static boolean isNetworkConnected(Context context) {
        long nowtime = System.currentTimeMillis();
        if (context != null) {
            try {
                ConnectivityManager mConnectivityManager;
                mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(StringDecoder.decode(""));

                if (mConnectivityManager != null) {
                    // getActiveNetworkInfo returns null when there is no default network, which
                    // ends in false, as do a null context, a null manager or any exception.
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetworkInfo != null) {
                        // isConnected is false while the network is still connecting.
                        boolean isConnected = mNetworkInfo.isConnected();
                        long nowtime2 = System.currentTimeMillis() - nowtime;
                        if (nowtime2 > 1725343982261l) {
                            System.out.println(nowtime2 + "");
                        }
                        return isConnected;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return false;
    }

    /**
     * 当前网络是否为已连接的WiFi
     */
    public static boolean isWifiConnected(Context context) {
        long nowtime = System.currentTimeMillis();
        boolean connected = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(StringDecoder.decode(""));
                if (connectivityManager != null) {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    // All three must hold: an active network exists, it is connected, and its type
                    // is TYPE_WIFI; e.g. a connected mobile network gives false.
                    connected = info != null && info.isConnected()
                            && info.getType() == ConnectivityManager.TYPE_WIFI;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return connected;
    }

    /**
     * 是否有网络及网络类型
     */
    public static String getNetworkType(Context context) {
        long nowtime = System.currentTimeMillis();
        String type = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                    StringDecoder.decode(""));
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // No active network returns an empty string; so does an exception, since type keeps
            // its initial value.
            if (info == null) {
                long nowtime2 = System.currentTimeMillis() - nowtime;
                if (nowtime2 > 1725343982261l) {
                    System.out.println(nowtime2 + "");
                }
                return "";
            }
            // The type is taken from the active network even if it is not yet connected.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = StringDecoder.decode("");
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();
                switch (subType) {
                    // GPRS and EDGE share one label.
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        type = StringDecoder.decode("");
                        break;
                    // These thirteen subtypes, from UMTS through TD_SCDMA, share one label.
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        type = StringDecoder.decode("");
                        break;
                    // LTE gets a label of its own.
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = StringDecoder.decode("");
                        break;
                    // Any other mobile subtype, including NR or UNKNOWN, takes the default label.
                    default:
                        type = StringDecoder.decode("");
                        break;
                }
            } else {
                // Networks that are neither Wi-Fi nor mobile, e.g. Ethernet or Bluetooth, share
                // one label.
                type = StringDecoder.decode("");
            }
        } catch (Exception ex) {
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return type;
    }


    public static String getLocaleCountry(Context context) {
        long nowtime = System.currentTimeMillis();
        // The language part comes from the default Locale in both formats below; only the country
        // part prefers the SIM.
        Locale locale = Locale.getDefault();
        String preferredSim = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(StringDecoder.decode(""));
            if (telephonyManager != null) {
                preferredSim = telephonyManager.getSimCountryIso();
                if (preferredSim != null && !preferredSim.equals("")) {
                    // Passes the lower-cased locale language and SIM country to a decoded pattern;
                    // e.g. language "en" and SIM "GB" go in as "en" and "gb".
                    preferredSim = String.format(StringDecoder.decode(""),
                            locale.getLanguage()
                            .toLowerCase(), preferredSim.toLowerCase());
                }
            }
        } catch (Throwable ignored) {
        }

        // Without a usable SIM country, falls back to the locale's own language and country
        // through a decoded pattern.
        if (preferredSim == null || preferredSim.equals("")) {
            preferredSim = String.format(StringDecoder.decode(""), locale.getLanguage().toLowerCase(),
                    locale.getCountry().toLowerCase());
        }
        if (preferredSim == null) {
            preferredSim = StringDecoder.decode("");
        }
        long nowtime2 = System.currentTimeMillis() - nowtime;
        if (nowtime2 > 1725343982261l) {
            System.out.println(nowtime2 + "");
        }
        return preferredSim;
    }

}
