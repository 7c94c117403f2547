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
}
