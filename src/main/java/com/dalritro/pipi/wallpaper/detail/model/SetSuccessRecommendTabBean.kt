/*
 * @Keep stops code shrinking from removing or renaming the class and its fields.
 */
package com.dalritro.pipi.wallpaper.detail.model

import androidx.annotation.Keep

/** 设置成功推荐弹窗的一个分类：标题和它请求的内容类型 */
@Keep
class SetSuccessRecommendTabBean {
    var title: String = ""
    var product: String = ""
}
