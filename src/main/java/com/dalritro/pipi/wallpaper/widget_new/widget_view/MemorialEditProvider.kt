package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.MemorialDayViewLogic
import unnamed.ExecEntity
import unnamed.SensorsTracker
import unnamed.StringDecoder
import unnamed.WidgetEditProvider

/**
 * 纪念日卡片的编辑提供者
 */
class MemorialEditProvider(bp: ExecEntity) : WidgetEditProvider(bp) {

    private val configLazy = lazy {
        widgetInfo.parseConfig(MemorialDayConfig::class.java) ?: MemorialDayConfig.fromCode(
            widgetInfo.code
        )
    }

    private val config by configLazy

    private val viewLogic = MemorialDayViewLogic()

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun setTextColor(bean: ColorBean) {
        config.textColor = bean
        viewLogic.updateTextColor(widgetView, widgetView.context, config)
    }

    override fun setAlpha(alpha: Int) {
        config.alpha = alpha
        viewLogic.updateBackgroundAlpha(widgetView, widgetView.context, config)
    }

    override fun setBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val oldBaseConfig = MemorialDayConfig.fromCode(widgetInfo.code)
        viewLogic.updateBackground(widgetView, widgetView.context, config, oldBaseConfig)
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            config.text,
            config.memorialSetting,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor),
        )
    }

    override fun initView(context: Context) {
        val oldBaseConfig = MemorialDayConfig.fromCode(widgetInfo.code)
        viewLogic.updateTexts(widgetView, context, config)
        viewLogic.updateBackground(widgetView, context, config, oldBaseConfig)
        viewLogic.updateTextColor(widgetView, context, config)
        viewLogic.updateBackgroundAlpha(widgetView, context, config)
    }

    // 4x2 的样式使用 42 布局，其余使用 22 布局
    override fun getLayoutId(code: String): Int {
        return when (code) {
            WidgetType.Memorial_Cute_Rabbit_22.code, WidgetType.Memorial_Love_22.code ->
                R.layout.view_widget_memorial_day_custom_22_1
            WidgetType.Memorial_Cute_Rabbit_42.code, WidgetType.Memorial_Love_42.code,
            WidgetType.Memorial_Birthday_42.code -> R.layout.view_widget_memorial_day_custom_42_1
            else -> R.layout.view_widget_memorial_day_custom_22_1
        }
    }

    override fun refreshView() {
        viewLogic.updateTexts(widgetView, widgetView.context, config)
    }

    override fun updateView() {
        viewLogic.updateTexts(widgetView, widgetView.context, config)
    }

    override fun updateCycleText() {
        // 埋点数据获取
        val mTargetModule = when (config.memorialSetting.cycleTime) {
            1 -> StringDecoder.decode("")
            2 -> StringDecoder.decode("")
            3 -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }

        val mAssociatedObject = if (config.memorialSetting.cycleTime == 0) {
            if (viewLogic.getDaysLeft() > 0) StringDecoder.decode("") else StringDecoder.decode("")
        } else ""
        val eventName = StringDecoder.decode("")
        val mClickLocation = StringDecoder.decode("")
        val mType2 = StringDecoder.decode("")
        val mSubject = StringDecoder.decode("")
        val fromPage = WidgetDetailAct.getHolder()?.getActRef()?.get()?.getFromPage() ?: ""

        SensorsTracker.track2(
            eventName,
            SensorsTracker.buildEvent(mClickLocation, mType2, mSubject, mTargetModule, mAssociatedObject,
                fromPage, widgetInfo.code)
        )
    }
}
