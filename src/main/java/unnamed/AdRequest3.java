package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * One ad source (an SDK): {@link AdapterManager} creates it from its class, starts its SDK once
 * through {@link #load} or {@link #init}, and asks it for its key and type.
 */
public abstract class AdRequest3 {

    /** The answer of starting an SDK. */
    public interface AdInitCallback {
        void onResult(boolean success, String error);
    }

    private volatile boolean initialized;
    private volatile boolean loading;
    private volatile boolean enabled = true;

    /** Starts the SDK without waiting for its answer. */
    public abstract void init(Context context, AdConfig2 config);

    /** Starts the SDK and answers the callback when it is up (or failed). */
    public abstract void initSdk(Context context, AdConfig2 config, AdInitCallback callback);

    public String getSdkName() {
        return StringDecoder.decode("");
    }

    public String getTag() {
        return getSdkName();
    }

    public String getTypeName() {
        return getSdkName();
    }

    /** The source type code (30100, 30200, 30210, …). */
    public int getVersionCode() {
        return 0;
    }

    public String getKey() {
        return getTag();
    }

    public String getSourceName() {
        return getTag();
    }

    public String getSourceId() {
        return String.valueOf(getVersionCode());
    }

    public String getAdTypeName() {
        return getTypeName();
    }

    public boolean isAdTypeSupported(int adType) {
        return true;
    }

    public boolean isSecondaryAdType(int adType) {
        return false;
    }

    public boolean isDeniedCode(int code) {
        return false;
    }

    public boolean isRetryCode(int code) {
        return false;
    }

    public void onActivityAttached(Activity activity) {
    }

    public void prepareActivity(Activity activity) {
        onActivityAttached(activity);
    }

    public void setPersonalAdEnabled(boolean enabled) {
    }

    public void setPrivacyAgreed(boolean agreed) {
        setPersonalAdEnabled(agreed);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Whether the source starts its SDK as soon as it is registered. */
    public boolean isAutoStart() {
        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The SDK said it is up. */
    protected void markInitialized() {
        initialized = true;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Starts the SDK once; the callback hears whether it came up. */
    public void load(Context context, AdConfig2 config, final AdInitCallback callback) {
        loading = true;
        initSdk(context, config, new AdInitCallback() {
            @Override
            public void onResult(boolean success, String error) {
                loading = false;
                initialized = success;
                if (callback != null) {
                    callback.onResult(success, error);
                }
            }
        });
    }
}
