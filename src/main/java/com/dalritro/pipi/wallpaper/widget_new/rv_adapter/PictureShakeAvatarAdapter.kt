/*
 * Draws the shake-avatar widget. It inflates the preview layout off-screen and fills its avatar
 * and background from the stored config, or from a default built for the widget's code. It then
 * renders that layout into one rounded bitmap at the widget's size. The bitmap goes into the real
 * RemoteViews layout, together with a click intent for the whole widget.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.ShakeAvatarConfig
import unnamed.BackgroundLoader
import unnamed.BaseWidget
import unnamed.ExecEntity
import unnamed.ShakeAvatarLookup
import unnamed.ViewAlphaAnimator
import unnamed.WidgetIds
import unnamed.WidgetImageUtils

/**
 * 摇头像挂件
 */
class PictureShakeAvatarAdapter(appWidgetId: Int, widgetData: ExecEntity) : BaseWidget(appWidgetId, widgetData, false) {

    /**
     * 刷新
     */
    override fun onRefresh(context: Context, appWidgetManager: AppWidgetManager, ids: WidgetIds, widgetData: ExecEntity) {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_widget_creativity_shake_avatar_22_1_preview, null)
        // A config that cannot be parsed is replaced by the default for this code, so the rest of
        // the method never sees null.
        val config = widgetData.parseConfig(ShakeAvatarConfig::class.java) ?: ShakeAvatarConfig.createDefault(widgetData.code)

        // 头像：本地图片或内置头像
        val ivAvatar = layout.findViewById<ImageView>(R.id.ivAvatar)
        val avatar = config.avatar.customAvatarBean
        // A local file path wins over a built-in avatar name. When both are empty, or the name has
        // no lookup match, the layout's own image is left in place.
        when {
            // BitmapFactory.decodeFile returns null for an unreadable file, which leaves the
            // avatar view empty.
            avatar.filePath.isNotEmpty() -> ivAvatar.setImageBitmap(BitmapFactory.decodeFile(avatar.filePath))
            avatar.resName.isNotEmpty() -> ShakeAvatarLookup.find(avatar.resName)?.let { ivAvatar.setImageResource(it.resId) }
        }

        val ivBg = layout.findViewById<ImageView>(R.id.bg)
        // The trailing block is the loader's fallback, and it sets a transparent image on the
        // background view.
        BackgroundLoader.load(context, ivBg, config.backgroundColor) {
            ivBg.setImageResource(R.color.transparent)
        }
        ViewAlphaAnimator.applyAlpha(ivBg, config.alpha)

        // 渲染布局为 Bitmap
        val widgetSize = WidgetImageUtils.getWidgetSizeForBean(context, widgetData)
        // widgetSize holds the width at index 0 and the height at index 1. The whole preview
        // becomes one image, because RemoteViews cannot host these views directly.
        val bitmap = WidgetImageUtils.renderViewToRoundedBitmap(layout, widgetSize[0], widgetSize[1])

        val remoteViews = createRemoteViews(context, R.layout.layout_widget_creativity_shake_avatar_22_1)
        remoteViews.setImageViewBitmap(R.id.bg, bitmap)
        // A single click target covers the whole widget, keyed by this widget's id.
        remoteViews.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}
