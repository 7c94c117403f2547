/*
 * Defaults to an empty search word of type 0, the plain-search case.
 */
package com.dalritro.pipi.wallpaper.search.bean

import androidx.annotation.Keep

/** 猜你想搜的一条：搜索词，type 0 为普通搜索词，1、2 打开透明壁纸、触摸壁纸 */
@Keep
class SearchGuessItem {
    var guessName: String? = ""
    var type: Int = 0
}
