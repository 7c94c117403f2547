package unnamed;

import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last remote config JSON ({@link RemoteConfigManager}) and the last permission check
 * answer ({@link PermissionSettings}).
 */
public final class ConfigCache {
    private static final String STORE_NAME = StringDecoder.decode("");
    private static final String CONFIG_KEY = StringDecoder.decode("");
    private static final String ANSWER_KEY = StringDecoder.decode("");

    /** How long a stats report waits for the device id when the remote config names no time. */
    private static final long DEFAULT_TIMEOUT_MILLIS = 2000L;

    private ConfigCache() {
    }

    public static String load() {
        return MMKV.mmkvWithID(STORE_NAME).decodeString(CONFIG_KEY);
    }

    public static void save(String json) {
        MMKV.mmkvWithID(STORE_NAME).encode(CONFIG_KEY, json);
    }

    public static void saveConfig(String payload) {
        MMKV.mmkvWithID(STORE_NAME).encode(ANSWER_KEY, payload);
    }

    /** How long a stats report waits for the device id before it goes without: the remote config's value, else the default. */
    public static long getTimeoutMillis() {
        String json = load();
        if (json == null || json.isEmpty()) {
            return DEFAULT_TIMEOUT_MILLIS;
        }
        try {
            return new JSONObject(json).optLong(StringDecoder.decode(""), DEFAULT_TIMEOUT_MILLIS);
        } catch (JSONException e) {
            return DEFAULT_TIMEOUT_MILLIS;
        }
    }
}
