/*
 * Wallpaper record that serves as both a BaseBean and a MultiItemEntity. itemType returns the
 * constructor's type, which lets a multi-type list choose a layout. The getExec overrides give
 * BaseBean callers the id as a string, the unlock value and no author photo. Image groups and the
 * float list are nullable; outside code can read vipFeatures but cannot set it.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.base.bean.BaseBean

import java.util.ArrayList

import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
class GravityBean(
    var type: Int = 0
) : BaseBean(), MultiItemEntity {
    var id = 0
    var depth = 0
    var downloadCount = 0
    var likeCount = 0
    var previewImage: String? = null
    var size: Long = 0
    var wallpaperName: String? = null
    var imageGroup: ArrayList<GravityGroup>? = null
    override val itemType: Int
        get() = type

    /*解锁类型*/
    var vipFeatures: Int = 0
        /**
         * Only code inside this class can assign vipFeatures, so outside callers read it directly
         * or through getExecVipFeatures.
         */
        private set
    var maskAble: Boolean = false
    var sourceType = 0
    var xlist: ArrayList<Float>? = null
    var fm: Boolean = true
    var mb: Boolean = false
    /**
     * Turns the Int id into a String, so id 42 returns "42".
     */
    override fun getExecId(): String = id.toString()
    override fun getExecVipFeatures(): Int = vipFeatures
    /**
     * Always returns null, because this bean has no author.
     */
    override fun getExecAuthorPhoto(): AuthorBean? = null
    override fun toString(): String {
        // Puts a StringDecoder.decode result before each of fifteen values, starting with type and
        // ending with vipFeatures, then adds ")". Null lists print as "null".
        return StringDecoder.decode("") + type +
                StringDecoder.decode("") + id +
                StringDecoder.decode("") + depth +
                StringDecoder.decode("") + downloadCount +
                StringDecoder.decode("") + likeCount +
                StringDecoder.decode("") + previewImage +
                StringDecoder.decode("") + size +
                StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + imageGroup +
                StringDecoder.decode("") + maskAble +
                StringDecoder.decode("") + sourceType +
                StringDecoder.decode("") + xlist +
                StringDecoder.decode("") + fm +
                StringDecoder.decode("") + mb +
                StringDecoder.decode("") + vipFeatures +
                ")"
    }

}
