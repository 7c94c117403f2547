/*
 * Draws the photo wall widget. For each slot in the config, it either lets the provider redraw the
 * slot or loads one photo into that slot's ImageView. All slots use the same photoIndex.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureWallEditProvider

/**
 * 照片墙简约风格 4*2：同 PictureWallEditProvider 的预览，三格照片各按设置的轮播间隔换下一张
 */
class PictureWallSimpleAdapter(widgetId: Int, widgetData: ExecEntity) : PhotoCarouselWidget(widgetId, widgetData) {

    override fun createProvider(): WidgetEditProvider = PictureWallEditProvider(widgetData)

    override fun drawPhotos(context: Context, view: View, provider: WidgetEditProvider, config: PictureConfig, photoIndex: Int) {
        config.photos.photos.forEachIndexed { index, slot ->
            if (slot.photos.isEmpty()) {
                // An empty slot is redrawn by the provider under its 0-based index.
                provider.refreshPhoto(index)
            } else {
                // The view is found by resource name. The name is a decoded prefix plus the
                // 1-based slot number, so slot 0 maps to the name ending in 1.
                val id = context.resources.getIdentifier(StringDecoder.decode("") + (index + 1), StringDecoder.decode(""), context.packageName)
                // A slot whose view isn't found is skipped.
                view.findViewById<ImageView>(id)?.let {
                    // Each slot wraps on its own: photoIndex 4 shows photo 0 of a 2-photo slot and
                    // photo 1 of a 3-photo slot.
                    WidgetImageUtils.loadImageIntoView(slot.photos[photoIndex % slot.photos.size].fileUrl, it)
                }
            }
        }
    }
}
