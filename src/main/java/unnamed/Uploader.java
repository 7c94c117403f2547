/*
 * One shared instance posts a given JSON object to a given url through RequestManager. It only
 * logs the outcome: the url on success, or the url with the error's message on failure. Callers
 * get no result back.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Sends one JSON record to a framework url ({@link StatsReporter2}'s login and pending-id records). */
public final class Uploader {
    private static final Uploader INSTANCE = new Uploader();

    private Uploader() {
    }

    public static Uploader getInstance() {
        return INSTANCE;
    }

    public void upload(Context context, String url, JSONObject params) {
        RequestManager.newBuilder(context)
                .setUrl(url)
                .setJsonObject(params)
                .setListener(response -> Logger2.info(null, url))
                .setErrorListener(error -> Logger2.warn(null, url + error.getMessage()))
                .setRetryCount(1)
                .build()
                .sendPlain();
    }
}
