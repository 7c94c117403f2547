/*
 * Wraps one GET of a url whose answer is read as text. The builder collects the context, the url
 * and the two listeners, and `build` freezes them. `execute` hands a new Volley `StringRequest` to
 * whatever `Config` returns for that context, and nothing is sent before `execute` is called.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** A plain GET of a tracking url (win/loss notices, bid tokens, remote config), answered as text. */
public class AdRequestChain {
    private final Context context;
    private final String url;
    private final Response.Listener<String> successListener;
    private final Response.ErrorListener errorListener;

    private AdRequestChain(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.successListener = builder.successListener;
        this.errorListener = builder.errorListener;
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /**
     * A new request is made on every call, so calling `execute` twice sends the url twice; the
     * answer and any error come back only through the listeners set on the builder.
     */
    public void execute() {
        Config.getInstance(context).execute(new StringRequest(Request.Method.GET, url, successListener, errorListener));
    }

    public static class Builder {
        private final Context context;
        private String url;
        private Response.Listener<String> successListener;
        private Response.ErrorListener errorListener;

        /**
         * This constructor is public, so `create(context)` and `new Builder(context)` give the
         * same builder.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder onSuccess(Response.Listener<String> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder onError(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public AdRequestChain build() {
            return new AdRequestChain(this);
        }
    }
}
