package com.dalritro.pipi.wallpaper.detail

import android.os.Looper
import android.view.View
import java.time.Duration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.fragment.WallpaperListFragment
import com.dalritro.pipi.wallpaper.home.allFragments
import com.dalritro.pipi.wallpaper.home.homeFeed
import com.dalritro.pipi.wallpaper.home.showHomeTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppUserManager

/** A wallpaper's detail opened from the home feed (wallpapers job 3). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DetailTest {

    @get:Rule
    val app = AppStart()

    @After
    fun naturalFlowAgain() {
        AppUserManager.mainTab = null
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun openDetail(wallpaperId: Int): DetailActivity {
        val host = showHomeTab()
        val feed = app.homeFeed(host)
        val position = feed.listAdapter.headerLayoutCount + feed.listAdapter.data.indexOfFirst { it.id == wallpaperId }
        val list = feed.requireView().findViewById<RecyclerView>(R.id.listHomeTab)
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return app.next(host) as DetailActivity
    }

    @Test
    fun theDetailOpensOnTheTappedWallpaperAndSettingItAsksForTheOverlayPermission() {
        val detail = openDetail(104)
        val pager = detail.findViewById<RecyclerView>(R.id.rvDetail)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val page = pager.getChildAt(0)
        val shown = (pager.adapter as BaseDetailAdapter).data[pager.getChildAdapterPosition(page)]
        assertEquals(104, shown.id)

        page.findViewById<View>(R.id.setWallpaper).performClick()
        app.idle(1_000)
        // without ads (this server turns them off) no ad gate stands before it: the video goes on as the
        // charging animation, which first asks for the overlay permission
        assertNotNull(detail.window.decorView.all().firstOrNull { it is RequestFloatPermissionDialog })
    }
}
