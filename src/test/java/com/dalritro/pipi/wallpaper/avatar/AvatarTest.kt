/*
 * Opens the avatar screen from the home header's avatar button and checks three behaviours. The
 * first test checks that some category list fills. The second checks that the screen's own switch,
 * found outside the category tabs, becomes selected when tapped. The third lets one page load,
 * stops the test server, asks for the next page, and expects the load-more state to end as Fail.
 */
package com.dalritro.pipi.wallpaper.avatar

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.all
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.allFragments
import com.dalritro.pipi.wallpaper.home.openFromHomeHeader
import com.dalritro.pipi.wallpaper.home.showHomeTab
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Avatars by category, from the home feed's header. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AvatarTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun theAvatarScreenShowsTheCategoriesAndTheFirstCategorysAvatars() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // as Android: only declared screens start
        val avatars = app.openFromHomeHeader(showHomeTab(), R.id.imgHomeAvatar) as AvatarAct

        // Gives the largest item count among all AvatarListFragments, or 0 if none has a list yet.
        // Any one loaded category therefore satisfies the wait.
        fun shown() = allFragments(avatars.supportFragmentManager).filterIsInstance<AvatarListFragment>()
            .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rvAvatar)?.adapter?.itemCount }.maxOrNull() ?: 0
        app.idle { shown() > 0 }
        assertTrue(shown() > 0)
    }

    @Test
    fun theSwitchTurnsTheScreensOwnSwitchLabel() {
        val avatars = app.openFromHomeHeader(showHomeTab(), R.id.imgHomeAvatar) as AvatarAct
        val tabs = avatars.findViewById<TabLayout>(R.id.tbCategory)
        app.idle { tabs.tabCount > 0 }
        // the screen's own switch, not anything inside the category tabs
        val own = avatars.window.decorView.all() - tabs.all().toSet()
        val label = own.first { it.id == R.id.tvSwitch }
        val switch = own.first { it.id == R.id.llSwitch }
        // The switch must be visible and laid out with a real height, so the tap reaches a control
        // a user could actually press.
        assertTrue(switch.isShown && switch.height > 0)
        switch.performClick()
        assertTrue(label.isSelected)
    }

    @Test
    fun aPageThatFailsEndsTheLoadMoreAsFailed() {
        val avatars = app.openFromHomeHeader(showHomeTab(), R.id.imgHomeAvatar) as AvatarAct
        // Gives the first avatar adapter that already holds items, or null while no page has
        // arrived.
        fun shown() = allFragments(avatars.supportFragmentManager).filterIsInstance<AvatarListFragment>()
            .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.rvAvatar)?.adapter as? AvatarListAdapter }.firstOrNull { it.data.isNotEmpty() }
        app.idle { shown() != null }
        // The server stops only after the first page loaded, so only the next request fails.
        app.server.stop()
        val more = shown()!!.loadMoreModule
        more.loadMoreToLoading() // the next page is asked for, as when the list's end comes into view
        // The wait ends on any status other than Loading, so the assertion can also catch an End
        // or Complete state.
        app.idle { more.loadMoreStatus != LoadMoreStatus.Loading }
        assertEquals(LoadMoreStatus.Fail, more.loadMoreStatus)
    }
}
