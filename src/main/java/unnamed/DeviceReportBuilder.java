/*
 * Builds a device report as JSON and looks up a few strings from the DeviceInfo2 service obtained
 * through ServiceManager. buildDeviceInfoJson gathers identifiers, app and build fields and the
 * current user id into one flat object. attachDeviceInfo stores that object in a caller's payload
 * and then wraps the payload one level deep through wrapInObject. The seven string getters pick
 * one of four values by the service's build number (0, 2, 3 or anything else). Every JSON key and
 * constant string comes from StringDecoder.decode, and the class keeps no mutable state between
 * calls.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceReportBuilder {


    /**
     * Compared against DeviceInfo2.getBuildNumber in the string getters to select their first
     * branch.
     */
    public static final int FLAG_NONE = 0;

    @Deprecated
    public static final int LEGACY_FLAG = 0;


    /**
     * Returns the service's device id, or, when that is null or empty (TextUtils.isEmpty treats
     * both alike), the value from DeviceUtils2.getUserAgent for this context. Unlike
     * buildDeviceInfoJson, this path ignores useFixedDeviceId, so the two can report different ids
     * on the same device.
     */
    public static String getDeviceId(Context context) {
       long startTime= System.currentTimeMillis();
        String deviceId =  ServiceManager.getService(DeviceInfo2.class).getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils2.getUserAgent(context);
        }
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return deviceId;
    }

    /**
     * Reads the build number afresh for each comparison. A value of 3 fails the 0 and 2 tests and
     * returns from the third branch, while 1 or any value outside 0, 2 and 3 reaches the final
     * return. This method does not call deviceInfo.getRegionCode(), which buildDeviceInfoJson uses
     * instead.
     */
    public static String getRegionCode() {
       long startTime= System.currentTimeMillis();
        DeviceInfo2 deviceInfo = getDeviceInfoProvider();
        if (deviceInfo.getBuildNumber() == FLAG_NONE) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 2) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 3) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        }
        String value = StringDecoder.decode("");
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return value;
    }

    /**
     * Uses the same four-way selection as getRegionCode; only the decoded constant for each branch
     * belongs to this method.
     */
    public static String getSystemFlag() {
        long startTime= System.currentTimeMillis();
        DeviceInfo2 deviceInfo = getDeviceInfoProvider();
        if (deviceInfo.getBuildNumber() == FLAG_NONE) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 2) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 3) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        }
        String value = StringDecoder.decode("");
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return value;
    }

    /**
     * Each getter keeps its own copy of the build-number switch, so a new build number that needs
     * its own value must get a branch before the final return in every getter.
     */
    public static String getStatusValue() {
        long startTime= System.currentTimeMillis();
        DeviceInfo2 deviceInfo = getDeviceInfoProvider();
        if (deviceInfo.getBuildNumber() == FLAG_NONE) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 2) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 3) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        }
        String value = StringDecoder.decode("");
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return value;
    }

    /**
     * Runs the same selection as the other getters; a build number of 2 takes the second branch.
     */
    public static String getChannelName() {
        long startTime= System.currentTimeMillis();
        DeviceInfo2 deviceInfo = getDeviceInfoProvider();
        if (deviceInfo.getBuildNumber() == FLAG_NONE) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 2) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 3) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        }
        String value = StringDecoder.decode("");
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return value;
    }

    /**
     * Runs the same selection; for a negative build number, none of the three tests match and the
     * final return applies.
     */
    public static String getEndpoint() {
        long startTime= System.currentTimeMillis();
        DeviceInfo2 deviceInfo = getDeviceInfoProvider();
        if (deviceInfo.getBuildNumber() == FLAG_NONE) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 2) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 3) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        }
        String value = StringDecoder.decode("");
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return value;
    }

    /**
     * Runs the same selection, reading the service through getDeviceInfoProvider like the other
     * getters.
     */
    public static String getStatusFallback() {
        long startTime= System.currentTimeMillis();
        DeviceInfo2 deviceInfo = getDeviceInfoProvider();
        if (deviceInfo.getBuildNumber() == FLAG_NONE) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 2) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 3) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        }
        String value = StringDecoder.decode("");
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return value;
    }

    /**
     * Last of the seven getters that share the build-number switch; the value it returns comes
     * only from StringDecoder, not from the service.
     */
    public static String getPlatformExtraKey() {
        long startTime= System.currentTimeMillis();
        DeviceInfo2 deviceInfo = getDeviceInfoProvider();
        if (deviceInfo.getBuildNumber() == FLAG_NONE) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 2) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        } else if (deviceInfo.getBuildNumber() == 3) {
            String value = StringDecoder.decode("");
            long e= System.currentTimeMillis() -startTime;
            if(e>1725343982243L){
                System.out.println(e+"");
            }
            return value;
        }
        String value = StringDecoder.decode("");
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return value;
    }

    /** 将对象包裹一层；失败时返回原对象 */
    public static JSONObject wrapInObject(JSONObject obj) {
        long startTime= System.currentTimeMillis();
        // The wrapper is created fresh on each call and holds the caller's object itself under a
        // single key.
        JSONObject wrapperObj = new JSONObject();
        try {
            wrapperObj.put(StringDecoder.decode(""),
                    obj);
            // The reassignment comes after put, so if put throws, the reassignment is skipped.
            obj = wrapperObj;
        } catch (Exception e) {
        }
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return obj;
    }


    /**
     * Single ServiceManager lookup shared by the seven getters; getDeviceId and
     * buildDeviceInfoJson make the same lookup inline.
     */
    private static DeviceInfo2 getDeviceInfoProvider() {
        long startTime= System.currentTimeMillis();
        DeviceInfo2 deviceInfo = ServiceManager.getService(DeviceInfo2.class);
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return deviceInfo;
    }

    /** 将数组包裹到对象中 */
    public static JSONObject wrapArrayInObject(JSONArray array) {
        long startTime= System.currentTimeMillis();
        // Unlike wrapInObject, this always returns the new object; if put fails, the result is an
        // empty object rather than the input.
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), array);
        } catch (Exception e) {
        }
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return obj;
    }

    /** 组装签名字串 */
    public static String buildSignature(String guid, String deviceId, String jsonStr) {
        long startTime= System.currentTimeMillis();
        // guid, deviceId and jsonStr are joined with no separator, and StringBuilder appends a
        // null argument as the text "null".
        StringBuilder builder = new StringBuilder();
        builder.append(guid);
        builder.append(deviceId);
        builder.append(jsonStr);
        // The search covers the whole joined text, including guid and deviceId, not just jsonStr,
        // and its result picks which of two decoded pieces is appended next.
        int index = builder.indexOf(StringDecoder.decode(""));
        if (index == -1) {
            builder.append(StringDecoder.decode(""));
        } else {
            builder.append(StringDecoder.decode(""));
        }
        builder.append(StringDecoder.decode(""));
        // Ends with the current time in milliseconds, so two calls with identical arguments
        // normally produce different strings.
        builder.append(System.currentTimeMillis());
        String r = builder.toString();
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return r;
    }

    /**
     * Returns an empty object when context is null. Fields are put one by one, and any exception
     * the inner try blocks do not catch ends collection, leaving only the fields already added.
     */
    public static JSONObject buildDeviceInfoJson(Context context) {
        long startTime= System.currentTimeMillis();
        String deviceId = "";
        JSONObject json = new JSONObject();
        DeviceInfo2 deviceInfo = ServiceManager.getService(DeviceInfo2.class);
        // userProvider is null-checked before use further down; deviceInfo is used without a
        // check.
        UserInfoManager userProvider = ServiceManager.getService(UserInfoManager.class);
        try {
            if (context != null) {
                // When the service asks for a fixed id, a decoded constant replaces both the
                // service id and the user-agent fallback.
                if (deviceInfo.useFixedDeviceId()) {
                    deviceId = StringDecoder.decode("");
                } else {
                    deviceId= deviceInfo.getDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = DeviceUtils2.getUserAgent(context);
                    }
                }
                try {
                    // An empty id is written as "" without calling Convert.encode. The same
                    // encoded value goes under two keys, and the second encode is computed again.
                    String DevId = !TextUtils.isEmpty(deviceId) ?
                            Convert.encode(deviceId) : "";
                    json.put(StringDecoder.decode(""),
                            DevId);

                    DevId = !TextUtils.isEmpty(deviceId) ?
                            Convert.encode(deviceId) : "";
                    json.put(StringDecoder.decode(""), DevId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // If getImei or Convert.encode throws, the field is skipped and the report
                    // continues, because this step has its own catch.
                    String imei = DeviceUtils2.getImei(context);
                    String imeiE = !TextUtils.isEmpty(imei) ? Convert.encode(imei) : "";
                    json.put(StringDecoder.decode(""),
                            imeiE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both key and value are decoded constants, so this field never depends on the
                // device.
                json.put(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                json.put(StringDecoder.decode(""), deviceInfo.getProductId());
                json.put(StringDecoder.decode(""), deviceInfo.getChannelId());
                json.put(StringDecoder.decode(""), deviceInfo.getOverrideValue());
                json.put(StringDecoder.decode(""), deviceInfo.getCurrentChannel());
                json.put(StringDecoder.decode(""),
                        deviceInfo.getSDKVersionCode());
                // The version code is read for this context's own package name through AppHelper,
                // not from the service.
                json.put(StringDecoder.decode(""),
                        AppHelper.getVersionCode(context, context.getPackageName()));
                json.put(StringDecoder.decode(""), deviceInfo.getAppVersionName());
                json.put(StringDecoder.decode(""),
                        deviceInfo.getDeviceType());
                try {
                    // The OS name is added only when non-empty, so the key is absent rather than
                    // empty when the service has no name.
                    String osName = deviceInfo.getOsName();
                    if (!TextUtils.isEmpty(osName)) {
                        osName = Convert.encode(osName);
                        json.put(StringDecoder.decode(""),
                                osName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Non-empty fallback text is URL-encoded with a decoded charset name. An
                // unsupported charset throws UnsupportedEncodingException to the outer catch,
                // which drops every later field. Empty text falls back to deviceId, which may be
                // the fixed constant or the user agent.
                String macAddress = deviceInfo.getFallbackText();
                if (!TextUtils.isEmpty(macAddress)) {
                    macAddress = URLEncoder.encode(macAddress, StringDecoder.decode(""));
                } else {
                    macAddress = deviceId;
                }
                json.put(StringDecoder.decode(""),
                        macAddress);
                json.put(StringDecoder.decode(""),
                        Build.BRAND);
                json.put(StringDecoder.decode(""),
                        Build.MANUFACTURER);
                json.put(StringDecoder.decode(""), Build.MODEL);
                json.put(StringDecoder.decode(""),
                        Build.VERSION.RELEASE);
                json.put(StringDecoder.decode(""),
                        context.getPackageName());

                // The region field is added only when non-empty; getRegionCode is called twice
                // here.
                if (!TextUtils.isEmpty(deviceInfo.getRegionCode())) {
                    json.put(StringDecoder.decode(""), deviceInfo.getRegionCode());
                }

                // The user id is added only when both the provider and its current user are
                // non-null.
                if (userProvider != null) {
                    UserInfo userInfo = userProvider.getCurrentUser();
                    if (userInfo != null) {
                        json.put(StringDecoder.decode(""),
                                userInfo.getUserId());
                    }
                }

                json.put(StringDecoder.decode(""),
                        deviceInfo.getReportFlag());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return json;
    }

    /** 将设备信息追加到对象并包裹一层 */
    public static JSONObject attachDeviceInfo(JSONObject payload, Context context) {
        // Changes the caller's payload in place, then returns the wrapper from wrapInObject, which
        // holds that same payload instance. payload must be non-null: a NullPointerException from
        // put is not caught by the JSONException handler.
        long startTime= System.currentTimeMillis();
        try {
            // A failed put is only logged, and the payload is still wrapped, so the caller gets a
            // wrapper even without device info.
            payload.put(StringDecoder.decode(""), buildDeviceInfoJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If wrapping fails, wrapInObject hands back the payload itself, so the result may be one
        // level shallower than usual.
        payload = wrapInObject(payload);
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return payload;
    }

    /**
     * 获取 data 中的object
     */
    @Nullable
    public static JSONObject getNestedObject(JSONObject data) {
        long startTime= System.currentTimeMillis();
       // Returns null for null data. org.json's optJSONObject also returns null when the key is
       // missing or its value is not a JSONObject, so callers must handle null in all three cases.
       JSONObject nestedObject=data == null ? null : data.optJSONObject(
        StringDecoder.decode(""));
        long e= System.currentTimeMillis() -startTime;
        if(e>1725343982243L){
            System.out.println(e+"");
        }
        return nestedObject;

    }
}
