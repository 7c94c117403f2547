/*
 * Ids run from 0 to 3 and are unique, so one int in the intent identifies the action.
 */
package com.dalritro.pipi.wallpaper.notification.operate

/**
 * 常驻通知栏按钮的操作，id 放在广播意图里，由 OperateNotificationBroadcast 分发
 */
enum class PendingIntentEnum(val id: Int) {
    Sound(0),
    SwitchPreview(1),
    TimeSwitchPreview(2),
    LayoutBackground(3)
}
