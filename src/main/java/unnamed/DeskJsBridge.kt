package unnamed

import android.webkit.JavascriptInterface
import androidx.annotation.Keep

/** The desktop H5 page's JavaScript bridge: hands its calls to the [DeskWebListener]. */
@Keep
class DeskJsBridge {

    private var listener: DeskWebListener? = null

    fun setListener(listener: DeskWebListener?) {
        this.listener = listener
    }

    @JavascriptInterface
    fun onNavigate() {
        listener?.onNavigate()
    }

    @JavascriptInterface
    fun onShare() {
        listener?.onShare()
    }
}
