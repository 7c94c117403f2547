/*
 * Carries the guess section's tip text, guide number and input placeholder, plus a hot word list
 * that stays null until assigned.
 */
package com.dalritro.pipi.wallpaper.search.bean

import androidx.annotation.Keep

/**
 * 搜索猜你的数据类
 */
@Keep
class SearchGuessParentBean {
    var tips = ""
    var guideNum = ""
    var configHotWords: ArrayList<SearchGuessItem>? = null
    var inputPlaceholder = ""
}
