/*
 * Covers the hot-subjects screen opened from the home feed header. The first test checks the
 * subject groups, then takes the "city" group's more link into that tag's wallpaper list and taps
 * follow. The second test stops the server and forces a next-page load, then expects
 * `LoadMoreStatus.Fail`. `frame` advances the main looper so rows are laid out before view holders
 * are looked up.
 */
package com.dalritro.pipi.wallpaper.home

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Hot subjects and a tag's wallpaper list, from the home feed's header. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HotSubjectsTest {

    @get:Rule
    val app = AppStart()

    /**
     * Lets 100 ms of main-looper work run; `findViewHolderForAdapterPosition` returns null for
     * rows that are not laid out yet.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun hotSubjectsListTheTagGroupsAndMoreOpensTheTagsWallpapersToFollow() {
        val subjects = app.openFromHomeHeader(showHomeTab(), R.id.imgHomeSubject) as HotSubjectWallpaperListAct
        // Waits for more than one group, so a lone partial answer does not pass.
        app.idle { subjects.subjectAdapter.data.size > 1 }
        assertTrue(subjects.subjectAdapter.data.any { it.name == "city" && !it.list.isNullOrEmpty() })

        frame()
        val list = subjects.findViewById<RecyclerView>(R.id.rcvList4Tag)
        // Adapter positions count headers, so the row is the data index plus `headerLayoutCount`,
        // e.g. "city" at index 2 with one header sits at position 3.
        val index = subjects.subjectAdapter.data.indexOfFirst { it.name == "city" } + subjects.subjectAdapter.headerLayoutCount
        list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.tvMore).performClick()
        val tag = app.next(subjects) as WallPaperListByTagActivity
        app.idle { tag.wallPaperAdapter.data.isNotEmpty() }
        assertTrue(tag.wallPaperAdapter.data.isNotEmpty())

        // following the tag: the server takes it and the page refreshes its follow button (a refusal would set the list's load-failure view)
        tag.findViewById<View>(R.id.detailed_follow_state).performClick()
        app.idle(1_000)
        // A null `emptyLayout` means the follow left no failure view on the list.
        assertNull(tag.wallPaperAdapter.emptyLayout)
    }

    @Test
    fun aLaterPageThatFailsShowsTheLoadMoreFailedToTapAgain() {
        val subjects = app.openFromHomeHeader(showHomeTab(), R.id.imgHomeSubject) as HotSubjectWallpaperListAct
        app.idle { subjects.subjectAdapter.data.size > 1 }
        // Gives the first page's work a second before the server stops.
        app.idle(1_000)
        app.server.stop()
        val more = subjects.subjectAdapter.loadMoreModule
        more.loadMoreToLoading() // the next page is asked for, as when the list's end comes into view
        // Polls until the forced load settles, then requires it to end as `Fail` rather than any
        // other status.
        app.idle { more.loadMoreStatus != LoadMoreStatus.Loading }
        assertEquals(LoadMoreStatus.Fail, more.loadMoreStatus)
    }
}
