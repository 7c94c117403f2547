/*
 * Covers the app's web screens. The About screen's user agreement opens WebViewActivity, and back
 * finishes it. WallpaperWebView's client cancels an SSL error even after its dialog's positive
 * button, and a failed subresource on a finished page leaves the no-network notice hidden.
 * SmartWebView steps back one history entry per back press. The last three tests build their views
 * on a plain AppCompatActivity and drive the WebViewClient through Robolectric's shadow, so no
 * page is loaded.
 */
package com.dalritro.pipi.wallpaper.web

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SmartWebView
import com.dalritro.pipi.wallpaper.mine.AboutAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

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
        // The first back on a freshly opened agreement page finishes the activity.
        assertTrue(page.isFinishing)
    }

    @Test
    fun aCertificateErrorIsCancelledWhicheverButtonIsTapped() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val web = WallpaperWebView(host).findViewById<WebView>(R.id.seahorseWebview)
        val answers = ArrayList<String>()
        // The client comes from the shadow of the WebView that WallpaperWebView configured; the
        // SslError is passed as null, and the handler subclass records which of proceed or cancel
        // the client calls.
        shadowOf(web).webViewClient.onReceivedSslError(web, object : SslErrorHandler() {
            override fun proceed() { answers += "proceed" }
            override fun cancel() { answers += "cancel" }
        }, null)
        // Even the positive button must lead to cancel, and only once; idling the main looper lets
        // the dialog's click handling run before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("cancel"), answers)
    }

    @Test
    fun aMissingImageOnAPageThatLoadedShowsNoNoNetworkNotice() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = WallpaperWebView(host).also(host::setContentView)
        val web = page.findViewById<WebView>(R.id.seahorseWebview)
        // A request that is not for the main frame stands for a missing image inside a page.
        val favicon = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://example.com/favicon.ico")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The 404 comes before onPageFinished, so the check shows that finishing the page does not
        // act on the earlier subresource error.
        shadowOf(web).webViewClient.onReceivedHttpError(web, favicon, WebResourceResponse("image/x-icon", null, 404, "Not Found", emptyMap(), null))
        shadowOf(web).webViewClient.onPageFinished(web, "https://example.com/")
        assertFalse(page.findViewById<View>(R.id.clNoNetRoot).isShown)
    }

    @Test
    fun oneBackPressGoesBackOnePageInTheSmartWebView() {
        val view = SmartWebView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // Pushing a, then b, then c leaves c current, so one back press must land on b.
        listOf("a", "b", "c").forEach(shadowOf(view.webView)::pushEntryToHistory)
        // Both DOWN and UP are sent; if each one went back, the view would end on a, so the
        // assertion also rules out double handling.
        view.onUnhandledKeyEvent(view, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        view.onUnhandledKeyEvent(view, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals("b", view.webView!!.originalUrl)
    }
}
