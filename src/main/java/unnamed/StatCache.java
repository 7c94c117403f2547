/*
 * Turns a batch of cached Stat rows into one JSON body, an array of events each tagged with its
 * event name, and hands it to AnalyticsConfig.requestData.
 */
package unnamed;

import com.talratra.guang.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** Sends a batch of cached stats to the stats server ({@link AnalyticsConfig}). */
public final class StatCache {
    private final AnalyticsConfig store;

    public StatCache(AnalyticsConfig store) {
        this.store = store;
    }

    public void saveAll(List<Stat> stats) {
        // Nothing is sent for a null or empty batch, or when there is no store.
        if (stats == null || stats.isEmpty() || store == null) {
            return;
        }
        JSONArray events = new JSONArray();
        for (Stat stat : stats) {
            try {
                // Null content becomes an empty object. A row whose content is not valid JSON is
                // logged and left out, and the rest of the batch is still sent.
                JSONObject event = stat.content == null ? new JSONObject() : new JSONObject(stat.content);
                event.put(StringDecoder.decode(""), stat.eventName);
                events.put(event);
            } catch (Exception e) {
                AdLogger.logException(StringDecoder.decode(""), e);
            }
        }
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), events);
        } catch (Exception e) {
            AdLogger.logException(StringDecoder.decode(""), e);
        }
        store.requestData(params);
    }
}
