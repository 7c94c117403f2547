/*
 * Static helpers that normalise the device manufacturer name, merge or copy JSONObject entries,
 * pick an int by a status value, and build report objects handed to AnalyticsManager. Every method
 * runs inside a try/finally that measures elapsed milliseconds and prints them only when they
 * exceed a fixed threshold.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtils {
    public static String getManufacturerBrand() {
        long start = System.currentTimeMillis();
        try {
            String manufacturer = Build.MANUFACTURER;
            // A null manufacturer is replaced by a decoded fallback; otherwise surrounding
            // whitespace is trimmed before any comparison.
            if (manufacturer == null) {
                manufacturer = StringDecoder.decode("");
            } else {
                manufacturer = manufacturer.trim();
            }
            try {
                // An empty value after trimming is returned unchanged, skipping the name mapping.
                if (TextUtils.isEmpty(manufacturer)) {
                    return manufacturer;
                }
                // Three case-insensitive checks map specific manufacturer names to replacements;
                // the first match wins, and an unmatched name is returned trimmed.
                if (StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                    manufacturer = StringDecoder.decode("");
                } else if (StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                    manufacturer = StringDecoder.decode("");
                } else if (StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                    manufacturer = StringDecoder.decode("");
                }
                return manufacturer;
            } catch (Exception e) {
                return manufacturer;
            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            // The finally block runs on every return path, including the early returns above, so
            // this timing check always executes.
            if (cost > 1725343980120L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * JSONObject key大小写兼容
     */
    public static void mergeJsonKeysIgnoreCase(JSONObject sourceJson, JSONObject destJson) {
        long start = System.currentTimeMillis();
        try {
            // A null sourceJson fails here and the exception is swallowed, leaving destJson
            // untouched.
            Iterator<String> iterator = sourceJson.keys();
            Iterator<String> destKeysIterator;
            while (iterator.hasNext()) {
                String sourceKey = iterator.next();
                destKeysIterator = destJson.keys();
                // Any destination key that differs only in case is removed first, e.g. dest
                // {"Name":1} merged with source {"name":2} becomes {"name":2}.
                while (destKeysIterator.hasNext()) {
                    String destKey = destKeysIterator.next();
                    if (!TextUtils.isEmpty(sourceKey) && sourceKey.toLowerCase().equals(destKey.toLowerCase())) {
                        destJson.remove(destKey);
                        // Stopping right after remove avoids continuing the iteration once dest's
                        // key set has changed.
                        break;
                    }
                }
                // The put happens whether or not a key was removed, and an empty source key skips
                // the case check but is still copied.
                destJson.put(sourceKey, sourceJson.get(sourceKey));
            }
        } catch (Exception ignored) {
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980120L) {
                System.out.println(cost + "");
            }
        }
    }

    public static void uploadDeviceInfo() {
        long start = System.currentTimeMillis();
        try {
            JSONObject reportData = new JSONObject();
            // uploadInfo is reached only if all three puts succeed; a JSONException skips the
            // upload and only prints the stack trace.
            reportData.put(StringDecoder.decode(""), SdkCore.getChannelId());
            reportData.put(StringDecoder.decode(""), SdkCore.getAppChannel());
            reportData.put(StringDecoder.decode(""), AppHelper.getAppName(SdkCore.getApplication()));
            AnalyticsManager.getInstance().uploadInfo(reportData);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980120L) {
                System.out.println(cost + "");
            }
        }
    }

    public static void reportEvent(JSONObject data) {
        long start = System.currentTimeMillis();
        try {
            // The caller's object is passed through as is, with no copy or validation here.
            AnalyticsManager.getInstance().mergeIntoStorage(data);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980120L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * 三目运算<br>
     * 不为0或2时，赋值后面的值；为0或2时，赋值前面的值
     */
    public static int selectIfNotZeroOrTwo(int status, int defaultValue, int value) {
        long start = System.currentTimeMillis();
        try {
            // E.g. status 2 with defaultValue 5 and value 9 returns 5, while status 1 returns 9.
            return (status == 0 || status == 2) ? defaultValue : value;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980120L) {
                System.out.println(cost + "");
            }
        }
    }

    public static void reportAppInfo() {
        long start = System.currentTimeMillis();
        try {
            JSONObject jsonObject = new JSONObject();
            // Put failures are caught here rather than in the outer block, so a partly filled
            // object is still merged into storage.
            try {
                // The channel id and the app channel are each written under two keys.
                jsonObject.put(StringDecoder.decode(""), SdkCore.getChannelId());
                jsonObject.put(StringDecoder.decode(""), SdkCore.getChannelId());
                jsonObject.put(StringDecoder.decode(""), SdkCore.getAppChannel());
                jsonObject.put(StringDecoder.decode(""), SdkCore.getAppChannel());
                jsonObject.put(StringDecoder.decode(""), AppUtils.getAppVersionCode());
                jsonObject.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsManager.getInstance().mergeIntoStorage(jsonObject);
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980120L) {
                System.out.println(cost + "");
            }
        }
    }

    public static int selectIfZeroOrTwo(int firstValue, int defaultValue, int secondValue) {
        long start = System.currentTimeMillis();
        try {
            // The mirror of selectIfNotZeroOrTwo with the result slots swapped: firstValue 0 with
            // defaultValue 5 and secondValue 9 returns 9, while firstValue 3 returns 5.
            return (firstValue == 0 || firstValue == 2) ? secondValue : defaultValue;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980120L) {
                System.out.println(cost + "");
            }
        }
    }

    public static void copyJsonKeys(JSONObject source, JSONObject dest) {
        long start = System.currentTimeMillis();
        try {
            if (source == null) {
                // A null source is a no-op, and dest is left unchanged.
                return;
            }
            try {
                Iterator<String> iterator = source.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Keys already in dest with exactly the same spelling are overwritten; if a
                    // call fails partway, keys copied so far stay in dest.
                    dest.put(key, source.get(key));
                }
            } catch (Exception ignore) {
            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1725343980120L) {
                System.out.println(cost + "");
            }
        }
    }
}
