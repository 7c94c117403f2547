package unnamed

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils

/** Picture files as bitmaps for the home-screen shortcut icons */
object BitmapUtil {
    /** The picture at [path] with its corners rounded by [cornerRadius] px; null if it can't be read */
    fun toBitmap(path: String?, cornerRadius: Int): Bitmap? {
        val bitmap = path?.let { ImageUtils.getBitmap(it) } ?: return null
        return ImageUtils.toRoundCorner(bitmap, cornerRadius.toFloat(), true)
    }
}
