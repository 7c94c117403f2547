package com.dalritro.pipi.wallpaper.avatar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.WallpaperListFragment
import com.dalritro.pipi.wallpaper.home.allFragments
import com.dalritro.pipi.wallpaper.home.homeFeed
import com.dalritro.pipi.wallpaper.home.showHomeTab
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppUserManager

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

    @Test
    fun theAvatarScreenShowsTheCategoriesAndTheFirstCategorysAvatars() {
        val host = showHomeTab()
        val feed = app.homeFeed(host)
        feed.requireView().findViewById<RecyclerView>(R.id.listHomeTab).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.imgHomeAvatar).performClick()
        val avatars = app.next(host) as AvatarAct

        fun shown() = allFragments(avatars.supportFragmentManager).filterIsInstance<AvatarListFragment>()
            .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rvAvatar)?.adapter?.itemCount }.maxOrNull() ?: 0
        app.idle { shown() > 0 }
        assertTrue(shown() > 0)
    }
}
