/*
 * Lazily creates one Volley RequestQueue using double-checked locking, with its disk cache in a
 * "volley" folder under the app's cache directory, and starts it. Only the Context given to the
 * first getInstance call is used; later contexts are ignored. execute only enqueues a request, so
 * results come back through each request's own listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/** The ad framework's one Volley request queue. */
public final class Config {
    /**
     * volatile keeps the double-checked locking from publishing a half-built instance.
     */
    private static volatile Config instance;
    private final RequestQueue requestQueue;

    private Config(Context context) {
        // Volley.newRequestQueue's older branch needs Apache's HttpClient, which Android no longer has
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public static Config getInstance(Context context) {
        if (instance == null) {
            synchronized (Config.class) {
                if (instance == null) {
                    instance = new Config(context);
                }
            }
        }
        return instance;
    }

    public static RequestQueue getRequestQueue(Context context) {
        return getInstance(context).requestQueue;
    }

    public void execute(Request<?> request) {
        requestQueue.add(request);
    }
}
