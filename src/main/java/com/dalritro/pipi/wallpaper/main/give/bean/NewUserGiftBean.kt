package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

/** 新手福利任务：taskStatus 为 2 时已完成，needNum 为需要完成的次数，completeNum 为已完成次数 */
@Keep
class NewUserGiftBean {
    var taskStatus = 0
    var needNum = 0
    var completeNum: Int? = 0
}
