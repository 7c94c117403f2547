/*
 * Provides the flying spaceman widget's editing preview, with one layout and two editable
 * settings: the background and the alpha of the bg ImageView. The config is read lazily from the
 * exec entity, with this code's defaults used when parsing yields null. updateBackgroundColor and
 * updateAlpha store each change in it before touching the view, which keeps getConfigJson in step
 * with the preview.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.ExecEntity
import unnamed.BackgroundLoader
import unnamed.ViewAlphaAnimator
import unnamed.WidgetEditProvider

class CreativityFlyingSpacemanEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {
    /**
     * Reused after the first access, so changes made by the update methods stay in this one
     * instance.
     */
    private val config by lazy {
        getExecEntity().parseConfig(CreativityConfig::class.java) ?: CreativityConfig.forCode(getExecEntity().code)
    }

    // Default config for this widget type, used by the background load callback
    private val defaultConfig = CreativityConfig.forCode(getExecEntity().code)

    override fun getEditConfigs(): List<EditConfig> = listOf(EditConfig.BackgroundColor(config.backgroundColor), EditConfig.Alpha(config.alpha))

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        ViewAlphaAnimator.applyAlpha(rootView.findViewById<ImageView>(R.id.bg), alpha)
    }

    /**
     * Applies the saved settings through the update methods once rootView has been inflated.
     */
    override fun initView(context: Context) {
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)

    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val imageView = rootView.findViewById<ImageView>(R.id.bg)
        BackgroundLoader.load(rootView.context,imageView,choose){
            // This resets the view to the built-in default background for the code and leaves
            // config unchanged.
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }

    override fun getLayoutRes(code: String): Int {
        return R.layout.layout_widget_creativity_flying_spaceman_22_1
    }
}
