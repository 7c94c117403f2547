package com.dalritro.pipi.wallpaper.video_community

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The video community: its list, and a tapped video opening the full-screen player on that video. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class VideoCommunityTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aTappedVideoOpensThePlayerOnThatVideoOfTheList() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        host.startActivity(Intent(host, VideoCommunityListAct::class.java))
        val list = app.next(host) as VideoCommunityListAct
        val videos = list.findViewById<RecyclerView>(R.id.rcvList)
        app.idle { videos.childCount > 1 }
        videos.getChildAt(1).performClick()

        val player = app.next(list) as VideoCommunityDetailAct
        assertEquals(list.adapter.data.map { it.videoId }, player.videoList.map { it.videoId })
        assertEquals(1, player.position)
    }
}
