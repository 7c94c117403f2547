package unnamed;

import android.content.Context;

/** The framework's app id, as the app gave it at start-up ({@link SdkCore#initCore}); blank before that. */
public final class AppInfoReader {

    private AppInfoReader() {
    }

    public static String getAppId(Context context) {
        AdConfig2 config = SdkCore.getSdkConfig();
        String appId = config != null ? config.getAppId() : null;
        return appId != null ? appId : "";
    }
}
