package unnamed

import android.widget.ImageView
import com.dalritro.pipi.wallpaper.widget_new.utils.PictureBorderEnum

/** The border a picture widget draws over its photos, by the border name its config keeps. */
object BorderUtils {

    /** The border image for the widget, 0 when the name is the default (no border) or unknown. */
    fun getBorderResId(entity: ExecEntity, borderName: String): Int {
        return PictureBorderEnum.values().firstOrNull { it.borderName == borderName }?.borderResId ?: 0
    }

    fun applyBorder(imageView: ImageView?, entity: ExecEntity, borderName: String) {
        if (imageView == null) return
        val resId = getBorderResId(entity, borderName)
        if (resId == 0) {
            imageView.setImageDrawable(null)
        } else {
            imageView.setImageResource(resId)
        }
    }
}
