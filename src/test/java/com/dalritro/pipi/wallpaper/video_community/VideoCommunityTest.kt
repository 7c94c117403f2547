package com.dalritro.pipi.wallpaper.video_community

import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.openFromHomeHeader
import com.dalritro.pipi.wallpaper.home.showHomeTab
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The video community (wallpapers job 16), from the home feed's header. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoCommunityTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun theFeedListsTheServersVideosByTheirCovers() {
        val feed = app.openFromHomeHeader(showHomeTab(), R.id.imgHomeVideoCommunity) as VideoCommunityListAct
        app.idle { feed.adapter.data.isNotEmpty() }
        assertEquals(listOf("501", "502"), feed.adapter.data.map { it.videoId })
        assertEquals(app.server.baseUrl() + "img/video.png", feed.adapter.data[0].thumbUrl)
    }
}
