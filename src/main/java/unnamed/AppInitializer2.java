/*
 * Contract for a setup step that runs against the Android Application.
 */
package unnamed;

import android.app.Application;

public interface AppInitializer2 {
    void init(Application context);
}
