package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Reads a device identifier a debug set-up keeps under a key ({@link DeviceInfo2#getDebugIdentifier}):
 * first in the system settings, then the global ones, last the secure ones. Blank when none is kept.
 */
public final class IdentifierLookup {

    private IdentifierLookup() {
    }

    public static String lookupPrimary(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            return emptyIfNull(Settings.System.getString(context.getContentResolver(), key));
        } catch (Throwable t) {
            return "";
        }
    }

    public static String lookupSecondary(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            return emptyIfNull(Settings.Global.getString(context.getContentResolver(), key));
        } catch (Throwable t) {
            return "";
        }
    }

    public static String lookupFallback(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            return emptyIfNull(Settings.Secure.getString(context.getContentResolver(), key));
        } catch (Throwable t) {
            return "";
        }
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
