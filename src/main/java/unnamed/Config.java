package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The ad framework's one Volley request queue. */
public final class Config {
    private static volatile Config instance;
    private final RequestQueue requestQueue;

    private Config(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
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
