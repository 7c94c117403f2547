/*
 * Abstract Serializable base for entities, adding shared wallpaper statistics, labels, page
 * number, bean type and list-ad type on top of ExecBean. Any field added must also be
 * serializable.
 */
package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean

import java.io.Serializable

import unnamed.ExecBean

/**
 * 咱们apk的实体类都可以继承它
 */
@Keep
abstract class BaseBean: Serializable, ExecBean {
    var wallpaperType: Int = 0
    /**
     * -1 is the value before any page number is assigned.
     */
    var pageNo : Int = -1  /*页码*/
    /**
     * These strings start empty but are nullable, so readers must handle both null and "".
     */
    var wallpaperExposure: String? = ""  //壁纸的展示次数
    var wallpaperIntentionPercent: String? = ""  //表达意向壁纸占比
    var primaryLabel: String? = ""  //一级展示标签
    var secondaryLabel: String? = ""  //二级展示标签
    var totalWpShowCntStd: String? = ""  //本类型壁纸平均展示量
    var totalSetWpInteRate: String? = ""  //表达意向总平均占比
    var beanType = BeanType.NONE
    var coverAdType = ListDataHelper.ListAdType.NULL //列表广告
    var effectCode : String? = ""
    /**
     * Passes the call straight to ExecBean's default, so the result is unchanged; subclasses may
     * still override it.
     */
    override fun getExecAuthorPhoto(): AuthorBean? {
        return super.getExecAuthorPhoto()
    }
}
