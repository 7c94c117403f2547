package unnamed;

import org.json.JSONObject;

public interface EventSink {
    void flush();

    void record(String eventType, JSONObject payload);
}
