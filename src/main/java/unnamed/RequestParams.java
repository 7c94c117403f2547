/*
 * Holds the settings of the start-up report. The app id and channel are fixed when the object is
 * built. The retry count and four switches are set afterwards through setters.
 */
package unnamed;

/** The settings of the start-up report ({@link SdkCore#startPostInit}): app id, channel and request switches. */
public class RequestParams {
    public final String appId;
    public final String channel;
    /**
     * Until a setter runs, this stays 0 and the four switches stay false, because Java zeroes
     * fields that are never assigned.
     */
    private int maxRetries;
    private boolean cacheEnabled;
    private boolean verbose;
    private boolean secure;
    private boolean async;

    public RequestParams(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }
}
