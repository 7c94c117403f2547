package com.dalritro.pipi.wallpaper.guest

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.view.Detail4GuestAdapter
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.onScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Guest mode: the fixed list and its view-only detail, reached by declining the agreement. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GuestModeTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun guestSeesTheFixedListAndADetailThatOnlyOffersTheAgreement() {
        val list = app.launch(accept = false) as GuestModeWallpaperListAct
        app.idle { list.adapter.data.isNotEmpty() }
        assertEquals(6, list.adapter.data.size)
        assertEquals(View.GONE, list.findViewById<View>(R.id.clNoNetRoot).visibility)

        list.findViewById<RecyclerView>(R.id.rcvList).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = app.next(list) as DetailActivity
        val pager = detail.findViewById<RecyclerView>(R.id.rvDetail)
        assertTrue(pager.adapter is Detail4GuestAdapter)

        // setting is not offered to a guest: the button asks for the agreement again, accepting restarts the app
        val set = pager.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvSetWallpaper)
        assertTrue(set.onScreen()) // on screen, below the player
        set.performClick()
        app.idle(500)
        assertNotNull(detail.findViewById<View>(R.id.tvAgree))
        detail.findViewById<View>(R.id.tvAgree).performClick()
        assertTrue(app.next(detail) is MyLauncherActivity)
    }

    @Test
    fun withoutTheServerTheListShowsTheNoNetworkView() {
        app.server.stop()
        val list = app.launch(accept = false) as GuestModeWallpaperListAct
        val noNet = list.findViewById<View>(R.id.clNoNetRoot)
        app.idle { noNet.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, noNet.visibility)
        assertTrue(noNet.isShown && noNet.height > 0) // the user sees why the list is empty and can tap to retry
        assertTrue(list.adapter.data.isEmpty())
    }
}
