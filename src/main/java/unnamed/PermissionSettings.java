/*
 * Holds one shared copy of the account session (token, enabled flag, version, deferral flag and an
 * optional override flag), restores it from an MMKV store on construction and refreshes it over
 * the network through three request paths. fetchRemote uses SettingsFetcher and fetchOnce uses a
 * StatsReporter upload with false; both feed results to EventData listeners queued by
 * requestWithListener. scheduleRefresh uses an upload with true, keeps the parsed response in
 * config and answers the single pendingCallback set by requestConfig. Each path parses JSON with
 * ConfigParser, records an event, may resolve an extra boolean through the strict-mode resolver,
 * and applies the result on TaskExecutor's serial runner. Busy flags stop duplicate requests,
 * counters allow one retry per path, and scheduleRefresh runs only after markActive(true), a
 * granted permission and a state change of 3 or 4, at most once per day.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import com.android.volley.Response;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionSettings {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PermissionSettings instance;
    /**
     * Created on the first loadAccount call and reused after that.
     */
    private AccountLoader accountLoader;
    /**
     * Set only by markActive(true); scheduleRefresh needs it together with permissionGranted and
     * hasStarted before it sends anything.
     */
    private boolean active = false;
    /**
     * Set by markActive(false) and never cleared here; once set, requestConfig and the non-ads
     * branch of requestWithListener answer at once with status -2.
     */
    private boolean blocked;
    /**
     * When non-null it overrides enabled in isEnabled; saveSession replaces it with each applied
     * result's resolver flag, so a path with no resolver sets it back to null.
     */
    public Boolean cachedFlag;
    /**
     * A single slot: a second requestConfig before the first is answered overwrites the earlier
     * callback, which then never gets a result.
     */
    private ConfigCallback pendingCallback;
    private String token;
    private boolean enabled;
    /**
     * Busy guard for fetchRemote; cleared in applyResult or on the final error, and also just
     * before the one retry.
     */
    private boolean fetchingAccount = false;
    /**
     * Busy guard for scheduleRefresh; cleared in applyConfigImmediate or in its error handler.
     */
    private boolean fetchingConfig = false;
    /**
     * Marks that a listener request could not start yet; onStateChanged and markActive(true) start
     * the deferred fetch, and dispatchResult clears it.
     */
    private boolean waitingForLogin = false;
    /**
     * Busy guard for fetchOnce; cleared in applyConfig or on the error path.
     */
    private boolean syncing = false;
    /**
     * Together with lastCheckTime this limits scheduleRefresh to one successful fetch per day as
     * judged by isSameDay.
     */
    private boolean dailyDone = false;
    private long lastCheckTime = 0;
    private boolean loaded = false;
    /**
     * Set in the constructor or by a state change of 1 or 2; it is never set back to false.
     */
    private boolean permissionGranted = false;
    /**
     * Set once by the first state change of 3 or 4; later ones of either value are ignored.
     */
    private boolean hasStarted = false;
    /**
     * True while a delayed midnight refresh is posted, so checkDailyRefresh does not post a second
     * one.
     */
    private boolean scheduled = false;
    /**
     * Mirrors the deferred field of the last applied result; saveSession compares the old value
     * with the new one before overwriting it.
     */
    public boolean usingCache = false;
    private MMKV prefs = null;
    /**
     * CopyOnWriteArrayList, so dispatchResult iterates a snapshot and a listener added from
     * another thread during dispatch cannot break the loop.
     */
    private List<EventData> listeners = null;
    /**
     * Retry counters for fetchOnce, scheduleRefresh and fetchRemote; each only goes up, so once a
     * path has used its one retry, every later failure goes straight to the error result.
     */
    private int attemptCount = 0;
    private int retryCount = 0;
    private int failCount = 0;
    public int apiVersion;
    /**
     * Written only by the scheduleRefresh success path; read by requestConfig, getCurrentConfig
     * and reportClick, so it is null until that path succeeds.
     */
    private AppConfigResponse config = null;
    /**
     * Records that a deferred result arrived while privacy had been accepted; see saveSession.
     */
    private boolean needsNetworkRefresh = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 0 means not yet computed. A hash that yields 0 is simply computed again, to the same value,
     * on the next midnight check.
     */
    private int randomMinute = 0;

    private PermissionSettings() {
        // From API 29 the permission counts as granted without a check; below that ContextCompat
        // compares with 0, which is PackageManager.PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(SdkCore.getApplication(), StringDecoder.decode("")) == 0) {
            this.permissionGranted = true;
        }
        // prefs must exist before loadSettings runs on the last line of the constructor, because
        // that method reads from it.
        this.prefs = MMKV.mmkvWithID(StringDecoder.decode(""));
        this.listeners = new CopyOnWriteArrayList<>();
        loadSettings();
    }

    /**
     * A state of 1 or 2 grants the permission once and tries a refresh. A state of 3 or 4 counts
     * only the first time: it starts any listener fetch left waiting and then tries a refresh. Any
     * other value does nothing. For example, onStateChanged(3) with waitingForLogin true and ads
     * disabled calls fetchOnce only if active is true, then calls scheduleRefresh in any case.
     */
    private void onStateChanged(int i) {
        long elapsed0 = System.currentTimeMillis();

        if (i != 1 && i != 2) {
            if ((i == 3 || i == 4) && !this.hasStarted) {
                this.hasStarted = true;
                if (this.waitingForLogin) {
                    if (FeatureManager.getInstance().isAdsEnabled()) {
                        fetchRemote();
                    } else if (this.active) {
                        fetchOnce();
                    }
                }
                scheduleRefresh();
            }
        } else if (!this.permissionGranted) {
            this.permissionGranted = true;

            scheduleRefresh();
        }
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reads the serialized response from prefs and parses it with fastjson; an empty string or any
     * parse exception yields null, which requestConfig turns into a status -1 response.
     */
    private AppConfigResponse loadCachedConfig() {
        long elapsed0 = System.currentTimeMillis();

        try {
            String string = this.prefs.decodeString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(string)) {
                AppConfigResponse ywVar = JSON.parseObject(string, AppConfigResponse.class);
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980063L) {
                    System.out.println(elapsed + "");
                }
                return ywVar;
            }
            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
            }
            return null;
        } catch (Exception e) {

            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }

    /**
     * Runs the optional strict-mode resolver on a fetched response, stores its answer in pending
     * and then applies the result on the serial runner. Without a resolver it applies at once on
     * the calling thread with a null flag, which clears cachedFlag so isEnabled falls back to
     * enabled.
     */
    private void fetchFromNetwork(final AppConfigResponse ex) {
        long elapsed0 = System.currentTimeMillis();

        if (SdkCore.getSdkConfig().isStrictMode() != null) {
            SdkCore.getSdkConfig().isStrictMode().resolve(ex, new ResultLoader.BoolListener() {
                @Override
                public void onResult(boolean z) {
                    long elapsed0 = System.currentTimeMillis();

                    ex.pending = z;
                    TaskExecutor.runSerial(new Runnable() {
                        @Override
                        public void run() {
                            long elapsed0 = System.currentTimeMillis();

                            PermissionSettings.this.applyResult(ex, Boolean.valueOf(z));
                            long elapsed = System.currentTimeMillis() - elapsed0;
                            if (elapsed > 1725343980061L) {
                                System.out.println(elapsed + "ms)");
                            }
                        }
                    });
                    long elapsed = System.currentTimeMillis() - elapsed0;
                    if (elapsed > 1725343980061L) {
                        System.out.println(elapsed + "ms)");
                    }
                }
            });
        } else {
            applyResult(ex, null);
        }
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A null listener is ignored; otherwise it joins the queue that the next dispatchResult
     * drains.
     */
    private void addListener(EventData dx) {
        long elapsed0 = System.currentTimeMillis();

        if (dx == null) {
            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        this.listeners.add(dx);
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns at once while a fetch is running. On success the parsed response gets status 200 and
     * an event is recorded. When DeviceFlags reports online it goes straight to fetchFromNetwork;
     * otherwise it first waits for RemoteConfigManager, and a non-empty loaded string forces
     * enabled to true.
     */
    private void fetchRemote() {
        long elapsed0 = System.currentTimeMillis();

        if (this.fetchingAccount) {
            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        // Set before the request goes out, so a second call made while the response is pending
        // returns early.
        this.fetchingAccount = true;
        new SettingsFetcher(SdkCore.getApplication().getApplicationContext()).fetch(new Response.Listener() {
            private void onConfigLoaded(AppConfigResponse ex, String str) {
                long elapsed0 = System.currentTimeMillis();

                if (!TextUtils.isEmpty(str)) {
                    ex.enabled = true;
                }
                fetchFromNetwork(ex);
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980061L) {
                    System.out.println(elapsed + "");
                }
            }

            public void onSuccess(JSONObject jSONObject) {
                long elapsed0 = System.currentTimeMillis();

                AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + jSONObject);
                AppConfigResponse ex = ConfigParser.parseConfig(jSONObject);
                // Parsed responses are marked 200 here, and dispatchResult uses that status to
                // decide whether to check isValid.
                ex.status = 200;
                String str = ex.token;
                boolean z = ex.enabled;

                recordEvent(StringDecoder.decode(""), str, z, ex.version, ex.deferred);
                if (DeviceFlags.flags.isOnline()) {
                    fetchFromNetwork(ex);
                } else {
                    RemoteConfigManager.getInstance().requestLoad(SdkCore.getApplication().getApplicationContext(), str2 -> onConfigLoaded(ex, str2));
                }
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980061L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onResponse(Object o) {
                long elapsed0 = System.currentTimeMillis();

                onSuccess((JSONObject) o);
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980061L) {
                    System.out.println(elapsed + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                long elapsed0 = System.currentTimeMillis();

                AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + volleyError.getMessage());
                sendEvent(StringDecoder.decode(""), volleyError.getMessage());
                // The first failure retries once. Any later failure delivers a status 500 response
                // to every queued listener.
                if (PermissionSettings.this.failCount == 0) {
                    PermissionSettings.this.failCount++;
                    AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Cleared before the retry because fetchRemote would otherwise see the busy
                    // flag and return without sending.
                    PermissionSettings.this.fetchingAccount = false;
                    PermissionSettings.this.fetchRemote();
                } else {
                    AppConfigResponse ex = new AppConfigResponse();
                    ex.status = 500;
                    dispatchResult(ex);
                    PermissionSettings.this.fetchingAccount = false;
                }
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980061L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns at once when isEnabled is true; only when it is false and an SDK config exists does
     * it create the AdapterManager and initialize all adapters.
     */
    private void refreshDailyState() {
        long elapsed0 = System.currentTimeMillis();

        if (isEnabled()) {
            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        if (SdkCore.getSdkConfig() != null) {
            AdapterManager.createInstance(SdkCore.getSdkConfig()).initAll();
        }
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Each queued listener gets this result once, and the list is then cleared, so a listener must
     * register again to hear about a later fetch. The FeatureManager update happens first and only
     * for a 200 response that fails isValid while config is enabled.
     */
    private void dispatchResult(AppConfigResponse ex) {
        long elapsed0 = System.currentTimeMillis();

        this.waitingForLogin = false;
        if (FeatureManager.getInstance().isConfigEnabled() && ex.status == 200 && !ex.isValid()) {
            FeatureManager.getInstance().updateState(false, true);
        }
        List<EventData> list = this.listeners;
        if (list != null) {
            for (EventData dx : list) {
                dx.onEvent(ex);
            }
            this.listeners.clear();
        }
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the session and persists it only when enabled is false (the persist argument is
     * !enabled), saves the payload to ConfigCache and notifies listeners. fetchingAccount is
     * cleared after dispatch, so a fetchRemote started from inside a listener returns early.
     */
    private void applyResult(AppConfigResponse ex, Boolean bool) {
        long elapsed0 = System.currentTimeMillis();

        String str = ex.token;
        boolean z = ex.enabled;

        saveSession(str, z, ex.version, ex.deferred, !z, bool);
        ConfigCache.saveConfig(ex.payload);
        dispatchResult(ex);
        this.fetchingAccount = false;
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Double-checked locking: the unsynchronized read serves later calls without a lock, and the
     * second read inside the lock stops two threads from both constructing an instance.
     */
    public static PermissionSettings getInstance() {
        long elapsed0 = System.currentTimeMillis();

        PermissionSettings zw = instance;
        if (zw == null) {
            synchronized (PermissionSettings.class) {
                zw = instance;
                if (zw == null) {
                    zw = new PermissionSettings();
                    instance = zw;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }

        return zw;
    }

    /**
     * Arguments in order: token, enabled, version, deferred, persist and the resolver flag. A
     * deferred result counts only when the previous one was not deferred or a refresh is already
     * owed. Example: usingCache false, deferred true, privacy accepted sets needsNetworkRefresh to
     * true. A later deferred result arriving without privacy acceptance resets FeatureManager's
     * refresh and clears the debt.
     */
    private void saveSession(String str, boolean z, int i, boolean z2, boolean z3, Boolean bool) {
        long elapsed0 = System.currentTimeMillis();

        this.token = str;
        this.enabled = z;
        this.apiVersion = i;
        if (z2 && (!this.usingCache || this.needsNetworkRefresh)) {
            if (!SdkCore.isPrivacyAccepted()) {
                FeatureManager.getInstance().resetRefresh();
                this.needsNetworkRefresh = false;
            } else {
                this.needsNetworkRefresh = true;
            }
        }
        // Overwritten only after the comparison above, which needs the previous value.
        this.usingCache = z2;
        this.cachedFlag = bool;
        // An empty token is never pushed to the SDK config or written to prefs, so the last stored
        // non-empty token survives.
        if (!TextUtils.isEmpty(str) && SdkCore.getSdkConfig() != null) {
            SdkCore.getSdkConfig().setUserToken(str);
        }
        // When persisting, the resolver flag is written only when non-null, so a null flag leaves
        // any stored value untouched.
        if (z3) {
            if (!TextUtils.isEmpty(str)) {
                this.prefs.putString(StringDecoder.decode(""), str);
            }
            this.prefs.putBoolean(StringDecoder.decode(""), z);
            this.prefs.putInt(StringDecoder.decode(""), i);
            this.prefs.putBoolean(StringDecoder.decode(""), z2);
            if (bool != null) {
                this.prefs.putBoolean(StringDecoder.decode(""), bool);
            }
        }
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds a two-field JSON event from the name and the error message, using a decoded default
     * when the message is null, then hands it to StatsReporter2 to send or queue. A JSONException
     * is only printed, and the partly filled object is still sent.
     */
    private void sendEvent(String str, String str2) {
        long elapsed0 = System.currentTimeMillis();

        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), str);
            if (str2 == null) {
                str2 = StringDecoder.decode("");
            }
            jSONObject.put(StringDecoder.decode(""), str2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + jSONObject.toString());
        StatsReporter2.getInstance(SdkCore.getApplication()).sendOrQueue(StringDecoder.decode(""), jSONObject);
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same shape as fetchRemote but guarded by syncing and sent through a StatsReporter upload
     * with false. Unlike fetchRemote it always waits for RemoteConfigManager before resolving, and
     * it finishes in applyConfig instead of applyResult.
     */
    private void fetchOnce() {
        long elapsed0 = System.currentTimeMillis();

        if (this.syncing) {
            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        this.syncing = true;
        new StatsReporter(SdkCore.getApplication().getApplicationContext()).collectAndUploadNow(false, new Response.Listener() {
            private void onResolved(final AppConfigResponse ywVar, String str) {
                long elapsed0 = System.currentTimeMillis();

                if (!TextUtils.isEmpty(str)) {
                    ywVar.enabled = true;
                }
                if (SdkCore.getSdkConfig().isStrictMode() != null) {
                    SdkCore.getSdkConfig().isStrictMode().resolve(ywVar, new ResultLoader.BoolListener() {
                        @Override
                        public void onResult(final boolean z) {
                            long elapsed0 = System.currentTimeMillis();

                            ywVar.pending = z;
                            TaskExecutor.runSerial(new Runnable() {
                                @Override
                                public void run() {
                                    long elapsed0 = System.currentTimeMillis();

                                    applyConfig(ywVar, Boolean.valueOf(z));
                                    long elapsed = System.currentTimeMillis() - elapsed0;
                                    if (elapsed > 1725343980062L) {
                                        System.out.println(elapsed + "ms)");
                                    }
                                }
                            });
                            long elapsed = System.currentTimeMillis() - elapsed0;
                            if (elapsed > 1725343980062L) {
                                System.out.println(elapsed + "ms)");
                            }
                        }
                    });
                } else {
                    applyConfig(ywVar, null);
                }
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980062L) {
                    System.out.println(elapsed + "");
                }
            }

            public void onSuccess(JSONObject jSONObject) {
                long elapsed0 = System.currentTimeMillis();

                AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + jSONObject);
                final AppConfigResponse ywVar4 = ConfigParser.parseConfig(jSONObject);
                ywVar4.status = 200;
                String str = ywVar4.token;
                boolean z = ywVar4.enabled;

                recordEvent(StringDecoder.decode(""), str, z, ywVar4.version, ywVar4.deferred);
                RemoteConfigManager.getInstance().requestLoad(SdkCore.getApplication().getApplicationContext(), str2 -> onResolved(ywVar4, str2));
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980062L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onResponse(Object o) {
                long elapsed0 = System.currentTimeMillis();

                onSuccess((JSONObject) o);
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980062L) {
                    System.out.println(elapsed + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                long elapsed0 = System.currentTimeMillis();

                AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + volleyError.getMessage());
                sendEvent(StringDecoder.decode(""), volleyError.getMessage());
                // One retry, with syncing cleared first so the nested call is not blocked; after
                // that, listeners get status 500.
                if (PermissionSettings.this.attemptCount == 0) {
                    PermissionSettings.this.attemptCount++;
                    AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                    PermissionSettings.this.syncing = false;
                    PermissionSettings.this.fetchOnce();
                } else {
                    AppConfigResponse ex = new AppConfigResponse();
                    ex.status = 500;
                    PermissionSettings.this.dispatchResult(ex);
                    PermissionSettings.this.syncing = false;
                }
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980062L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs from the delayed main-thread post. It clears scheduled so a later midnight check may
     * post again, then tries the refresh.
     */
    private void resetSyncFlag() {
        long elapsed0 = System.currentTimeMillis();

        this.scheduled = false;
        scheduleRefresh();
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Listener-path completion: passes the response to AppGate, writes the persisted marker, saves
     * the session (persisting only when enabled is false), copies the session user id when both
     * the service and the session exist, then notifies listeners and releases the syncing guard.
     */
    private void applyConfig(final AppConfigResponse ywVar, Boolean bool) {
        long elapsed0 = System.currentTimeMillis();

        AppGate.getInstance().handleResponse(ywVar);
        persistSettings();
        String str = ywVar.token;
        boolean z = ywVar.enabled;

        saveSession(str, z, ywVar.version, ywVar.deferred, !z, bool);
        UserInfoManager lu = ServiceManager.getService(UserInfoManager.class);
        if (lu != null && ywVar.session != null) {
            lu.setUserId(ywVar.session.userId);
        }
        dispatchResult(ywVar);
        this.syncing = false;
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Callback-path completion. It marks the day done first, so further scheduleRefresh calls that
     * day return early. It always persists the session, answers and clears pendingCallback,
     * releases fetchingConfig, may initialize adapters, and finally writes the whole response to
     * prefs off the calling thread.
     */
    private void applyConfigImmediate(AppConfigResponse ywVar, Boolean bool) {
        long elapsed0 = System.currentTimeMillis();

        getInstance().markDailyShown();
        AppGate.getInstance().handleResponse(ywVar);
        saveSession(ywVar.token, ywVar.enabled, ywVar.version, ywVar.deferred, true, bool);
        persistSettings();
        UserInfoManager lu = ServiceManager.getService(UserInfoManager.class);
        if (lu != null && ywVar.session != null) {
            lu.setUserId(ywVar.session.userId);
        }
        // Reading the field into a local and clearing it after the call means each callback gets
        // at most one result from this path.
        ConfigCallback ax = this.pendingCallback;
        if (ax != null) {
            ax.onConfig(ywVar);
            this.pendingCallback = null;
        }
        this.fetchingConfig = false;
        refreshDailyState();
        saveConfigAsync(ywVar);
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes a fixed true value under a decoded key; nothing here ever writes false.
     */
    private void persistSettings() {
        long elapsed0 = System.currentTimeMillis();

        this.prefs.putBoolean(StringDecoder.decode(""), true);
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Serializes the full response with fastjson on TaskExecutor's async runner, so the write can
     * land after this method returns.
     */
    private void saveConfigAsync(final AppConfigResponse ywVar) {
        long elapsed0 = System.currentTimeMillis();

        TaskExecutor.runAsync(new Runnable() {
            @Override
            public void run() {
                long elapsed0 = System.currentTimeMillis();

                PermissionSettings.this.prefs.putString(StringDecoder.decode(""), JSON.toJSONString(ywVar));
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980060L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Event of six fields: the event name, a fixed decoded value, token, enabled, version and the
     * deferred flag, sent or queued through StatsReporter2 like sendEvent.
     */
    private void recordEvent(String str, String str2, boolean z, int i, boolean z2) {
        long elapsed0 = System.currentTimeMillis();

        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), str);
            jSONObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jSONObject.put(StringDecoder.decode(""), str2);
            jSONObject.put(StringDecoder.decode(""), z);
            jSONObject.put(StringDecoder.decode(""), i);
            jSONObject.put(StringDecoder.decode(""), z2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdLogger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + jSONObject.toString());
        StatsReporter2.getInstance(SdkCore.getApplication()).sendOrQueue(StringDecoder.decode(""), jSONObject);
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs the state change on TaskExecutor's serial runner, the same runner used to apply fetched
     * results.
     */
    public void scheduleOnMain(final int i) {
        long elapsed0 = System.currentTimeMillis();

        TaskExecutor.runSerial(() -> onStateChanged(i));
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A refresh in flight, or one already done on the same day, makes this return at once; the
     * first call on a new day clears dailyDone. Without active, permissionGranted and hasStarted
     * nothing is sent, and pendingCallback stays waiting.
     */
    public void scheduleRefresh() {
        long elapsed0 = System.currentTimeMillis();

        AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
        if (this.fetchingConfig) {
            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        if (this.dailyDone) {
            if (isSameDay(System.currentTimeMillis(), this.lastCheckTime)) {
                long elapsed2 = System.currentTimeMillis() - elapsed0;
                if (elapsed2 > 1725343980063L) {
                    System.out.println(elapsed2 + "");
                    return;
                }
                return;
            }
            this.dailyDone = false;
        }
        if (this.active && this.permissionGranted && this.hasStarted) {
            this.fetchingConfig = true;
            // The parsed response goes into the shared config field rather than a local, so
            // getCurrentConfig and reportClick see it at once, before it is applied.
            new StatsReporter(SdkCore.getApplication().getApplicationContext()).collectAndUploadNow(true, new Response.Listener() {
                private void onCollected(String str) {
                    long elapsed0 = System.currentTimeMillis();

                    if (!TextUtils.isEmpty(str)) {
                        PermissionSettings.this.config.enabled = true;
                    }
                    if (SdkCore.getSdkConfig().isStrictMode() != null) {
                        SdkCore.getSdkConfig().isStrictMode().resolve(PermissionSettings.this.config, new ResultLoader.BoolListener() {
                            @Override
                            public void onResult(final boolean z) {
                                long elapsed0 = System.currentTimeMillis();

                                PermissionSettings.this.config.pending = z;
                                TaskExecutor.runSerial(new Runnable() {
                                    @Override
                                    public void run() {
                                        long elapsed0 = System.currentTimeMillis();

                                        PermissionSettings zw = PermissionSettings.this;
                                        zw.applyConfigImmediate(zw.config, Boolean.valueOf(z));
                                        long elapsed = System.currentTimeMillis() - elapsed0;
                                        if (elapsed > 1725343980059L) {
                                            System.out.println(elapsed + "");
                                        }
                                    }
                                });
                                long elapsed = System.currentTimeMillis() - elapsed0;
                                if (elapsed > 1725343980060L) {
                                    System.out.println(elapsed + "");
                                }
                            }
                        });
                    } else {
                        PermissionSettings zw = PermissionSettings.this;
                        zw.applyConfigImmediate(zw.config, null);
                    }
                    // Runs right after the resolver is started, so with an asynchronous resolver
                    // this report goes out before applyConfigImmediate.
                    AdStatReporter.reportErrorInfo(PermissionSettings.this.config, str);
                    long elapsed = System.currentTimeMillis() - elapsed0;
                    if (elapsed > 1725343980060L) {
                        System.out.println(elapsed + "");
                    }
                }

                public void onSuccess(JSONObject jSONObject) {
                    long elapsed0 = System.currentTimeMillis();

                    AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + jSONObject);
                    PermissionSettings.this.config = ConfigParser.parseConfig(jSONObject);
                    PermissionSettings.this.config.status = 200;
                    recordEvent(StringDecoder.decode(""),
                            PermissionSettings.this.config.token,
                            PermissionSettings.this.config.enabled,
                            PermissionSettings.this.config.version,
                            PermissionSettings.this.config.deferred);
                    RemoteConfigManager.getInstance().requestLoad(SdkCore.getApplication().getApplicationContext(), s -> onCollected(s));
                    long elapsed = System.currentTimeMillis() - elapsed0;
                    if (elapsed > 1725343980060L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onResponse(Object o) {
                    long elapsed0 = System.currentTimeMillis();

                    onSuccess((JSONObject) o);
                    long elapsed = System.currentTimeMillis() - elapsed0;
                    if (elapsed > 1725343980060L) {
                        System.out.println(elapsed + "");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    long elapsed0 = System.currentTimeMillis();

                    AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + volleyError.getMessage());
                    sendEvent(StringDecoder.decode(""), volleyError.getMessage());
                    // Cleared first so the retry below can pass the busy check.
                    PermissionSettings.this.fetchingConfig = false;
                    // One retry; after that a status 500 goes to the pending callback, if there is
                    // one, and it is cleared. With no pending callback the failure is only logged
                    // and reported.
                    if (PermissionSettings.this.retryCount == 0) {
                        PermissionSettings.this.retryCount++;
                        AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
                        PermissionSettings.this.scheduleRefresh();
                    } else if (PermissionSettings.this.pendingCallback != null) {
                        AppConfigResponse ywVar = new AppConfigResponse();
                        ywVar.status = 500;
                        PermissionSettings.this.pendingCallback.onConfig(ywVar);
                        PermissionSettings.this.pendingCallback = null;
                    }
                    long elapsed = System.currentTimeMillis() - elapsed0;
                    if (elapsed > 1725343980060L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Formats both millisecond timestamps with a decoded pattern in the default zone and compares
     * the strings, so the result depends entirely on that pattern's granularity.
     */
    private boolean isSameDay(long j, long j2) {
        long elapsed0 = System.currentTimeMillis();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        boolean equals = simpleDateFormat.format(Long.valueOf(j)).equals(simpleDateFormat.format(Long.valueOf(j2)));
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
        return equals;
    }

    /**
     * Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Outside 00:00 to 00:10 it
     * refreshes at once. Within that window it posts one delayed refresh. Example: randomMinute 7
     * at 00:03 gives (7 - 3) * 60000 = 240000 ms, while 00:08 gives 0 because 7 < 8. Seconds are
     * only logged, so the post fires at about minute 7 with the same seconds.
     */
    public void checkDailyRefresh() {
        long elapsed0 = System.currentTimeMillis();

        if (this.dailyDone && isSameDay(System.currentTimeMillis(), this.lastCheckTime)) {
            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        if (Calendar.getInstance().get(11) != 0) {
            scheduleRefresh();
            long elapsed2 = System.currentTimeMillis() - elapsed0;
            if (elapsed2 > 1725343980063L) {
                System.out.println(elapsed2 + "");
                return;
            }
            return;
        }
        int i = Calendar.getInstance().get(12);
        if (i > 10) {
            scheduleRefresh();
            long elapsed3 = System.currentTimeMillis() - elapsed0;
            if (elapsed3 > 1725343980063L) {
                System.out.println(elapsed3 + "");
                return;
            }
            return;
        }
        if (this.scheduled) {
            AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode(""));
            long elapsed4 = System.currentTimeMillis() - elapsed0;
            if (elapsed4 > 1725343980063L) {
                System.out.println(elapsed4 + "");
                return;
            }
            return;
        }
        // Shortly after midnight, spread the refresh over a per-device minute
        if (this.randomMinute == 0) {
            // The remainder of an int by 10 lies in -9..9, and abs maps it to 0..9.
            this.randomMinute = Math.abs(DeviceUtils2.getUserAgent(SdkCore.getApplication()).hashCode() % 10);
        }
        int i2 = Calendar.getInstance().get(13);
        int i3 = this.randomMinute;
        long j = i3 >= i ? (i3 - i) * 60L * 1000L : 0L;
        if (j < 0) {
            j = 0;
        }
        AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + i + StringDecoder.decode("") + i2);
        AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + j);
        // Posted on the main looper; scheduled is set so that a repeat call made before
        // resetSyncFlag runs only logs.
        this.mainHandler.postDelayed(() -> resetSyncFlag(), j);
        this.scheduled = true;
        long elapsed5 = System.currentTimeMillis() - elapsed0;
        if (elapsed5 > 1725343980063L) {
            System.out.println(elapsed5 + "");
        }
    }

    /**
     * Does nothing when no Application is available. The result is reported to AdStatReporter with
     * the id, and actionCallback, which may be null, gets true with an empty message or false with
     * the Volley error message.
     */
    public void loadAccount(String str, ActionCallback actionCallback) {
        long elapsed0 = System.currentTimeMillis();

        Application application = SdkCore.getApplication();
        if (application == null) {
            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        if (this.accountLoader == null) {
            this.accountLoader = new AccountLoader(application);
        }
        this.accountLoader.load(str, new Response.Listener() {
            public void onSuccess(JSONObject jSONObject) {
                long elapsed0 = System.currentTimeMillis();

                AdStatReporter.reportFlag(str, true);
                ActionCallback bx = actionCallback;
                if (bx != null) {
                    bx.onResult(true, "");
                }
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980060L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onResponse(Object o) {
                long elapsed0 = System.currentTimeMillis();

                onSuccess((JSONObject) o);
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980060L) {
                    System.out.println(elapsed + "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                long elapsed0 = System.currentTimeMillis();

                AdStatReporter.reportFlag(str, false);
                ActionCallback bx = actionCallback;
                if (bx != null) {
                    bx.onResult(false, volleyError.getMessage());
                }
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980060L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * If the day's fetch is done, the stored config is returned at once; this check ignores the
     * date and can hand out null if markDailyShown ran before any fetch succeeded. Offline, it
     * answers with the cached response or status -1; blocked, with status -2. Otherwise the
     * callback waits for scheduleRefresh, which runs after the state change. ax must not be null.
     */
    public void requestConfig(int i, ConfigCallback ax) {
        long elapsed0 = System.currentTimeMillis();

        if (this.dailyDone) {
            ax.onConfig(this.config);
        } else {
            if (!DeviceUtils2.isNetworkConnected(SdkCore.getApplication().getApplicationContext())) {
                AppConfigResponse ywVar = loadCachedConfig();
                if (ywVar == null) {
                    ywVar = new AppConfigResponse();
                    ywVar.status = -1;
                }
                ax.onConfig(ywVar);
                long elapsed = System.currentTimeMillis() - elapsed0;
                if (elapsed > 1725343980063L) {
                    System.out.println(elapsed + "");
                    return;
                }
                return;
            }
            if (this.blocked) {
                AppConfigResponse ywVar2 = new AppConfigResponse();
                ywVar2.status = -2;
                ax.onConfig(ywVar2);
                long elapsed2 = System.currentTimeMillis() - elapsed0;
                if (elapsed2 > 1725343980063L) {
                    System.out.println(elapsed2 + "");
                    return;
                }
                return;
            }
            this.pendingCallback = ax;
            scheduleOnMain(i);
        }
        long elapsed3 = System.currentTimeMillis() - elapsed0;
        if (elapsed3 > 1725343980063L) {
            System.out.println(elapsed3 + "");
        }
    }

    /**
     * With force false and a known token, it answers at once from the stored fields with status
     * 200 and no request. Offline gives status -1. Otherwise the listener is queued, and the fetch
     * starts only when the gating flags allow it; else waitingForLogin defers it to onStateChanged
     * or markActive.
     */
    public void requestWithListener(EventData dx, boolean z) {
        long elapsed0 = System.currentTimeMillis();

        if (!z && !TextUtils.isEmpty(this.token)) {
            AppConfigResponse ex = new AppConfigResponse();
            ex.status = 200;
            ex.token = this.token;
            ex.enabled = this.enabled;
            ex.version = this.apiVersion;
            ex.deferred = this.usingCache;
            dx.onEvent(ex);
            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        if (!DeviceUtils2.isNetworkConnected(SdkCore.getApplication().getApplicationContext())) {
            AppConfigResponse ex2 = new AppConfigResponse();
            ex2.status = -1;
            dx.onEvent(ex2);
            long elapsed2 = System.currentTimeMillis() - elapsed0;
            if (elapsed2 > 1725343980063L) {
                System.out.println(elapsed2 + "");
                return;
            }
            return;
        }
        if (FeatureManager.getInstance().isAdsEnabled()) {
            addListener(dx);
            // When privacy is already ready the listener is only queued and waits for a dispatch
            // started elsewhere.
            if (!SdkCore.getSdkConfig().isPrivacyReady()) {
                if (this.hasStarted || DeviceFlags.flags.isAllowed()) {
                    fetchRemote();
                } else {
                    this.waitingForLogin = true;
                }
            }
        } else {
            if (this.blocked) {
                AppConfigResponse ex3 = new AppConfigResponse();
                ex3.status = -2;
                dx.onEvent(ex3);
                long elapsed3 = System.currentTimeMillis() - elapsed0;
                if (elapsed3 > 1725343980063L) {
                    System.out.println(elapsed3 + "");
                    return;
                }
                return;
            }
            addListener(dx);
            if (this.active && this.hasStarted) {
                fetchOnce();
            } else {
                this.waitingForLogin = true;
                if (!this.active) {
                    // Only asks UserInfoManager to load user info; the result is not used here,
                    // and the queued listener still waits for markActive.
                    ServiceManager.getService(UserInfoManager.class).loadUserInfo(new Response.Listener() {
                        public void onSuccess(UserInfo userInfo) {
                            long elapsed0 = System.currentTimeMillis();

                            long elapsed = System.currentTimeMillis() - elapsed0;
                            if (elapsed > 1725343980061L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onResponse(Object o) {
                            long elapsed0 = System.currentTimeMillis();

                            onSuccess((UserInfo) o);
                            long elapsed = System.currentTimeMillis() - elapsed0;
                            if (elapsed > 1725343980061L) {
                                System.out.println(elapsed + "");
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            long elapsed0 = System.currentTimeMillis();

                            long elapsed = System.currentTimeMillis() - elapsed0;
                            if (elapsed > 1725343980061L) {
                                System.out.println(elapsed + "");
                            }
                        }
                    });
                }
            }
        }
        long elapsed4 = System.currentTimeMillis() - elapsed0;
        if (elapsed4 > 1725343980063L) {
            System.out.println(elapsed4 + "");
        }
    }

    public String getToken() {
        long elapsed0 = System.currentTimeMillis();

        String str = this.token;
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Stamps the current time so that isSameDay can tell when the daily guard expires.
     */
    public void markDailyShown() {
        long elapsed0 = System.currentTimeMillis();

        this.dailyDone = true;
        this.lastCheckTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    public AppConfigResponse getCurrentConfig() {
        long elapsed0 = System.currentTimeMillis();

        AppConfigResponse ywVar = this.config;
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
        return ywVar;
    }

    /**
     * Does nothing without an Application; otherwise it forwards the status through a new
     * SettingsFetcher.
     */
    public void notifyAdShown(int i) {
        long elapsed0 = System.currentTimeMillis();

        Application application = SdkCore.getApplication();
        if (application == null) {
            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        new SettingsFetcher(application).setStatus(i);
        long elapsed2 = System.currentTimeMillis() - elapsed0;
        if (elapsed2 > 1725343980063L) {
            System.out.println(elapsed2 + "");
        }
    }

    /**
     * With a non-empty whitelist in config, a code whose decimal string is absent is reported only
     * to AdStatReporter and not sent. Example: whitelist ["100","200"]: code 300 stays local,
     * while 200 goes to SettingsFetcher. A null config or a null or empty whitelist lets every
     * code through.
     */
    public void reportClick(int i, String str) {
        long elapsed0 = System.currentTimeMillis();

        Application application = SdkCore.getApplication();
        if (application == null) {
            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        AppConfigResponse ywVar = this.config;
        if (ywVar != null && ywVar.whitelist != null && !ywVar.whitelist.isEmpty() && !this.config.whitelist.contains(String.valueOf(i))) {
            AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + i + StringDecoder.decode(""));
            AdStatReporter.reportCodeMessage(i, str, true, false);
            long elapsed2 = System.currentTimeMillis() - elapsed0;
            if (elapsed2 > 1725343980063L) {
                System.out.println(elapsed2 + "");
                return;
            }
            return;
        }
        new SettingsFetcher(application).reportCode(i, str);
        long elapsed3 = System.currentTimeMillis() - elapsed0;
        if (elapsed3 > 1725343980063L) {
            System.out.println(elapsed3 + "");
        }
    }

    /**
     * Reads a boolean from prefs, false when the key is missing.
     */
    public boolean isFlagSet() {
        long elapsed0 = System.currentTimeMillis();

        boolean z = this.prefs.decodeBool(StringDecoder.decode(""), false);
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
        return z;
    }

    /**
     * Fields are read from prefs only on the first call. A missing key leaves enabled true, the
     * version 0, usingCache false and cachedFlag null. The token is pushed to the SDK config on
     * every call, so calling again after the SDK config exists applies a token loaded earlier.
     */
    public void loadSettings() {
        long elapsed0 = System.currentTimeMillis();

        if (!this.loaded) {
            String string = this.prefs.decodeString(StringDecoder.decode(""));
            boolean z = this.prefs.decodeBool(StringDecoder.decode(""), true);
            this.token = string;
            this.enabled = z;
            this.apiVersion = this.prefs.getInt(StringDecoder.decode(""), 0);
            this.usingCache = this.prefs.decodeBool(StringDecoder.decode(""), false);
            if (this.prefs.containsKey(StringDecoder.decode(""))) {
                this.cachedFlag = this.prefs.decodeBool(StringDecoder.decode(""), false);
            }
            this.loaded = true;
        }
        if (!TextUtils.isEmpty(this.token) && SdkCore.getSdkConfig() != null) {
            SdkCore.getSdkConfig().setUserToken(this.token);
        }
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * With true it activates, starts any fetchOnce left waiting once started, and tries the daily
     * refresh; blocked stays as it was. With false it blocks, giving every queued listener and the
     * pending callback a status -2, each through a separate response object.
     */
    public void markActive(boolean z) {
        long elapsed0 = System.currentTimeMillis();

        if (z) {
            this.active = true;
            if (this.waitingForLogin && this.hasStarted) {
                fetchOnce();
            }
            scheduleRefresh();
        } else {
            this.blocked = true;
            AppConfigResponse ex = new AppConfigResponse();
            ex.status = -2;
            dispatchResult(ex);
            AppConfigResponse ywVar = new AppConfigResponse();
            ywVar.status = -2;
            ConfigCallback ax = this.pendingCallback;

            if (ax != null) {
                ax.onConfig(ywVar);
                this.pendingCallback = null;
            }
        }
        long elapsed = System.currentTimeMillis() - elapsed0;
        if (elapsed > 1725343980063L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A non-null cachedFlag decides; otherwise the stored enabled value, true by default on first
     * load, is returned.
     */
    public boolean isEnabled() {
        long elapsed0 = System.currentTimeMillis();

        Boolean bool = this.cachedFlag;
        if (bool != null) {
            boolean value = bool;
            long elapsed = System.currentTimeMillis() - elapsed0;
            if (elapsed > 1725343980063L) {
                System.out.println(elapsed + "");
            }
            return value;
        }
        boolean z = this.enabled;

        long elapsed2 = System.currentTimeMillis() - elapsed0;
        if (elapsed2 > 1725343980063L) {
            System.out.println(elapsed2 + "");
        }
        return z;
    }

}
