/*
 * Shows a course page in a WebView. initData sets the title and configures the WebView with
 * JavaScript, DOM storage, zoom and a WebAppInterface bridge. loadData then loads pagePath
 * appended to either the debug or the release base URL, chosen by test mode.
 */
package com.dalritro.pipi.wallpaper.widget

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_widget_course.*
import unnamed.AppHelper2
import unnamed.StringDecoder
import unnamed.WebAppInterface

class WidgetCourseAct : BaseActivity() {
    var jsBridgeName: String = StringDecoder.decode("")
    var debugUrl: String = StringDecoder.decode("")
    var releaseUrl: String = StringDecoder.decode("")
    var pagePath: String = StringDecoder.decode("")
    private fun initWebView() {
        mWebView.webChromeClient = WebChromeClient()
        // Remote debugging of page content is turned on only in test mode.
        WebView.setWebContentsDebuggingEnabled(AppHelper2.isTestMode())
        val webSettings: WebSettings = mWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.displayZoomControls = false
        webSettings.loadsImagesAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.setSupportMultipleWindows(false)
        // A JavaScript interface is visible only to pages loaded after it is added, so this must
        // happen before loadData calls loadUrl.
        mWebView.addJavascriptInterface(WebAppInterface(), jsBridgeName)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_widget_course
    }

    override fun initData() {
        super.initData()
        tvTitle.text = StringDecoder.decode("")
        initWebView()
    }

    override fun loadData() {
        super.loadData()
        // The URL is plain concatenation, so the base URL and pagePath must fit together without a
        // separator being added.
        mWebView.loadUrl(
            if (AppHelper2.isTestMode()) {
                "$debugUrl$pagePath"
            } else {
                "$releaseUrl$pagePath"
            }
        )
    }

    override fun initListener() {
        super.initListener()
    }
}
