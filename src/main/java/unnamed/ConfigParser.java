package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * Reads the framework's JSON answers: the remote config into {@link ConfigData} (null when blank or
 * unreadable), the permission check's answer into {@link AppConfigResponse}.
 */
public final class ConfigParser {
    private ConfigParser() {
    }

    public static ConfigData parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, ConfigData.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static AppConfigResponse parseConfig(JSONObject json) {
        AppConfigResponse response = null;
        try {
            response = JSON.parseObject(json.toString(), AppConfigResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) {
            response = new AppConfigResponse();
        }
        response.payload = json.toString();
        return response;
    }
}
