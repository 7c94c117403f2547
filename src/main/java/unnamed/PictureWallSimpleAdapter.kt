package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureWallEditProvider

/**
 * 照片墙简约风格 4*2：同 PictureWallEditProvider 的预览，三格照片各按设置的轮播间隔换下一张
 */
class PictureWallSimpleAdapter(widgetId: Int, widgetData: ExecEntity) : BaseWidget(widgetId, widgetData, false) {

    private val handler = Handler(Looper.getMainLooper())
    private var context: Context? = null
    private var photoIndex = 0

    private val nextPhoto = object : Runnable {
        override fun run() {
            photoIndex++
            drawWidget()
            handler.postDelayed(this, config().pollingInterval.interval)
        }
    }

    private fun config() = widgetData.parseConfig(PictureConfig::class.java)
        ?: PictureConfig.createByType(widgetData.code)

    override fun onStart() {
        handler.postDelayed(nextPhoto, config().pollingInterval.interval)
    }

    override fun onStop() {
        handler.removeCallbacks(nextPhoto)
    }

    private fun drawWidget() {
        val ctx = context ?: return
        val provider = PictureWallEditProvider(widgetData)
        val view = LayoutInflater.from(ctx).inflate(provider.getLayoutRes(widgetData.code), null)
        provider.rootView = view
        provider.refreshBorder()
        config().photos.photos.forEachIndexed { index, slot ->
            if (slot.photos.isEmpty()) {
                provider.refreshPhoto(index)
            } else {
                val id = ctx.resources.getIdentifier(StringDecoder.decode("") + (index + 1), StringDecoder.decode(""), ctx.packageName)
                view.findViewById<ImageView>(id)?.let {
                    WidgetImageUtils.loadImageIntoView(slot.photos[photoIndex % slot.photos.size].fileUrl, it)
                }
            }
        }

        val views = createRemoteViews(ctx, R.layout.layout_widget_picture_remote)
        views.setImageViewBitmap(R.id.ivBg, WidgetImageUtils.renderViewForWidget(view, widgetData))
        views.setOnClickPendingIntent(R.id.rootView, createPendingIntent(ctx, widgetId))
        AppWidgetManager.getInstance(ctx).updateAppWidget(widgetId, views)
    }

    override fun onRefresh(context: Context, manager: AppWidgetManager, ids: WidgetIds, entity: ExecEntity) {
        this.context = context
        drawWidget()
    }
}
