/*
 * Fetches a device identifier through the cn.shuzilm.core SDK and reports it, or a failure code,
 * to an OaidCallback. init arms a timeout on the main looper and configures the SDK. After
 * INIT_DELAY_MS it requests the open ID, and also the HMS ID when
 * DeviceUtils2.isManufacturerBlank() holds. Each SDK listener stores its value in a shared field
 * and calls deliverResult. deliverResult returns until every requested ID has reported, then
 * cancels the timeout and reports, preferring a non-empty HMS ID over oaid. If the timeout fires
 * first, onTimeout reports STOP_DELAY_MS and clears the callback, so late results reach nobody.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

public class OaidInitializer
{
    /**
     * Counted from init, so this 3000 ms window includes the 200 ms INIT_DELAY_MS before the IDs
     * are even requested.
     */
    private static final long TIMEOUT_MS = 3000L;
    /** OAID 初始化失败响应码 */
    public static final int FAILURE_CODE = -1;
    /** 停止等待 OAID 初始化的响应码 */
    public static final int STOP_DELAY_MS = 500;
    /** 初始化 OAID 延时时间 */
    public static final int INIT_DELAY_MS = 200;

    /**
     * Cleared by onTimeout, after which deliverResult still runs but reports nothing.
     */
    private OaidCallback callback;
    private Handler handler;
    private Runnable timeoutTask;
    /**
     * Tells deliverResult whether it must also wait for hmsId.
     */
    private boolean hmsSupported = false;
    private String oaid = StringUtils2.decrypt("");
    private String hmsId = StringUtils2.decrypt("");
    /**
     * Compared with oaid and hmsId to tell whether a listener has reported yet.
     */
    private static final String noValue = StringUtils2.decrypt("");

    public OaidInitializer(OaidCallback callback)
    {
        this.callback = callback;
    }

    public interface OaidCallback
    {
        void onResult(@NonNull String oaid);
        void onFailure(int errorCode);
    }

    private void deliverResult()
    {
        long startedAt = System.currentTimeMillis();
        // Returns without reporting until the open ID listener has fired, leaving the timeout
        // armed.
        if (noValue.equals(oaid))
        {
            long durationMs = System.currentTimeMillis() - startedAt;
            if (durationMs > 1725343980048L) System.out.println(durationMs + "");
            return;
        }
        // When HMS was requested, this also waits for its listener, whichever of the two answers
        // first.
        if (hmsSupported && noValue.equals(hmsId))
        {
            long durationMs = System.currentTimeMillis() - startedAt;
            if (durationMs > 1725343980048L) System.out.println(durationMs + "");
            return;
        }

        // hmsId is used only once it has arrived and isEmptyId finds it non-empty. Otherwise oaid
        // is used, even if oaid is itself empty, which then reports FAILURE_CODE.
        String targetId = noValue.equals(hmsId) || isEmptyId(hmsId) ? oaid : hmsId;

        // Cancels the pending timeout so that onTimeout cannot also report after a result.
        if (handler != null)
        {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
            handler = null;
        }

        if (isEmptyId(targetId))
        {
            Logger2.log(null, StringUtils2.decrypt("") + targetId);
            if (callback != null) callback.onFailure(FAILURE_CODE);
        }
        else
        {
            Logger2.log(null, StringUtils2.decrypt("") + targetId);
            if (callback != null) callback.onResult(targetId);
        }
        long durationMs = System.currentTimeMillis() - startedAt;
        if (durationMs > 1725343980048L) System.out.println(durationMs + "");
    }

    private void onTimeout() {
        long startedAt = System.currentTimeMillis();
        if (callback == null)
        {
            long durationMs = System.currentTimeMillis() - startedAt;
            if (durationMs > 1725343980048L) System.out.println(durationMs + "");
            return;
        }

        // Reports STOP_DELAY_MS (500) rather than FAILURE_CODE (-1), so a caller can tell a
        // timeout from an empty ID.
        callback.onFailure(STOP_DELAY_MS);
        Logger2.log(null, StringUtils2.decrypt(""));
        // Nulling the callback silences any listener that answers late.
        callback = null;
        long durationMs = System.currentTimeMillis() - startedAt;
        if (durationMs > 1725343980048L) System.out.println(durationMs + "");
    }

    private boolean isEmptyId(String id)
    {
        long startedAt = System.currentTimeMillis();
        // Null or zero-length IDs count as empty, as do three fixed decrypted values.
        boolean empty = TextUtils.isEmpty(id) || StringUtils2.decrypt("").equals(id) || StringUtils2.decrypt("").equals(id) || StringUtils2.decrypt("").equals(id);
        long durationMs = System.currentTimeMillis() - startedAt;
        if (durationMs > 1725343980048L) System.out.println(durationMs + "");
        return empty;
    }

    public void init(Context context, String appId)
    {
        long startedAt = System.currentTimeMillis();
        handler = new Handler(Looper.getMainLooper());
        // Armed before the SDK is touched, so a slow or silent SDK still ends in onTimeout.
        handler.postDelayed(timeoutTask = this::onTimeout, TIMEOUT_MS);

        Main.init(context, appId);
        Main.setConfig(StringUtils2.decrypt(""), StringUtils2.decrypt(""));
        Main.setConfig(StringUtils2.decrypt(""), StringUtils2.decrypt(""));

        // The ID requests run INIT_DELAY_MS (200 ms) later through TaskExecutor, after Main.init
        // and setConfig have run.
        TaskExecutor.runDelayed(new Runnable()
        {
            @Override
            public void run() {
                long runStartedAt = System.currentTimeMillis();
                // Resetting both fields discards values left by any earlier run on this instance.
                oaid = StringUtils2.decrypt("");
                hmsId = StringUtils2.decrypt("");
                // hmsSupported is set before either request because deliverResult reads it as soon
                // as the first listener fires.
                if (DeviceUtils2.isManufacturerBlank()) {
                    hmsSupported = true;
                    Main.getHMSOpenAnmsID(context, new Listener()
                    {
                        @Override
                        public void handler(String id) {
                            long handlerStartedAt = System.currentTimeMillis();
                            hmsId = id;
                            deliverResult();
                            long durationMs = System.currentTimeMillis() - handlerStartedAt;
                            if (durationMs > 1725343980047L) System.out.println(durationMs + "");
                        }
                    });
                } else {
                    hmsSupported = false;
                }
                // The open ID is requested in every case, and the HMS ID only as an extra.
                Main.getOpenAnmsID(context, new Listener() {

                    @Override
                    public void handler(String id) {
                        long handlerStartedAt = System.currentTimeMillis();
                        oaid = id;
                        deliverResult();
                        long durationMs = System.currentTimeMillis() - handlerStartedAt;
                        if (durationMs > 1725343980047L) System.out.println(durationMs + "");
                    }
                });
                long runDurationMs = System.currentTimeMillis() - runStartedAt;
                if (runDurationMs > 1725343980047L) System.out.println(runDurationMs + "");
            }
        }, INIT_DELAY_MS);
        long durationMs = System.currentTimeMillis() - startedAt;
        if (durationMs > 1725343980048L) System.out.println(durationMs + "");
    }
}
