/*
 * Covers the KuYin page shown as a custom dialog over a plain activity. The first test checks that
 * the web view loaded `dialog.url`. It then sends a result through the page's JavaScript bridge
 * and expects only the fail callback, with the page gone from the host. The second test fills a
 * web history and expects one back press to go back one page. `findWebView` digs the `WebView` out
 * of the page's views.
 */
package com.dalritro.pipi.wallpaper.ky

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.AppStart
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.ky.dialog.KuYinDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.DialogFactory
import unnamed.KuYinCallback

/** The KuYin ringtone page, shown over a plain activity (MainActivity opens it, not reached yet). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class KuYinDialogTest {

    @get:Rule
    val app = AppStart()

    @Test
    fun thePageLoadsAndAnUnsuccessfulResultClosesItAsFailed() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val answers = ArrayList<String>()
        val dialog = KuYinDialog(host, object : KuYinCallback {
            override fun success() {
                answers += "success"
            }

            override fun fail() {
                answers += "fail"
            }
        })
        DialogFactory.Builder(host).asCustom(dialog).show()
        // Gives the dialog time to show and the page to start loading.
        app.idle(300)

        val page = host.findViewById<KuYinWebView>(R.id.kyWb)
        val web = findWebView(page)
        assertEquals(dialog.url, shadowOf(web).lastLoadedUrl)

        // the page answers through its JavaScript bridge, off the main thread
        val bridge = shadowOf(web).getJavascriptInterface("") as KuYinJsInject
        // The thread is joined, so the bridge call has finished before the main looper runs what
        // it posted.
        Thread { bridge.subscribeResult("{\"result\":\"4001\"}") }.apply { start(); join() }
        app.idle(500)

        // The callback records each answer, so a second or different answer would show up in this
        // list.
        assertEquals(listOf("fail"), answers)
        assertNull(host.findViewById<View>(R.id.kyWb))
    }

    @Test
    fun oneBackPressGoesBackOnePage() {
        val page = KuYinWebView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val web = findWebView(page)
        listOf("a", "b", "c").forEach(shadowOf(web)::pushEntryToHistory)
        // The down and the up each reach the handler; going from "c" to "b" shows the pair counts
        // as one step back, not two.
        page.onUnhandledKeyEvent(page, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        page.onUnhandledKeyEvent(page, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals("b", web.originalUrl)
    }

    /**
     * Searches depth first. `runCatching` drops leaves that are not a `ViewGroup` and subtrees
     * without a `WebView`, and `first()` throws if none is found anywhere.
     */
    private fun findWebView(view: View): WebView =
        view as? WebView ?: (0 until (view as android.view.ViewGroup).childCount)
            .mapNotNull { runCatching { findWebView(view.getChildAt(it)) }.getOrNull() }.first()
}
