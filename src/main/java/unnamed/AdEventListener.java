/*
 * Callback contract through which ad refresh events reach a listener.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 广告事件监听者
 */
public interface AdEventListener {

    void onEvent(@NonNull RefreshEvent event);
}
