package unnamed;

import com.tencent.mmkv.MMKV;

/** The date of the analytics' last session ({@link AnalyticsManager}), as stored; blank before the first. */
public class SessionTracker {
    private final MMKV store = MMKV.mmkvWithID(StringDecoder.decode(""));

    public String getLastDate() {
        return store.decodeString(StringDecoder.decode(""), "");
    }
}
