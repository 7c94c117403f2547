package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.web.WebViewActivity

/** Opens a web page (agreements, rules, share pages) in the app's own web view. */
object WebLauncher {

    @JvmStatic
    fun launch(context: Context, url: String) {
        WebViewActivity.launch(context, url)
    }
}
