package unnamed;

/**
 * The ad framework's run-time state, one for the process ({@link #getRuntime()}).
 */
public final class AdsRuntime {
    private static final AdsRuntimeConfig RUNTIME = new AdsRuntimeConfig();

    private AdsRuntime() {
    }

    public static AdsRuntimeConfig getRuntime() {
        return RUNTIME;
    }

    /** Ads are on (the ad config's switch). */
    public static boolean isEnabled() {
        return AdPositionLoader.AdStatsBridge.isAdEnabled();
    }
}
