/*
 * Builds the decoration tutorial list directly, waits for its rows, and taps the first one. A
 * CourseVideoDialog should then appear in the activity's content frame. The test checks that the
 * dialog's player holds a media item, and that its visible close button removes the dialog.
 */
package com.dalritro.pipi.wallpaper.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.decorate.Course4DecorateAct
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The tutorial video dialog (one of the guide dialogs), opened from the decoration permission tutorials. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CourseVideoDialogTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun aTutorialOpensItsVideoInAPlayerAndCloseDismissesIt() {
        val courses = Robolectric.buildActivity(Course4DecorateAct::class.java).setup().get()
        val list = courses.findViewById<RecyclerView>(R.id.rcvList)
        // The rows come in asynchronously, so the first child exists only after the list has been
        // filled.
        app.idle { list.childCount > 0 }
        list.getChildAt(0).performClick()
        app.idle(500)
        val content = courses.findViewById<ViewGroup>(android.R.id.content)
        // The dialog is added as a child of the content frame. The last matching child is the
        // newest one, and the function returns null once none remains.
        fun dialog() = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<CourseVideoDialog>().lastOrNull()

        // the tutorial videos' addresses are hidden (blank): the player gets its item but has nothing to play
        assertNotNull(dialog()!!.findViewById<StyledPlayerView>(R.id.playerView).player?.currentMediaItem)

        val close = dialog()!!.findViewById<View>(R.id.imgClose)
        // The close button must be shown and laid out, so the tap reaches a control a user could
        // press.
        assertTrue(close.isShown && close.height > 0)
        close.performClick()
        app.idle(500)
        // After closing, the content frame no longer holds any CourseVideoDialog.
        assertNull(dialog())
    }
}
