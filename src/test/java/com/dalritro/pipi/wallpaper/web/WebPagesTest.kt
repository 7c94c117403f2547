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

/** The agreements on the About screen (built directly: the launch does not reach it yet) open in the app's web view. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun anAgreementOpensInTheWebViewAndBackClosesIt() {
        val about = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        about.findViewById<View>(R.id.rlAboutUserAgreement).performClick()
        val page = app.next(about)
        assertTrue(page is WebViewActivity)
        assertNotNull(page.findViewById<WebView>(R.id.seahorseWebview))
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
