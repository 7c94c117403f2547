package com.dalritro.pipi.wallpaper.home.act

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The themed (4K) and charging-animation wallpaper lists (wallpapers job 13); nothing in the tree starts them, so they are started directly. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WallpaperListsTest {

    @get:Rule
    val app = AppStart()

    private fun openFirstOf(type: Class<out Activity>): DetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.startActivity(Intent(host, type))
        val screen = app.next(host)
        val list = screen.findViewById<RecyclerView>(R.id.listWallPaperListAct)
        val adapter = list.adapter as WallPaperListAdapter
        app.idle { adapter.data.isNotEmpty() }
        assertEquals(6, adapter.data.size)
        list.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView.performClick()
        return app.next(screen) as DetailActivity
    }

    @Test
    fun theThemedListShowsTheWallpapersAndOpensOnesDetail() {
        assertTrue(openFirstOf(WallPaperList44KActivity::class.java).findViewById<RecyclerView>(R.id.rvDetail).adapter!!.itemCount > 0)
    }

    @Test
    fun theChargingListShowsTheWallpapersAndOpensOnesDetail() {
        assertTrue(openFirstOf(Wallpaper4ChargeActivity::class.java).findViewById<RecyclerView>(R.id.rvDetail).adapter!!.itemCount > 0)
    }
}
