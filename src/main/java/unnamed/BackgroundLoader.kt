package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose

/**
 * Shows a widget's chosen background in [imageView] at once (widgets draw the view to a bitmap right
 * after): the user's photo, else a picture resource, else a colour; [onDefault] when the choice holds
 * none of them, so the caller shows the style's own background.
 */
object BackgroundLoader {

    fun load(context: Context, imageView: ImageView, choose: BackgroundColorChoose, onDefault: () -> Unit) {
        val path = choose.filePath
        if (!path.isNullOrEmpty()) {
            val bitmap = BitmapFactory.decodeFile(path)
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
                return
            }
        }
        if (choose.resId > 0) {
            imageView.setImageResource(choose.resId)
            return
        }
        val color = choose.color
        if (!color.isNullOrEmpty()) {
            val parsed = runCatching { Color.parseColor(color) }.getOrNull()
            if (parsed != null) {
                imageView.setImageDrawable(ColorDrawable(parsed))
                return
            }
        }
        onDefault()
    }
}
