package com.dalritro.pipi.wallpaper.timing.operation

import android.content.Intent
import com.dalritro.pipi.wallpaper.AppStart
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.StringDecoder

/** Timed content notifications: the broadcast the scheduler's alarm sends. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationWidgetsBroadcastTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun theAlarmsBroadcastAsksTheServerThenSchedulesTheNextAlarm() {
        val context = RuntimeEnvironment.getApplication()
        context.sendBroadcast(Intent(context, NotificationWidgetsBroadcast::class.java)
            .putExtra(StringDecoder.decode(""), OperationType.brandNewWallpapers.id))
        // when the server has answered, the next alarm is set through the alarm service, asked for under a
        // hidden (blank) name that Android does not know: the first failure on this path
        assertThrows(NullPointerException::class.java) { app.idle(5_000) }
    }
}
