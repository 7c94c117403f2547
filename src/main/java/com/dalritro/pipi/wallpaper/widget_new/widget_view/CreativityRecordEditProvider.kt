/*
 * Builds the editing preview for a record-style creativity widget. The config is read lazily from
 * the exec entity, or built for the widget code when parsing returns null. Every update method
 * writes into that one object, so getConfigJson serializes whatever has been edited so far.
 * initView sets the three fixed record images and then replays the stored background and alpha
 * through the update methods, which both target the ivBg view.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundLoader
import unnamed.ExecEntity
import unnamed.StringDecoder
import unnamed.ViewAlphaAnimator
import unnamed.WidgetEditProvider

class CreativityRecordEditProvider(entity: ExecEntity) :
    WidgetEditProvider(entity) {

    /**
     * Lazy, so the entity is parsed only on first access. This instance is shared by the edit
     * list, the update methods and serialization.
     */
    private val config by lazy {
        getExecEntity().parseConfig(CreativityConfig::class.java)
            ?: CreativityConfig.forCode(getExecEntity().code)
    }

    /**
     * A separate per-code instance that nothing here mutates, so it keeps the untouched default
     * background for the loader's fallback.
     */
    private val defaultConfig = CreativityConfig.forCode(getExecEntity().code)

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun getLayoutRes(execType: String): Int {
        return R.layout.layout_widget_creativity_record_22_1_preview
    }

    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        rootView.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg).let {
            ViewAlphaAnimator.applyAlpha(it, alpha)
        }
    }

    override fun providerName(): String {
        return StringDecoder.decode("")
    }

    /**
     * Exposes the current values as a background-color entry and an alpha entry, in that order.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    override fun initView(context: Context) {
        rootView.findViewById<ImageView>(R.id.ivRecordBase)
            .setImageResource(R.mipmap.img_widget_creativity_record1_22_2)
        rootView.findViewById<ImageView>(R.id.ivRecord)
            .setImageResource(R.mipmap.img_widget_creativity_record1_22_3)
        rootView.findViewById<ImageView>(R.id.ivRecordLayer)
            .setImageResource(R.mipmap.img_widget_creativity_record1_22_4)

        // Sending the stored values through the update methods writes them back into config
        // unchanged and keeps the preview in step with what getConfigJson returns.
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        rootView.findViewById<ImageView>(com.sunny.qtbz.R.id.ivBg).let {
            BackgroundLoader.load(
                rootView.context,
                it,
                choose
            ) {
                // 显示默认背景
                it.setImageResource(defaultConfig.backgroundColor.resId)
            }
        }
    }

    override fun startAnimations() {
        // The safe call turns this into a no-op when the inflated layout has no fanFrameLayout.
        rootView.findViewById<FrameLayout>(R.id.fanFrameLayout)
            ?.scheduleLayoutAnimation()
    }

}
