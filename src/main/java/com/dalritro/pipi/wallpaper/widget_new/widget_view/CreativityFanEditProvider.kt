/*
 * Builds the editing preview for the fan widget variants. It picks a layout and three image layers
 * by widget code, applies the saved background and alpha to the ivBg view, and runs the fan
 * frame's layout animation. Edits go through updateBackgroundColor and updateAlpha, which write
 * into the lazily parsed config, so getConfigJson serializes the latest choices. initView needs
 * rootView to be inflated from getLayoutRes first.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.ExecEntity
import unnamed.BackgroundLoader
import unnamed.StringDecoder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetEditProvider

/**
 * @ClassName CreativityFanEditProvider
 * @Description 风扇
 */
class CreativityFanEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {

    /**
     * Parsed from the exec entity on first access and then reused. If parsing returns null, the
     * defaults for this widget code are used, so the property is never null and every edit lands
     * on one shared instance.
     */
    private val config by lazy {
        getExecEntity().parseConfig(CreativityConfig::class.java) ?: CreativityConfig.forCode(getExecEntity().code)
    }

    // Default config for this widget type, used by the background load callback
    private val defaultConfig = CreativityConfig.forCode(getExecEntity().code)

    override fun providerName(): String = StringDecoder.decode("")

    /**
     * Built from the current config on each call, so it reflects any changes made through the
     * update methods.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun getLayoutRes(code: String): Int {
        // Only Creativity_Fan3_22 uses the second preview layout. Every other code, Fan2 included,
        // gets the first one.
        return if (code == WidgetType.Creativity_Fan3_22.code) {
            R.layout.layout_widget_creativity_fan_22_2_preview
        } else {
            R.layout.layout_widget_creativity_fan_22_1_preview

        }
    }

    override fun initView(context: Context) {
       val ivFanBase =  rootView.findViewById<ImageView>(R.id.ivFanBase)
        val ivFan =  rootView.findViewById<ImageView>(R.id.ivFan)
        val ivFanLayer =  rootView.findViewById<ImageView>(R.id.ivFanLayer)
        // Each branch sets the base, fan and layer images from one image set. Any code not matched
        // here falls back to the fan1 images.
        when (getExecEntity().code) {
            WidgetType.Creativity_Fan3_22.code -> {
                ivFanBase.setImageResource(R.mipmap.img_widget_creativity_fan3_22_4)
                ivFan.setImageResource(R.mipmap.img_widget_creativity_fan3_22_3)
                ivFanLayer.setImageResource(R.mipmap.img_widget_creativity_fan3_22_2)
            }


            WidgetType.Creativity_Fan2_22.code -> {
                ivFanBase.setImageResource(R.mipmap.img_widget_creativity_fan2_22_4)
                ivFan.setImageResource(R.mipmap.img_widget_creativity_fan2_22_3)
                ivFanLayer.setImageResource(R.mipmap.img_widget_creativity_fan2_22_2)
            }

            else -> {
                ivFanBase.setImageResource(R.mipmap.img_widget_creativity_fan1_22_4)
                ivFan.setImageResource(R.mipmap.img_widget_creativity_fan1_22_3)
                ivFanLayer.setImageResource(R.mipmap.img_widget_creativity_fan1_22_2)
            }
        }
        // Replaying the saved values through the update methods writes the same values back into
        // config and paints ivBg.
        updateBackgroundColor(this.config.backgroundColor)
        updateAlpha(config.alpha)
    }

    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        ViewAlphaAnimator.applyAlpha(rootView.findViewById<ImageView>(R.id.ivBg), alpha)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        val imageView = rootView.findViewById<ImageView>(R.id.ivBg)
        BackgroundLoader.load(rootView.context, imageView, choose) {
            // The callback shows the widget's built-in background resource, not the choice just
            // stored in config.
            imageView.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }

    override fun startAnimations() {
        // The safe call does nothing when the layout has no fanFrameLayout.
        // scheduleLayoutAnimation starts the frame's layout animation on its next layout pass.
        rootView.findViewById<FrameLayout>(R.id.fanFrameLayout)?.scheduleLayoutAnimation()

    }
}
