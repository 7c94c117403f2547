package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Debug builds: a device id a tester has put in the system settings under a name
 * ({@link DeviceInfo2#getDebugIdentifier}), read from the system, global or secure table in turn.
 */
public final class IdentifierLookup {

    private IdentifierLookup() {
    }

    public static String lookupPrimary(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        try {
            return Settings.System.getString(context.getContentResolver(), name);
        } catch (Throwable t) {
            return "";
        }
    }

    public static String lookupSecondary(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        try {
            return Settings.Global.getString(context.getContentResolver(), name);
        } catch (Throwable t) {
            return "";
        }
    }

    public static String lookupFallback(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        try {
            return Settings.Secure.getString(context.getContentResolver(), name);
        } catch (Throwable t) {
            return "";
        }
    }
}
