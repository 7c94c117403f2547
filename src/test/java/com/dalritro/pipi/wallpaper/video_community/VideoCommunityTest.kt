package com.dalritro.pipi.wallpaper.video_community

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.openFromHomeHeader
import com.dalritro.pipi.wallpaper.home.showHomeTab
import com.dalritro.pipi.wallpaper.onScreen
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

/** The video community, from the home feed's header: its list, and a tapped video opening the full-screen player on that video. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoCommunityTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun theFeedListsTheServersVideosAndATappedOneOpensThePlayerOnIt() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // as Android: only declared screens start
        val feed = app.openFromHomeHeader(showHomeTab(), R.id.imgHomeVideoCommunity) as VideoCommunityListAct
        val videos = feed.findViewById<RecyclerView>(R.id.rcvList)
        app.idle { videos.childCount > 1 }
        assertEquals(listOf("501", "502"), feed.adapter.data.map { it.videoId })
        assertEquals(app.server.baseUrl() + "img/video.png", feed.adapter.data[0].thumbUrl)
        videos.getChildAt(1).performClick()

        val player = app.next(feed) as VideoCommunityDetailAct
        assertEquals(feed.adapter.data.map { it.videoId }, player.videoList.map { it.videoId })
        assertEquals(1, player.position)
        // the cover that pauses and resumes the video is on screen, below the video's one source wallpaper
        val cover = player.findViewById<RecyclerView>(R.id.rcvList).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.vCover)
        assertTrue(cover.onScreen())
    }
}
