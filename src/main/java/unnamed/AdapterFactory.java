package unnamed;

/** Makes the adapter of an ad source from the classes its initializer registered with {@link AdapterManager#putSourceConfig}. */
public final class AdapterFactory {

    private AdapterFactory() {
    }

    /** The source's adapter, or null when no initializer registered the source or its adapter cannot be made. */
    public static AdRequest3 create(String sourceName) {
        AdConfig config = AdapterManager.getSourceConfig(sourceName);
        if (config == null || config.adapterClass == null) {
            return null;
        }
        try {
            return config.adapterClass.newInstance();
        } catch (Exception e) {
            AdLogger.warn(null, sourceName + StringDecoder.decode("") + e);
            return null;
        }
    }
}
