package unnamed;

/** An event the framework posts on the EventBus ({@link SdkCore#postMessage}): its type and payload. */
public class EventMessage {
    public final int type;
    public final EventPayload payload;

    public EventMessage(int type, EventPayload payload) {
        this.type = type;
        this.payload = payload;
    }
}
