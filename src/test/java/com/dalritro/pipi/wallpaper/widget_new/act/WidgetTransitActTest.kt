/*
 * Checks that WidgetTransitAct, built from the intent createIntent makes for a placed widget,
 * forwards to the launcher activity and closes itself.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ExecEntity

/** Tapping a placed widget: its PendingIntent opens the transit page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetTransitActTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun tappingAPlacedWidgetWhileTheAppIsNotRunningStartsTheApp() {
        val widget = ExecEntity(id = 7, code = WidgetType.Clock_Simple_22.code)
        // The intent is used directly, as the widget's PendingIntent would deliver it.
        val intent = WidgetTransitAct.createIntent(RuntimeEnvironment.getApplication(), 1, widget)
        val transit = Robolectric.buildActivity(WidgetTransitAct::class.java, intent).setup().get()
        // Lets up to 300 ms of queued work run before the test checks what was started.
        app.idle(300)
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(transit).nextStartedActivity.component!!.className)
        // isFinishing means the transit page called finish() instead of staying open.
        assertTrue(transit.isFinishing)
    }
}
