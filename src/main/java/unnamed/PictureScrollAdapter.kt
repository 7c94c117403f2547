/*
 * Rebuilds the 4*2 scrolling album widget on each refresh. It reads the config, or a default for
 * the widget's code, and renders the background into a bitmap. PictureScrollViewLogic then sets
 * the border and each photo slot on the RemoteViews, and the finished views, with their click
 * intent, are pushed to the AppWidgetManager.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureScrollViewLogic

/**
 * 横向滑动相册小组件 4*2：背景、边框与上下两排照片，同 PictureScrollEditProvider 的预览
 */
class PictureScrollAdapter(widgetId: Int, widgetData: ExecEntity) : BaseWidget(widgetId, widgetData, false) {

    /**
     * One instance per adapter, reused on every refresh.
     */
    private val viewLogic = PictureScrollViewLogic()

    override fun onRefresh(context: Context, manager: AppWidgetManager, ids: WidgetIds, entity: ExecEntity) {
        // When parsing gives null, createByType builds a config from widgetData.code.
        val config = widgetData.parseConfig(PictureAlbumConfig::class.java)
            ?: PictureAlbumConfig.createByType(widgetData.code)
        val views = createRemoteViews(context, R.layout.layout_widget_custom_remote_temple_42)

        // Colour and alpha are applied to a real, inflated View of the same layout.
        // renderViewForWidget turns that view into the bitmap set on R.id.bg.
        val bgView = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_42, null)
        viewLogic.updateBackgroundColor(bgView, widgetData, config.backgroundColor)
        viewLogic.updateBackgroundAlpha(bgView, config.alpha)
        views.setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewForWidget(bgView, widgetData))

        viewLogic.updateRemoteBorder(views, context, widgetData, config)
        // One updateRemotePhoto call per slot index. An empty slot list draws no photos.
        config.photos.photos.indices.forEach { index ->
            viewLogic.updateRemotePhoto(views, context, config, index)
        }
        // Set before updateAppWidget, so the click intent is sent with the same update.
        views.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
        manager.updateAppWidget(widgetId, views)
    }
}
