/*
 * Draws one frame of the Christmas photo carousel widget. drawPhotos gets the provider built by
 * createProvider, the parsed config and a photo index, and shows one photo from the first slot
 * only.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureCarouselEditProvider

/**
 * 照片轮播小组件（普通轮播、恋爱相册、拍立得、胶卷、小电视、节日与圣诞相框）：
 * 同 PictureCarouselEditProvider 的预览，按设置的轮播间隔依次画出已选的照片
 */
class PictureChristmasAdapter(widgetId: Int, widgetData: ExecEntity) : PhotoCarouselWidget(widgetId, widgetData) {

    override fun createProvider(): WidgetEditProvider = PictureCarouselEditProvider(widgetData)

    override fun drawPhotos(context: Context, view: View, provider: WidgetEditProvider, config: PictureConfig, photoIndex: Int) {
        // Only the first slot's photos count. A missing slot and an empty list both end up as an
        // empty list.
        val photos = config.photos.photos.firstOrNull()?.photos ?: arrayListOf()
        if (photos.isEmpty()) {
            // With no photos, the provider redraws slot 0 itself instead of loading a file.
            provider.refreshPhoto(0)
        } else {
            // The index wraps by modulo: photoIndex 7 over 3 photos shows photos[1].
            WidgetImageUtils.loadImageIntoView(photos[photoIndex % photos.size].fileUrl, view.findViewById<ImageView>(R.id.image))
        }
    }
}
