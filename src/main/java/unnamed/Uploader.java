package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Sends a report event to the framework's report server at once ({@link StatsReporter3#sendPayload}). */
public final class Uploader {
    private static final String TAG = StringDecoder.decode("");
    private static final Uploader INSTANCE = new Uploader();

    private Uploader() {
    }

    public static Uploader getInstance() {
        return INSTANCE;
    }

    public void upload(Context context, String eventName, JSONObject payload) {
        new AdReportRequest(context).reportEventWithData(eventName, payload,
                response -> AdLogger.log(TAG, String.valueOf(response)),
                error -> AdLogger.log(TAG, String.valueOf(error)));
    }
}
