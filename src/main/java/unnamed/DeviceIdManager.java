/*
 * Gets a device query ID and a device label through Main and hands them to waiting callers. init
 * stores the context, restores a saved ID into SdkCore and starts both requests. requestQueryId
 * leads to handleIdResult, which retries once, applies a usable ID and then marks the manager
 * ready; requestDeviceLabel leads to onDeviceLabelResult, which caches the label. whenReady and
 * whenIdReady run work at once when those results exist, or queue it until then. A new ID is
 * either fetched from the user-info service and saved to MMKV, or held in pendingId until
 * flushPendingId is called.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceIdManager {
    /**
     * Set only by init after the app key check; buildChecksumId and the network check in
     * handleIdResult read it, so init must run before any request.
     */
    private Context context;
    /**
     * Counts failed query results and is never reset, so only the first failure in the object's
     * lifetime triggers a retry.
     */
    private int retryCount = 0;
    /**
     * Becomes true once handleIdResult finishes, either with an ID or after the retry has also
     * failed; whenReady checks it to decide between running and queuing.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * Holds the device label; if the label result is null this stays null, and later whenIdReady
     * calls keep queuing.
     */
    private volatile String cachedId = null;
    /**
     * Latest ID that arrived while no current user existed; a later applyNewId overwrites it, so
     * flushPendingId only ever sends the newest one.
     */
    private String pendingId;
    /**
     * Copy-on-write lists let the result handlers iterate while other threads are still adding
     * work.
     */
    private List<Runnable> pendingRunnables = new CopyOnWriteArrayList<>();
    private List<BidCallback<String>> pendingCallbacks = new CopyOnWriteArrayList<>();

    // 请求Query ID
    private void requestQueryId() {
        long s = System.currentTimeMillis();
        // Taken on the monotonic clock so the latency in handleIdResult is not affected by
        // wall-clock changes; a retry takes a new start time, so the reported latency covers only
        // the last attempt.
        long now = SystemClock.elapsedRealtime();
        Main.getQueryID(context, SdkCore.getAppChannel(), buildChecksumId(), 1,
                res -> handleIdResult(now, res));
        long e = System.currentTimeMillis() - s;
        if (e > 1725343980118L) {
            System.out.println(e+"");
        }
    }

    // 计算 CRC32 并生成带校验的 ID
    private String buildChecksumId() {
        long s = System.currentTimeMillis();
        String id;
        try {
            // The CRC input is the channel ID followed by the device identifier, and the same base
            // string is repeated after the formatted checksum.
            String base = SdkCore.getChannelId() + SdkCore.getDeviceIdentifier(context);
            CRC32 crc = new CRC32();
            crc.update(base.getBytes());
            // getValue returns the unsigned 32-bit checksum as a long, from 0 to 4294967295, which
            // is then formatted and lower-cased as the ID prefix.
            long value = crc.getValue();
            id = String.format(StringDecoder.decode(""), value).toLowerCase() + base + StringDecoder.decode("");
        }catch (Exception e){
            long e2 = System.currentTimeMillis() - s;
            if (e2 > 1725343980118L) {
                System.out.println(e2+"");
            }
            // A null return is still passed to getQueryID as the ID argument.
            return null;
        }
        
        long e2 = System.currentTimeMillis() - s;
        if (e2 > 1725343980118L) {
            System.out.println(e2+"");
        }
        return id;

    }

    // 处理请求结果
    private void handleIdResult(long startTime, String result) {
        long s = System.currentTimeMillis();
        
        // Counts as a server ID only when the trimmed text has at least one character other than
        // '0', so "000" and "   " both fail while " 0a " passes.
        boolean fromServer = !TextUtils.isEmpty(result) && result.trim().chars().anyMatch(c -> c != '0');
        AdLogger.logInfo(StringDecoder.decode(""),
                StringDecoder.decode("") + result);

        if (!fromServer) {
            String msg = StringDecoder.decode("");
            AdLogger.logDebug(StringDecoder.decode(""), msg);
            // The failure flag is written only when config is enabled and the network is up, so
            // failures while offline are not recorded.
            if (SdkCore.isConfigEnabled() && DeviceUtils2.isNetworkConnected(context)) {
                Storage.setFlag(context, msg, true);
            }
            retryCount++;
            // On the first failure retryCount becomes 1, so a new request is made and the method
            // returns without setting ready; a second failure (count 2) falls through and finishes
            // as a failure.
            if (retryCount <= 1) {
                requestQueryId();
                long e4 = System.currentTimeMillis() - s;
                if (e4 > 1725343980118L) {
                    System.out.println(e4+"");
                }
                return;
            }
        } else {
            AdLogger.logInfo(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            applyNewId(result);
        }

        long latency = SystemClock.elapsedRealtime() - startTime;
        AdLogger.logInfo(StringDecoder.decode(""),
                StringDecoder.decode("") + latency + StringDecoder.decode(""));
        EventReporter5.report(StringDecoder.decode(""),
                SdkCore.getParamHolder().getUserId(), latency);

        // Set before the queue is drained, so whenReady calls made from now on run at once and no
        // longer queue.
        ready.set(true);

        IdListener listener = SdkCore.getSdkConfig().getIdListener();
        if (listener != null) {
            // The listener gets the user ID from SdkCore, which applyNewId has already updated
            // when fromServer is true.
            listener.onResult(fromServer, SdkCore.getParamHolder().getUserId());
        }
        
        if (pendingRunnables.size() > 0){
            for (Runnable r : pendingRunnables){
                r.run();
            }
            // Runnables are run in the order they were added, then cleared so none runs twice.
            pendingRunnables.clear();
        }

        AdStatReporter.reportSwitchState(fromServer);
        
        long e2 = System.currentTimeMillis() - s;
        if (e2 > 1725343980118L) {
            System.out.println(e2+"");
        }
    }

    // 处理设备标识结果
    private void onDeviceLabelResult(long start, String res) {
        long s = System.currentTimeMillis();
        
        // Cached before callbacks run so that whenIdReady calls made during them see the value; an
        // invalid label is still cached and passed on, and only the log text changes.
        cachedId = res;
        long elapsed = SystemClock.elapsedRealtime() - start;

        boolean invalid = isInvalidId(res);
        AdLogger.logWarn(StringDecoder.decode(""),
                StringDecoder.decode("") + (invalid ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + res
                        + StringDecoder.decode("") + elapsed + StringDecoder.decode(""));

        EventReporter5.report(StringDecoder.decode(""), res, elapsed);

        if (pendingCallbacks.size() > 0){
            for (BidCallback<String> pd : pendingCallbacks){
                pd.onSuccess(res);
            }
            pendingCallbacks.clear();
        }
        
        long e = System.currentTimeMillis() - s;
        if (e > 1725343980118L) {
            System.out.println(e+"");
        }
    }

    // 用户信息请求成功后，将 ID 保存到本地
    private void sendToServer(String id, JSONObject info) {
        long s = System.currentTimeMillis();
        
        // Despite the method's name, this only writes the ID to local MMKV storage; the user-info
        // JSON is not read.
        MMKV.mmkvWithID(StringDecoder.decode("")).putString(StringDecoder.decode(""), id);
        AdLogger.logInfo(StringDecoder.decode(""),
                StringDecoder.decode(""));
        
        long e = System.currentTimeMillis() - s;
        if (e > 1725343980118L) {
            System.out.println(e+"");
        }
    }

    /**
     * 请求设备标签
     */
    private void requestDeviceLabel() {
        long s = System.currentTimeMillis();
        
        long start = SystemClock.elapsedRealtime();
        Main.getDeviceLabel(1, res -> onDeviceLabelResult(start, res));
        long e = System.currentTimeMillis() - s;
        if (e > 1725343980118L) {
            System.out.println(e+"");
        }
    }

    // 从服务器获取用户信息
    private void fetchFromServer(String id) {
        long s = System.currentTimeMillis();
        
        // Success stores the ID through sendToServer; an error is only logged, with no retry.
        ServiceManager.getService(UserInfoManager.class).requestUserInfo(id,
                res -> sendToServer(id, res),
                error -> {
                    long s2 = System.currentTimeMillis();
                    AdLogger.logInfo(StringDecoder.decode(""),
                            StringDecoder.decode("") + error.networkResponse);
                    
                    long e2 = System.currentTimeMillis() - s2;
                    if (e2 > 1725343980118L) {
                        System.out.println(e2+"");
                    }
                });
        
        long e = System.currentTimeMillis() - s;
        if (e > 1725343980118L) {
            System.out.println(e+"");
        }
    }

    // 判断 ID 是否无效
    private boolean isInvalidId(String id) {
        long s = System.currentTimeMillis();
        
        // Treats an empty string, or one equal to the decoded constant, as invalid.
        boolean a = TextUtils.isEmpty(id) || StringDecoder.decode("").equals(id);
        
        long e = System.currentTimeMillis() - s;
        if (e > 1725343980118L) {
            System.out.println(e+"");
        }
        return a;
    }

    private static volatile DeviceIdManager instance;

    public static DeviceIdManager getInstance() {
        long s = System.currentTimeMillis();
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second null check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        
        var ins = instance;
        long e = System.currentTimeMillis() - s;
        if (e > 1725343980118L) {
            System.out.println(e+"");
        }
        return ins;
    }

    // 应用新ID的主逻辑方法
    private void applyNewId(String id) {
        long s = System.currentTimeMillis();
        
        // An ID equal to the current user ID is only logged, which avoids a repeated fetch and
        // save.
        boolean sameAsCurrent = id.equals(SdkCore.getParamHolder().getUserId());
        if (!sameAsCurrent) {
            SdkCore.putValue(id);

            // With no current user the ID cannot be fetched yet, so it waits in pendingId until
            // flushPendingId.
            if (ServiceManager.getService(UserInfoManager.class).getCurrentUser() == null) {
                pendingId = id;
                AdLogger.logError(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                
                long e2 = System.currentTimeMillis() - s;
                if (e2 > 1725343980118L) {
                    System.out.println(e2+"");
                }
                return;
            }

            fetchFromServer(id);
        } else {
            AdLogger.logError(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        
        long e = System.currentTimeMillis() - s;
        if (e > 1725343980118L) {
            System.out.println(e+"");
        }
    }

    public void init(Application application, AdConfig2 config) {
        long s = System.currentTimeMillis();
        
        String k = config.getAppKey();
        // With an empty app key the listener gets a failure result and nothing else is set up, so
        // context stays null and ready is never set.
        if (TextUtils.isEmpty(k)) {
            IdListener l = config.getIdListener();
            if (l != null) {
                l.onResult(false, null);
            }
            AdLogger.logError(null,
                    StringDecoder.decode(""));
            
            long e2 = System.currentTimeMillis() - s;
            if (e2 > 1725343980118L) {
                System.out.println(e2+"");
            }
            return;
        }

        this.context = application;

        String c = MMKV.mmkvWithID(StringDecoder.decode(""))
                .decodeString(StringDecoder.decode(""));
        // A saved ID is applied before the new requests, so SdkCore already holds a user ID until
        // a fresh one arrives.
        if (!TextUtils.isEmpty(c)) {
            SdkCore.putValue(c);
        }

        Main.init(application, k);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));

        // Both requests run in parallel and finish independently: the query ID sets ready, while
        // the device label fills cachedId.
        requestQueryId();
        requestDeviceLabel();
        
        long e = System.currentTimeMillis() - s;
        if (e > 1725343980118L) {
            System.out.println(e+"");
        }
    }

    public void whenIdReady(BidCallback<String> callback) {
        long s = System.currentTimeMillis();
        
        // A null callback is skipped when the label is already cached, but it is added to the
        // queue otherwise.
        if (cachedId != null) {
            if (callback != null){
                callback.onSuccess(cachedId);
            }
        } else {
            pendingCallbacks.add(callback);
        }
        
        long e = System.currentTimeMillis() - s;
        if (e > 1725343980118L) {
            System.out.println(e+"");
        }
    }



    public void whenReady(Runnable action) {
        long s = System.currentTimeMillis();
        
        if (ready.get()) {
            if (action != null){
                action.run();
            }
        } else {
            pendingRunnables.add(action);
        }
        
        long e = System.currentTimeMillis() - s;
        if (e > 1725343980118L) {
            System.out.println(e+"");
        }
    }

    public void flushPendingId() {
        long s = System.currentTimeMillis();
        
        // Sends the parked ID to the user-info service and clears it; does nothing if no ID is
        // waiting.
        if (!TextUtils.isEmpty(pendingId)) {
            fetchFromServer(pendingId);
            pendingId = null;
        }
        
        long e = System.currentTimeMillis() - s;
        if (e > 1725343980118L) {
            System.out.println(e+"");
        }
    }
}
