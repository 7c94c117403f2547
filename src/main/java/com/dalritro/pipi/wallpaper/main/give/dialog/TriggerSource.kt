/*
 * Each source's name is decoded once, when the enum class is first loaded, and is then fixed.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import unnamed.StringDecoder

/** 新用户福利弹窗的触发来源；sourceName 随埋点上报 */
enum class TriggerSource(val sourceName: String) {
    FirstSetUpWallpaper(StringDecoder.decode("")),
    NewUserHome(StringDecoder.decode("")),
    FloatView(StringDecoder.decode(""))
}
