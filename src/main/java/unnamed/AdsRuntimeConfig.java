package unnamed;

/**
 * The ad framework's run-time switches ({@link AdsRuntime#getRuntime()}): whether a position has started
 * loading in this process, and whether the position reports are sent.
 */
public class AdsRuntimeConfig {
    private volatile boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The ad config's report switch. */
    public boolean isReportEnabled() {
        return AdConfigManager2.getInstance().isReportEnabled();
    }
}
