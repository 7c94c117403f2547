/*
 * Implements DeviceInfo2 on top of BaseAuthModule by forwarding almost every query to static
 * SdkCore accessors, to the config object from SdkCore.getSdkConfig(), or to
 * SdkCore.getParamHolder(). Ad switch and tag queries are read from AdConfigCache, and events and
 * error records go to StatsReporter3. The class holds no fields, so all state lives in those
 * shared static sources and each call reads it fresh. Most methods wrap their work in the same
 * start/elapsed timing block, which prints the elapsed milliseconds only when they exceed a fixed
 * constant. Several getters dereference the SDK config without a null check, so they depend on
 * SdkCore already holding one.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.List;

import com.blankj.utilcode.util.RomUtils;

import org.json.JSONObject;

public class DeviceInfoProvider extends BaseAuthModule implements DeviceInfo2 {

    @Override
    public String getDeviceId() {
        // Timing wrapper repeated in most methods below: the start time is taken before the
        // delegated call, and the difference is printed only when it is larger than the constant
        // in the comparison.
        long startTime = System.currentTimeMillis();
        // The identifier is computed from the Application that SdkCore holds, passed in on each
        // call rather than cached here.
        String result = SdkCore.getDeviceIdentifier(SdkCore.getApplication());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public int getSDKVersionCode() {
        long startTime = System.currentTimeMillis();
        // A fixed literal, not read from any config or package info, so every caller of this
        // interface sees 30310 regardless of build.
        int result = 30310;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean isDebug() {
        long startTime = System.currentTimeMillis();
        // The debug flag comes from SdkCore.isConfigEnabled(), and getAppVersionCode relies on it
        // to decide whether a debug override may apply.
        boolean result = SdkCore.isConfigEnabled();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public JSONObject getConfigJson() {
        long startTime = System.currentTimeMillis();
        JSONObject result = SdkCore.getDeviceParams();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public String getProductId() {
        long startTime = System.currentTimeMillis();
        // Null-guarded: when SdkCore has no config yet, the product id is null instead of a
        // NullPointerException.
        String result = SdkCore.getSdkConfig() != null ? SdkCore.getSdkConfig().getProductId() : null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public int getBuildNumber() {
        long startTime = System.currentTimeMillis();
        // The build number is whatever SdkCore.getLoginStatus() returns; no other source feeds
        // this value.
        int result = SdkCore.getLoginStatus();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public String getChannelId() {
        long startTime = System.currentTimeMillis();
        // Same null guard as getProductId: a missing config gives a null channel.
        String result = SdkCore.getSdkConfig() != null ? SdkCore.getSdkConfig().getChannel() : null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public String getOverrideValue() {
        long startTime = System.currentTimeMillis();
        String result = SdkCore.getPendingData();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public String getSessionKey() {
        long startTime = System.currentTimeMillis();
        String result = SdkCore.getAppKey();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public String getAccountName() {
        long startTime = System.currentTimeMillis();
        // Unlike the config-based getters, the param holder is dereferenced directly with no null
        // guard.
        String result = SdkCore.getParamHolder().getAccountName();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public int getAppVersionCode() {
        long startTime = System.currentTimeMillis();
        Context context = SdkCore.getApplication();
        // 调试模式下优先使用调试配置中的版本号
        if (isDebug()) {
            // The override is a string that is parsed twice; for example "205" returns 205, while
            // "0" or "-3" falls through to the installed version. A non-numeric value makes
            // Integer.parseInt throw NumberFormatException out of this method.
            String debugVersion = DebugSettings.getVersionCodeOverride();
            if (debugVersion != null && Integer.parseInt(debugVersion) > 0) {
                int parseInt = Integer.parseInt(debugVersion);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343980091L) {
                    System.out.println(elapsed + "");
                }
                return parseInt;
            }
        }
        // Reached when debug is off, when no override is set, or when the override is not
        // positive; it asks for the version code of the app's own package.
        int result = AppHelper.getVersionCode(context, context.getPackageName());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean isEnabled() {
        long startTime = System.currentTimeMillis();
        boolean result = SdkCore.isMember();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean isAccountMissing() {
        long startTime = System.currentTimeMillis();
        // True exactly when SdkCore has no config object, the same condition under which the
        // null-guarded getters return null or false.
        boolean result = SdkCore.getSdkConfig() == null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public Class<? extends BaseService> getServiceClass() {
        long startTime = System.currentTimeMillis();
        // No null guard here, so with no SDK config this throws NullPointerException, unlike
        // getProductId and getChannelId.
        Class<? extends BaseService> result = SdkCore.getSdkConfig().getServiceClass();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void reportEvent(String eventCode, JSONObject data) {
        long startTime = System.currentTimeMillis();
        // Event code and payload are forwarded unchanged; no validation or null handling happens
        // in this method.
        StatsReporter3.reportRaw(eventCode, data);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getRegion() {
        long startTime = System.currentTimeMillis();
        // Also dereferences the config directly, so it needs a config to be present.
        String result = SdkCore.getSdkConfig().getRegion();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean checkPermission() {
        long startTime = System.currentTimeMillis();
        // Reads the cached ad config; a null result is logged and then reported as false.
        AdConfig3 配置 = AdConfigCache.getAdConfig();

        if (配置 == null) {
            AdLogger.log(null, StringDecoder.decode(""));
        } else {
            // The log text is chosen by whether switchState equals 1, so the log shows which
            // branch decided the result.
            String 开关文案 = StringDecoder.decode(配置.switchState == 1 ? "" : "");
            AdLogger.log(null, StringDecoder.decode("") + 开关文案);
        }

        // Only switchState equal to 1 yields true; 0, 2 or any other value, or a missing config,
        // yields false.
        boolean 结果 = 配置 != null && 配置.switchState == 1;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return 结果;
    }

    @Override
    public List<String> getTags() {
        long startTime = System.currentTimeMillis();

        // Stays null when no config can be loaded, so callers get null rather than an empty list.
        List<String> 标签列表 = null;
        // Uses the quiet loader, not getAdConfig as checkPermission does, so the two methods may
        // read the config through different paths.
        AdConfig3 配置 = AdConfigCache.loadAdConfigQuietly();

        if (配置 == null) {
            AdLogger.log(null, StringDecoder.decode(""));
        } else {
            // The config's own list reference is returned, so callers share that instance with the
            // cached config.
            标签列表 = 配置.tagList;
            // joinItems accepts a null or empty tagList, so logging cannot fail on a config
            // without tags.
            String 标签文案 = StringDecoder.decode("") + joinItems(标签列表);
            AdLogger.log(null, 标签文案);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return 标签列表;
    }

    @Override
    public String getSecretKey() {
        long startTime = System.currentTimeMillis();
        // Read straight from the SDK config with no null guard, as in getRegion.
        String secret = SdkCore.getSdkConfig().getSecretKey();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return secret;
    }

    @Override
    public String getDefaultText() {
        long startTime = System.currentTimeMillis();
        // Decoded afresh on every call; nothing is cached between calls.
        String 默认文案 = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return 默认文案;
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        // Readiness is delegated to the SDK config, which must be present or this throws
        // NullPointerException.
        boolean result = SdkCore.getSdkConfig().isReady();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public boolean isInitialized() {
        long startTime = System.currentTimeMillis();
        // The initialized flag is the result of SdkCore.isNotRestricted(), not of any state set by
        // init.
        boolean result = SdkCore.isNotRestricted();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public String getFallbackText() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        // Always returns an empty string; the timing block around it measures no work.
        return "";
    }

    @Override
    public boolean hasFeature() {
        long startTime = System.currentTimeMillis();
        // Feature availability comes from the FeatureManager singleton, independent of the SDK
        // config.
        boolean result = FeatureManager.getInstance().isEnabled();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void init(Application application) {
        long startTime = System.currentTimeMillis();
        // Initialisation is left entirely to BaseAuthModule; this override adds only the timing
        // wrapper.
        super.init(application);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isSupported() {
        long startTime = System.currentTimeMillis();
        boolean result = SdkCore.isSupported();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public String getServerUrl() {
        long startTime = System.currentTimeMillis();
        String result = SdkCore.getServerUrl();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public String getRegionCode() {
        long startTime = System.currentTimeMillis();
        String result = SdkCore.getRegionCode();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public int getLevel() {
        long startTime = System.currentTimeMillis();
        // Level is read from the SDK config without a null guard.
        int result = SdkCore.getSdkConfig().getLevel();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public String getVendorName() {
        long startTime = System.currentTimeMillis();
        String result = SdkCore.getParamHolder().getVendorName();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public String getModelName() {
        long startTime = System.currentTimeMillis();
        String result = SdkCore.getParamHolder().getModelName();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void saveConfig(JSONObject 数据) {
        long startTime = System.currentTimeMillis();
        // Instead of storing anything, this builds an ApiErrorInfo with a fixed error type and two
        // fields copied from the given JSON, then reports it.
        ApiErrorInfo 错误信息 = new ApiErrorInfo();
        错误信息.errorType = StringDecoder.decode("");
        // optString returns an empty string for a missing key, so absent fields become empty
        // rather than null; a null argument throws before anything is reported.
        String 错误详情 = 数据.optString(StringDecoder.decode(""));
        String 错误来源 = 数据.optString(StringDecoder.decode(""));
        错误信息.resultInfo = 错误详情;
        错误信息.errorSource = 错误来源;
        StatsReporter3.reportObject(错误信息);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void registerContext(Context 上下文, String target) {
        long startTime = System.currentTimeMillis();
        // Context and target go straight to WebLauncher.launch; nothing is registered or kept on
        // this object.
        WebLauncher.launch(上下文, target);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isImeiDisabled() {
        // The config flag methods below skip the timing wrapper and treat a missing config as
        // false.
        AdConfig2 config = SdkCore.getSdkConfig();
        return config != null && config.isImeiDisabled();
    }

    @Override
    public boolean isDeviceIdDisabled() {
        AdConfig2 config = SdkCore.getSdkConfig();
        return config != null && config.isDeviceIdDisabled();
    }

    @Override
    public String getPresetUserAgent() {
        // Returns the param holder's OAID value under this method name.
        return SdkCore.getParamHolder().getOaid();
    }

    @Override
    public String getDebugIdentifier() {
        AdConfig2 config = SdkCore.getSdkConfig();
        // A missing config gives null, matching the other null-guarded getters.
        return config == null ? null : config.getDebugIdentifier();
    }

    @Override
    public boolean useFixedDeviceId() {
        AdConfig2 config = SdkCore.getSdkConfig();
        return config != null && config.isFixedDeviceId();
    }

    @Override
    public String getCurrentChannel() {
        // Reads the app channel from SdkCore directly, a different source from the config channel
        // returned by getChannelId.
        return SdkCore.getAppChannel();
    }

    @Override
    public String getAppVersionName() {
        Context context = SdkCore.getApplication();
        // Version name of the app's own package, with no debug override, unlike getAppVersionCode.
        return AppHelper.getVersionName(context, context.getPackageName());
    }

    @Override
    public int getDeviceType() {
        // Maps the tablet check to 1 for a tablet and 0 otherwise.
        return DeviceUtils2.isTablet(SdkCore.getApplication()) ? 1 : 0;
    }

    @Override
    public String getOsName() {
        // The OS name is the ROM name reported by the utilcode RomUtils library.
        return RomUtils.getRomInfo().getName();
    }

    @Override
    public boolean getReportFlag() {
        // The report flag is exactly the result of DeviceUtils2.isAppIdValid().
        return DeviceUtils2.isAppIdValid();
    }

    /**
     * 拼接列表元素，用于日志输出
     */
    private String joinItems(List<?> 列表) {
        long startTime = System.currentTimeMillis();
        StringBuilder 结果 = new StringBuilder();
        // Output is a decoded prefix, then each element followed by a decoded separator, then a
        // decoded suffix; items a and b give prefix + a + sep + b + sep + suffix.
        结果.append(StringDecoder.decode(""));

        // A null or empty list yields just prefix + suffix; a null element is appended as the text
        // null by StringBuilder.
        if (列表 != null && 列表.size() > 0) {
            for (Object item : 列表) {
                结果.append(item).append(StringDecoder.decode(""));
            }
        }

        结果.append(StringDecoder.decode(""));
        String finalStr = 结果.toString();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980091L) {
            System.out.println(elapsed + "");
        }
        return finalStr;
    }
}
