package unnamed;

/** What an {@link EventMessage} carries: the ad id and its extra text. */
public class EventPayload {
    public final String adId;
    public final String extra;

    public EventPayload(String adId, String extra) {
        this.adId = adId;
        this.extra = extra;
    }
}
