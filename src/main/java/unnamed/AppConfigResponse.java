package unnamed;

import java.util.List;

/**
 * The server's answer about the app's state (read with fastjson, cached as JSON): HTTP-like
 * {@link #status} (200 answered, -1 offline, -2 blocked), the grant ({@link #token}, {@link #enabled},
 * {@link #version}), whether the app is unusable or the account logged out, and the signed-in session.
 */
public class AppConfigResponse {
    public int status;
    public Integer statusCode;
    public int code;
    public String message;
    public String traceId;
    public Long timestamp;
    public String token;
    public boolean enabled;
    public int version;
    public boolean deferred;
    public boolean deferrable;
    public boolean pending;
    public boolean appUnusable;
    public boolean loggedOut;
    public String configValue;
    public String extraValue;
    public List<String> whitelist;
    public Session session;
    /** The answer's JSON as received (kept by {@link ConfigCache#saveConfig}). */
    public String payload;

    /** Whether the answer granted the feature. */
    public boolean isValid() {
        return enabled;
    }

    /** The account the answer belongs to. */
    public static class Session {
        public String userId;
    }
}
