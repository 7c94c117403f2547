/*
 * Wraps an inflated WebView with a transparent background, JavaScript, DOM storage and cookies
 * enabled, and makes the back key step through its page history. Construction inflates the layout
 * first, then configures the WebView, then installs key handling. loadUrl sends one extra header
 * along with the request. addJsInterface exposes an object to page script under a given name.
 */
package com.dalritro.pipi.wallpaper.ky

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.core.view.ViewCompat
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.layout_kuyin_web_view.view.*
import unnamed.AppHelper2
import unnamed.StringDecoder
import java.util.HashMap

class KuYinWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? =null
):RelativeLayout(context, attrs),View.OnKeyListener,ViewCompat.OnUnhandledKeyEventListenerCompat {

    init {
        // Must run first, because setupWebView reaches mWebView through this inflated layout.
        inflateLayout()
        setupWebView()
        setupKeyListener()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_kuyin_web_view,this)
    }

    private fun setupKeyListener() {
        // From API 28, unhandled key events are received. Older versions use an OnKeyListener,
        // which fires only while this view has focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            ViewCompat.addOnUnhandledKeyEventListener(this, this)
        }else{
            setOnKeyListener(this)
        }
    }

    private fun setupWebView() {
        mWebView.setBackgroundColor(Color.TRANSPARENT)
        mWebView.background.alpha = 0
        mWebView.webViewClient = createWebViewClient()
        mWebView.webChromeClient = createChromeClient()
        mWebView.setInitialScale(100)
        val webSettings = mWebView.settings
        configureSettings(webSettings)
        // 设置 Cookie 支持
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Third-party cookies are allowed per WebView, so this applies only to mWebView.
        cookieManager.setAcceptThirdPartyCookies(mWebView, true)
        mWebView.requestFocus()
        // Remote debugging of page contents is turned on only in test mode.
        WebView.setWebContentsDebuggingEnabled(AppHelper2.isTestMode())
    }

    private fun configureSettings(webSettings: WebSettings) {
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.setSupportMultipleWindows(true)
    }

    override fun onUnhandledKeyEvent(v: View, event: KeyEvent): Boolean {
        return handleBackKey(event)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(event)
    }

    /**
     * While history exists, the back key's down and up events are both consumed, but navigation
     * happens only on up, so one press goes back exactly one page. With no history it returns
     * false and the host handles back.
     */
    private fun handleBackKey(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            if (event?.action == KeyEvent.ACTION_UP) goBack()
            return true
        }
        return false
    }

    private fun createWebViewClient(): WebViewClient? {
        return WebViewClient()
    }

    private fun createChromeClient(): WebChromeClient? {
        return WebChromeClient()
    }

    fun goBack() {
        mWebView?.goBack()
    }

    fun canGoBack(): Boolean {
        return mWebView?.canGoBack() ?: false
    }

    fun loadUrl(url: String) {
        val map = HashMap<String,String>()
        // The header's value is the requested URL itself.
        map[StringDecoder.decode("")] = url
        mWebView?.loadUrl(url,map)
    }

    @SuppressLint("JavascriptInterface")
    fun addJsInterface(@NonNull interfaceObj:Any, @NonNull interfaceName:String){
        mWebView.addJavascriptInterface(interfaceObj,interfaceName)
    }

}
