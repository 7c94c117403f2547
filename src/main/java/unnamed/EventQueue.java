package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

/**
 * {@link StatsReporter2}'s sending side: its events go to the analytics ({@link AnalyticsManager}),
 * its tracking urls are fetched once.
 */
public class EventQueue {
    private final Context context;

    public EventQueue(Context context) {
        this.context = context;
    }

    public void enqueue(String eventName, JSONObject params) {
        AnalyticsManager.getInstance().reportEvent(eventName, params == null ? new JSONObject() : params);
    }

    public void enqueueUrl(String url) {
        Config.getInstance(context).execute(new StringRequest(Request.Method.GET, url,
                response -> Logger2.info(null, url),
                error -> Logger2.warn(null, url + error.getMessage())));
    }
}
