package unnamed;

import android.app.Application;

import org.json.JSONObject;

/** Receives the data the app passes in ({@link SdkCore#handleData}) and the framework's report events ({@link StatsReporter3}), and logs them. */
public final class DataHandler {
    private static DataHandler instance;

    private DataHandler(Application application) {
    }

    public static synchronized DataHandler getInstance(Application application) {
        if (instance == null) {
            instance = new DataHandler(application);
        }
        return instance;
    }

    public void handleData(String data) {
        Logger2.log(null, data);
    }

    public void handle(String eventName, JSONObject payload) {
        Logger2.log(eventName, String.valueOf(payload));
    }
}
