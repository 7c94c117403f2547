package unnamed;

import org.json.JSONObject;

/**
 * The framework's sign-in service as {@link SdkCore} asks it: whether the user is signed in, until when,
 * the session token, and requests to sign in or refresh. No module provides it here, so SdkCore answers
 * "not signed in" and reports a failure to the handler.
 */
public interface ResultCallbacks {
    boolean isLoggedIn();

    long getExpireTime();

    String getSessionToken();

    void requestAuth(String key, String oaId, ErrorHandler handler);

    void requestRefresh(String key, ErrorHandler handler);

    /** Hears how a request ended: success, a code and message, and the server's data. */
    interface ErrorHandler {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
