/*
 * Loads a remote configuration once per process and hands the resulting selected id to every
 * caller that asked for it. The shared instance is reached through getInstance. requestLoad queues
 * listeners and takes one of two paths: it parses a cached config string, or it fetches one
 * through ConfigRequest and caches it. handleConfig then picks selectedId and fills matchedKeys
 * using AppHelper.isPackageInstalled. If privacy is accepted, applyConfig marks the load complete,
 * notifies the queued listeners, and starts a background fetch for the pending keys.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RemoteConfigManager {

    public static final String TAG = StringDecoder.decode("");
    /**
     * Set only when privacy is accepted; while true, later requestLoad calls just queue their
     * listener and wait for the load already running.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Once true, requestLoad answers at once with selectedId instead of queueing; it is set on
     * every ending except the privacy-not-accepted branch of handleConfig.
     */
    private final AtomicBoolean completed = new AtomicBoolean(false);
    /**
     * Listeners waiting for the current load; notifyListeners calls each one once and then empties
     * the list.
     */
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Reset to null at the start of each handleConfig, so it stays null whenever no configured key
     * passes the installed check.
     */
    private String selectedId = null;
    private final Set<String> matchedKeys = new CopyOnWriteArraySet<>();

    private RemoteConfigManager() {
    }

    public interface MessageListener {
        void onMessage(String msg);
    }

    public static final class InstanceHolder {
        /**
         * Holder-class idiom: the JVM creates the instance only when InstanceHolder is first
         * initialised, and class initialisation makes that creation happen once across threads.
         */
        private static final RemoteConfigManager shared = new RemoteConfigManager();

        private InstanceHolder() {
        }

        public static RemoteConfigManager getSharedInstance() {
            long startTime = System.currentTimeMillis();
            try {
                return shared;
            } finally {
                // The elapsed milliseconds are printed only when they exceed the fixed threshold;
                // the same pattern closes every method below.
                long elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 1725343980058L) {
                    System.out.println("" + elapsedTime);
                }
            }
        }
    }

    public static RemoteConfigManager getInstance() {
        long startTime = System.currentTimeMillis();
        try {
            return InstanceHolder.getSharedInstance();
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    public void requestLoad(final Context context, MessageListener listener) {
        long startTime = System.currentTimeMillis();
        try {
            AdLogger.log(TAG, StringDecoder.decode(""));

            // A finished load is answered synchronously on the caller's thread, and the listener
            // is never stored.
            if (completed.get()) {
                AdLogger.log(TAG, StringDecoder.decode("") + selectedId + StringDecoder.decode(""));
                listener.onMessage(selectedId);
                return;
            }

            // The listener is queued before the loading check, so a caller arriving mid-load is
            // still notified when that load ends.
            listeners.add(listener);
            if (loading.get()) {
                return;
            }

            if (SdkCore.isPrivacyAccepted()) {
                loading.set(true);
            }

            final String cache = ConfigCache.load();
            final ConfigData cached = readCachedConfig(cache);

            if (cached != null) {
                if (SdkCore.isConfigEnabled()) {
                    AdLogger.log(TAG, StringDecoder.decode("") + ConfigCache.load());
                }
                // A cached config counts as usable if any one of its three lists is non-null;
                // otherwise the load finishes with a null id and no request is made.
                if (cached.keys != null || cached.pendingKeys != null || cached.matchingKeys != null) {
                    // No ConfigRequest exists on the cache path, so null is passed and fetchRemote
                    // creates one when needed.
                    handleConfig(context, cached, null);
                } else {
                    completed.set(true);
                    notifyListeners(null);
                }
            } else {
                // Nothing cached yet: fetch the config and handle it once it arrives
                AdLogger.log(TAG, StringDecoder.decode(""));
                final ConfigRequest request = new ConfigRequest(context);
                // Success hands the raw result string to onLocalKeyLoaded and failure goes to
                // onNetworkError; both paths end by notifying the queued listeners.
                request.request(
                        result -> onLocalKeyLoaded(context, request, result),
                        this::onNetworkError
                );
            }
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    private void onLocalKeyLoaded(Context context, ConfigRequest request, String key) {
        long startTime = System.currentTimeMillis();
        try {
            // Uses the same usability rule as the cache path in requestLoad.
            ConfigData cfg = readCachedConfig(key);
            if (cfg != null && (cfg.keys != null || cfg.pendingKeys != null || cfg.matchingKeys != null)) {
                handleConfig(context, cfg, request);
                // The raw string is saved only after handleConfig has run, so the next requestLoad
                // after a fresh start takes the cache path.
                ConfigCache.save(key);
            } else {
                completed.set(true);
                notifyListeners(null);
                // The value saved here is what the next ConfigCache.load returns.
                ConfigCache.save(StringDecoder.decode(""));
            }
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    private void onNetworkError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        try {
            // A network failure ends the load like an empty config does: listeners receive null.
            completed.set(true);
            notifyListeners(null);
            ConfigCache.save(StringDecoder.decode(""));
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    private ConfigData readCachedConfig(String key) {
        long startTime = System.currentTimeMillis();
        try {
            return ConfigParser.parse(key);
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    private void handleConfig(final Context context, final ConfigData data, final ConfigRequest request) {
        long startTime = System.currentTimeMillis();
        try {
            AdLogger.log(TAG, StringDecoder.decode(""));
            // Example: keys [a, b, c] where only b passes the installed check gives selectedId b;
            // if none pass, it stays null.
            selectedId = null;
            // The first installed package among the configured keys becomes the selected id
            if (data.keys != null && data.keys.size() > 0) {
                for (String k : data.keys) {
                    if (AppHelper.isPackageInstalled(SdkCore.getApplication(), k)) {
                        selectedId = k;
                        break;
                    }
                }
            }
            AdLogger.log(TAG, StringDecoder.decode("") + selectedId);

            collectMatchingKeys(data);
            // Without privacy acceptance, listeners get the id but completed stays false and no
            // remote call is made, so the next requestLoad runs the whole load again.
            if (!SdkCore.isPrivacyAccepted()) {
                notifyListeners(selectedId);
                return;
            }

            if (TextUtils.isEmpty(selectedId)) {
                applyConfig(null, context, data, request);
            } else {
                // Both the response callback and the error callback call applyConfig with
                // selectedId, so the outcome of this call never changes the id that listeners
                // receive.
                fetchRemote(
                        context,
                        null,
                        request,
                        StringDecoder.decode(""),
                        response -> onRemoteResponse(context, data, request, response),
                        error -> onRequestError(context, data, request, error)
                );
            }
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    private void onRemoteResponse(Context context, ConfigData data, ConfigRequest request, JSONObject response) {
        long startTime = System.currentTimeMillis();
        try {
            AdLogger.log(TAG, StringDecoder.decode("") + selectedId);
            applyConfig(selectedId, context, data, request);
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    private void onRequestError(Context context, ConfigData data, ConfigRequest request, VolleyError error) {
        long startTime = System.currentTimeMillis();
        try {
            AdLogger.log(TAG, StringDecoder.decode("") + selectedId);
            applyConfig(selectedId, context, data, request);
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    /**
     * When id is null but selectedId is not, listeners get null even though getSelectedId returns
     * a value.
     */
    private void applyConfig(String id, Context context, ConfigData data, ConfigRequest request) {
        long startTime = System.currentTimeMillis();
        try {
            // completed is set before notifying. A listener that calls requestLoad from inside
            // onMessage is then answered directly and is not added to the list that is about to be
            // cleared.
            completed.set(true);
            notifyListeners(id);
            runAsync(context, data, request);
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    private void runAsync(final Context context, final ConfigData cfg, final ConfigRequest request) {
        long startTime = System.currentTimeMillis();
        try {
            // The pending-key filtering and its request run on TaskExecutor, off the caller's
            // thread.
            TaskExecutor.execute(() -> fetchPendingKeys(cfg, context, request));
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    private void collectMatchingKeys(ConfigData data) {
        long startTime = System.currentTimeMillis();
        try {
            // The set is rebuilt on each handleConfig. Because it is a CopyOnWriteArraySet, a
            // reader iterating it during the rebuild sees a consistent snapshot.
            matchedKeys.clear();
            if (data.matchingKeys != null && data.matchingKeys.size() > 0) {
                for (String matchingKey : data.matchingKeys) {
                    if (AppHelper.isPackageInstalled(SdkCore.getApplication(), matchingKey)) {
                        matchedKeys.add(matchingKey);
                    }
                }
            }
            if (SdkCore.isConfigEnabled()) {
                AdLogger.log(TAG, StringDecoder.decode("") + JSON.toJSONString(matchedKeys));
            }
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    private void fetchPendingKeys(final ConfigData data, final Context context, final ConfigRequest request) {
        long startTime = System.currentTimeMillis();
        try {
            List<String> pending = filterPendingKeys(data);
            if (SdkCore.isConfigEnabled()) {
                AdLogger.log(TAG, StringDecoder.decode("") + JSON.toJSONString(pending));
            }
            // Skips the request both when filterPendingKeys returns null and when it returns an
            // empty list.
            if (pending != null && pending.size() > 0) {
                // Null callbacks make this a fire-and-forget request whose result is not read
                // here.
                fetchRemote(context, pending, request, StringDecoder.decode(""), null, null);
            }
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    private List<String> filterPendingKeys(ConfigData data) {
        long startTime = System.currentTimeMillis();
        try {
            // Returns null when pendingKeys is absent or empty. It returns an empty list when no
            // listed key passes the installed check.
            List<String> pending = null;
            if (data.pendingKeys != null && data.pendingKeys.size() > 0) {
                pending = new ArrayList<>();
                for (String k : data.pendingKeys) {
                    if (AppHelper.isPackageInstalled(SdkCore.getApplication(), k)) {
                        pending.add(k);
                    }
                }
            }
            return pending;
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    private void notifyListeners(String msg) {
        long startTime = System.currentTimeMillis();
        try {
            // Iterating a CopyOnWriteArrayList uses a snapshot, so a listener added during this
            // loop is not called by it.
            for (MessageListener l : listeners) {
                l.onMessage(msg);
            }
            listeners.clear();
            AdLogger.log(TAG, StringDecoder.decode("") + msg);
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    public String getSelectedId() {
        long startTime = System.currentTimeMillis();
        try {
            return selectedId;
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    public Set<String> getMatchedKeys() {
        long startTime = System.currentTimeMillis();
        try {
            // Returns the live field rather than a copy, so callers see each later rebuild by
            // collectMatchingKeys.
            return matchedKeys;
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }

    private void fetchRemote(Context context, List<String> pending, ConfigRequest request, String reason, Response.Listener<JSONObject> jsonCallback, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        try {
            // The cache path and the pending-key path reach this with a null request; a new
            // ConfigRequest is built from the given context.
            if (null == request) {
                request = new ConfigRequest(context);
            }
            // Sends the current selectedId with the optional pending list; the id is read when the
            // call is made, not when the config was parsed.
            request.fetch(
                    selectedId,
                    pending,
                    jsonCallback,
                    errorListener
            );
            if (SdkCore.isConfigEnabled()) {
                AdLogger.log(TAG, StringDecoder.decode("") + reason + StringDecoder.decode("") + selectedId + StringDecoder.decode("") + JSON.toJSONString(pending));
            }
        } finally {
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1725343980059L) {
                System.out.println("" + elapsedTime);
            }
        }
    }
}
