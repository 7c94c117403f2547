/*
 * Server experiment assignment. markNum stays -1 until a group is set.
 */
package com.dalritro.pipi.wallpaper.base

import androidx.annotation.Keep

/**
 * 服务端下发的实验分组：实验 id 与所在组号
 */
@Keep
class CodeBean {
    var experimentId: String = ""
    var markNum: Int = -1
}
