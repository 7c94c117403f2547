package unnamed

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalritro.pipi.wallpaper.R

/** Keeps the desktop page's links in its WebView and shows the no-network view when the page fails. */
class DeskWebViewClient : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            view.rootView.findViewById<View>(R.id.clNoNetRoot)?.visibility = View.VISIBLE
        }
    }
}
