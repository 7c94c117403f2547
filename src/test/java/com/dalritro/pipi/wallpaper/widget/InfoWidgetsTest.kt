package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The older info widgets and their WidgetService. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InfoWidgetsTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aPlacedInfoWidgetShowsBatteryAndStorage() {
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(AppWidget1::class.java, R.layout.app_widget1)
        app.idle(500)
        val view = widgets.getViewFor(id)
        assertTrue(view.findViewById<TextView>(R.id.tvChargeNum).text.endsWith("%"))
        assertTrue(view.findViewById<TextView>(R.id.tvStorageNum).text.isNotEmpty())
    }

    @Test
    fun aWeekWidgetPlacedAfterTheTextLocksAppsWereChosenShows() {
        TextLockManager.savePackageNames(arrayListOf(AppInfoBean(packageName = "com.example.chat")))
        val context = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(AppWeekWidget::class.java, R.layout.layout_rv_week_widget)
        app.idle(500)
        assertNotNull(widgets.getViewFor(id).findViewById<View>(R.id.tvWeekDay))
    }

    @Test
    fun theWidgetServiceKeepsRefreshingWhileItRuns() {
        val service = Robolectric.buildService(WidgetService::class.java).create().get()
        app.idle(2_500) { service.counter >= 2 }
        assertTrue(service.counter >= 2)
        service.onDestroy()
    }
}
