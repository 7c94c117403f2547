/*
 * A FrameLayout that inflates a layout holding a WebView and a no-network panel, then sets up and
 * loads the WebView once setListener is called. setListener applies shared settings, a page
 * client, a chrome client that serves popup windows and alerts, and a JavaScript bridge carrying
 * the same listener, then loads a URL fixed at construction. handleBackPressed lets the host send
 * back presses into the WebView history first. Every child lookup goes through findViewCached,
 * which depends on init having inflated the layout.
 */
package com.dalritro.pipi.wallpaper.mine.desk

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R

import unnamed.AppHelper2
import unnamed.DeskJsBridge
import unnamed.DeskWebListener
import unnamed.DeskWebViewClient
import unnamed.StringDecoder

class DeskWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {


    private var listener: DeskWebListener? = null


    /**
     * The URL is chosen once, when the view is built, by AppHelper2.isTestMode(). Both branches
     * pass through StringDecoder.
     */
    private val url = if (AppHelper2.isTestMode()){
        StringDecoder.decode("")
    }else{
        StringDecoder.decode("")
    }




    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        // With a null parent, the root layout's own layout_ attributes are not applied.
        // FrameLayout's default params are used when it is added as a child.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_wallpaper_web_view, null)
        addView(view)
    }

    /**
     * This requires the view's context to be an Activity, otherwise the cast throws
     * ClassCastException.
     */
    private fun finishActivity() {
        (context as Activity).finish()
    }

    /**
     * All WebView setup happens here, not in init. Each call repeats the setup, adds the bridge
     * again and reloads the URL.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setListener(listener: DeskWebListener?) {
        this.listener = listener
        apply {
            with((findViewCached(R.id.seahorseWebview) as WebView).settings) {
                configureSettings(this)
            }
            (findViewCached(R.id.seahorseWebview) as WebView).webViewClient = DeskWebViewClient()
            (findViewCached(R.id.seahorseWebview) as WebView).webChromeClient = object : WebChromeClient() {
                // This is reached because multiple windows and automatic window opening are
                // enabled. A fresh WebView with the same settings and this chrome client goes into
                // the transport, and sending the message completes the window creation. The new
                // WebView is not added to this layout.
                override fun onCreateWindow(
                    view: WebView?,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message?
                ): Boolean {
                    val newWebView = WebView(context)
                    with(newWebView.settings) {
                        configureSettings(this)
                    }
                    newWebView.webChromeClient = this
                    (resultMsg!!.obj as WebView.WebViewTransport).webView = newWebView
                    resultMsg.sendToTarget()
                    return true
                }

                // The alert text is shown in a cancelable native dialog and the JsResult is
                // confirmed at once, so the page's script resumes without waiting for the dialog
                // to close.
                override fun onJsAlert(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    result: JsResult?
                ): Boolean {
                    AlertDialog.Builder(view!!.context)
                        .setMessage(message)
                        .setCancelable(true)
                        .show()
                    result!!.confirm()
                    return true
                }
            }
            (findViewCached(R.id.seahorseWebview) as WebView).addJavascriptInterface(
                DeskJsBridge().apply {
                    // The bridge gets the same listener as this view, so calls from the page reach
                    // the host.
                    setListener(listener)
                },
                StringDecoder.decode("")
            )
            (findViewCached(R.id.clNoNetRoot) as ConstraintLayout).setOnClickListener {
                (findViewCached(R.id.clNoNetRoot) as ConstraintLayout).visibility = GONE
                (findViewCached(R.id.seahorseWebview) as WebView).loadUrl(url)
            }
            (findViewCached(R.id.seahorseWebview) as WebView).loadUrl(url)
        }
    }

    /**
     * Returns true when the WebView history consumed the back press, hiding the no-network panel
     * first. Returns false so the host can handle the back press itself.
     */
    fun handleBackPressed(): Boolean {
        return (findViewCached(R.id.seahorseWebview) as WebView).run {
            if (canGoBack()) {
                (findViewCached(R.id.clNoNetRoot) as ConstraintLayout).visibility = GONE
                goBack()
                true
            } else false
        }
    }

    /**
     * Both the main WebView and popup WebViews get these settings, so popups behave the same as
     * the main page.
     */
    private fun configureSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.loadsImagesAutomatically = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setSupportMultipleWindows(true)
    }


    // Child views already found, keyed by id; misses are not stored.
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Call this after child views are replaced, or stale views are returned.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    fun findViewCached(@IdRes id: Int): View? {
        // A miss falls back to findViewById and stores only non-null results, so an id with no
        // view is searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
