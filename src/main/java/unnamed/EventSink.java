/*
 * Contract for a sink that accepts typed JSON events and can flush them.
 */
package unnamed;

import org.json.JSONObject;

public interface EventSink {
    void flush();

    void addEvent(String eventType, JSONObject payload);
}
