package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dalritro.pipi.wallpaper.base.constants.Tag

/** Opens a web page (agreements, rules, share pages) in the browser. */
object WebLauncher {

    @JvmStatic
    fun launch(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            Tag.log(StringDecoder.decode("") + url)
        }
    }
}
