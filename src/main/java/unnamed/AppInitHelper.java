package unnamed;

import android.app.Application;

/** Marks the framework started in the app's own process ({@link SdkCore}); runs once. */
public final class AppInitHelper {
    private static final AppInitHelper INSTANCE = new AppInitHelper();
    private boolean initialized;

    private AppInitHelper() {
    }

    public static AppInitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
    }
}
