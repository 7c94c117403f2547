package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.PictureCarouselEditProvider

/**
 * 照片轮播小组件（普通轮播、恋爱相册、拍立得、胶卷、小电视、节日与圣诞相框）：
 * 同 PictureCarouselEditProvider 的预览，按设置的轮播间隔依次画出已选的照片
 */
class PictureChristmasAdapter(widgetId: Int, widgetData: ExecEntity) : BaseWidget(widgetId, widgetData, false) {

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
        val provider = PictureCarouselEditProvider(widgetData)
        val view = LayoutInflater.from(ctx).inflate(provider.getLayoutRes(widgetData.code), null)
        provider.rootView = view
        provider.refreshBorder()
        val photos = config().photos.photos.firstOrNull()?.photos ?: arrayListOf()
        if (photos.isEmpty()) {
            provider.refreshPhoto(0)
        } else {
            WidgetImageUtils.loadImageIntoView(photos[photoIndex % photos.size].fileUrl, view.findViewById<ImageView>(R.id.image))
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
