/*
 * A single shared instance keeps the listener last handed to send. Each call replaces the previous
 * listener, so only the latest one stays reachable.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/** Keeps the listener of the start-up report's answers ({@link SdkCore#startPostInit}). */
public final class ServiceBuilder {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final ServiceBuilder INSTANCE = new ServiceBuilder();
    private Response.Listener<JSONObject> listener;

    private ServiceBuilder() {
    }

    public static ServiceBuilder getInstance() {
        return INSTANCE;
    }

    public void send(Context context, Response.Listener<JSONObject> listener) {
        this.listener = listener;
    }
}
