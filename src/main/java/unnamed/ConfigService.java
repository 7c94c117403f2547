package unnamed;

import android.content.Context;

/** The sign-in service a framework module may provide ({@link SdkCore#startConfigFetch}); kept in {@link ServiceManager}. */
public interface ConfigService {
    void fetchConfig(Context context, int type, AppConfig listener);

    void setCallback(AppConfig callback);
}
