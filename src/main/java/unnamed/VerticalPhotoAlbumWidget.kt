/*
 * Draws the vertical photo album widget. It fills an off-screen layout from the widget's config
 * and snapshots that layout as a bitmap into RemoteViews. It then adds the text color and a click
 * intent and pushes the result for this widget's id.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews

import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureVerticalAlbumViewLogic

/**
 * 竖相册Widget
 */
class VerticalPhotoAlbumWidget(widgetId:Int, data: ExecEntity): BaseWidget(widgetId, data, false) {

    /**
     * 业务逻辑
     */
    private val logic = PictureVerticalAlbumViewLogic()

    /**
     * Uses the constructor's widgetId for the click intent and for the update, not the
     * appWidgetIds passed in.
     */
    override fun onRefresh(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: WidgetIds,
        widgetData: ExecEntity
    ) {
        val layoutBg =
            LayoutInflater.from(context).inflate(R.layout.view_widget_vertical_photo_album_44_1, null)
        // Falls back to the default config for the widget's code when no stored config parses.
        val config = widgetData.parseConfig(PictureAlbumConfig::class.java) ?: PictureAlbumConfig.createByType(widgetData.code)
        //标题
        logic.updateTitle(layoutBg, config)
        //边框
        logic.updateBorder(layoutBg, widgetData, config)
        //照片
        config.photos.photos.forEachIndexed { index, bean ->
            logic.updatePhotos(layoutBg, config, index)
        }
        //文本颜色
        logic.updateTextColor(layoutBg, widgetData, config.textColor)
        //背景色
        logic.updateBackgroundColor(layoutBg, widgetData, config.backgroundColor)
        //背景图片
        logic.updateBackgroundResource(layoutBg, config.alpha)

        //创建RemoteViews
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_vertical_photo_album_44_1)
        // The bitmap holds only what the logic calls above drew, so later changes to layoutBg
        // would not show.
        remoteViews.setImageViewBitmap(R.id.bg, WidgetImageUtils.renderViewForWidget(layoutBg, widgetData))
        //文本颜色
        if (!config.textColor.disable) {
            // textClock1 is a live view in the RemoteViews and sits outside the bitmap, so its
            // color is set here unless the config disables it.
            remoteViews.setTextColor(R.id.textClock1, config.textColor.color)
        }
        //整体跳转
        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
        //刷新Widget
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews)
    }

}
