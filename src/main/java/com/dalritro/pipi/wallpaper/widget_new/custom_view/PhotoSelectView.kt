/*
 * Inflates a tappable area that, on click, opens image picking and cropping through
 * WidgetImageUtils with the current aspectRatio and reports the first resulting path to listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import unnamed.WidgetImageUtils

class PhotoSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(
    context,
    attrs
) {

    var listener: PhotoSelectListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_quick_start_photo_select, this)

        // aspectRatio is read when the click happens, so updateAspectRatio calls made before a tap
        // change the crop ratio.
        setOnClickListener {
            // 打开图片选择
            WidgetImageUtils.pickImageAndCrop(
                context,
                1,
                aspectRatio.width.toFloat(),
                aspectRatio.height.toFloat(),
                object : WidgetImageUtils.ImageSelectCallback {
                    override fun onPathsSelected(paths: List<String>) {
                        // An empty result is ignored; of several paths only the first is
                        // forwarded.
                        if (paths.isNotEmpty()) {
                            listener?.onPhotoSelected(paths[0])
                        }
                    }
                }
            )
        }
    }

    /**
     * 图片比例
     */
    var aspectRatio: Size = Size(1,1)

    /**
     * 更新图片比例
     * @param size Size?
     */
    fun updateAspectRatio(size: Size?){
        // A null size keeps the previous ratio, which starts at 1:1.
        if (size == null) return

        aspectRatio = size
    }

    interface PhotoSelectListener {
        /**
         * 图片选择完成
         * @param path String
         */
        fun onPhotoSelected(path: String)
    }
}
