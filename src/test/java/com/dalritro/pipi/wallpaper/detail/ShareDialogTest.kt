/*
 * Opens MainActivity directly and brings up the share dialog through
 * WallPaperModuleHelper.shareWallpaper. It then taps WeChat on a device without it installed,
 * checking that no activity is started and that the dialog stays until Cancel removes it.
 */
package com.dalritro.pipi.wallpaper.detail

import android.view.View
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Sharing a wallpaper to WeChat (served SDK) on a device without WeChat, from the main screen built directly. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareDialogTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun sharingToWeChatWithoutWeChatOpensNothingAndTheDialogStays() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        app.idle(500)
        // Passes null and 0, so the dialog is shown with no wallpaper behind it.
        WallPaperModuleHelper.shareWallpaper(activity, null, 0)
        app.idle(500)
        val decor = activity.window.decorView
        val weChat = decor.findViewById<View>(R.id.imgShareWxChat)
        assertTrue(weChat.isShown && weChat.height > 0)
        weChat.performClick()
        app.idle(500)
        // nextStartedActivity is null, so the WeChat tap started nothing; the icon still found in
        // the window shows the dialog stayed open.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNotNull(decor.findViewById<View>(R.id.imgShareWxChat))
        decor.findViewById<View>(R.id.tvCancel).performClick()
        assertNull(decor.findViewById<View>(R.id.imgShareWxChat))
    }
}
