/*
 * Holds the fields parsed from a push payload that notification beans share: a message id, a
 * background colour or image, a copy id, image URLs and a numeric target page code. The class is
 * open so NotificationCustomBean can extend it, and Serializable so it can travel in an Intent or
 * Bundle.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
open class JpushCustomBean : Serializable {
    var messageId: String = ""

    /**
     * 通知消息的背景图，优先级小于 backgroundColor
     */
    var backgroundImage: String = ""

    /**
     * 通知消息的背景颜色
     */
    var backgroundColor: String = ""

    var copywritingId: String = ""

    var imageArrList: ArrayList<String> = arrayListOf()

    /**
     * 目标页面：用户点击通知时，由该参数决定跳转至应用程序内的页面
     * 1：首页
     * 2：DAY_RECOMMEND
     * 3：TRANSPARENT
     * 4：专题
     * 其余值：首页
     */
    var targetPage: Int = 0

    /**
     * Each field is appended after a decoded label string, and a closing parenthesis ends the
     * text.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + messageId +
                StringDecoder.decode("") + backgroundImage +
                StringDecoder.decode("") + backgroundColor +
                StringDecoder.decode("") + copywritingId +
                StringDecoder.decode("") + imageArrList +
                StringDecoder.decode("") + targetPage + ")"
    }
}
