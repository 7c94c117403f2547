/*
 * Tests the older info widgets and the widget list. Widgets placed through the shadow
 * AppWidgetManager must render battery and storage text or the week card. WidgetService must keep
 * counting while it is alive, and disabling AppWidget9 must drop 9 from the config
 * MyAppWidgetHelper stores. MyWidgetAct must load its first server page and fetch another when
 * scrolled to its end. The last test places every provider kind and walks each view tree for tap
 * PendingIntents, requiring every one of them to be immutable.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget46Provider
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
import unnamed.BaseWidget
import unnamed.ExecEntity
import unnamed.WidgetIdConfig
import unnamed.WidgetIds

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
        // Only the shape of the texts is checked, not their values.
        assertTrue(view.findViewById<TextView>(R.id.tvChargeNum).text.endsWith("%"))
        assertTrue(view.findViewById<TextView>(R.id.tvStorageNum).text.isNotEmpty())
    }

    @Test
    fun aWeekWidgetPlacedAfterTheTextLocksAppsWereChosenShows() {
        // The chosen apps are saved before the widget is created, so the week widget's first
        // render already has them.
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
        // The wait ends at two counts or after 2_500, and the assert fails if counting stopped
        // short. onDestroy is called by hand because the controller only ran create.
        app.idle(2_500) { service.counter >= 2 }
        assertTrue(service.counter >= 2)
        service.onDestroy()
    }

    @Test
    fun removingTheLastNinthWidgetTakesItOffTheStoredWidgetList() {
        val context = RuntimeEnvironment.getApplication()
        val provider = ComponentName(context, AppWidget9::class.java)
        // ENABLED and then DISABLED for the provider stand for the first AppWidget9 being placed
        // and the last one removed; the idle lets the broadcasts reach the receiver.
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider))
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider))
        app.idle(300)
        // loadConfig is reached by reflection, since the test calls it by name; the stored ids
        // must no longer contain 9.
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
        // With 5 per page and a catalogue of five, the first load comes full, so the list treats
        // the end as having more to fetch.
        page.pageSize = 5 // the server's whole catalogue: every page comes full
        controller.newIntent(intent) // the widget tapped again: the list loads anew
        app.idle(3_000) { page.adapter.data.isNotEmpty() }
        // The extra second lets any load still in flight from the first intent finish before the
        // count is taken.
        app.idle(1_000)
        val shown = page.adapter.data.size
        // Scrolling to the last adapter position is what asks for the next page; the size must
        // then grow past shown.
        page.findViewById<RecyclerView>(R.id.rcvList).scrollToPosition(page.adapter.itemCount - 1)
        app.idle(3_000) { page.adapter.data.size > shown }
        assertTrue(page.adapter.data.size > shown)
    }

    @Test
    fun theWidgetListOpensWithTheServersWidgets() {
        val context = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(MyWidgetAct::class.java, Intent(context, MyWidgetAct::class.java)).setup().get()
        app.idle(3_000) { page.adapter.data.isNotEmpty() }
        // A first load here yields exactly five widgets, one full page.
        assertEquals(5, page.adapter.data.size)
    }

    /** Android 12 on (the app targets 34) refuses a PendingIntent that is neither immutable nor mutable: every tap is immutable. */
    @Test
    fun placedAndRefreshedWidgetsTapThroughImmutablePendingIntents() {
        val context = RuntimeEnvironment.getApplication()
        val manager = AppWidgetManager.getInstance(context)
        val widgets = shadowOf(manager)
        // Three older providers are placed first; a fourth week widget is then swapped to
        // Clock_Simple_42 through replaceWidget.
        val ids = mutableListOf(widgets.createWidget(AppWidget1::class.java, R.layout.app_widget1),
            widgets.createWidget(AppWidget9::class.java, R.layout.app_widget9),
            widgets.createWidget(AppWeekWidget::class.java, R.layout.layout_rv_week_widget))
        ids += widgets.createWidget(AppWeekWidget::class.java, R.layout.layout_rv_week_widget) // replaced by one the widget list offers
            .also { MyAppWidgetHelper.replaceWidget(context, it, WidgetBean().apply { code = "Clock_Simple_42" }) }
        // The empty code comes first, then nine typed codes, giving ids 100 to 109, one per code;
        // for example, 104 is Creativity_WoodenFish_22.
        listOf("", WidgetType.Creativity_AirConditioner_22.code, WidgetType.Creativity_AirConditioner_42.code,
            WidgetType.Creativity_DesktopAudio_22.code, WidgetType.Creativity_WoodenFish_22.code,
            WidgetType.XPanel_Astronaut_22.code, WidgetType.XPanel_Dinosaur_42.code,
            WidgetType.Super_Mianchaodahai_46.code, WidgetType.Super_Yangyangyang_46.code,
            WidgetType.Super_Weiniwu_46.code).forEachIndexed { i, code ->
            val placed = WidgetIds(100 + i, 1, 0) // placed as the launcher binds it (its provider's update would open the widget database)
            widgets.bindAppWidgetId(placed.appWidgetId, ComponentName(context, AppWidget46Provider::class.java))
            val entity = ExecEntity(id = 1, code = code)
            // createWidget picks the widget from the entity's code, and refresh pushes its views
            // for the bound id through the manager.
            BaseWidget.WidgetFactory.createWidget(context, placed, entity).refresh(context, manager, placed, entity)
            ids += placed.appWidgetId
        }
        app.idle(500)
        val tapTag: Int = ReflectionHelpers.getStaticField(Class.forName("com.android.internal.R\$id"), "pending_intent_tag") // where a tap's PendingIntent sits on its view
        // taps collects the PendingIntent tag of the view itself and, recursively, of every
        // descendant.
        fun taps(v: View): List<PendingIntent> = listOfNotNull(v.getTag(tapTag) as? PendingIntent) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { taps(v.getChildAt(it)) } else emptyList()
        // Each widget needs at least one tap, and all of its taps must be immutable; the message
        // names the failing id, so widget 104 points at the wooden-fish code.
        ids.forEach { id -> assertTrue("widget $id", taps(widgets.getViewFor(id)).let { t -> t.isNotEmpty() && t.all { shadowOf(it).isImmutable } }) }
    }
}
