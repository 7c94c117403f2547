package unnamed;

import com.tencent.mmkv.MMKV;

/** What a test build's debug tools keep for the framework: a version code to report instead of the app's (null when none). */
public final class DebugSettings {

    private DebugSettings() {
    }

    public static String getVersionCodeOverride() {
        return MMKV.mmkvWithID(StringDecoder.decode("")).decodeString(StringDecoder.decode(""), null);
    }
}
