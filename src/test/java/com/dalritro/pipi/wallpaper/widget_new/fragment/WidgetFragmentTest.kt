/*
 * Tests the widget tab under Robolectric. showWidgetTab adds a WidgetFragment to a plain
 * AppCompatActivity, tells it it is shown, and waits for the server's categories to fill the tabs.
 * category() and tapCard() then reach the pager's child pages and tap their cards, and each
 * started activity is read from the host's shadow. host and tab are lateinit fields set either by
 * showWidgetTab or by the last test directly, so one of these has to run before any helper.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The widget tab. MainActivity is not reached from the start yet, so the
 * tab's fragment is shown in a plain host activity, as MainActivity shows it (then onHiddenChanged(false)).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WidgetFragmentTest {

    /**
     * Its server answers the catalogue requests, and its idle helpers run queued work.
     */
    @get:Rule
    val app = AppStart()

    private lateinit var host: AppCompatActivity
    private lateinit var tab: WidgetFragment

    private fun showWidgetTab() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme goes on before setup() runs onCreate, so it is in place when the fragment's
        // views inflate.
        controller.get().setTheme(R.style.AppTheme)
        host = controller.setup().get()
        tab = WidgetFragment()
        // commitNow adds the fragment at once, so requireView works on the next lines.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Nothing hides or shows the fragment here, so the call that MainActivity makes on showing
        // it is made by hand.
        tab.onHiddenChanged(false)
        // Waits until the tab layout reports two tabs, then runs 500 ms more so the remaining tabs
        // and the category pages settle.
        app.idle { tab.requireView().findViewById<TabLayout>(R.id.tbCategory).tabCount == 2 }
        app.idle(500)
    }

    /** The category page of [code], as the pager shows it. */
    private fun category(code: String): WidgetCategoryFragment =
        tab.childFragmentManager.fragments.filterIsInstance<WidgetCategoryFragment>().first { it.categoryCode == code }

    private fun tapCard(code: String, position: Int) {
        val list = category(code).requireView().findViewById<RecyclerView>(R.id.rvWidget)
        // Measuring and laying out by hand makes the list bind its rows; otherwise
        // findViewHolderForAdapterPosition can return null and the !! throws.
        list.measure(exactly(1080), exactly(1920)); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        app.idle(300)
    }

    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    @Test
    fun theWidgetTabShowsTheServersCategoriesAndOpensACardsWidget() {
        showWidgetTab()
        val tabs = tab.requireView().findViewById<TabLayout>(R.id.tbCategory)
        // Tab labels sit in each tab's custom view and follow the server's order.
        assertEquals(listOf("Earphones", "Clock", "Calendar"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString()
        })
        // The clock page's adapter holds the server's two clock cards.
        assertEquals(2, category("clock").requireView().findViewById<RecyclerView>(R.id.rvWidget).adapter!!.itemCount)

        tapCard("clock", 0)
        assertEquals(WidgetDetailAct::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        // Cards are routed by category: the earphones card opens its own screen, not the detail
        // screen.
        tapCard("earphones", 0)
        assertEquals(AirpodsMainAct::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun theCategoryTheServerMarksCheckedIsTheOneShownFirst() {
        showWidgetTab()
        val tabs = tab.requireView().findViewById<TabLayout>(R.id.tbCategory)
        // The selected tab is Clock even though Earphones is listed first.
        val selected = tabs.getTabAt(tabs.selectedTabPosition)!!.customView!!
        assertEquals("Clock", selected.findViewById<TextView>(R.id.tvTabItem).text.toString())
        // The checked tab also shows its marker image.
        assertEquals(View.VISIBLE, selected.findViewById<View>(R.id.imgTabItem).visibility)
    }

    /** A category listed without widgets, before the checked one: the checked one is still the one shown first. */
    @Test
    fun theCheckedCategoryIsShownFirstWhenACategoryBeforeItHasNoWidgets() {
        // With the server stopped, the only category data is what onWidgetListLoaded receives
        // below.
        app.server.stop() // the server's catalogue gives every category its widgets: this list comes as the presenter delivers it
        host = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
        tab = WidgetFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Earphones has no entry in widgetInfoList, clock and calendar have empty widget lists,
        // and only clock carries checkStatus 1.
        tab.onWidgetListLoaded(GsonUtils.fromJson("""{"widgetCategoryList": [{"categoryCode": "earphones", "categoryName": "Earphones"},
            {"categoryCode": "clock", "categoryName": "Clock", "checkStatus": 1}, {"categoryCode": "calendar", "categoryName": "Calendar"}],
            "widgetInfoList": [{"categoryCode": "clock", "widgetList": []}, {"categoryCode": "calendar", "widgetList": []}]}""", WidgetListDto::class.java))
        // Lets the tabs and the pager apply the delivered list before the selection is read.
        app.idle(500)
        val tabs = tab.requireView().findViewById<TabLayout>(R.id.tbCategory)
        assertEquals("Clock", tabs.getTabAt(tabs.selectedTabPosition)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString())
    }
}
