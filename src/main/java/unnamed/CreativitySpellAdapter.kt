/*
 * Draws the spell and Christmas 2x2 picture widget. onRefresh inflates a layout off screen and
 * puts the configured background and alpha on it. It then renders the layout into a rounded bitmap
 * at the widget's size and sends that, with a click intent, to the home screen widget through
 * RemoteViews.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import com.sunny.qtbz.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig

/**
 * 符咒与圣诞蛋糕、气氛、圣诞树 2*2：背景（及透明度）画成圆角图片，点击打开组件详情
 * （同 ChristmasPictureEditProvider 的预览）
 */
class CreativitySpellAdapter(widgetId: Int, widgetData: ExecEntity) : BaseWidget(widgetId, widgetData, false) {

    override fun onRefresh(context: Context, manager: AppWidgetManager, ids: WidgetIds, entity: ExecEntity) {
        val layout = LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_spell_22_1, null)
        // Uses the saved config if parseConfig finds one, else the default for the widget code.
        val config = widgetData.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.forCode(widgetData.code)
        val ivBg = layout.findViewById<ImageView>(R.id.ivBg)
        // The block puts the code's default background resource on ivBg, not the saved choice.
        BackgroundLoader.load(context, ivBg, config.backgroundColor) {
            ivBg.setImageResource(CreativityConfig.forCode(widgetData.code).backgroundColor.resId)
        }
        ViewAlphaAnimator.applyAlpha(ivBg, config.alpha)

        val size = WidgetImageUtils.getWidgetSizeForBean(context, widgetData)
        val views = createRemoteViews(context, R.layout.layout_widget_picture_remote)
        views.setImageViewBitmap(R.id.ivBg, WidgetImageUtils.renderViewToRoundedBitmap(layout, size[0], size[1]))
        views.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
        manager.updateAppWidget(widgetId, views)
    }
}
