package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import unnamed.WidgetIdConfig

/** The older info widgets, their WidgetService and the widget list their tap opens (MyWidgetAct). */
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

    @Test
    fun removingTheLastNinthWidgetTakesItOffTheStoredWidgetList() {
        val context = RuntimeEnvironment.getApplication()
        val provider = ComponentName(context, AppWidget9::class.java)
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider))
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider))
        app.idle(300)
        val stored = ReflectionHelpers.callInstanceMethod<WidgetIdConfig>(MyAppWidgetHelper, "loadConfig")
        assertFalse(9 in stored.getWidgetIds())
    }

    @Test
    fun theWidgetListBringsItsNextPageWhenScrolledToItsEnd() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, MyWidgetAct::class.java)
        val controller = Robolectric.buildActivity(MyWidgetAct::class.java, intent).setup()
        val page = controller.get()
        app.idle(3_000) { page.adapter.data.isNotEmpty() }
        page.pageSize = 5 // the server's whole catalogue: every page comes full
        controller.newIntent(intent) // the widget tapped again: the list loads anew
        app.idle(3_000) { page.adapter.data.isNotEmpty() }
        app.idle(1_000)
        val shown = page.adapter.data.size
        page.findViewById<RecyclerView>(R.id.rcvList).scrollToPosition(page.adapter.itemCount - 1)
        app.idle(3_000) { page.adapter.data.size > shown }
        assertTrue(page.adapter.data.size > shown)
    }

    @Test
    fun theWidgetListOpensWithTheServersWidgets() {
        val context = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(MyWidgetAct::class.java, Intent(context, MyWidgetAct::class.java)).setup().get()
        app.idle(3_000) { page.adapter.data.isNotEmpty() }
        assertEquals(5, page.adapter.data.size)
    }
}
