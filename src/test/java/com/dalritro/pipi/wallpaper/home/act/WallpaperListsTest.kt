/*
 * Covers the themed and charging-animation wallpaper lists, each started from a bare `Activity`.
 * `openFirstOf` waits for a list's six wallpapers, taps the first one, and returns the
 * `DetailActivity` it opens. The last test stops the server and waits for the empty view. It then
 * drags the page's refresh layout down by hand and checks that the header returns to its resting
 * offset once the reload fails.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The themed (4K) and charging-animation wallpaper lists; nothing in the tree starts them, so they are started directly. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WallpaperListsTest {

    @get:Rule
    val app = AppStart()

    /**
     * `app.next` returns the activity a given screen started. It is used twice: once for the list,
     * then for the detail opened from it.
     */
    private fun openFirstOf(type: Class<out Activity>): DetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.startActivity(Intent(host, type))
        val screen = app.next(host)
        val list = screen.findViewById<RecyclerView>(R.id.listWallPaperListAct)
        val adapter = list.adapter as WallPaperListAdapter
        app.idle { adapter.data.isNotEmpty() }
        assertEquals(6, adapter.data.size)
        // The first wallpaper sits right after the headers, at `headerLayoutCount`.
        list.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView.performClick()
        return app.next(screen) as DetailActivity
    }

    @Test
    fun theThemedListShowsTheWallpapersAndOpensOnesDetail() {
        // Any rows in the detail's pager mean the detail received the tapped wallpaper's list.
        assertTrue(openFirstOf(WallPaperList44KActivity::class.java).findViewById<RecyclerView>(R.id.rvDetail).adapter!!.itemCount > 0)
    }

    @Test
    fun theChargingListShowsTheWallpapersAndOpensOnesDetail() {
        assertTrue(openFirstOf(Wallpaper4ChargeActivity::class.java).findViewById<RecyclerView>(R.id.rvDetail).adapter!!.itemCount > 0)
    }

    @Test
    fun aPullOnTheEmptyChargingListFinishesItsRefresh() {
        app.server.stop()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.startActivity(Intent(host, Wallpaper4ChargeActivity::class.java))
        val screen = app.next(host)
        val adapter = screen.findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter as WallPaperListAdapter
        // With the server stopped, the first load fails and the adapter takes its empty view.
        app.idle(10_000) { adapter.hasEmptyView() }
        assertTrue(adapter.hasEmptyView())
        // the page's own refresh layout (a child of its root), whatever the empty view holds
        val page = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // `single()` fails the test if the root holds no `SmartRefreshLayout` or more than one as
        // direct children.
        val refresh = (0 until page.childCount).map(page::getChildAt).filterIsInstance<SmartRefreshLayout>().single()
        // The first child is taken as the refresh header; its `translationY` at rest is the
        // baseline.
        val header = refresh.getChildAt(0)
        val rest = header.translationY
        val down = SystemClock.uptimeMillis()
        val density = refresh.resources.displayMetrics.density
        // One finger drags at 50 ms steps through y = 50, 70, 150 and 250 dp. At xhdpi (density 2)
        // these are 100, 140, 300 and 500 px.
        listOf(0f, 20f, 100f, 200f).forEachIndexed { i, dy ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50L, action, refresh.width / 2f, (50f + dy) * density, 0))
        }
        // The lift comes at 200 ms, at the last move's position.
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 200L, MotionEvent.ACTION_UP, refresh.width / 2f, 250f * density, 0))
        // A header below its rest shows the drag was taken as a pull.
        assertTrue(header.translationY > rest)

        // the reload fails as the first load did; the header slides back up
        app.idle(10_000) { header.translationY == rest }
        assertEquals(rest, header.translationY)
    }
}
