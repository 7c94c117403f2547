package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.view.View
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The dynamic-wallpaper widget (job 2 of the themes part), placed from the launcher's widget list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DynamicWallpaperWidgetTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aPlacedDynamicWallpaperWidgetShowsTheWeekCardWhoseTapOpensTheApp() {
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(AppWidgetDynamicWallpaper::class.java, R.layout.new_widget_default_4_2)
        app.idle(500)
        val view = widgets.getViewFor(id)
        assertNotNull(view.findViewById<View>(R.id.tvWeekDay))
        view.findViewById<View>(R.id.rootView).performClick()
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }
}
