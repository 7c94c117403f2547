package unnamed;

import android.content.Context;

/** The WeChat service a framework module may provide: sign-in ({@link SdkCore#startConfigFetch}) and payment ({@link InnerBuyRepository}); kept in {@link ServiceManager}. */
public interface ConfigService {
    void fetchConfig(Context context, int type, AppConfig listener);

    void setCallback(AppConfig callback);

    void startPay(Context context, String payInfo, PayCallback callback);
}
