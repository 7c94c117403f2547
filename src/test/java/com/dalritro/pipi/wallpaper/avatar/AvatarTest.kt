package com.dalritro.pipi.wallpaper.avatar

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.WallpaperListFragment
import com.dalritro.pipi.wallpaper.home.showHomeTab
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppUserManager
import java.time.Duration

/** Avatars by category (wallpapers job 8), from the home feed's header. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AvatarTest {

    @get:Rule
    val app = AppStart()

    @After
    fun naturalFlowAgain() {
        AppUserManager.mainTab = null
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun theAvatarScreenShowsTheCategoriesAndTheFirstCategorysAvatars() {
        val host = showHomeTab()
        lateinit var feed: WallpaperListFragment
        app.idle(10_000) {
            all(host.supportFragmentManager).filterIsInstance<WallpaperListFragment>()
                .firstOrNull { it.isResumed && it.tabMode == 0 && it.listAdapter.data.isNotEmpty() }?.also { feed = it } != null
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        feed.requireView().findViewById<RecyclerView>(R.id.listHomeTab).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.imgHomeAvatar).performClick()
        val avatars = app.next(host) as AvatarAct

        fun shown() = all(avatars.supportFragmentManager).filterIsInstance<AvatarListFragment>()
            .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rvAvatar)?.adapter?.itemCount }.maxOrNull() ?: 0
        app.idle { shown() > 0 }
        assertTrue(shown() > 0)
    }
}
