/*
 * Keeps one air-conditioner widget state as JSON in SPUtils and posts every saved state on the
 * default EventBus. Each public action loads the stored state, hands it to a matching with...
 * function that returns a changed copy or null, and saves only when a copy comes back. While the
 * power flag `state` is false, every with... function except withTogglePower returns null, so no
 * other action writes or posts anything.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import org.greenrobot.eventbus.EventBus
import unnamed.StringDecoder

/**
 * 空调插件管理器
 * 使用SPUtils保存状态，状态变化通过EventBus通知
 */
class AirConditionerWidgetManager private constructor() {

    companion object {
        private val STORAGE_KEY = StringDecoder.decode("")

        // 风速常量定义（风速1/2/3）
        const val WIND_SPEED_LOW = 1    // 风速1（最低）
        const val WIND_SPEED_MID = 2    // 风速2（中等）
        const val WIND_SPEED_HIGH = 3   // 风速3（最高）
        
        // 模式常量定义
        const val MODE_COOL = 1
        const val MODE_HEAT = 2

        /**
         * The constructor is private, so this lazily built object is the only instance, created
         * once on first access.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AirConditionerWidgetManager() }
    }

    private fun notifyStateChanged(state: AirConditionerWidgetState) {
        EventBus.getDefault().post(state)
    }

    /**
     * The state is written before it is posted, so a subscriber that calls loadState sees the new
     * value.
     */
    private fun saveState(state: AirConditionerWidgetState) {
        SPUtils.getInstance().put(STORAGE_KEY, GsonUtils.toJson(state))
        notifyStateChanged(state)
    }

    fun decreaseTemperature() {
        val state = withDecreasedTemperature(loadState()) ?: return
        saveState(state)
    }

    fun toggleMode() {
        val state = withToggledMode(loadState()) ?: return
        saveState(state)
    }

    fun withDecreasedTemperature(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Temperature stays within 16..30: at 16 this returns null and nothing is saved, while 17
        // becomes 16.
        if (state.temperature <= 16) return null
        return state.copy(temperature = state.temperature - 1)
    }

    fun withCycledWindSpeed(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Speeds cycle 1 → 2 → 3 → 1; any value other than WIND_SPEED_HIGH is simply incremented.
        val nextSpeed = if (state.windSpeed == WIND_SPEED_HIGH) WIND_SPEED_LOW else state.windSpeed + 1
        return state.copy(windSpeed = nextSpeed)
    }

    fun cycleWindSpeed() {
        val state = withCycledWindSpeed(loadState()) ?: return
        saveState(state)
    }

    fun withTogglePower(state: AirConditionerWidgetState): AirConditionerWidgetState {
        return state.copy(state = !state.state)
    }

    fun loadState(): AirConditionerWidgetState {
        val stored = SPUtils.getInstance().getString(STORAGE_KEY, "")
        // 没有保存数据时使用默认状态
        return if (stored.isEmpty()) {
            AirConditionerWidgetState()
        } else {
            GsonUtils.fromJson(stored, AirConditionerWidgetState::class.java)
        }
    }

    fun toggleWindDirection() {
        val state = withToggledWindDirection(loadState()) ?: return
        saveState(state)
    }

    fun increaseTemperature() {
        val state = withIncreasedTemperature(loadState()) ?: return
        saveState(state)
    }

    fun withToggledWindDirection(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Any direction other than 1, not only 0, becomes 1.
        return state.copy(windDirection = if (state.windDirection == 1) 0 else 1)
    }

    fun withToggledMode(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // Any mode other than MODE_COOL, including MODE_HEAT, becomes MODE_COOL.
        val nextMode = if (state.mode == MODE_COOL) MODE_HEAT else MODE_COOL
        return state.copy(mode = nextMode)
    }

    fun togglePower() {
        // Power toggling has no guard, so this action always saves and posts.
        saveState(withTogglePower(loadState()))
    }

    fun withIncreasedTemperature(state: AirConditionerWidgetState): AirConditionerWidgetState? {
        if (!state.state) return null
        // At 30 this returns null; 29 becomes 30.
        if (state.temperature >= 30) return null
        return state.copy(temperature = state.temperature + 1)
    }
}
