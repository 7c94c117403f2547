package unnamed;

import android.app.Application;

/** Makes the application known to the framework's helpers before its modules start ({@link SdkCore#initCore}). */
public final class AuthHelperInit {
    private static Application application;

    private AuthHelperInit() {
    }

    public static void init(Application app) {
        application = app;
    }
}
