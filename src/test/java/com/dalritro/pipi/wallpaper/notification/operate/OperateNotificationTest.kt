/*
 * Starts TextLockMainActivity, then sends OperateNotificationBroadcast an explicit intent carrying
 * PendingIntentEnum.LayoutBackground.id, and checks that the receiver starts MyLauncherActivity.
 */
package com.dalritro.pipi.wallpaper.notification.operate

import android.content.Intent
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.lock.TextLockMainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.StringDecoder

/** The ongoing notification's buttons, sent as its PendingIntents send them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class OperateNotificationTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun restoreLayoutRestartsTheAppAtTheLauncher() {
        Robolectric.buildActivity(TextLockMainActivity::class.java).setup().get()
        val context = RuntimeEnvironment.getApplication()
        context.sendBroadcast(Intent(context, OperateNotificationBroadcast::class.java)
            .putExtra(StringDecoder.decode(""), PendingIntentEnum.LayoutBackground.id))
        // The receiver's work gets 500 ms of idle before the started activity is read from the
        // application's shadow.
        app.idle(500)
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(context).nextStartedActivity.component?.className)
    }
}
