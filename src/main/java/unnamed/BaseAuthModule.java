package unnamed;

import android.app.Application;
import android.content.Context;

/** A module of the framework that ServiceManager keeps: it is handed the application when registered. */
public abstract class BaseAuthModule {
    protected Context context;

    public void init(Application application) {
        context = application;
    }
}
