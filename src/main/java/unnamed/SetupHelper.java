package unnamed;

import android.app.Application;

/** Prepares the utilities the framework's start-up uses ({@link SdkCore#initAll}). */
public final class SetupHelper {
    private SetupHelper() {
    }

    public static void setup(Application application) {
        com.blankj.utilcode.util.Utils.init(application);
    }
}
