package unnamed;

/**
 * A rule that may hold back an ad ({@link AdFrequencyController}): it decides per request and follows the
 * ad events and show records.
 */
public interface AdFilter {
    /** 0 lets the ad through; another value is the reason it is held back. */
    int decide(String tag, String scene, String id, boolean locked, boolean preview);

    void onEvent(String type, String adInfo, String extra);

    void onRecordUpdate(String adMsg, String tag, String countKey, int type, String extra);
}
