package unnamed;

import org.json.JSONObject;

/** What {@link InnerBuyManager2} answers its callers. */
public interface InnerBuyCallbacks {

    /** Whether the server request went through, its error code and message, and the server's data. */
    interface ErrorListener {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
