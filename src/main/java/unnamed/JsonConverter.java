/*
 * Accepts parsed JSON or its text. A string starting with [ or { after trimming is parsed; any
 * other string gives null, and so does a parse error. For an object, a non-empty key picks that
 * field; arrays and other values come back whole, and the key is ignored.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads one value out of a JSON text or object by its key. */
public final class JsonConverter {
    private JsonConverter() {
    }

    public static Object parse(String key, Object json) {
        return convert(key, json);
    }

    public static Object convert(String key, Object json) {
        try {
            Object obj = json;
            if (json instanceof String) {
                String text = ((String) json).trim();
                if (text.startsWith("[")) {
                    obj = new JSONArray(text);
                } else if (text.startsWith("{")) {
                    obj = new JSONObject(text);
                } else {
                    return null;
                }
            }
            if (obj instanceof JSONObject) {
                return key == null || key.isEmpty() ? obj : ((JSONObject) obj).opt(key);
            }
            return obj;
        } catch (JSONException e) {
            return null;
        }
    }
}
