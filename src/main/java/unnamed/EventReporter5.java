package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The ad framework's own timing and state events ({@link DeviceIdManager}, {@link StatsReporter}), recorded
 * through {@link AnalyticsManager}.
 */
public class EventReporter5 {

    private EventReporter5() {
    }

    /** An event with its value and how long it took. */
    public static void report(String eventName, String value, long elapsed) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), value);
            params.put(StringDecoder.decode(""), elapsed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsManager.getInstance().reportEvent(eventName, params);
    }

    /** Properties kept and sent with every later event. */
    public static void report(Map<String, ?> properties, Map<String, ?> moreProperties) {
        JSONObject merged = new JSONObject(properties);
        try {
            for (Map.Entry<String, ?> entry : moreProperties.entrySet()) {
                merged.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsManager.getInstance().mergeIntoStorage(merged);
    }

    /** Sends the events held back while reporting was off, once it is on. */
    public static void flush() {
        AnalyticsManager.getInstance().setDisabled(!FeatureManager.getInstance().isEnabled());
    }
}
