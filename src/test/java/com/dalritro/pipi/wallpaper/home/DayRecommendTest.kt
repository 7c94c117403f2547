package com.dalritro.pipi.wallpaper.home

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.WallpaperListFragment
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppUserManager
import java.time.Duration

/** The day recommendation list (wallpapers job 10), from the home feed's header. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DayRecommendTest {

    @get:Rule
    val app = AppStart()

    @After
    fun naturalFlowAgain() {
        AppUserManager.mainTab = null
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun theDayRecommendationListShowsTheDaysWallpapers() {
        val host = showHomeTab()
        lateinit var feed: WallpaperListFragment
        app.idle(10_000) {
            all(host.supportFragmentManager).filterIsInstance<WallpaperListFragment>()
                .firstOrNull { it.isResumed && it.tabMode == 0 && it.listAdapter.data.isNotEmpty() }?.also { feed = it } != null
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        feed.requireView().findViewById<RecyclerView>(R.id.listHomeTab).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.imgHomeRecommend).performClick()
        val days = app.next(host) as DayRecommendActivity

        val adapter = days.findViewById<RecyclerView>(R.id.timeRecyclerView).adapter as BaseQuickAdapter<*, *>
        app.idle { adapter.data.isNotEmpty() }
        assertEquals(1, adapter.data.size)
    }
}
