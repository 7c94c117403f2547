package unnamed;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

/** The analytics' stored common properties ({@link AnalyticsManager}): one JSON object kept in a key-value store. */
public class LocalStorage {
    private final MMKV store = MMKV.mmkvWithID(StringDecoder.decode(""));
    private final String key = StringDecoder.decode("");

    public JSONObject read() {
        String text = store.decodeString(key);
        if (!TextUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (JSONException ignored) {
                // a broken entry reads as empty
            }
        }
        return new JSONObject();
    }

    public void write(JSONObject data) {
        store.encode(key, data == null ? "" : data.toString());
    }
}
