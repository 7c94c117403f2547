/*
 * Lets an object take a callback, attach to an activity, then receive its resume, start, stop and
 * destroy events.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity

interface ActivityLifecycleListener {
    fun setCallback(callback: LifecycleIntentReceiver)
    fun attach(activity: AppCompatActivity)

    fun onResume()
    fun onStart()
    fun onStop()
    fun onDestroy()
}
