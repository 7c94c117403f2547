package com.dalritro.pipi.wallpaper.web

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.StringDecoder

/**
 * A FrameLayout that inflates a layout holding a WebView and a no-network overlay, loads the URL
 * given to setUrl, and shows the overlay after a main-frame load fails. Tapping the overlay hides
 * it and reloads the stored URL.
 */
class WallpaperWebView : FrameLayout {

    // Set when the main frame fails to load; shows the no-network view once the page finishes
    private var loadFailed = false

    /**
     * Every constructor calls initView, so the layout is inflated and the WebView set up whether
     * the view comes from XML or from code.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }


    constructor(context: Context) : super(context) {
        initView()
    }

    /**
     * Each setting and listener here finds the WebView or overlay by id in the inflated layout, so
     * this must run only after initView has added that layout.
     */
    private fun initWebSettings(){
        findViewById<WebView>(R.id.seahorseWebview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.seahorseWebview).settings.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(R.id.seahorseWebview).settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        findViewById<WebView>(R.id.seahorseWebview).settings.loadWithOverviewMode = true
        findViewById<WebView>(R.id.seahorseWebview).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.seahorseWebview).settings.blockNetworkImage = false
        findViewById<WebView>(R.id.seahorseWebview).settings.useWideViewPort = true

        findViewById<WebView>(R.id.seahorseWebview).webViewClient = object : WebViewClient() {

            // The flag is read here rather than in the error callbacks, so the overlay appears
            // only once the failing load has finished. Clearing it keeps a later load that
            // finishes without errors from showing the overlay again.
            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                if (loadFailed){
                    loadFailed = false
                    findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
                }
            }

            // Only main-frame failures set the flag. An error on a subresource returns early, so
            // the page stays visible.
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (!request.isForMainFrame) {
                    return
                }
                loadFailed = true
            }


            // A null request counts as not main-frame, so an HTTP error response marks failure
            // only when the request is known to be for the main frame.
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (request?.isForMainFrame != true) {
                    return
                }
                loadFailed = true
            }

            // The dialog uses the view's context. Both buttons call handler.cancel().
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
                //设置对话框
                val builder = AlertDialog.Builder(context)
                builder.setMessage(StringDecoder.decode("")) //设置显示内容
                builder.setPositiveButton(StringDecoder.decode("")) { _, _ -> handler.cancel() } //设置确定按钮
                builder.setNegativeButton(StringDecoder.decode("")) { _, _ -> handler.cancel() }
                //设置取消按钮
                builder.setOnKeyListener(
                    DialogInterface.OnKeyListener { dialog, keyCode, event ->
                        return@OnKeyListener if (event!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            // The check above reacts only to the key release, so one Back press
                            // cancels once. Returning true consumes the event.
                            handler.cancel()
                            dialog.dismiss()
                            true
                        } else false
                    }
                )
                val dialog: AlertDialog = builder.create()
                dialog.show()
            }

            // The URL is logged first. A URL whose scheme equals the decoded string is sent out in
            // an Intent, and returning true keeps the WebView from loading it. Any other URL falls
            // back to the default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                 Tag.log(StringDecoder.decode("")+request?.url)
                return if(request?.url?.scheme == StringDecoder.decode("")){
                    val intent = Intent(StringDecoder.decode(""), request?.url)
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context
                    // is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    true
                }else{
                    super.shouldOverrideUrlLoading(view, request)
                }

            }


            // This older callback carries no frame information, so every error it reports sets the
            // flag.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                loadFailed = true
            }
        }
        // onReceivedTitle only calls the default implementation, so the title goes unused.
        findViewById<WebView>(R.id.seahorseWebview).webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
            }
        }

        // Downloads are not handled in the WebView. The download URL is logged, parsed and passed
        // in an Intent started in a new task.
        findViewById<WebView>(R.id.seahorseWebview).setDownloadListener { url, _, _, _, _ ->
            Tag.log(StringDecoder.decode("") + url)
            val uri = Uri.parse(url)
            val intent =
                Intent(StringDecoder.decode(""), uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        // Tapping the overlay hides it and retries the URL last given to setUrl, which is why
        // setUrl keeps it in a field.
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
            findViewById<WebView>(R.id.seahorseWebview).loadUrl(url)
        }
    }

    private fun initView() {
        // Inflating with a null parent means the layout params on the XML root are not applied.
        // The inflated view is then added as a child of this view.
        addView(
                LayoutInflater.from(context).inflate(
                    R.layout.layout_wallpaper_web_view,
                        null
                )
        )
        initWebSettings()
    }

    /**
     * Property initializers run before each secondary constructor's body, so this field holds a
     * value before initView registers the overlay click listener that reads it.
     */
    private var url: String = StringDecoder.decode("")

    /**
     * This stores the URL for the retry path and starts loading it. Any failure comes back through
     * the client callbacks above.
     */
    fun setUrl(url: String){
        this.url = url
        findViewById<WebView>(R.id.seahorseWebview).loadUrl(this.url)
    }

    /**
     * This requires the view's context to be an Activity, since the cast throws otherwise.
     */
    private fun closeActivity() {
        (context as Activity).finish()
    }


    /**
     * Returns true when the WebView had history and went back, hiding the overlay so the earlier
     * page shows. Returns false when there is no history, leaving the caller to handle the event.
     */
    fun goBack2():Boolean{
        if (findViewById<WebView>(R.id.seahorseWebview).canGoBack()){
            findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
            findViewById<WebView>(R.id.seahorseWebview).goBack()
            return true
        }
        return false
    }

}
