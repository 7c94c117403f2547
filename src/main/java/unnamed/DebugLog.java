/*
 * Small helpers for the stats cache. log writes through AdLogger. The handler methods give each
 * caller a Handler on its own new HandlerThread. createStat and parseStats turn event names and
 * JSON payloads into Stat rows ready to upload.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.talratra.guang.statistics.cache.repository.Stat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/** The stats cache's helpers: its log, its worker threads and its Stat rows. */
public final class DebugLog {
    private DebugLog() {}

    public static void log(String msg) {
        AdLogger.log(StringDecoder.decode(""), msg);
    }

    public static Handler newHandler(String name) {
        return createHandler(name, null);
    }

    public static Handler createHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        // getLooper waits until the freshly started thread has a looper, so the Handler can be
        // used at once.
        return new Handler(thread.getLooper(), callback);
    }

    public static Stat createStat(String eventKey, JSONObject extraJson) {
        Stat stat = new Stat();
        // Each Stat gets a new random UUID, the current time as its cache time, and is marked
        // uploadable. A null extra leaves content null.
        stat.sessionId = UUID.randomUUID().toString();
        stat.eventName = eventKey;
        stat.content = extraJson == null ? null : extraJson.toString();
        stat.statCacheTime = System.currentTimeMillis();
        stat.uploadEnable = true;
        return stat;
    }

    /** Each event of the data object (event name -> one event or an array of them) as a Stat. */
    public static List<Stat> parseStats(JSONObject json) {
        List<Stat> stats = new ArrayList<>();
        if (json == null) {
            return stats;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A value that is not an array becomes one Stat, and an array gives one per element.
            // For example, {"a":{..},"b":[{..},{..}]} yields three Stats. An element or value that
            // is not an object leaves content null.
            JSONArray array = json.optJSONArray(key);
            if (array == null) {
                stats.add(createStat(key, json.optJSONObject(key)));
                continue;
            }
            for (int i = 0; i < array.length(); i++) {
                stats.add(createStat(key, array.optJSONObject(i)));
            }
        }
        return stats;
    }
}
