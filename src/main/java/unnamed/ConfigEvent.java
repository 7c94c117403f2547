package unnamed;

/** Posted on EventBus when a new ad config is applied (AdConfigManager2). */
public class ConfigEvent {
    private final AdConfig3 config;

    public ConfigEvent(AdConfig3 config) {
        this.config = config;
    }

    public AdConfig3 getConfig() {
        return config;
    }
}
