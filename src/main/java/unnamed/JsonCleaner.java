/*
 * Removes keys whose value is null, JSONObject.NULL or an empty string, changing the object in
 * place. Keys are gathered first and removed in a second pass, so the key iterator is not changed
 * while it is iterating.
 */
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Drops the empty fields (null or "") of a JSON object before it is sent. */
public final class JsonCleaner {
    private JsonCleaner() {
    }

    public static void clean(JSONObject json) {
        if (json == null) {
            return;
        }
        List<String> empty = new ArrayList<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value == null || value == JSONObject.NULL || "".equals(value)) {
                empty.add(key);
            }
        }
        for (String key : empty) {
            json.remove(key);
        }
    }
}
