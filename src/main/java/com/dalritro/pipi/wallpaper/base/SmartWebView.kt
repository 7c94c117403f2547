/*
 * A RelativeLayout that inflates a layout holding a WebView, configures that WebView and routes
 * the back key to its page history. The init block inflates first, then sets the clients and
 * settings, then registers key handling, so the WebView is found before anything configures it. On
 * API 28 and newer, back arrives as an unhandled key event; on older versions it arrives through
 * an OnKeyListener on this view. Both paths share handleBackKey.
 */
package com.dalritro.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.R
import unnamed.AppHelper2

class SmartWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        RelativeLayout(context, attrs),
        View.OnKeyListener,
        ViewCompat.OnUnhandledKeyEventListenerCompat {

    /**
     * Stays null if the inflated layout has no view with that id; every use goes through a
     * null-safe call.
     */
    var webView: WebView? = null

    private fun createChromeClient(): WebChromeClient {
        return WebChromeClient()
    }

    private fun registerKeyListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        } else {
            setOnKeyListener(this)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.apply {
            webViewClient = createWebViewClient()
            webChromeClient = createChromeClient()
            configureSettings(settings)

            // This setting is static and applies to every WebView in the process, not only this
            // one; it is on only in test mode.
            WebView.setWebContentsDebuggingEnabled(AppHelper2.isTestMode())
        }
    }

    private fun configureSettings(settings: WebSettings) {
        settings.run {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true

            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false

            // Optional caching and multi-windows
            loadsImagesAutomatically = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportMultipleWindows(true)
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_smart_web_view, this)
        webView = findViewById(R.id.wb)
    }

    private fun handleBackKey(event: KeyEvent?): Boolean {
        // Both key down and key up are consumed while history exists, so the host never sees that
        // back press. Navigation happens only on up, so one press moves back exactly one page.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            if (event?.action == KeyEvent.ACTION_UP) goBack()
            return true
        }
        return false
    }

    fun goBack() {
        webView?.goBack()
    }

    init {
        inflateLayout()
        setupWebView()
        registerKeyListener()
    }

    /**
     * Returns false both when the WebView is missing and when it has no history, so in either case
     * back passes through to the host.
     */
    fun canGoBack(): Boolean = webView?.canGoBack() ?: false
    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    private fun createWebViewClient(): WebViewClient {
        return WebViewClient()
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean{
        return handleBackKey(event)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean{
        return handleBackKey(event)
    }

    @SuppressLint("JavascriptInterface")
    fun <T> addJavascriptInterface(@NonNull obj: Any, @NonNull interfaceName: String) {
        webView?.addJavascriptInterface(obj, interfaceName)
    }
}
