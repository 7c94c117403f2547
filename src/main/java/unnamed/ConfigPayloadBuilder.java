/*
 * Builds a new JSONObject holding the app id from appInfo.settings under "appId" and, under
 * "config", a fresh object filled from config by DeviceInfoUtils.copyJsonKeys.
 */
package unnamed;

import org.json.JSONObject;

import unnamed.PayloadProviders.PayloadSource;

public class ConfigPayloadBuilder implements PayloadSource {
    public final AppInfo appInfo;
    public final JSONObject config;

    @Override
    public Object getPayload() {
        JSONObject result = new JSONObject();
        JSONObject configCopy = new JSONObject();
        DeviceInfoUtils.copyJsonKeys(config, configCopy);
        // Any exception while putting is swallowed, so the caller may get a partial or empty
        // object instead of a failure; copyJsonKeys runs outside the try, so its exceptions still
        // propagate.
        try {
            result.put("appId", appInfo.settings.appId);
            result.put("config", configCopy);
        } catch (Throwable t) {

        }
        return result;
    }

    public ConfigPayloadBuilder(AppInfo appInfo, JSONObject config) {
        this.appInfo = appInfo;
        this.config = config;
    }
}
