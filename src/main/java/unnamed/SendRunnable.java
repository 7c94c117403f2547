/*
 * Captures every argument of one StatsReporter.sendData call, so the upload can be posted as a
 * Runnable and performed later. run passes the ten captured values back to sendData in the same
 * order they were stored. The runnable keeps no state beyond those values.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/** {@link StatsReporter}'s upload, run once the device id is there or the wait is over. */
public class SendRunnable implements Runnable {
    private final StatsReporter reporter;
    private final Set<String> matchedRemoteConfigIds;
    private final JSONObject params;
    private final String url;
    private final boolean reportTime;
    private final Response.Listener<JSONObject> callback;
    private final Response.ErrorListener errorListener;
    private final boolean isFlush;
    private final long firstTime;
    /**
     * The flag object is kept by reference, not copied, so a change made through it before run is
     * what sendData sees.
     */
    private final AtomicBoolean isAdIdReadyCalled;

    public SendRunnable(StatsReporter reporter, Set<String> matchedRemoteConfigIds, JSONObject params, String url,
                        boolean reportTime, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener,
                        boolean isFlush, long firstTime, AtomicBoolean isAdIdReadyCalled) {
        this.reporter = reporter;
        this.matchedRemoteConfigIds = matchedRemoteConfigIds;
        this.params = params;
        this.url = url;
        this.reportTime = reportTime;
        this.callback = callback;
        this.errorListener = errorListener;
        this.isFlush = isFlush;
        this.firstTime = firstTime;
        this.isAdIdReadyCalled = isAdIdReadyCalled;
    }

    @Override
    public void run() {
        reporter.sendData(matchedRemoteConfigIds, params, url, reportTime, callback, errorListener, isFlush, firstTime, isAdIdReadyCalled);
    }
}
