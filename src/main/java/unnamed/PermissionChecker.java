package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Whether the app holds a permission ({@link SdkCore#isAllowed}). */
public final class PermissionChecker {
    private static Application application;

    private PermissionChecker() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static boolean checkPermission(Application app, String permission) {
        return ContextCompat.checkSelfPermission(app, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
