package com.dalritro.pipi.wallpaper.web

import android.view.View
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.mine.AboutAct
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The agreements on the About screen (built directly: the launch does not reach it yet) open in the app's web view. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WebPagesTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun anAgreementOpensInTheWebViewAndBackClosesIt() {
        val about = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        val agreement = about.findViewById<View>(R.id.rlAboutUserAgreement)
        assertTrue(agreement.isShown && agreement.height > 0) // a user can see and tap it
        agreement.performClick()
        val page = app.next(about)
        assertTrue(page is WebViewActivity)
        assertNotNull(page.findViewById<WebView>(R.id.seahorseWebview))
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
