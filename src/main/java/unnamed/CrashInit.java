package unnamed;

import android.text.TextUtils;

/** Sets up crash reporting with the app's crash key ({@link AdConfig2#getCrashKey}); no crash service is built in, so a blank key leaves it off. */
public final class CrashInit {
    private static String crashKey;

    private CrashInit() {
    }

    public static void init(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        crashKey = key;
    }
}
