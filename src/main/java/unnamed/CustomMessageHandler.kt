/*
 * Passes a push custom message's text to PushNotificationCustomManager. It drops empty messages
 * and any repeat of the last one until reset clears it.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jpush.android.api.CustomMessage
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager

/**
 * 极光自定义消息：内容（JSON）交给 PushNotificationCustomManager 生成通知；
 * 同一条消息在用户点开之前（reset）不重复展示
 */
object CustomMessageHandler {

    /**
     * Shared across the process and lost when the process restarts.
     */
    private var lastMessage: String? = null

    fun handleMessage(context: Context, customMessage: CustomMessage) {
        val data = customMessage.message
        if (TextUtils.isEmpty(data) || data == lastMessage) return
        lastMessage = data
        PushNotificationCustomManager.onMessage(context, data)
    }

    fun reset() {
        lastMessage = null
    }
}
