package com.dalritro.pipi.wallpaper.widget_new.act

import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An empty widget placed from the launcher: its tap opens the widget
 * picker. The provider's size title is a blank hidden name, so every size opens the picker's
 * super-widget page. Placing and pinning stop at the widget database (a blank hidden Room name).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppWidgetSelectActTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun tappingAnEmptyPlacedWidgetOpensTheWidgetPicker() {
        val tap = AppWidget22Provider().createClickIntent(RuntimeEnvironment.getApplication(), 5)
        val intent = shadowOf(tap).savedIntent
        assertEquals(AppWidgetSelectAct::class.java.name, intent.component!!.className)
        val picker = Robolectric.buildActivity(AppWidgetSelectAct::class.java, intent).setup().get()
        app.idle(300)
        val page = picker.supportFragmentManager.fragments.filterIsInstance<WidgetCategoryFragment>().single()
        assertTrue(page.superWidgetMode)
    }
}
