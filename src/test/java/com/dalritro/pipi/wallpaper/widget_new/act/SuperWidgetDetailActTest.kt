package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.custom.detail.iOSDetailView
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
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

/**
 * The super 4×6 widget, opened as a super card of the catalogue opens it
 * (startWithTitle). The detail request's keys are blank hidden names that collapse into one, so the
 * server can't tell which widget is asked for (it answers its first widget, a plain clock with no super
 * panel): the super widget is delivered as the screen's presenter
 * delivers it (onWidgetLoaded). Adding a free one stops at the widget database (a blank hidden Room name).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SuperWidgetDetailActTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aSuperWidgetShowsItsPanelAndAddingAVipOneWithoutVipOpensTheVipPage() {
        val act = open(WidgetType.Super_iOS_46)
        assertEquals(View.GONE, act.findViewById<View>(R.id.loadingView).visibility) // the screen asked the server and got its answer

        act.onWidgetLoaded(WidgetInfoBean().apply { widgetCode = WidgetType.Super_iOS_46.code; vipStatus = 1 })
        val panels = act.findViewById<FrameLayout>(R.id.widgetContainer)
        assertEquals(listOf(iOSDetailView::class.java), (0 until panels.childCount).map { panels.getChildAt(it).javaClass })

        act.findViewById<View>(R.id.abApply).performClick()
        assertTrue(shadowOf(act).nextStartedActivity.component!!.className.endsWith("GrantVipAct"))
    }

    @Test
    fun theIosQuasiObjectPanelDatesTodayByItsDayOfMonth() {
        val act = open(WidgetType.Super_iOS_QuasiObject_46)
        act.onWidgetLoaded(WidgetInfoBean().apply { widgetCode = WidgetType.Super_iOS_QuasiObject_46.code })
        val date = act.findViewById<FrameLayout>(R.id.widgetContainer).findViewById<TextView>(R.id.tvDate).text.toString()
        assertTrue(date, date.endsWith(Calendar.getInstance()[Calendar.DAY_OF_MONTH].toString())) // the month's name is hidden (blank)
    }

    /** The widget's detail screen, started as the catalogue starts it, once the server has answered. */
    private fun open(type: WidgetType): SuperWidgetDetailAct {
        val catalogue = Robolectric.buildActivity(Activity::class.java).setup().get()
        SuperWidgetDetailAct.startWithTitle(catalogue, type.code, "")
        val act = app.next(catalogue) as SuperWidgetDetailAct
        app.idle { act.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        return act
    }
}
