package unnamed;

/** What an ad group ({@link AdLoaderManager}) tells its observers: the event, the group, and its price. */
public class AdEvent2 {
    public final String eventType;
    public AdLoaderManager loaderManager;
    public double priceValue;

    public AdEvent2(String eventType) {
        this.eventType = eventType;
    }
}
