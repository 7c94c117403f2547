/*
 * Landing wallpaper record that serves as both a BaseBean and a MultiItemEntity. itemType returns
 * the constructor's type. The getExec overrides return the id as a string, the unlock value and a
 * null author photo. elementGroup starts as an empty list, so code that reads it never has to
 * check for null. make can be read outside the class, but only code inside it can set it.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

import java.util.ArrayList

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
class LandingBean(
    var type: Int = 0
) : BaseBean(), MultiItemEntity {
    var id = 0

    /*作者*/
    var auhor: String? = null
    var previewImage: String? = null
    var size = 0
    var wallpaperName: String? = null
    var elementGroup: ArrayList<LandingElementGroupBean> = ArrayList()
    var sourceImage: String? = null
    override val itemType: Int
        get() = type

    /*解锁类型*/
    var vipFeatures: Int = 0
    var downloadCount = 0
    var likeCount = 0
    var userMake: Boolean = false
    var make: Boolean = false
        private set
    /**
     * Turns the Int id into a String, so id 7 returns "7".
     */
    override fun getExecId(): String = id.toString()
    override fun getExecVipFeatures(): Int = vipFeatures
    override fun getExecAuthorPhoto(): AuthorBean? = null
    override fun toString(): String {
        // Puts a StringDecoder.decode result before each of thirteen values, in an order that
        // differs from the declarations (for example, auhor comes before id), then adds ")".
        return StringDecoder.decode("") + type +
                StringDecoder.decode("") + auhor +
                StringDecoder.decode("") + downloadCount +
                StringDecoder.decode("") + elementGroup +
                StringDecoder.decode("") + id +
                StringDecoder.decode("") + likeCount +
                StringDecoder.decode("") + previewImage +
                StringDecoder.decode("") + sourceImage +
                StringDecoder.decode("") + size +
                StringDecoder.decode("") + vipFeatures +
                StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + userMake +
                StringDecoder.decode("") + make +
                ")"
    }

}
