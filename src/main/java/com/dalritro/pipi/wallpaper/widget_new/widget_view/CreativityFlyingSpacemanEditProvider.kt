package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BS
import unnamed.BackgroundLoader
import unnamed.ViewAlphaAnimator
import unnamed.WidgetEditProvider

class CreativityFlyingSpacemanEditProvider(bs: BS) : WidgetEditProvider(bs) {
    private val config by lazy {
        bs.getBZ(CreativityConfig::class.java) ?: CreativityConfig.createDefault(bs.boType)
    }

    // Default config for this widget type, used by the background load callback
    private val defaultConfig = CreativityConfig.createDefault(bs.boType)

    override val editConfigs: List<EditConfig>
        get() = listOf(EditConfig.BackgroundColor(config.backgroundColor), EditConfig.Alpha(config.alpha))

    override fun toJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun setAlpha(alpha: Int) {
        config.alpha = alpha
        ViewAlphaAnimator.applyAlpha(getRootView().findViewById<ImageView>(R.id.bg), alpha)
    }

    override fun bindView(context: Context) {
        updateBackgroundColor(config.backgroundColor)
        setAlpha(config.alpha)

    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val imageView = getRootView().findViewById<ImageView>(R.id.bg)
        BackgroundLoader.load(getRootView().context,imageView,choose){
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }

    override fun getLayoutRes(code: String): Int {
        return R.layout.layout_widget_creativity_flying_spaceman_22_1
    }
}
