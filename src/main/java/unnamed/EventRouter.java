/*
 * A lazily created process-wide singleton that forwards three kinds of report calls to one
 * AdReportRequest, itself built from the framework's application on first use.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Where {@link AnalyticsManager} sends what it records: a named event, an upload and a data request,
 * each through the report server's client {@link AdReportRequest}.
 */
public class EventRouter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile EventRouter instance;

    private AdReportRequest reportRequest;

    public static EventRouter getInstance() {
        if (instance == null) {
            synchronized (EventRouter.class) {
                if (instance == null) {
                    instance = new EventRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls create only one AdReportRequest.
     */
    private synchronized AdReportRequest getReportRequest() {
        if (reportRequest == null) {
            reportRequest = new AdReportRequest(SdkCore.getApplication());
        }
        return reportRequest;
    }

    public void track(String eventName, JSONObject params) {
        // Fire and forget: neither a success listener nor an error listener is passed.
        getReportRequest().reportEventWithData(eventName, params, null, null);
    }

    public void upload(JSONObject payload, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        getReportRequest().reportEvent(payload, onSuccess, onError);
    }

    public void request(JSONObject payload, Response.Listener<JSONObject> onSuccess, Response.ErrorListener onError) {
        getReportRequest().reportData(payload, onSuccess, onError);
    }
}
