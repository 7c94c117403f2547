package unnamed;

/**
 * The debug trace of the chain's loads (like {@link AdStatReporter}): while the SDK's debug config is on,
 * each load start and each loaded ad is logged with its position, source, slot and strategy.
 */
public class AdStatsReporter {
    private static final AdStatsReporter INSTANCE = new AdStatsReporter();

    public static AdStatsReporter getInstance() {
        return INSTANCE;
    }

    public void reportLoad(boolean loaded, String session, Object position, String sourceType, String sourceName,
                           Object slot, Object style, String strategy, boolean fromCache, long time) {
        if (!SdkCore.isConfigEnabled()) {
            return;
        }
        AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loaded + " " + session + " " + position
                + " " + sourceType + " " + sourceName + " " + slot + " " + style + " " + strategy + " " + fromCache
                + " " + time);
    }
}
