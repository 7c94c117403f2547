/*
 * Shows the air-conditioner widget face: the constructor inflates a base layout into this
 * ConstraintLayout, and inflateColdSweep can append a second layout into the same view. bindState
 * maps an AirConditionerWidgetState onto the mode, wind and temperature views, while
 * updateBackground and setBackgroundAlpha handle the ivBg image. Views are reached through
 * findCachedView, which stores found views in viewCache by id; clearViewCache empties it so that
 * lookups search the current tree again.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.BackgroundLoader
import unnamed.ViewAlphaAnimator

/**
 * 空调插件组件
 */
class AirConditionerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * View缓存
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_air_conditioner, this)
    }

    /**
     * 加载冷扫风插件
     */
    fun inflateColdSweep() {
        // Each call attaches another copy of this layout as children of this view, and views that
        // were looked up and cached earlier keep their cached instances.
        LayoutInflater.from(context).inflate(R.layout.layout_widget_creativity_air_conditioner_cold_sweep, this, true)
    }

    /**
     * 设置插件状态
     * @param state AirConditionerWidgetState
     */
    fun bindState(state: AirConditionerWidgetState) {
        // When the state is off, the status views become INVISIBLE rather than GONE, which keeps
        // their space; icons and temperature text are left as they were.
        if (state.state) {
            findCachedView<ImageView>(R.id.ivMode).isVisible = true
            findCachedView<TextView>(R.id.tvWindSpeed).isVisible = true
            findCachedView<ImageView>(R.id.ivWindSpeed).isVisible = true
            findCachedView<TextView>(R.id.tvWindDirection).isVisible = true
            findCachedView<ImageView>(R.id.ivWindDirection).isVisible = true
            findCachedView<TextView>(R.id.tvTemperature).isVisible = true
            findCachedView<TextView>(R.id.tvTemperature2).isVisible = true
            findCachedView<ImageView>(R.id.ivMode).setImageResource(
                if (state.mode == 2) {
                    R.mipmap.ic_widget_creativity_air_conditioner_hot
                } else {
                    R.mipmap.ic_widget_creativity_air_conditioner_cold
                }
            )
            findCachedView<ImageView>(R.id.ivWindSpeed).setImageResource(
                when (state.windSpeed) {
                    2 -> {
                        R.mipmap.ic_widget_creativity_air_conditioner_speed2
                    }
                    3 -> {
                        R.mipmap.ic_widget_creativity_air_conditioner_speed3
                    }
                    else -> {
                        R.mipmap.ic_widget_creativity_air_conditioner_speed1
                    }
                }
            )
            val windShake = state.windDirection == 1
            // This overrides the isVisible = true above: with windDirection 1 the direction views
            // stay shown, and with 0 or 2 they turn INVISIBLE.
            findCachedView<TextView>(R.id.tvWindDirection).isInvisible = !windShake
            findCachedView<ImageView>(R.id.ivWindDirection).isInvisible = !windShake
            // tvTemperature2 was made visible above, but no text is set on it here.
            findCachedView<TextView>(R.id.tvTemperature).text = state.temperature.toString()
        } else {
            findCachedView<ImageView>(R.id.ivMode).isInvisible = true
            findCachedView<TextView>(R.id.tvWindSpeed).isInvisible = true
            findCachedView<ImageView>(R.id.ivWindSpeed).isInvisible = true
            findCachedView<TextView>(R.id.tvWindDirection).isInvisible = true
            findCachedView<ImageView>(R.id.ivWindDirection).isInvisible = true
            findCachedView<TextView>(R.id.tvTemperature).isInvisible = true
            findCachedView<TextView>(R.id.tvTemperature2).isInvisible = true
        }
    }

    /**
     * 更新插件背景
     * @param choice BackgroundColorChoose 插件背景颜色选择
     */
    fun updateBackground(choice: BackgroundColorChoose) {
        BackgroundLoader.load(context, findCachedView<ImageView>(R.id.ivBg), choice) {
            // This runs only if BackgroundLoader invokes the lambda, and it clears the same ivBg
            // to transparent.
            findCachedView<ImageView>(R.id.ivBg).setImageResource(android.R.color.transparent)
        }
    }

    /**
     * 设置插件背景色透明度
     * @param alpha Int
     */
    fun setBackgroundAlpha(alpha: Int) {
        ViewAlphaAnimator.applyAlpha(findCachedView<ImageView>(R.id.ivBg), alpha)
    }

    /**
     * 从缓存中取View，未命中时查找并仅缓存找到的View
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(@IdRes id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            // A miss is not cached, so a view added later, for example by inflateColdSweep, can
            // still be found on a later call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
