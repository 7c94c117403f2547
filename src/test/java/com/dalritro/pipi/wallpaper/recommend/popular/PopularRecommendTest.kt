/*
 * Drives PopularRecommendActivity, built straight through Robolectric, with the AppStart rule
 * supplying the waits and a test server. Each test first waits until the adapter holds data, then
 * acts through the screen's own views. The download is seen through the progress view and the file
 * it writes, the chooser launch through the shadow's queue of started activities, and player
 * release through the count of live playback threads around a rebind. A wait with a condition
 * stands between each action and the assertion that depends on its asynchronous result.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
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
import java.io.File

/** The popular-recommend screen; nothing in the tree starts it, so it is built directly. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PopularRecommendTest {

    /**
     * JUnit builds a fresh test instance for each method, so every test gets its own rule.
     */
    @get:Rule
    val app = AppStart()

    @Test
    fun theScreenShowsTheMostPopularWallpaperAndItsButtonDownloadsIt() {
        // setup() takes the activity through create, start and resume to visible, so its views
        // exist and are laid out before they are looked up.
        val screen = Robolectric.buildActivity(PopularRecommendActivity::class.java).setup().get()
        val adapter = screen.findViewById<RecyclerView>(R.id.popularRecyclerView).adapter as PopularRecommendAdapter
        // The list is filled asynchronously; waiting on it keeps the next assertion from reading
        // an empty list.
        app.idle { adapter.data.isNotEmpty() }
        // Exactly one wallpaper, with id 103, must be listed.
        assertEquals(listOf(103), adapter.data.map(WallPaperBean::id))

        // The path is computed before the click, so the test reads the same file the download
        // writes. length() is 0 for a missing file, so the final check also proves the file
        // exists.
        val file = File(WallPaperModuleHelper.getLocalWallpaperPath(screen.application, adapter.data[0]))
        val progress = screen.findViewById<View>(R.id.detailProgress)
        screen.findViewById<View>(R.id.popularSetWallpaper).performClick()
        // This is checked straight after the click with no wait, so the progress must be turned on
        // synchronously.
        assertEquals(View.VISIBLE, progress.visibility)
        // Allows up to 10 000 ms for the download to end, which shows as the progress view going
        // GONE.
        app.idle(10_000) { progress.visibility == View.GONE }
        assertTrue(file.length() > 0)
    }

    @Test
    fun theButtonSetsTheWallpaperOnceDownloadedAndAgainWhenTappedLater() {
        val screen = Robolectric.buildActivity(PopularRecommendActivity::class.java).setup().get()
        val adapter = screen.findViewById<RecyclerView>(R.id.popularRecyclerView).adapter as PopularRecommendAdapter
        app.idle { adapter.data.isNotEmpty() }
        val button = screen.findViewById<View>(R.id.popularSetWallpaper)
        // the live-wallpaper chooser's action is a hidden string (blank here): it is the screen started without a component
        val chooserStarted = { generateSequence { shadowOf(screen).nextStartedActivityForResult }.any { it.intent.component == null } }
        button.performClick()
        app.idle(10_000) { screen.findViewById<View>(R.id.detailProgress).visibility == View.GONE }
        // The check drains the started-activity queue until a componentless start turns up. any()
        // stops at that match, so starts queued after it are left for the second check.
        assertTrue(chooserStarted())
        // tapped again, the wallpaper is already downloaded
        button.performClick()
        // This passes only if the second click queued a new componentless start, since the first
        // check consumed entries up to its match.
        assertTrue(chooserStarted())
    }

    @Test
    fun aRowBoundAgainReleasesThePlayerItHadBefore() {
        val screen = Robolectric.buildActivity(PopularRecommendActivity::class.java).setup().get()
        val adapter = screen.findViewById<RecyclerView>(R.id.popularRecyclerView).adapter as PopularRecommendAdapter
        app.idle { adapter.data.isNotEmpty() }
        // A further half second lets the bound row settle before the baseline is counted.
        app.idle(500)
        // ExoPlayer runs each player's loop on a thread with this name, and the thread lives until
        // that player is released.
        fun players() = Thread.getAllStackTraces().keys.count { it.name == "ExoPlayer:Playback" && it.isAlive }
        val before = players()
        adapter.notifyItemChanged(0) // bound again, as a recycled row is while the list scrolls
        app.idle(1_000)
        // Equal counts mean the rebind released the old player for any new one it made; a leaked
        // player would raise the count.
        assertEquals(before, players())
    }
}
