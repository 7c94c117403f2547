/*
 * Drives the made-wallpaper history screens on their own. One test builds MakeHistoryListActivity,
 * waits for its list adapter to hold rows, lays the list out and clicks the first row to see
 * DetailActivity start. The other hosts MakeHistoryMagicFragment in a plain activity and checks
 * that its list grows after showSingleMagic(null). Both read the adapter's data through lambdas
 * rather than saved references, so each check sees the view and adapter present at that moment.
 */
package com.dalritro.pipi.wallpaper.make.history

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** My made wallpapers: the screen built directly, as MainActivity is not reached yet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MakeHistoryListActivityTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aMadeWallpaperOpensInTheDetailScreenToApplyAgain() {
        val act = Robolectric.buildActivity(MakeHistoryListActivity::class.java).setup().get()
        val list = { act.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag) }
        val made = { (list()?.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0 }
        app.idle(10_000) { made() > 0 }
        assertTrue(made() > 0)
        // Measuring the list and laying it out at 720 by 1280 pixels (the 360dp by 640dp screen at
        // xhdpi's factor of 2) binds row 0, so findViewHolderForAdapterPosition(0) has a holder to
        // click instead of a null that the !! would throw on.
        list().measure(0, 0); list().layout(0, 0, 720, 1280)
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = app.next(act)
        assertEquals(DetailActivity::class.java, detail.javaClass)
    }

    @Test
    fun withNoSingleMagicTheMagicHistoryStillTakesTheNextPage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MakeHistoryMagicFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val magics = { (fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).adapter as BaseQuickAdapter<*, *>).data.size }
        app.idle(10_000) { magics() > 0 }
        // first is the row count after the first page; the later wait compares against it, so any
        // growth passes, not a fixed size.
        val first = magics()
        // the single magic request answers no magic; the next page is asked for all the same
        fragment.showSingleMagic(null)
        app.idle(10_000) { magics() > first }
        assertTrue(magics() > first)
    }
}
