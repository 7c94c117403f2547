package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The automatic sign-in at start-up ({@link SdkCore#startLogin}). No sign-in service is part of this
 * app ({@link ResultCallbacks}), so the flow ends at once, not signed in.
 */
public final class LoginManager {
    private static LoginManager instance;

    private LoginManager(Application application) {
    }

    public static synchronized LoginManager getInstance(Application application) {
        if (instance == null) {
            instance = new LoginManager(application);
        }
        return instance;
    }

    public void start(Context context, Runnable onDone) {
        if (onDone != null) {
            onDone.run();
        }
    }
}
