/*
 * Handles JPush SDK callbacks. Registration ids are logged and passed to RegistrationReporter, and
 * custom messages are logged and handed to CustomMessageHandler. Notification arrival, opening,
 * multi-action clicks and command results are only logged.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONException
import unnamed.CustomMessageHandler
import unnamed.RegistrationReporter
import unnamed.StringDecoder

class WallpaperJPushReceiver : JPushMessageReceiver() {

    /**
     * 接收 Registration Id 的广播
     */
    override fun onRegister(context: Context?, registrationId: String?) {
        Tag.info(StringDecoder.decode("")+registrationId)
        // The non-null assertion makes a null registrationId throw a NullPointerException before
        // reporting.
        RegistrationReporter.report(registrationId!!)
    }

    /**
     * 接收自定义消息的广播
     */
    @Throws(JSONException::class)
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // If either argument is null, the callback returns without logging or handling anything.
        context?: return
        customMessage?: return

        Tag.log(StringDecoder.decode("")+customMessage)

        // 处理自定义消息
        CustomMessageHandler.handleMessage(context, customMessage)
    }

    /**
     * 接收通知到达的广播
     */
    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage?) {

        Tag.info(StringDecoder.decode(""))

    }

    /**
     * 接收通知打开的广播
     */
    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {

        Tag.info(StringDecoder.decode(""))

    }

    /**
     * 接收通知点击的广播
     */
    override fun onMultiActionClicked(context: Context?, intent: Intent?) {

        Tag.info(StringDecoder.decode(""))

    }

    /**
     * 接收命令执行结果的广播
     */
    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        // When cmdMessage is null, ?. yields null, and string concatenation appends it as the text
        // null.
        Tag.info(StringDecoder.decode("")+cmdMessage?.cmd)
    }

}
