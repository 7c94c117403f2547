/*
 * Lets page script forward a result string or a close request to the listener, and does nothing
 * while no listener is set. Script calls arrive on a WebView background thread.
 */
package com.dalritro.pipi.wallpaper.ky

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import unnamed.KuYinListener

@Keep
class KuYinJsInject {

    var listener: KuYinListener? = null

    @JavascriptInterface
    fun subscribeResult(result: String) {
        listener?.subscribeResult(result)
    }

    @JavascriptInterface
    fun closeWebView() {
        listener?.close()
    }

}
