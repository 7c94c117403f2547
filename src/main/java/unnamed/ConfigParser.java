package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/** Reads the remote config's JSON into {@link ConfigData}; null when blank or unreadable. */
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
}
