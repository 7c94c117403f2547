package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * The framework's view of the app and its settings (ids, channel, versions, switches), as
 * {@link DeviceInfoProvider} gives it; ServiceManager keeps the provider under this type.
 */
public interface DeviceInfo2 {
    String getDeviceId();

    int getSDKVersionCode();

    boolean isDebug();

    JSONObject getConfigJson();

    String getProductId();

    int getBuildNumber();

    String getChannelId();

    String getOverrideValue();

    String getSessionKey();

    String getAccountName();

    int getAppVersionCode();

    boolean isEnabled();

    boolean isAccountMissing();

    Class<? extends BaseService> getServiceClass();

    void reportEvent(String eventCode, JSONObject data);

    String getRegion();

    boolean checkPermission();

    List<String> getTags();

    String getSecretKey();

    String getDefaultText();

    boolean isReady();

    boolean isInitialized();

    String getFallbackText();

    boolean hasFeature();

    boolean isSupported();

    String getServerUrl();

    String getRegionCode();

    int getLevel();

    String getVendorName();

    String getModelName();

    void saveConfig(JSONObject data);

    void registerContext(Context context, String target);

    /** The IMEI is not to be read (the app's setting). */
    boolean isImeiDisabled();

    /** No device id (Android id) is to be read (the app's setting). */
    boolean isDeviceIdDisabled();

    /** The device id the app gives itself, used before any read one. */
    String getPresetUserAgent();

    /** Debug builds: the name under which a tester's device id is looked up. */
    String getDebugIdentifier();

    /** Reports carry the fixed test device id instead of the real one. */
    boolean useFixedDeviceId();

    /** The channel in force: the debug override or the APK's, else the settings' ({@link SdkCore#getAppChannel}). */
    String getCurrentChannel();

    String getAppVersionName();

    /** 1 on a tablet, 0 on a phone. */
    int getDeviceType();

    /** The ROM's name. */
    String getOsName();

    /** The app id's flag ({@link DeviceUtils2#isAppIdValid}) the device report carries. */
    boolean getReportFlag();
}
