/*
 * Extends BaseLifecycleReceiver with callbacks for new intents, lifecycle events and received
 * intents.
 */
package unnamed

import android.content.Intent
import com.dalritro.pipi.wallpaper.detail.interfaces.BaseLifecycleReceiver

interface LifecycleIntentReceiver : BaseLifecycleReceiver {
    
    fun onNewIntent(intent: Intent)
    
    fun handleEvent(event: ActivityLifecycleListener)
    
    fun onIntentReceived(intent: Intent)
}
