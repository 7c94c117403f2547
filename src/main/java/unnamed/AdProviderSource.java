package unnamed;

/** Makes the channel ({@link AdItem}) of an ad id, with the priority the config gives it. */
public interface AdProviderSource {
    AdItem load(String adId);

    int getPriority(String adId);
}
