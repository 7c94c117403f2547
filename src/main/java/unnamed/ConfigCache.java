package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Keeps the last remote config JSON ({@link RemoteConfigManager}) and the last permission check
 * answer ({@link PermissionSettings}).
 */
public final class ConfigCache {
    private static final String STORE_NAME = StringDecoder.decode("");
    private static final String CONFIG_KEY = StringDecoder.decode("");
    private static final String ANSWER_KEY = StringDecoder.decode("");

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
}
