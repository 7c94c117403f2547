/*
 * Drives the air-conditioner widget's edit panel: init wires the click and check handlers once,
 * bindConfig later supplies an EditConfig.AirConditioner, and user actions are forwarded to
 * listener. The handlers read the bound config, so before bindConfig the effect checkbox and open
 * button do nothing, while preview still fires. config.control splits two paths: control mode
 * hides the effect group and ignores the checkbox, and the open button picks onControlOpen or
 * onEffectOpen by the same flag.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.blankj.utilcode.util.PermissionUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 空调电器自定义Widget
 */
class AirConditionerEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    interface EditListener {
        /**
         * 灵动效果变更
         * @param enable Boolean 灵动效果开关
         */
        fun onEffectChanged(enable: Boolean)

        /**
         * 打开遥控器
         */
        fun onControlOpen()

        /**
         * 打开灵动效果
         */
        fun onEffectOpen()

        /**
         * 预览
         */
        fun onPreview()
    }

    /**
     * View缓存
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * 当前编辑配置
     */
    private var config: EditConfig.AirConditioner? = null

    /**
     * 编辑视图事件监听
     */
    var listener: EditListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_air_conditioner, this)
        // Below API 23 the overlay button is GONE, so it takes no space and cannot be clicked.
        findCachedView<TextView>(R.id.tvFloat).isGone = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
        findCachedView<TextView>(R.id.tvFloat).setOnClickListener {
            // The request is made only on API 23 and above, where the draw-overlays permission
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {

                    }
                    override fun onDenied() {

                    }
                })
            }
        }
        findCachedView<CheckBox>(R.id.cbEffect).setOnCheckedChangeListener { _, isChecked ->
            val config = config?: return@setOnCheckedChangeListener
            if (config.control) return@setOnCheckedChangeListener
            // This prevents an echo: bindConfig sets isChecked to config.effect, which fires this
            // listener with an equal value, so no onEffectChanged is sent for it.
            if (config.effect == isChecked) return@setOnCheckedChangeListener
            // The bound config object is changed in place, so any holder of that same instance
            // sees the new effect value.
            config.effect = isChecked
            listener?.onEffectChanged(isChecked)
        }
        findCachedView<TextView>(R.id.tvOpen).setOnClickListener {
            val config = config?: return@setOnClickListener
            if (config.control) {
                listener?.onControlOpen()
            } else {
                listener?.onEffectOpen()
            }
        }
        findCachedView<TextView>(R.id.tvPreview).setOnClickListener {
            listener?.onPreview()
        }
    }

    /**
     * 绑定编辑配置
     * @param config AirConditioner
     */
    fun bindConfig(config: EditConfig.AirConditioner) {
        // This is assigned before isChecked is set, so the listener fired by that set compares
        // against this config, not the previous one.
        this.config = config
        findCachedView<Group>(R.id.gpEffect).isVisible = !config.control
        findCachedView<CheckBox>(R.id.cbEffect).isChecked = config.effect
    }

    /**
     * 从缓存中取View，未命中时查找并仅缓存找到的View
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(@IdRes id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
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
