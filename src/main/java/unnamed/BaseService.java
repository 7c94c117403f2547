package unnamed;

import android.app.Service;

/** The base of the framework service an app names in its start-up settings ({@link AdConfig2#getServiceClass}). */
public abstract class BaseService extends Service {
}
