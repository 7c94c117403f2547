/*
 * Keeps one current UserInfo in memory, fetches it through ReportRequest, and falls back to a JSON
 * copy cached in MMKV when the network load fails. When config is disabled, it also uses that copy
 * if the last login is under 30 minutes old. loadUserInfo is the main entry point: it queues
 * success and error callbacks and starts one request when none is queued. onUserInfoFetched or
 * onUserInfoError later drain both queues, through applyUserInfo in every case except a failed
 * load with no cache. UserInfoCallback listeners added with addUserInfoListener are told each
 * later outcome and are never removed. The bind flags and the two ctime values live in fields
 * beside currentUser and are updated whenever a new UserInfo is applied or saved.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserInfoManager {
    private static final String loginTimeKey = StringDecoder.decode("");
    private static final String timestampKey = StringDecoder.decode("");
    private static final String ctimeKey = StringDecoder.decode("");
    /**
     * Callers waiting for the load started by loadUserInfo. applyUserInfo and onUserInfoError
     * clear both lists after notifying, so loadUserInfo treats two empty lists as "no request
     * queued". If the first caller passes null for both callbacks, the lists stay empty and a
     * later call starts a second request. Copy-on-write lists let callbacks be added while another
     * thread iterates them.
     */
    private final List<Response.Listener<UserInfo>> successCallbacks;
    private final List<Response.ErrorListener> errorCallbacks;
    /**
     * Helper for every network call made here; each of its post methods takes a success and an
     * error callback.
     */
    private final ReportRequest userApi;
    /**
     * Null until a load, a cache restore or setUserId fills it. loadUserInfo, addUserInfoListener,
     * requestUserInfo and queryUserInfo all branch on whether it is null.
     */
    private UserInfo currentUser;
    /**
     * Set only by setTimestamp and read first by getTimestamp; cachedCtime holds the value
     * saveCtime takes from server data. Both are read from MMKV in the constructor, where a
     * missing key gives 0.
     */
    private long ctime;
    private long cachedCtime;
    /**
     * Bind flags copied from the applied UserInfo; bindAccount is skipped while bindWeixin is
     * true.
     */
    private boolean bindWeixin;
    private boolean bindAli;
    /**
     * Long-lived listeners told of every later success or failure; entries are added only, never
     * removed.
     */
    private List<UserInfoCallback> userInfoListeners;
    private static final String storeName = StringDecoder.decode("");
    private static final String userInfoKey = StringDecoder.decode("");
    /**
     * True only after a network failure with no usable cache. loadUserInfo resets it before each
     * new request. While it is true, addUserInfoListener fails new listeners at once instead of
     * queuing them.
     */
    private boolean loadFailed = false;
    /**
     * Set when loadUserInfo answers from the recent cache instead of the network;
     * retryPendingRefresh consumes it once.
     */
    private boolean pendingRefresh = false;

    /**
     * Builds the request helper and callback lists. Restores both ctime values from MMKV so
     * getTimestamp and getCachedCtime answer before any load.
     */
    public UserInfoManager(Context context) {
        this.userApi = new ReportRequest(context);
        this.successCallbacks = new CopyOnWriteArrayList<>();
        this.errorCallbacks = new CopyOnWriteArrayList<>();
        MMKV store = MMKV.mmkvWithID(StringDecoder.decode(""));
        cachedCtime = store.decodeLong(StringDecoder.decode(""));
        ctime = store.decodeLong(StringDecoder.decode(""));
        userInfoListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Success path of the request started by loadUserInfo. The response is applied as fresh data,
     * so it is persisted and every queued callback and listener is notified.
     */
    private void onUserInfoFetched(JSONObject response) {
        long startTime = System.currentTimeMillis();
        UserInfo user = JSON.parseObject(response.toString(), UserInfo.class);
        applyUserInfo(user, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * Success path of bindAccount. It persists the new user and its ctime, and can only turn
     * bindWeixin on, never off. Unlike applyUserInfo, it leaves bindAli alone and notifies no
     * callbacks or listeners.
     */
    private void onUserInfoResponse(JSONObject response) {
        long startTime = System.currentTimeMillis();
        AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + response);
        currentUser = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(currentUser);
        saveCtime(currentUser.getCtime());
        if (currentUser != null && currentUser.isBindWeixinFlag()) {
            bindWeixin = true;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * Success path of retryPendingRefresh. It swaps in the server copy and updates both flags and
     * the saved timestamp. It does not write the user or ctime to MMKV and notifies nobody. A null
     * parse result keeps the cached user already in place.
     */
    private void restoreUserInfo(JSONObject response) {
        long startTime = System.currentTimeMillis();
        UserInfo user = JSON.parseObject(response.toString(), UserInfo.class);
        if (user != null) {
            currentUser = user;
            bindWeixin = user.isBindWeixinFlag();
            bindAli = currentUser.isBindAliFlag();
            TimeUtil.saveTimestamp(currentUser.getCurrentTimeStamp());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * Returns the stored user, or null when nothing is stored, when the entry belongs to another
     * device, or when reading or parsing throws. onUserInfoError and loadUserInfo both rely on
     * null meaning "no usable cache".
     */
    private UserInfo loadCachedUserInfo() {
        long startTime = System.currentTimeMillis();
        try {
            MMKV store = MMKV.mmkvWithID(storeName);
            String jsonData = store.decodeString(userInfoKey);
            if (TextUtils.isEmpty(jsonData)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1725343980128L) {
                    System.out.println(elapsed + "");
                    return null;
                }
                return null;
            }
            UserInfo info = JSON.parseObject(jsonData, UserInfo.class);
            // 缓存属于其他设备时不使用
            if (!TextUtils.isEmpty(info.getDeviceId())) {
                String currentId = SdkCore.getDeviceIdentifier(SdkCore.getApplication());
                if (!info.getDeviceId().equals(currentId)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1725343980128L) {
                        System.out.println(elapsed + "");
                        return null;
                    }
                    return null;
                }
            }
            // currentTimeStamp is overwritten with the current clock instead of the value stored
            // with the entry.
            info.setCurrentTimeStamp(System.currentTimeMillis());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return info;
            }
            return info;
        } catch (Exception exception) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return null;
            }
        }
        return null;
    }

    /**
     * Error path of the request started by loadUserInfo. With a usable cache, the waiting callers
     * get the cached user through applyUserInfo as if the fetch had succeeded, and nothing is
     * written back. Without one, the load is marked failed, permission settings are deactivated,
     * and error callbacks and listeners get the failure.
     */
    private void onUserInfoError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        UserInfo cached = loadCachedUserInfo();
        if (cached != null) {
            applyUserInfo(cached, true);
        } else {
            loadFailed = true;
            PermissionSettings.getInstance().markActive(false);
            for (Response.ErrorListener listener : errorCallbacks) {
                if (listener != null){
                    listener.onErrorResponse(error);
                }
            }
            if (userInfoListeners != null){
                for (UserInfoCallback listener : userInfoListeners) {
                    // Listeners receive only the error message string, which may be null.
                    listener.onFail(error.getMessage());
                }
            }
        }
        // Both queues are cleared in either branch, so the next loadUserInfo call starts a new
        // request.
        successCallbacks.clear();
        errorCallbacks.clear();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }


    /**
     * A zero timestamp is ignored, so an earlier stored ctime survives a response that carries 0.
     */
    private void saveCtime(long timestamp) {
        long startTime = System.currentTimeMillis();
        if (timestamp == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        cachedCtime = timestamp;
        MMKV.mmkvWithID(storeName).encode(ctimeKey, cachedCtime);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * Mutates the passed user by setting its device id, then queues the MMKV write, so the method
     * returns before anything is stored.
     */
    private void saveUserInfo(UserInfo user) {
        long startTime = System.currentTimeMillis();
        //获取本地设备的信息
        String deviceId = SdkCore.getDeviceIdentifier(SdkCore.getApplication());
        //赋值给UserInfo对象
        user.setDeviceId(deviceId);
        //异步存储数据
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long taskStart = System.currentTimeMillis();
                MMKV store = MMKV.mmkvWithID(StringDecoder.decode(""));
                // The user is serialized when the task runs, not when it is queued. Edits made to
                // the same object in between, such as bindAliUserId, end up in the stored JSON.
                store.encode(StringDecoder.decode(""), JSON.toJSONString(user));
                long currentTime = System.currentTimeMillis();
                // The write time is stored next to the JSON in the same store.
                store.encode(StringDecoder.decode(""), currentTime);
                long taskElapsed = System.currentTimeMillis() - taskStart;
                if (taskElapsed > 1725343980127L) {
                    System.out.println(taskElapsed + "");
                    return;
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * Success path of loadWithParams. It replaces and persists currentUser the same way
     * onUserInfoResponse does, then hands the parsed user to the caller's callback. The queued
     * loadUserInfo callbacks, the listeners, bindAli and loadFailed are left unchanged.
     */
    private void handleSuccess(Response.Listener callback, JSONObject response) {
        long startTime = System.currentTimeMillis();
        AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + response);
        currentUser = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(currentUser);
        saveCtime(currentUser.getCtime());
        if (currentUser != null && currentUser.isBindWeixinFlag()) {
            bindWeixin = true;
        }
        if (callback != null) {
            callback.onResponse(currentUser);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * Single point where a loaded user becomes current, for both fresh and cached data. With a
     * non-null user it activates permission settings and sets both flags, which can turn them off.
     * It flushes the pending device id and notifies queued success callbacks. Fresh data is also
     * persisted and starts ad preloading.
     */
    private void applyUserInfo(UserInfo user, boolean fromCache) {
        long startTime = System.currentTimeMillis();
        currentUser = user;
        if (currentUser != null) {
            PermissionSettings.getInstance().markActive(true);
            bindWeixin = currentUser.isBindWeixinFlag();
            bindAli = currentUser.isBindAliFlag();
            // Cached data is not written back, so the stored copy and its write time stay as they
            // were.
            if (!fromCache) {
                TimeUtil.saveTimestamp(currentUser.getCurrentTimeStamp());
                AdPreloadManager.initialize();
                saveCtime(currentUser.getCtime());
                saveUserInfo(currentUser);
            }

            DeviceIdManager.getInstance().flushPendingId();
            for (Response.Listener<UserInfo> callback : successCallbacks) {
                if (callback != null){
                    callback.onResponse(currentUser);
                }
            }
        }
        // Queues are cleared even for a null user. Success callbacks then receive nothing, and the
        // error callbacks are dropped unnotified.
        successCallbacks.clear();
        errorCallbacks.clear();
        // Listeners get onSuccess even when currentUser is null, and they stay registered for
        // later outcomes.
        if (userInfoListeners != null){
            for (UserInfoCallback listener : userInfoListeners) {
                listener.onSuccess(currentUser);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }


    /**
     * Needs a current user. Without one, errorListener is called synchronously and must then be
     * non-null. Otherwise the device id is posted and the raw JSON reply goes to callback without
     * changing any state here; queryUserInfo behaves identically.
     */
    public void requestUserInfo(String deviceId, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (currentUser == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), deviceId);
        userApi.postMapData(params, callback, errorListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * Answers at once when the outcome is already known: success with currentUser if set,
     * otherwise failure if the last load failed. Only a listener that arrives while the outcome is
     * unknown is stored, so a listener answered at once hears nothing later.
     */
    public void addUserInfoListener(UserInfoCallback userInfoListener) {
        long startTime = System.currentTimeMillis();
        if (currentUser != null) {
            userInfoListener.onSuccess(currentUser);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        if (loadFailed) {
            userInfoListener.onFail(StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        if (userInfoListeners != null) {
            userInfoListeners.add(userInfoListener);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * Example: A calls with no user and empty queues, so A is queued and a request starts. B calls
     * before the reply, so B is queued and no second request is made. The reply notifies A and B
     * and clears both queues. A later caller C is answered straight from currentUser.
     */
    public void loadUserInfo(Response.Listener<UserInfo> successCallback, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (currentUser != null) {
            if (successCallback != null) {
                successCallback.onResponse(currentUser);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        if (successCallbacks.isEmpty() && errorCallbacks.isEmpty()) {
            if (successCallback != null) {
                successCallbacks.add(successCallback);
            }
            if (errorListener != null) {
                errorCallbacks.add(errorListener);
            }
            // Example: with loginTime 1,000,000 and now 2,500,000, the gap of 1,500,000 ms is
            // under 1,800,000, so a cached user is used without a request. A missing loginTime
            // reads as 0, which makes the gap far larger and forces the network.
            if (!SdkCore.isConfigEnabled()) {
                UserInfo cached = loadCachedUserInfo();
                MMKV store = MMKV.mmkvWithID(storeName);
                long loginTime = store.decodeLong(loginTimeKey);
                long currentTime = System.currentTimeMillis();
                // 30分钟 1000毫秒*60秒*30分钟
                long loginTimeOut = 1000 * 60 * 30;
                if (cached != null && (currentTime - loginTime < loginTimeOut)) {
                    AdLogger.logInfo(null, StringDecoder.decode(""));
                    // Recorded so retryPendingRefresh can later fetch the server copy that this
                    // shortcut skipped.
                    pendingRefresh = true;
                    applyUserInfo(cached, true);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1725343980128L) {
                        System.out.println(elapsed + "");
                        return;
                    }
                    return;
                }
            }
            // Cleared before the request so addUserInfoListener queues listeners during the load
            // instead of failing them.
            loadFailed = false;
            userApi.postPayload(response -> onUserInfoFetched(response), error -> onUserInfoError(error));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        // A request is already queued, so this caller only joins the queues and is notified when
        // it completes.
        if (successCallback != null) {
            successCallbacks.add(successCallback);
        }
        if (errorListener != null) {
            errorCallbacks.add(errorListener);
        }
        AdLogger.logInfo(null, StringDecoder.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }


    /**
     * Changes only the in-memory user. It is ignored when the id is empty or no user is loaded.
     */
    public void bindAliUserId(String aliUserId) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(aliUserId) && currentUser != null) {
            currentUser.setAliUserId(aliUserId);
            currentUser.setBindAliFlag(true);
            bindAli = true;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /** The account of the signed-in session the permission check answered with. */
    public void setUserId(String userId) {
        // An empty id is ignored, leaving currentUser untouched.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (currentUser == null) {
            // A placeholder user makes currentUser non-null. loadUserInfo then returns it without
            // any request, and requestUserInfo and queryUserInfo proceed.
            currentUser = new UserInfo();
        }
        currentUser.setUserId(userId);
    }

    /**
     * Example: ctime 0 and cachedCtime 500 return 500; after setTimestamp(700), 700 is returned
     * until the process restarts with a different stored value.
     */
    public long getTimestamp() {
        long startTime = System.currentTimeMillis();
        //优先使用 setTimestamp 设置的时间戳，否则使用保存的 ctime
        if (ctime > 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return ctime;
            }
            return ctime;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return cachedCtime;
        }
        return cachedCtime;
    }

    /**
     * One-shot: the flag is cleared before the request. A failure is not retried unless
     * loadUserInfo sets the flag again through the cache shortcut.
     */
    public void retryPendingRefresh() {
        long startTime = System.currentTimeMillis();
        if (!pendingRefresh) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        pendingRefresh = false;
        // Errors from the refresh are dropped, and the cached user stays current.
        userApi.postPayload(response -> restoreUserInfo(response), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                long errorStart = System.currentTimeMillis();
                long errorElapsed = System.currentTimeMillis() - errorStart;
                if (errorElapsed > 1725343980127L) {
                    System.out.println(errorElapsed + "");
                    return;
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * Returns only the server-derived ctime and ignores any value from setTimestamp, unlike
     * getTimestamp.
     */
    public long getCachedCtime() {
        long startTime = System.currentTimeMillis();
        long value = cachedCtime;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return value;
        }
        return value;
    }

    /**
     * Reflects the last applied or restored user, or a later bindAliUserId call.
     */
    public boolean isAliBound() {
        long startTime = System.currentTimeMillis();
        boolean bound = bindAli;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return bound;
        }
        return bound;
    }

    /**
     * Same contract as requestUserInfo: errorListener must be non-null when no user is loaded, and
     * the reply is passed on raw.
     */
    public void queryUserInfo(String deviceId, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (currentUser == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), deviceId);
        userApi.postMapData(params, callback, errorListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * A null recordData fails at once. Missing options send empty strings for prefix and body. The
     * arguments go in the order body, prefix, title, code. A successful reply replaces and
     * persists currentUser through handleSuccess.
     */
    public void loadWithParams(RecordData recordData, Response.Listener<UserInfo> callback, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        if (recordData == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringDecoder.decode("")));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        RecordData.RecordOptions options = recordData.getConfig();
        String prefix = options != null ? options.getPrefix() : "";
        String body = options != null ? options.getBody() : "";
        userApi.postFourFields(body, prefix, recordData.getTitle(), recordData.getCode(), response -> handleSuccess(callback, response), error -> {
            long lambdaStart = System.currentTimeMillis();
            // The error is logged before it is forwarded; the error listener is optional.
            AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
            long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
            if (lambdaElapsed > 1725343980128L) {
                System.out.println(lambdaElapsed + "");
                return;
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * Zero is ignored, so a stored value cannot be reset to 0 through this method. Any other value
     * updates ctime and is persisted under timestampKey.
     */
    public void setTimestamp(long timestamp) {
        long startTime = System.currentTimeMillis();
        if (timestamp == 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        ctime = timestamp;
        MMKV.mmkvWithID(storeName).encode(timestampKey, ctime);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }


    /**
     * May be null, the placeholder from setUserId, or a cached copy whose currentTimeStamp was
     * reset on load.
     */
    public UserInfo getCurrentUser() {
        long startTime = System.currentTimeMillis();
        UserInfo user = currentUser;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return user;
        }
        return user;
    }


    /**
     * Independent fetch: the parsed user goes only to callback, and no field or stored value
     * changes.
     */
    public void refreshUserInfo(Response.Listener<UserInfo> callback, Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        userApi.postWithKeys(response -> {
            long lambdaStart = System.currentTimeMillis();
            if (callback != null) {
                callback.onResponse(JSON.parseObject(response.toString(), UserInfo.class));
            }
            long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
            if (lambdaElapsed > 1725343980128L) {
                System.out.println(lambdaElapsed + "");
                return;
            }
        }, error -> {
            long lambdaStart = System.currentTimeMillis();
            // Errors are forwarded only when callback is non-null, and errorListener must then be
            // non-null too. With a null callback, failures are silently dropped.
            if (callback != null) {
                AdLogger.logWarn(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                errorListener.onErrorResponse(error);
            }
            long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
            if (lambdaElapsed > 1725343980128L) {
                System.out.println(lambdaElapsed + "");
                return;
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * Skipped while bindWeixin is already set, whether it came from a loaded user or an earlier
     * bind. A success replaces currentUser through onUserInfoResponse. Failures are only logged
     * and the caller is never told.
     */
    public void bindAccount(String accessToken, String code, String oper, String source) {
        long startTime = System.currentTimeMillis();
        if (bindWeixin) {
            AdLogger.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1725343980128L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        userApi.postFourFields(accessToken, code, oper, source, response -> onUserInfoResponse(response), error -> {
            long lambdaStart = System.currentTimeMillis();
            AdLogger.logError(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
            long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
            if (lambdaElapsed > 1725343980128L) {
                System.out.println(lambdaElapsed + "");
                return;
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return;
        }
    }

    /**
     * Stays true once onUserInfoResponse sets it, until applyUserInfo or restoreUserInfo copies a
     * false flag from a newer user.
     */
    public boolean isWeixinBound() {
        long startTime = System.currentTimeMillis();
        boolean bound = bindWeixin;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1725343980128L) {
            System.out.println(elapsed + "");
            return bound;
        }
        return bound;
    }
}
