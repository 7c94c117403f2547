/*
 * Backs the editor of the air-conditioner widgets. The 2*2 code shows the remote-control preview
 * and every other code shows the unit preview, and both read the shared on/off state from
 * AirConditionerWidgetManager. Edits change one lazily parsed config object in place, refreshView
 * redraws it, and getConfigJson serializes that same object to save it.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerControlView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerView
import com.dalritro.pipi.wallpaper.widget_new.utils.AirConditionerWidgetManager
import unnamed.ExecEntity
import unnamed.WidgetEditProvider

/**
 * 空调小组件的编辑：2*2 是遥控器（可打开 4*2 空调），4*2 是空调本体（可开冷风特效），另有背景与透明度
 */
class CreativityAirConditionerEditProvider(execEntity: ExecEntity) : WidgetEditProvider(execEntity) {

    /**
     * Only the 2*2 code counts as the remote control, and any other code is treated as the
     * air-conditioner unit.
     */
    private val isControl = execEntity.code == WidgetType.Creativity_AirConditioner_22.code

    /**
     * The config is parsed once and then changed in place by the update methods, so the saved JSON
     * holds every edit.
     */
    private val config: AirConditionerConfig by lazy {
        getExecEntity().parseConfig(AirConditionerConfig::class.java)
            ?: AirConditionerConfig.createDefault(getExecEntity().code)
    }

    /**
     * The code parameter is ignored, and the layout follows isControl alone.
     */
    override fun getLayoutRes(code: String): Int = if (isControl) {
        R.layout.view_widget_creativity_air_conditioner_control_preview
    } else {
        R.layout.view_widget_creativity_air_conditioner_preview
    }

    /**
     * The panels come in this order: the effect toggle, then the background, then alpha.
     */
    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.AirConditioner(isControl, config.effect),
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    override fun initView(context: Context) {
        refreshView()
        // The cold sweep appears only on the unit, when the effect is enabled and the stored state
        // is on. The control preview never shows it.
        if (!isControl && config.effect && AirConditionerWidgetManager.instance.loadState().state) {
            rootView.findViewById<AirConditionerView>(R.id.airConditionerView).inflateColdSweep()
        }
    }

    override fun refreshView() {
        // The state is reloaded on every refresh, so the preview follows on/off changes made
        // elsewhere.
        val state = AirConditionerWidgetManager.instance.loadState()
        if (isControl) {
            rootView.findViewById<AirConditionerControlView>(R.id.controlView).apply {
                bindState(state)
                updateBackground(config.backgroundColor)
                setBackgroundAlpha(config.alpha)
            }
        } else {
            rootView.findViewById<AirConditionerView>(R.id.airConditionerView).apply {
                bindState(state)
                updateBackground(config.backgroundColor)
                setBackgroundAlpha(config.alpha)
            }
        }
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        refreshView()
    }

    override fun updateAlpha(alpha: Int) {
        // The parent runs first, then the value is stored and the preview redrawn.
        super.updateAlpha(alpha)
        config.alpha = alpha
        refreshView()
    }

    override fun saveAirConditionerEffect(effectOn: Boolean) {
        // Only the flag is stored here. The sweep itself is decided in initView, so toggling does
        // not redraw the preview.
        config.effect = effectOn
    }

    override fun getConfigJson(): String = GsonUtils.toJson(config)
}
