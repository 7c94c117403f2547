package com.dalritro.pipi.wallpaper.detail.elment

import android.view.View
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.DialogFactory

/** An ad slot in a dialog; with no fill the dialog shows its content without it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExitDialogTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun exitDialogWithNoAdFillShowsItsButtonsAndAnEmptyAdSlot() {
        val screen = app.launch(accept = false)
        // as MainActivity opens it on back
        DialogFactory.Builder(screen).asCustom(ExitDialog(screen)).show()
        app.idle(1_000)
        val decor = screen.window.decorView
        assertTrue(decor.findViewById<View>(R.id.tvExit).isShown)
        assertTrue(decor.findViewById<View>(R.id.tvCancel).isShown)
        assertEquals(0, decor.findViewById<FrameLayout>(R.id.flAd).childCount)
    }
}
