/*
 * Keeps string tags in a concurrent map. putValue and putFlag add tags, getStats returns a copy,
 * and loadJson writes each tag into a JSON request body.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/** The custom tags sent with every ad-config request ({@link AdConfigRequester}). */
public class AdCacheStore {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void putValue(String key, String value) {
        // Null keys or values are dropped silently, as ConcurrentHashMap rejects nulls. A repeated
        // key replaces the old value.
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public void putFlag(String key, boolean value) {
        putValue(key, String.valueOf(value));
    }

    public Map<String, String> getStats() {
        return new HashMap<>(values);
    }

    /** Writes the tags into a request body. */
    public void loadJson(JSONObject json) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
    }

    public boolean isEnabled() {
        return !values.isEmpty();
    }
}
