package unnamed;

import org.json.JSONObject;

/** Where the cached stats are sent ({@link BaseActivity2}): one batch as JSON to the stats server. */
public interface AnalyticsConfig {
    void requestData(JSONObject params);
}
